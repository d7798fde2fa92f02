// Stand-in for the API server's game lists that depend on the request: the game hall and the H5 list by
// edition and category, collections, GM lists, server openings, H5 details and the H5 page's other
// games, first-pay vouchers by their key, the appointments and the search with its history (both kept
// per user).
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Games {
    private static final String BOX = "/GoldBox/";
    private static final String H5 = "/Gamebox/";
    /** Booked game ids by username. */
    private static final Map<String, Set<String>> bookings = new HashMap<>();
    /** Games chosen from search results by username, the latest first. */
    private static final Map<String, List<String>> history = new HashMap<>();
    /** Claimed voucher ids by username. */
    private static final Map<String, Set<String>> coupons = new HashMap<>();

    static void register(ApiServer api) {
        on(api, BOX + "gamevc/allTypeGame", r -> hall(api, BOX + "gamevc/allTypeGame", r));
        on(api, H5 + "game/allTypeGame", r -> hall(api, H5 + "game/allTypeGame", r));
        on(api, BOX + "GameRecom/heji_game", r -> api.page(api.seed(BOX + "GameRecom/heji_game/" + r.get("id")), r));
        on(api, BOX + "gamevc/gmgame", r -> api.page(api.seed(BOX + "gamevc/gmgame/" + r.get("isAssistant")), r));
        on(api, BOX + "gamevc/get_server", r -> api.page(api.seed(BOX + "gamevc/get_server/" + r.get("time")), r));
        on(api, H5 + "game/gameDetails", r -> api.seed(H5 + "game/gameDetails/" + r.get("gid")));
        on(api, H5 + "game/gamechange", r -> {
            JsonArray games = new JsonArray();
            for (JsonElement game : api.seed(H5 + "game/allTypeGame").getAsJsonObject().getAsJsonArray("lists")) {
                if (!str(game, "id").equals(r.get("gid"))) {
                    games.add(game);
                }
            }
            return games;
        });

        on(api, BOX + "gameyy/booking_new", r -> {
            JsonElement answer = api.page(api.seed(BOX + "gameyy/booking_new"), r);
            Set<String> booked = of(bookings, r.get("username"));
            for (JsonElement game : answer.getAsJsonObject().getAsJsonArray("lists")) {
                game.getAsJsonObject().addProperty("booking", booked.contains(str(game, "id")) ? "1" : "0");
            }
            return answer;
        });
        on(api, BOX + "user/booking_count", r -> {
            if (r.get("username").isEmpty()) {
                return abc("0", "请先登录", "0");
            }
            Set<String> booked = of(bookings, r.get("username"));
            if ("1".equals(r.get("isBook"))) {
                booked.add(r.get("gid"));
                return abc("1", "预约成功", "1");
            }
            booked.remove(r.get("gid"));
            return abc("1", "已取消预约", "0");
        });

        on(api, BOX + "game/toSearchnew", r -> {
            JsonArray found = new JsonArray();
            if (!r.get("val").trim().isEmpty()) {
                for (JsonElement game : api.seed(BOX + "game/toSearchnew").getAsJsonArray()) {
                    if (str(game, "gamename").contains(r.get("val").trim())) {
                        found.add(game);
                    }
                }
            }
            return found;
        });
        on(api, BOX + "Game/Searchlog", r -> {
            if (search(api, r.get("gid")) == null) {
                return abc("0", "游戏不存在", "");
            }
            List<String> mine = historyOf(r.get("username"));
            mine.remove(r.get("gid"));
            mine.add(0, r.get("gid"));
            return abc("1", "", "");
        });
        on(api, BOX + "Game/Searchlist", r -> {
            JsonArray lists = new JsonArray();
            for (String gid : historyOf(r.get("username"))) {
                JsonObject game = search(api, gid);
                game.addProperty("is_history", "1");
                lists.add(game);
            }
            JsonObject answer = new JsonObject();
            answer.add("lists", lists);
            return answer;
        });
        on(api, BOX + "Game/Searchclean", r -> {
            if (r.get("gid").isEmpty()) {
                historyOf(r.get("username")).clear();
            } else {
                historyOf(r.get("username")).remove(r.get("gid"));
            }
            return abc("1", "", "");
        });

        on(api, BOX + "Coupon/lists", r -> {
            JsonElement answer = api.seed(BOX + "Coupon/lists/" + r.get("gid"));
            if (answer == null) {
                return new JsonObject();
            }
            Set<String> mine = of(coupons, r.get("username"));
            for (JsonElement coupon : answer.getAsJsonObject().getAsJsonArray("lists")) {
                coupon.getAsJsonObject().addProperty("is_get", mine.contains(str(coupon, "cid")) ? "1" : "0");
            }
            return answer;
        });
        on(api, BOX + "Coupon/getcoupon", r -> {
            JsonElement list = api.seed(BOX + "Coupon/lists/" + r.get("gid"));
            boolean known = false;
            if (list != null) {
                for (JsonElement coupon : list.getAsJsonObject().getAsJsonArray("lists")) {
                    known |= r.get("cid").equals(str(coupon, "cid"));
                }
            }
            if (!known) {
                return abc("0", "该抵扣券不存在", "");
            }
            if (!of(coupons, r.get("username")).add(r.get("cid"))) {
                return abc("0", "您已领取过该抵扣券", "");
            }
            for (JsonElement coupon : list.getAsJsonObject().getAsJsonArray("lists")) {
                if (r.get("cid").equals(str(coupon, "cid"))) {
                    Welfare.addCoupon(api, r.get("username"), r.get("gid"), str(coupon, "gamename"), str(coupon, "coupon_money"),
                            str(coupon, "pay_money"), str(coupon, "end_time"));
                }
            }
            return abc("1", "领取成功", "");
        });
    }

    /** Answers path with handler, one request at a time over all of this part's state. */
    private static void on(ApiServer api, String path, ApiServer.Handler handler) {
        api.on(path, r -> {
            synchronized (Games.class) {
                return handler.handle(r);
            }
        });
    }

    /**
     * The seed's games of the request's edition and category (its gametype; "0" or none is every
     * category), paged.
     */
    private static JsonElement hall(ApiServer api, String path, ApiServer.Request r) throws IOException {
        JsonObject answer = api.seed(path).getAsJsonObject();
        JsonArray kept = new JsonArray();
        for (JsonElement game : answer.getAsJsonArray("lists")) {
            boolean edition = game.getAsJsonObject().getAsJsonArray("editions").toString().contains("\"" + r.get("edition") + "\"");
            boolean type = r.get("gametype").isEmpty() || "0".equals(r.get("gametype"))
                    || game.getAsJsonObject().getAsJsonArray("types").toString().contains("\"" + r.get("gametype") + "\"");
            if (edition && type) {
                kept.add(game);
            }
        }
        answer.add("lists", kept);
        return api.page(answer, r);
    }

    /** The search row of the game, or null. */
    private static JsonObject search(ApiServer api, String gid) throws IOException {
        for (JsonElement game : api.seed(BOX + "game/toSearchnew").getAsJsonArray()) {
            if (gid.equals(str(game, "id"))) {
                return game.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<String> historyOf(String username) {
        return history.computeIfAbsent(username, k -> new ArrayList<>());
    }

    private static Set<String> of(Map<String, Set<String>> store, String username) {
        return store.computeIfAbsent(username, k -> new HashSet<>());
    }

    private static JsonObject abc(String a, String b, String c) {
        JsonObject answer = new JsonObject();
        answer.addProperty("a", a);
        answer.addProperty("b", b);
        answer.addProperty("c", c);
        return answer;
    }

    private static String str(JsonElement row, String key) {
        JsonElement value = row.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
