// Stand-in for the app's API server, which can't be had: the JDK's HTTP server on a given port.
// Reads come from the seed JSON under stubs/seed (the request's path plus ".json"), paged by the
// request's page parameter and filtered by its keyword; writes go to the handlers registered with on()
// and live in memory. GetDataImpl's bodies (encoded, then gzipped) are undone with the app's rule and
// its answers are encoded the same way. Images are placeholders served under /img/.
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Base64;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ApiServer {
    /** Rows in one page of a paged list. */
    public static final int PAGE_SIZE = 10;
    private static final String[] PAGE_KEYS = {"pagecode", "page", "p"};
    private static final String[] KEYWORD_KEYS = {"keyword", "keywords", "searchname", "search"};

    /** A write (or a computed read): answers with a JSON value, or null for "not found". */
    public interface Handler {
        JsonElement handle(Request request) throws Exception;
    }

    /** What the app sent: the path and its parameters (form, query, or GetDataImpl's JSON). */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        /** The body as sent (e.g. a multipart form, which params does not decode). */
        public final byte[] body;

        Request(String path, Map<String, String> params, byte[] body) {
            this.path = path;
            this.params = params;
            this.body = body;
        }

        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }
    }

    private final HttpServer server;
    private final File seed;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    private ApiServer(int port, File seed) throws IOException {
        this.seed = seed;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
    }

    /** Starts the stand-in on this machine's loopback; port 0 takes a free one. */
    public static ApiServer start(int port, File seed) throws IOException {
        ApiServer api = new ApiServer(port, seed);
        // Each part of the API with writes or computed answers registers its handlers here.
        Updates.register(api);
        Videos.register(api);
        Groups.register(api);
        Messages.register(api);
        Trading.register(api);
        Coins.register(api);
        GamePage.register(api);
        Games.register(api);
        Welfare.register(api);
        Downloads.register(api);
        Tasks.register(api);
        Accounts.register(api);
        api.server.start();
        return api;
    }

    public static void main(String[] args) throws IOException {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, new File(args.length > 1 ? args[1] : "stubs/seed"));
        System.out.println("API stand-in at " + api.base());
    }

    /** The address the app is pointed at through the aiqu.server system property. */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Answers path (as the app sends it, e.g. "/GoldBox/user/login") with the handler. */
    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** The seed file's JSON for path with the stand-in's address filled in, or null. */
    public JsonElement seed(String path) throws IOException {
        File file = new File(seed, path + ".json");
        if (!file.isFile()) {
            return null;
        }
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("{{base}}", base()));
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", placeholder(path));
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            boolean encoded = body.length > 1 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b;
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            if (encoded) {
                String json = new String(Base64.getUrlDecoder().decode(new String(readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(body))), StandardCharsets.US_ASCII)), StandardCharsets.UTF_8);
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else if (String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/form-data")) {
                parseMultipart(body, exchange.getRequestHeaders().getFirst("Content-Type"), params);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Request request = new Request(path, params, body);
            Handler handler = handlers.get(path);
            JsonElement answer = handler != null ? handler.handle(request) : page(seed(path), request);
            if (answer == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] text = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            if (encoded) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                    gzip.write(Base64.getUrlEncoder().encode(text));
                }
                text = zipped.toByteArray();
            }
            send(exchange, 200, encoded ? "text/html" : "application/json; charset=utf-8", text);
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Filters the first list of objects in the answer by the request's keyword and cuts out the
     * requested page (pages count from 1), setting now_page and total_page where the list's owner
     * has them. An answer without a page parameter keeps its whole list.
     */
    JsonElement page(JsonElement answer, Request request) {
        if (answer == null) {
            return null;
        }
        String keyword = first(request, KEYWORD_KEYS);
        String page = first(request, PAGE_KEYS);
        if (keyword.isEmpty() && page.isEmpty()) {
            return answer;
        }
        Deque<JsonElement> queue = new ArrayDeque<>();
        queue.add(answer);
        while (!queue.isEmpty()) {
            JsonElement node = queue.poll();
            if (node.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : node.getAsJsonObject().entrySet()) {
                    if (isList(e.getValue())) {
                        e.setValue(cut(e.getValue().getAsJsonArray(), node.getAsJsonObject(), keyword, page));
                        return answer;
                    }
                    queue.add(e.getValue());
                }
            } else if (isList(node)) {
                return cut(node.getAsJsonArray(), null, keyword, page);
            }
        }
        return answer;
    }

    private static boolean isList(JsonElement e) {
        return e.isJsonArray() && e.getAsJsonArray().size() > 0 && e.getAsJsonArray().get(0).isJsonObject();
    }

    private static JsonArray cut(JsonArray rows, JsonObject owner, String keyword, String page) {
        JsonArray kept = new JsonArray();
        for (JsonElement row : rows) {
            if (keyword.isEmpty() || row.toString().contains(keyword)) {
                kept.add(row);
            }
        }
        if (page.isEmpty()) {
            return kept;
        }
        int number = Math.max(1, Integer.parseInt(page.trim()));
        int pages = Math.max(1, (kept.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonArray out = new JsonArray();
        for (int i = (number - 1) * PAGE_SIZE; i < Math.min(kept.size(), number * PAGE_SIZE); i++) {
            out.add(kept.get(i));
        }
        if (owner != null) {
            if (owner.has("now_page")) {
                owner.add("now_page", new JsonPrimitive(number));
            }
            if (owner.has("total_page")) {
                owner.add("total_page", new JsonPrimitive(pages));
            }
        }
        return out;
    }

    private static String first(Request request, String[] keys) {
        for (String key : keys) {
            if (!request.get(key).isEmpty()) {
                return request.get(key);
            }
        }
        return "";
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts by name; a file part gives its file name. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> into) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find()) {
                continue;
            }
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, split));
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            into.put(name.group(1), file.find() ? file.group(1) : new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 64x64 PNG of one solid colour, the colour taken from the image's name. */
    static byte[] placeholder(String name) throws IOException {
        int rgb = name.hashCode() & 0xffffff | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 64; y++) {
            raw.write(0);
            for (int x = 0; x < 64; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat, new Deflater(9))) {
            z.write(raw.toByteArray());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, 64, 0, 0, 0, 64, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        png.write(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        png.write(t);
        png.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        png.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
