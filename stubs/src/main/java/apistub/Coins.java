// Stand-in for the API server's coins, VIP and payments: balances per user (platform coins, cash
// and gold coins on the accounts, mall score, vouchers and the month card here), the month card's
// daily coins, coin and cash exchanges, the mall's goods, exchanges and score tasks, and payment
// orders, which all stay unpaid: no balance ever rises through a payment.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Coins {
    private static final String BASE = "/GoldBox/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** Gold coins that one voucher (代金券) costs. */
    private static final int COINS_PER_VOUCHER = 100;
    /** Gold coins a month card gives each day. */
    private static final int CARD_DAILY_COINS = 100;
    /** Platform coins that one yuan of cash buys. */
    private static final int PTB_PER_YUAN = 10;

    /** How each payment route answers: the keys its parser reads and what its data is. */
    private enum Answer { ALIPAY, WECHAT, ABC }

    /** What an order's data is: the cashier page's address, a page leading there, WeChat's request, Alipay's order. */
    private enum Data { PAGE, HTML, WECHAT_APP, ALIPAY_APP }

    /** What each user has besides the balances on the account: mall score, vouchers, the month card. */
    private static class Wallet {
        int score;
        int vouchers;
        /** The card's last day, and the day its coins were last claimed; null without a card. */
        LocalDate cardUntil;
        LocalDate cardClaimed;
    }

    /** Wallets, by uid. */
    private static final Map<String, Wallet> wallets = new ConcurrentHashMap<>();
    /** Payment orders, newest first, by username. */
    private static final Map<String, List<JsonObject>> orders = new ConcurrentHashMap<>();
    /** Mall exchanges, newest first, by uid. */
    private static final Map<String, List<JsonObject>> exchanges = new ConcurrentHashMap<>();
    /** Mall goods handed out so far, by gid. */
    private static final Map<String, Integer> handedOut = new ConcurrentHashMap<>();
    /** Score tasks claimed, by uid and tid. */
    private static final Map<String, Map<String, Boolean>> claimed = new ConcurrentHashMap<>();
    private static final AtomicInteger nextId = new AtomicInteger(1);
    private static final Random random = new Random();

    static {
        seed();
    }

    /** player1 (uid 1001) has 500 score and a month card for 20 more days. */
    private static void seed() {
        Wallet player1 = new Wallet();
        player1.score = 500;
        player1.cardUntil = LocalDate.now().plusDays(20);
        wallets.put("1001", player1);
    }

    /**
     * For tests only: back to the seed, with no orders, exchanges or claims, and player1's platform
     * coins, cash and gold coins as Accounts seeds them.
     */
    public static synchronized void resetForTest() {
        Accounts.Account player1 = account("1001");
        player1.ptb = "120";
        player1.cash = "8.50";
        player1.goldcoin = 3600;
        wallets.clear();
        orders.clear();
        exchanges.clear();
        handedOut.clear();
        claimed.clear();
        seed();
    }

    /** The user's wallet, empty for a new user; null when no user is signed in. */
    private static Wallet wallet(String uid) {
        return uid.isEmpty() ? null : wallets.computeIfAbsent(uid, k -> new Wallet());
    }

    /** Rewards given elsewhere (tasks) in vouchers. */
    static void addVouchers(String uid, int amount) {
        Wallet wallet = wallet(uid);
        if (wallet != null) {
            wallet.vouchers += amount;
        }
    }

    static void register(ApiServer api) {
        api.on(BASE + "Pay/index", r -> {
            Accounts.Account account = account(r.get("d"));
            return json("a", account == null ? "0" : "1", "data", account == null ? "0" : account.ptb);
        });
        api.on(BASE + "Pay/ptbRecord", r -> records(api, r, orders.getOrDefault(r.get("c"), new ArrayList<>())));
        api.on(BASE + "Pay/gameRecord", r -> records(api, r, rowsOf(api, "Pay/gameRecord", r.get("d"))));
        api.on(BASE + "GoldCoin/txlog", r -> {
            JsonObject answer = json("a", 1);
            answer.add("c", api.page(array(rowsOf(api, "GoldCoin/txlog", r.get("uid"))), r));
            return answer;
        });
        api.on(BASE + "GbGuest/getcoin", r -> claimCard(r.get("uid")));
        api.on(BASE + "GoldCoin/getcoin", r -> coins(r.get("uid")));
        api.on(BASE + "GoldCoin/exchangedjq", r -> exchangeCoins(api, r));
        api.on(BASE + "GoldCoin/cashexchangeptb_new2", r -> exchangeCash(r));
        api.on(BASE + "Shop/index", r -> json("a", "1", "c", goods(api)));
        api.on(BASE + "Shop/gift", r -> {
            JsonObject good = good(api, r.get("gid"));
            if (good == null) {
                return json("a", "0", "b", "商品不存在");
            }
            JsonArray c = new JsonArray();
            c.add(good);
            return json("a", "1", "c", c);
        });
        api.on(BASE + "Shop/listgift", r -> mallList(api, r));
        api.on(BASE + "Shop/dogift", r -> exchangeGood(api, r.get("uid"), r.get("gid")));
        api.on(BASE + "Shop/checkjf", r -> r.get("uid").isEmpty() ? json("a", "0", "b", "请先登录")
                : json("a", "1", "b", "", "c", String.valueOf(wallet(r.get("uid")).score)));
        api.on(BASE + "Shop/score", r -> {
            JsonObject c = json("now_page", "1", "total_page", "1", "lists", exchangesOf(r.get("uid")));
            return api.page(json("a", "1", "b", "", "c", c), r);
        });
        api.on(BASE + "Shop/task", r -> json("a", "1", "c", scoreTasks(api, r.get("uid"))));
        api.on(BASE + "Shop/gettask", r -> claimTask(api, r.get("uid"), r.get("tid")));
        payment(api, "Wxpay/newboxwxpay", "微信", Answer.WECHAT, Data.WECHAT_APP);
        payment(api, "Jzpay/pay", "支付宝", Answer.ALIPAY, Data.PAGE);
        payment(api, "AlipayBuySupermember/apppayptb", "支付宝", Answer.ALIPAY, Data.ALIPAY_APP);
        payment(api, "Wxh5ptb/h5pay", "微信", Answer.WECHAT, Data.PAGE);
        payment(api, "AlipayBuyH5/h5ptbpay", "支付宝", Answer.ALIPAY, Data.HTML);
        payment(api, "Jzsvip/pay", "支付宝", Answer.ALIPAY, Data.PAGE);
        payment(api, "AlipayBuySupermember/apppay", "支付宝", Answer.ALIPAY, Data.ALIPAY_APP);
        payment(api, "AlipayVipH5/h5vippay", "支付宝", Answer.ALIPAY, Data.HTML);
        payment(api, "jzsvip/newboxgfwxpay", "微信", Answer.WECHAT, Data.WECHAT_APP);
        payment(api, "Wxh5vip/h5pay", "微信", Answer.WECHAT, Data.PAGE);
        payment(api, "jzsvip/rushgfwxpay", "微信", Answer.WECHAT, Data.WECHAT_APP);
        payment(api, "AlipayBuySupermember/apppayrush", "支付宝", Answer.ALIPAY, Data.ALIPAY_APP);
        payment(api, "AlipayRushH5/h5Rushpay", "支付宝", Answer.ALIPAY, Data.HTML);
        payment(api, "Jzrush/dibaowxh5", "微信", Answer.WECHAT, Data.PAGE);
        payment(api, "Jzrush/rushpay", "支付宝", Answer.ALIPAY, Data.PAGE);
        payment(api, "GbGuest/xzpay", "支付宝", Answer.ALIPAY, Data.PAGE);
        payment(api, "GbGuest/gfWxApp", "微信", Answer.WECHAT, Data.WECHAT_APP);
        payment(api, "GbGuest/wxh5pay", "微信", Answer.WECHAT, Data.PAGE);
        payment(api, "GbGuest/apppay", "支付宝", Answer.WECHAT, Data.ALIPAY_APP);
        payment(api, "GbGuest/AlipayH5", "支付宝", Answer.ABC, Data.HTML);
        // The cashier page that the web payments open: the order stays unpaid.
        api.on("/pay/cashier", r -> json("order", r.get("order"), "state", "未支付", "msg", "订单未支付"));
    }

    // ---- payments ----

    /**
     * A payment route of one way (微信 or 支付宝): it takes the order (username c, amount b, order
     * number x) and answers it as the app's parser reads it, with the page, WeChat request or
     * Alipay order string that leads to the payment stand-ins. The order is kept as unpaid;
     * nothing is ever credited.
     */
    private static void payment(ApiServer api, String path, String way, Answer answer, Data data) {
        api.on(BASE + path, r -> {
            String username = r.get("c");
            BigDecimal amount = number(r.get("b"));
            if (username.isEmpty()) {
                return reply(answer, "0", "请先登录", "");
            }
            if (amount == null || amount.signum() <= 0) {
                return reply(answer, "0", "充值金额错误", "");
            }
            String order = r.get("x").startsWith("yx") ? r.get("x")
                    : "yx" + System.currentTimeMillis() + nextId.getAndIncrement();
            String money = amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
            orders.computeIfAbsent(username, k -> new ArrayList<>()).add(0, json("id", String.valueOf(nextId.getAndIncrement()),
                    "time", LocalDateTime.now().format(TIME), "money", money + "元", "other", way, "state", "未支付"));
            String page = api.base() + "pay/cashier?order=" + order;
            switch (data) {
                case HTML:
                    return reply(answer, "1", "", "<html><body><a href=\"" + page + "\">支付" + money + "元</a></body></html>");
                case WECHAT_APP:
                    return reply(answer, "1", "", json("appid", "wx0000000000000000", "partnerid", "1900000000",
                            "prepayid", "wx" + order, "noncestr", Integer.toHexString(random.nextInt()),
                            "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay",
                            "sign", "0000").toString());
                case ALIPAY_APP:
                    return reply(answer, "1", "", "app_id=2021000000000000&method=alipay.trade.app.pay&biz_content="
                            + "{\"out_trade_no\":\"" + order + "\",\"total_amount\":\"" + money + "\"}&sign=0000");
                default:
                    return reply(answer, "1", "", page);
            }
        });
    }

    private static JsonObject reply(Answer answer, String code, String msg, String data) {
        if (answer == Answer.WECHAT) {
            return json("code", code, "msg", msg, "data", data);
        }
        return answer == Answer.ALIPAY ? json("z", code, "b", msg, "c", data) : json("a", code, "b", msg, "c", data);
    }

    /** A page of payment records, newest first; each row's lastid is the id of the oldest one. */
    private static JsonObject records(ApiServer api, ApiServer.Request r, List<JsonObject> rows) {
        JsonArray lists = array(rows);
        for (JsonElement row : lists) {
            row.getAsJsonObject().addProperty("lastid", rows.get(rows.size() - 1).get("id").getAsString());
        }
        return (JsonObject) api.page(json("data", json("now_page", 1, "total_page", 1, "lists", lists)), r);
    }

    // ---- coins, cash and the month card ----

    /** Gold coins (also the red packets' balance) and vouchers. */
    private static JsonObject coins(String uid) {
        Accounts.Account account = account(uid);
        if (account == null) {
            return json("a", "0", "b", "请先登录");
        }
        return json("a", "1", "c", json("goldcoin", String.valueOf(account.goldcoin),
                "money", String.valueOf(wallet(uid).vouchers), "balance", String.valueOf(account.goldcoin)));
    }

    /** Vouchers for one game: each costs 100 gold coins. */
    private static synchronized JsonObject exchangeCoins(ApiServer api, ApiServer.Request r) throws Exception {
        Accounts.Account account = account(r.get("uid"));
        BigDecimal count = number(r.get("djq"));
        if (account == null) {
            return json("a", "0", "b", "请先登录");
        }
        if (count == null || count.signum() <= 0 || count.stripTrailingZeros().scale() > 0) {
            return json("a", "0", "b", "请输入正确的代金券数量");
        }
        if (!api.seed(BASE + "GoldCoinvc/gamelist").toString().contains("\"id\":\"" + r.get("gid") + "\"")) {
            return json("a", "0", "b", "该游戏不支持兑换");
        }
        int cost = count.intValue() * COINS_PER_VOUCHER;
        if (account.goldcoin < cost) {
            return json("a", "0", "b", "金币不足");
        }
        account.goldcoin -= cost;
        wallet(account.uid).vouchers += count.intValue();
        return json("a", "1", "b", "兑换成功，消耗" + cost + "金币，获得" + count.intValue() + "张代金券");
    }

    /** Cash for platform coins: number platform coins cost number / 10 yuan, after the password. */
    private static synchronized JsonObject exchangeCash(ApiServer.Request r) {
        Accounts.Account account = account(r.get("uid"));
        BigDecimal number = number(r.get("number"));
        if (account == null) {
            return json("a", "0", "b", "请先登录");
        }
        if (!account.password.equals(r.get("pwd"))) {
            return json("a", "0", "b", "密码错误");
        }
        if (number == null || number.signum() <= 0 || number.stripTrailingZeros().scale() > 0) {
            return json("a", "0", "b", "请输入正确的平台币数量");
        }
        BigDecimal cost = number.divide(BigDecimal.valueOf(PTB_PER_YUAN));
        BigDecimal cash = new BigDecimal(account.cash);
        if (cash.compareTo(cost) < 0) {
            return json("a", "0", "b", "余额不足");
        }
        account.cash = cash.subtract(cost).setScale(2).toPlainString();
        account.ptb = new BigDecimal(account.ptb).add(number).toPlainString();
        return json("a", "1", "b", "兑换成功");
    }

    /** The month card's coins, once a day while the card lasts. */
    private static synchronized JsonObject claimCard(String uid) {
        Accounts.Account account = account(uid);
        Wallet wallet = wallet(uid);
        if (account == null || wallet.cardUntil == null || wallet.cardUntil.isBefore(LocalDate.now())) {
            return json("z", "0", "b", "未开通月卡");
        }
        if (LocalDate.now().equals(wallet.cardClaimed)) {
            return json("z", "0", "b", "今日已领取，请明天再来");
        }
        wallet.cardClaimed = LocalDate.now();
        account.goldcoin += CARD_DAILY_COINS;
        return json("z", "1", "b", "领取成功，获得" + CARD_DAILY_COINS + "金币");
    }

    /**
     * The month card's fields of the user info (User/userInfo): "1", the days left and the days
     * whose coins are still to be claimed; "0" without a card.
     */
    static void addCard(String uid, JsonObject info) {
        Wallet wallet = wallet(uid);
        if (wallet == null || wallet.cardUntil == null || wallet.cardUntil.isBefore(LocalDate.now())) {
            info.addProperty("mothcard", "0");
            return;
        }
        long days = ChronoUnit.DAYS.between(LocalDate.now(), wallet.cardUntil);
        info.addProperty("mothcard", "1");
        info.addProperty("monthcard_expiry_time", days);
        info.addProperty("monthcard_surplus_number", String.valueOf(LocalDate.now().equals(wallet.cardClaimed) ? days : days + 1));
    }

    // ---- the mall ----

    /** The goods of the seed with what is left of each. */
    private static JsonArray goods(ApiServer api) throws Exception {
        JsonArray goods = api.seed(BASE + "Shop/index").getAsJsonObject().getAsJsonArray("c");
        for (JsonElement e : goods) {
            JsonObject good = e.getAsJsonObject();
            int left = good.get("quantity").getAsInt() - handedOut.getOrDefault(good.get("gid").getAsString(), 0);
            good.addProperty("quantity", String.valueOf(left));
        }
        return goods;
    }

    private static JsonObject good(ApiServer api, String gid) throws Exception {
        for (JsonElement e : goods(api)) {
            if (e.getAsJsonObject().get("gid").getAsString().equals(gid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The goods of one type ("1" virtual, "2" material), paged; lastid is the last one's gid. */
    private static JsonElement mallList(ApiServer api, ApiServer.Request r) throws Exception {
        JsonArray lists = new JsonArray();
        for (JsonElement e : goods(api)) {
            if (e.getAsJsonObject().get("type").getAsString().equals(r.get("type"))) {
                lists.add(e);
            }
        }
        if (lists.size() == 0) {
            return json("a", "0", "b", "暂无商品");
        }
        String lastid = lists.get(lists.size() - 1).getAsJsonObject().get("gid").getAsString();
        for (JsonElement e : lists) {
            e.getAsJsonObject().addProperty("lastid", lastid);
        }
        return api.page(json("a", "1", "b", "", "c", json("now_page", 1, "total_page", 1, "lists", lists)), r);
    }

    /** A good for score: virtual goods come with their gift code, material ones wait for an address. */
    private static synchronized JsonObject exchangeGood(ApiServer api, String uid, String gid) throws Exception {
        Wallet wallet = wallet(uid);
        if (wallet == null) {
            return json("a", "0", "b", "请先登录");
        }
        JsonObject good = good(api, gid);
        if (good == null) {
            return json("a", "0", "b", "商品不存在");
        }
        if (good.get("quantity").getAsInt() <= 0) {
            return json("a", "0", "b", "库存不足");
        }
        int price = good.get("price").getAsInt();
        if (wallet.score < price) {
            return json("a", "0", "b", "积分不足");
        }
        wallet.score -= price;
        handedOut.merge(gid, 1, Integer::sum);
        String lid = String.valueOf(nextId.getAndIncrement());
        boolean virtual = "1".equals(good.get("type").getAsString());
        exchanges.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, json("lid", lid,
                "orderid", "DH" + LocalDate.now().toString().replace("-", "") + lid, "name", good.get("name").getAsString(),
                "image", good.get("image").getAsString(), "price", good.get("price").getAsString(), "type", good.get("type").getAsString(),
                "integral_number", virtual ? "GB" + gid + String.format("%06d", random.nextInt(1000000)) : "",
                "receive_time", LocalDateTime.now().format(TIME), "status", virtual ? "已发放" : "待发货",
                "realname", "", "tel", "", "address", ""));
        return json("a", "1", "b", "兑换成功，消耗" + price + "积分");
    }

    /** The user's exchanges, newest first, material ones with the address given for them (Shop/addaddress). */
    private static JsonArray exchangesOf(String uid) {
        JsonArray rows = array(exchanges.getOrDefault(uid, new ArrayList<>()));
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            JsonObject address = Accounts.address(uid, row.get("lid").getAsString());
            if (address != null) {
                row.add("realname", address.get("realname"));
                row.add("tel", address.get("tel"));
                row.add("address", address.get("address"));
            }
        }
        return rows;
    }

    /** The score tasks as the user sees them: 0 signed out, 1 claimed, 2 to claim, 3 to do. */
    private static JsonArray scoreTasks(ApiServer api, String uid) throws Exception {
        JsonArray tasks = api.seed(BASE + "Shop/task").getAsJsonObject().getAsJsonArray("c");
        Accounts.Account account = account(uid);
        for (JsonElement e : tasks) {
            JsonObject task = e.getAsJsonObject();
            if (uid.isEmpty()) {
                task.addProperty("st", 0);
            } else if (claimed.getOrDefault(uid, new ConcurrentHashMap<>()).containsKey(task.get("tid").getAsString())) {
                task.addProperty("st", 1);
            } else if ("phonetask".equals(task.get("task_label").getAsString()) && account != null && !account.mobile.isEmpty()) {
                task.addProperty("st", 2);
            }
        }
        return tasks;
    }

    private static synchronized JsonObject claimTask(ApiServer api, String uid, String tid) throws Exception {
        for (JsonElement e : scoreTasks(api, uid)) {
            JsonObject task = e.getAsJsonObject();
            if (!task.get("tid").getAsString().equals(tid)) {
                continue;
            }
            int st = task.get("st").getAsInt();
            if (st == 0) {
                return json("a", "0", "b", "请先登录");
            }
            if (st == 1) {
                return json("a", "0", "b", "奖励已领取");
            }
            if (st != 2) {
                return json("a", "0", "b", "任务还未完成");
            }
            claimed.computeIfAbsent(uid, k -> new ConcurrentHashMap<>()).put(tid, true);
            int price = task.get("price").getAsInt();
            wallet(uid).score += price;
            return json("a", "1", "b", "领取成功，获得" + price + "积分");
        }
        return json("a", "0", "b", "任务不存在");
    }

    // ---- helpers ----

    /**
     * The account store's entry for uid, with the user's platform coins, cash and gold coins (the
     * ones the user info shows), password and phone; null for no such user.
     */
    private static Accounts.Account account(String uid) {
        return Accounts.account(uid);
    }

    /** The seed's rows that belong to uid. */
    private static List<JsonObject> rowsOf(ApiServer api, String path, String uid) throws Exception {
        JsonObject seed = api.seed(BASE + path).getAsJsonObject();
        JsonArray all = seed.has("data") ? seed.getAsJsonObject("data").getAsJsonArray("lists") : seed.getAsJsonArray("c");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : all) {
            if (row.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    private static BigDecimal number(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row.deepCopy());
        }
        return array;
    }

    /** An answer of the given keys and values. */
    private static JsonObject json(Object... pairs) {
        JsonObject answer = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value instanceof JsonElement) {
                answer.add((String) pairs[i], (JsonElement) value);
            } else if (value instanceof Number) {
                answer.addProperty((String) pairs[i], (Number) value);
            } else {
                answer.addProperty((String) pairs[i], (String) value);
            }
        }
        return answer;
    }
}
