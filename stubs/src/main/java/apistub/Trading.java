// Stand-in for the API server's account trading: listings (seeded from stubs/seed/trading.json),
// the users' sub-accounts, sales posted as multipart forms with photos and their edits, taking
// listings off sale, deal records, wanted posts, and the codes that confirm a sale. Every payment,
// for a listing or for the sale fee, answers unpaid, so a new sale stays "未支付".
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Trading {
    private static final String BASE = "/GoldBox/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final Pattern FILE_PART = Pattern.compile("\r\nContent-Disposition: form-data; name=\"[^\"]*\"; filename=");
    private static final String[] STATUS = {"未支付", "已下架", "审核未通过", "审核中", "出售中", "已出售", "已购买"};

    /** Listings in the seed's form; status -3 unpaid, -2 off sale, -1 refused, 0 in review, 1 on sale, 2 sold. */
    private static final List<JsonObject> listings = new CopyOnWriteArrayList<>();
    private static final List<JsonObject> subAccounts = new CopyOnWriteArrayList<>();
    private static final List<JsonObject> wanted = new CopyOnWriteArrayList<>();
    /** The last code "sent" to confirm a sale, by uid. */
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final AtomicInteger nextId = new AtomicInteger(1000);
    private static final Random random = new Random();

    static void register(ApiServer api) throws IOException {
        JsonObject seed = api.seed("trading").getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("listings")) {
            listings.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("xiaohao")) {
            subAccounts.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("wanted")) {
            wanted.add(e.getAsJsonObject());
        }
        api.on(BASE + "transaction/transaction_lists", r -> dealList(api, r, r.get("sell")));
        api.on(BASE + "transaction/transaction_succes_buy", r -> dealList(api, r, "2"));
        api.on(BASE + "transaction/details", r -> detail(api, r.get("uid"), r.get("transaction_id")));
        api.on(BASE + "transaction/off", r -> offShelf(r.get("uid"), r.get("transaction_id")));
        api.on(BASE + "transaction/trades", r -> records(api, r));
        api.on(BASE + "transaction/searchxiaohaogamelists", r -> searchGames(api, r.get("gamename")));
        api.on(BASE + "transaction/gamelists", r -> sellableGames(api, r.get("uid")));
        api.on(BASE + "transaction/xiaohaolists", r -> freeSubAccounts(r.get("uid"), r.get("gid")));
        api.on(BASE + "user/yzm2", r -> sendCode(r.get("val")));
        api.on(BASE + "transaction/SubmitCashDeposit", r -> submit(api, r));
        api.on(BASE + "BuyAccount/add", r -> addWanted(r));
        api.on(BASE + "BuyAccount/accountlist", r -> wantedList(api, r));
        // Buying a listing and paying a sale's fee: the app-pay orders are made (the payment apps then
        // answer unpaid); the balance and web channels answer unpaid at once.
        api.on(BASE + "AlipayBuySupermember/zfbpayxhbuyYs", r -> buyOrder(r, "z", "b", "c", "out_trade_no=" + r.get("x") + "&total_amount=" + r.get("b")));
        api.on(BASE + "XhPigpay/newboxgfxhbuyYs", r -> buyOrder(r, "code", "msg", "data", prepay(r.get("x"))));
        for (String path : new String[]{"XjyeXhPay/BalancePayCashYs", "XhAlipayXhH5/h5xhpayYs", "Pigpay/buyxhcashYs", "TrsDeposit/ailehuaAlipay"}) {
            api.on(BASE + path, r -> order("z", "b", "c", "0", "支付失败", ""));
        }
        for (String path : new String[]{"Wxh5xh/h5payYs", "TrsDeposit/wxh5pay", "TrsDeposit/AlipayH5", "TrsDeposit/cashPay"}) {
            api.on(BASE + path, r -> order("code", "msg", "data", "0", "支付失败", ""));
        }
        api.on(BASE + "TrsDeposit/zfbpppay", r -> order("code", "msg", "data", "1", "", "out_trade_no=" + r.get("orderid") + "&total_amount=" + r.get("b")));
        api.on(BASE + "TrsDeposit/gfWxApp", r -> order("code", "msg", "data", "1", "", prepay(r.get("orderid"))));
    }

    /** The code last sent to confirm uid's sale, as its owner reads it in the SMS; null when none was sent. */
    public static String smsTo(String uid) {
        return codes.get(uid);
    }

    /** Listings of the given status ("1" on sale, "2" sold, anything else both) for gid or all games, ordered. */
    private static JsonElement dealList(ApiServer api, ApiServer.Request r, String sell) throws Exception {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : listings) {
            int status = l.get("status").getAsInt();
            boolean wantedStatus = "1".equals(sell) || "2".equals(sell) ? String.valueOf(status).equals(sell) : status == 1 || status == 2;
            if (wantedStatus && (r.get("gid").isEmpty() || r.get("gid").equals(str(l, "gid")))) {
                rows.add(l);
            }
        }
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(l -> Double.parseDouble(str(l, "prices")));
        if ("1".equals(r.get("order"))) {
            rows.sort(byPrice.reversed());
        } else if ("2".equals(r.get("order"))) {
            rows.sort(byPrice);
        } else {
            rows.sort(Comparator.comparing((JsonObject l) -> str(l, "time")).reversed());
        }
        JsonArray lists = new JsonArray();
        for (JsonObject l : rows) {
            lists.add(row(api, l));
        }
        return api.page(paged("1", lists, r.get("pagecode")), r);
    }

    private static JsonObject row(ApiServer api, JsonObject l) throws Exception {
        JsonObject row = new JsonObject();
        row.addProperty("id", str(l, "id"));
        row.addProperty("pic1", l.getAsJsonArray("pic").get(0).getAsString());
        row.addProperty("title", str(l, "title"));
        row.addProperty("gamename", str(game(api, str(l, "gid")), "gamename"));
        row.addProperty("prices", str(l, "prices"));
        row.addProperty("total", String.valueOf(l.get("hint").getAsInt()));
        row.addProperty("sell", l.get("status").getAsInt());
        row.addProperty("time", str(l, "time"));
        return row;
    }

    /** The listing with its game and the game's other listings on sale; only its seller sees the second password. */
    private static JsonElement detail(ApiServer api, String uid, String id) throws Exception {
        JsonObject l = listing(id);
        if (l == null) {
            return null;
        }
        JsonObject game = game(api, str(l, "gid"));
        JsonObject gameinfo = new JsonObject();
        gameinfo.addProperty("id", str(l, "gid"));
        gameinfo.addProperty("pic1", str(game, "pic1"));
        gameinfo.addProperty("gamename", str(game, "gamename"));
        gameinfo.addProperty("gamesize", str(game, "gamesize"));
        gameinfo.addProperty("gametype", str(game, "excerpt"));
        gameinfo.addProperty("device_type2", str(l, "device"));
        boolean seller = uid.equals(str(l, "uid"));
        JsonObject info = new JsonObject();
        for (String key : new String[]{"id", "xiaohao_id", "nickname", "server", "prices", "gathering", "title", "describe", "time", "day"}) {
            info.addProperty(key, str(l, key));
        }
        info.addProperty("secondary_code", seller || uid.equals(str(l, "buyer")) ? str(l, "secondary_code") : "");
        info.add("pic", l.get("pic"));
        info.addProperty("hint", l.get("hint").getAsInt());
        JsonArray relate = new JsonArray();
        for (JsonObject other : listings) {
            if (other != l && str(other, "gid").equals(str(l, "gid")) && other.get("status").getAsInt() == 1) {
                relate.add(row(api, other));
            }
        }
        JsonObject c = new JsonObject();
        c.add("gameinfo", gameinfo);
        c.add("transaction_info", info);
        c.add("relate_product", relate);
        c.addProperty("flag", l.get("status").getAsInt() == 1 && !seller ? "1" : "0");
        JsonObject answer = abc("1", "");
        answer.add("c", c);
        return answer;
    }

    /** The seller takes a listing in review or on sale off sale. */
    private static JsonElement offShelf(String uid, String id) {
        JsonObject l = listing(id);
        if (l == null || !uid.equals(str(l, "uid"))) {
            return abc("-1", "商品不存在");
        }
        int status = l.get("status").getAsInt();
        if (status != 0 && status != 1) {
            return abc("-1", "该商品当前不能下架");
        }
        l.addProperty("status", -2);
        return abc("1", "下架成功");
    }

    /** uid's records: model 0 all, 1 bought, 2 in review or on sale, 3 sold; a bought listing shows as status 3. */
    private static JsonElement records(ApiServer api, ApiServer.Request r) throws Exception {
        String uid = r.get("uid");
        String model = r.get("model");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : listings) {
            int status = l.get("status").getAsInt();
            boolean mine = uid.equals(str(l, "uid"));
            boolean bought = uid.equals(str(l, "buyer"));
            if ("0".equals(model) && (mine || bought) || "1".equals(model) && bought
                    || "2".equals(model) && mine && (status == 0 || status == 1) || "3".equals(model) && mine && status == 2) {
                rows.add(l);
            }
        }
        rows.sort(Comparator.comparing((JsonObject l) -> str(l, "time")).reversed());
        JsonArray lists = new JsonArray();
        for (JsonObject l : rows) {
            int status = uid.equals(str(l, "buyer")) ? 3 : l.get("status").getAsInt();
            JsonObject row = new JsonObject();
            row.addProperty("id", str(l, "id"));
            row.addProperty("status", String.valueOf(status));
            row.addProperty("status_str", STATUS[status + 3]);
            row.addProperty("auditing_remark", str(l, "remark"));
            row.addProperty("pic", l.getAsJsonArray("pic").get(0).getAsString());
            row.addProperty("title", str(l, "title"));
            row.addProperty("gamename", str(game(api, str(l, "gid")), "gamename"));
            row.addProperty("prices", str(l, "prices"));
            lists.add(row);
        }
        return api.page(paged(uid.isEmpty() ? "0" : "1", lists, r.get("pagecode")), r);
    }

    /** The catalog's games whose name holds the text, to filter listings by. */
    private static JsonElement searchGames(ApiServer api, String name) throws Exception {
        JsonArray c = new JsonArray();
        for (JsonElement e : catalog(api)) {
            JsonObject game = e.getAsJsonObject();
            if (str(game, "gamename").contains(name.trim())) {
                JsonObject row = new JsonObject();
                row.addProperty("gid", str(game, "id"));
                row.addProperty("gamename", str(game, "gamename"));
                row.addProperty("pic", str(game, "pic1"));
                row.addProperty("otherpay", str(game, "welfare"));
                row.addProperty("flag", str(game, "excerpt"));
                c.add(row);
            }
        }
        JsonObject answer = abc("1", "");
        answer.add("c", c);
        return answer;
    }

    /** The games in which uid has sub-accounts. */
    private static JsonElement sellableGames(ApiServer api, String uid) throws Exception {
        JsonArray c = new JsonArray();
        for (JsonElement e : catalog(api)) {
            JsonObject game = e.getAsJsonObject();
            for (JsonObject x : subAccounts) {
                if (uid.equals(str(x, "uid")) && str(x, "gid").equals(str(game, "id"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("gid", str(game, "id"));
                    row.addProperty("gamename", str(game, "gamename"));
                    row.addProperty("pic", str(game, "pic1"));
                    c.add(row);
                    break;
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("c", c);
        return answer;
    }

    /** uid's sub-accounts in gid that no unpaid, reviewed, on-sale or sold listing holds. */
    private static JsonElement freeSubAccounts(String uid, String gid) {
        JsonArray c = new JsonArray();
        for (JsonObject x : subAccounts) {
            if (uid.equals(str(x, "uid")) && gid.equals(str(x, "gid")) && holder(str(x, "xiaohao_id"), null) == null) {
                JsonObject row = new JsonObject();
                row.addProperty("xiaohao_id", str(x, "xiaohao_id"));
                row.addProperty("nickname", str(x, "nickname"));
                row.addProperty("hint", str(x, "hint"));
                c.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("c", c);
        return answer;
    }

    private static JsonElement sendCode(String uid) {
        if (uid.isEmpty()) {
            return abc("0", "请先登录");
        }
        codes.put(uid, String.format("%06d", random.nextInt(1000000)));
        return abc("1", "验证码已发送");
    }

    /**
     * A new sale (no id) or an edit of the seller's listing, sent as a multipart form with the
     * photos as personal_image[] files. A new sale waits unpaid for its fee; an edited refused
     * listing goes back to review.
     */
    private static JsonElement submit(ApiServer api, ApiServer.Request r) {
        String uid = r.get("uid");
        String id = r.get("id");
        JsonObject old = id.isEmpty() ? null : listing(id);
        JsonObject sub = null;
        for (JsonObject x : subAccounts) {
            if (uid.equals(str(x, "uid")) && str(x, "xiaohao_id").equals(r.get("xiaohao_id")) && str(x, "gid").equals(r.get("gid"))) {
                sub = x;
            }
        }
        if (sub == null || !id.isEmpty() && (old == null || !uid.equals(str(old, "uid")))) {
            return abc("0", "小号信息有误");
        }
        if (holder(str(sub, "xiaohao_id"), old) != null) {
            return abc("0", "该小号已在交易中");
        }
        int files = files(r);
        if (files < 3 || files > 6) {
            return abc("0", "请上传3-6张游戏截图");
        }
        String code = r.get("yzm");
        if (code.isEmpty() || !codes.remove(uid, code)) {
            return abc("0", "验证码错误");
        }
        JsonObject l = old != null ? old : new JsonObject();
        if (old == null) {
            id = String.valueOf(nextId.incrementAndGet());
            l.addProperty("id", id);
            l.addProperty("gid", r.get("gid"));
            l.addProperty("uid", uid);
            l.addProperty("xiaohao_id", str(sub, "xiaohao_id"));
            l.addProperty("nickname", str(sub, "nickname"));
            l.addProperty("status", -3);
            l.addProperty("time", LocalDateTime.now().format(TIME));
            l.addProperty("day", "1");
            l.addProperty("hint", Integer.parseInt(str(sub, "hint")));
        } else if (old.get("status").getAsInt() == -1) {
            l.addProperty("status", 0);
        }
        l.addProperty("server", r.get("server"));
        l.addProperty("prices", r.get("prices"));
        l.addProperty("gathering", r.get("gathering"));
        l.addProperty("title", r.get("title"));
        l.addProperty("describe", r.get("describe"));
        l.addProperty("secondary_code", r.get("secondary_code"));
        l.addProperty("device", r.get("deviceType"));
        JsonArray pics = new JsonArray();
        for (int i = 1; i <= files; i++) {
            pics.add(api.base() + "img/deal" + id + "_" + i + "_" + System.nanoTime() + ".png");
        }
        l.add("pic", pics);
        if (old == null) {
            listings.add(l);
        }
        JsonObject answer = abc("1", "提交成功");
        answer.addProperty("c", id);
        return answer;
    }

    /** The listing other than except that holds the sub-account: unpaid, in review, on sale or sold. */
    private static JsonObject holder(String xiaohaoId, JsonObject except) {
        for (JsonObject l : listings) {
            int status = l.get("status").getAsInt();
            if (l != except && xiaohaoId.equals(str(l, "xiaohao_id")) && (status == -3 || status == 0 || status == 1 || status == 2)) {
                return l;
            }
        }
        return null;
    }

    private static JsonElement addWanted(ApiServer.Request r) {
        if (r.get("uid").isEmpty()) {
            return abc("0", "请先登录");
        }
        if (r.get("gid").isEmpty() || r.get("title").isEmpty()) {
            return abc("0", "求购信息不完整");
        }
        JsonObject w = new JsonObject();
        w.addProperty("id", String.valueOf(nextId.incrementAndGet()));
        w.addProperty("gid", r.get("gid"));
        w.addProperty("uid", r.get("uid"));
        w.addProperty("title", r.get("title"));
        w.addProperty("describe", r.get("describe"));
        w.addProperty("price", r.get("price"));
        w.addProperty("devicetype", "ios".equals(r.get("deviceType")) ? "1" : "0");
        w.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
        wanted.add(w);
        return abc("1", "发布成功");
    }

    /** The game's wanted posts, newest first. */
    private static JsonElement wantedList(ApiServer api, ApiServer.Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : wanted) {
            if (r.get("gid").equals(str(w, "gid"))) {
                rows.add(w);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject w) -> Long.parseLong(str(w, "time"))).reversed());
        JsonObject answer = new JsonObject();
        answer.addProperty("now_page", 1);
        answer.addProperty("total_page", rows.isEmpty() ? 0 : 1);
        JsonArray lists = new JsonArray();
        for (JsonObject w : rows) {
            JsonObject row = w.deepCopy();
            row.remove("gid");
            row.remove("uid");
            lists.add(row);
        }
        answer.add("lists", lists);
        return api.page(answer, r);
    }

    /** The order for a listing (tt) that is on sale, in the reply keys of its channel. */
    private static JsonElement buyOrder(ApiServer.Request r, String code, String msg, String data, String order) {
        JsonObject l = listing(r.get("tt"));
        if (l == null || l.get("status").getAsInt() != 1) {
            return order(code, msg, data, "0", "该商品已下架或已售出", "");
        }
        return order(code, msg, data, "1", "", order);
    }

    private static JsonObject order(String codeKey, String msgKey, String dataKey, String code, String msg, String data) {
        JsonObject answer = new JsonObject();
        answer.addProperty(codeKey, code);
        answer.addProperty(msgKey, msg);
        answer.addProperty(dataKey, data);
        return answer;
    }

    /**
     * Builds a WeChat Pay app-payment payload with a fixed appid and partnerid, "wx" plus the
     * order id as prepayid, and a sign that is just the hex of the order id's String.hashCode. In
     * WeChat Pay itself, the sign is a digest of the other fields made with the merchant's key.
     */
    private static String prepay(String orderId) {
        JsonObject data = new JsonObject();
        data.addProperty("appid", "wx0000000000000000");
        data.addProperty("partnerid", "1000000000");
        data.addProperty("prepayid", "wx" + orderId);
        data.addProperty("noncestr", Integer.toHexString(random.nextInt()));
        data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.addProperty("package", "Sign=WXPay");
        data.addProperty("sign", Integer.toHexString(orderId.hashCode()));
        return data.toString();
    }

    /** The number of file parts in the request's multipart body. */
    private static int files(ApiServer.Request r) {
        Matcher part = FILE_PART.matcher(new String(r.body, StandardCharsets.ISO_8859_1));
        int files = 0;
        while (part.find()) {
            files++;
        }
        return files;
    }

    private static JsonObject paged(String a, JsonArray lists, String page) {
        JsonObject c = new JsonObject();
        c.addProperty("now_page", page.isEmpty() ? 1 : Integer.parseInt(page));
        c.addProperty("total_page", lists.size() == 0 ? 0 : 1);
        c.add("lists", lists);
        JsonObject answer = new JsonObject();
        answer.addProperty("a", a);
        answer.add("c", c);
        return answer;
    }

    private static JsonObject listing(String id) {
        for (JsonObject l : listings) {
            if (str(l, "id").equals(id)) {
                return l;
            }
        }
        return null;
    }

    private static JsonArray catalog(ApiServer api) throws Exception {
        return api.seed("GoldBox/Homegame/hotandnew").getAsJsonObject().getAsJsonArray("hotgame");
    }

    private static JsonObject game(ApiServer api, String gid) throws Exception {
        for (JsonElement e : catalog(api)) {
            if (str(e.getAsJsonObject(), "id").equals(gid)) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject abc(String a, String b) {
        JsonObject answer = new JsonObject();
        answer.addProperty("a", a);
        answer.addProperty("b", b);
        answer.addProperty("c", "");
        return answer;
    }
}
