// Stand-in for the host of the game packages and for the one-game link endpoint (GoldBox/one/game) that hands out their addresses.
package apistub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Every package /download/&lt;name&gt;.apk is a generated body of SIZE bytes, sent in chunks with a
 * pause between them so that a download takes over a second and shows its progress; a Range
 * request ("bytes=N-") gets the rest from byte N (206). ApiServer's handlers answer JSON only, so
 * the packages come from a second server of this machine's loopback.
 */
public class Downloads {
    /** Length of every package. */
    public static final int SIZE = 1 << 20;
    private static final int CHUNK = 16 * 1024;
    private static final long CHUNK_PAUSE_MS = 25;
    /** The catalog whose games have a package. */
    private static final String CATALOG = "/GoldBox/Homegame/hotandnew";
    /** Where the packages are served (Updates hands out the app's own new package from here too). */
    static String base;

    static void register(final ApiServer api) throws IOException {
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/download/", Downloads::serve);
        files.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "Downloads");
            thread.setDaemon(true);
            return thread;
        }));
        files.start();
        base = "http://127.0.0.1:" + files.getAddress().getPort() + "/download/";
        // The game page asks its detail's weburl for the address: a is "-1" with the reason in b
        // for a game without a package, else b is the address.
        api.on("/GoldBox/one/game", request -> {
            JsonObject answer = new JsonObject();
            String game = request.get("game");
            if (inCatalog(api.seed(CATALOG), game)) {
                answer.addProperty("a", "1");
                answer.addProperty("b", base + "game" + game + ".apk");
            } else {
                answer.addProperty("a", "-1");
                answer.addProperty("b", "该游戏暂无安卓版下载");
            }
            return answer;
        });
    }

    /** Whether a list of the catalog (hot and new games) has the game. */
    private static boolean inCatalog(JsonElement catalog, String game) {
        for (Map.Entry<String, JsonElement> list : catalog.getAsJsonObject().entrySet()) {
            if (list.getValue().isJsonArray()) {
                for (JsonElement row : list.getValue().getAsJsonArray()) {
                    if (game.equals(row.getAsJsonObject().get("id").getAsString())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String name = exchange.getRequestURI().getPath().substring("/download/".length());
            if (!name.endsWith(".apk") || name.contains("/")) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            long start = 0;
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
                start = Long.parseLong(range.substring("bytes=".length(), range.length() - 1));
                if (start >= SIZE) {
                    exchange.getResponseHeaders().set("Content-Range", "bytes */" + SIZE);
                    exchange.sendResponseHeaders(416, -1);
                    return;
                }
            }
            if (start > 0) {
                exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (SIZE - 1) + "/" + SIZE);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
            exchange.sendResponseHeaders(start > 0 ? 206 : 200, SIZE - start);
            int seed = name.hashCode();
            byte[] chunk = new byte[CHUNK];
            try (OutputStream out = exchange.getResponseBody()) {
                for (long at = start; at < SIZE; ) {
                    int n = (int) Math.min(CHUNK, SIZE - at);
                    for (int i = 0; i < n; i++) {
                        chunk[i] = (byte) (seed + (at + i) * 31);
                    }
                    out.write(chunk, 0, n);
                    out.flush();
                    at += n;
                    Thread.sleep(CHUNK_PAUSE_MS);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            exchange.close();
        }
    }
}
