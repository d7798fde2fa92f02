// Stand-in for the API server's welfare part: gift lists and the gift codes each user claimed (gift/getCode,
// also used by a game's page: its gifts are those of the seeds gift/hotgift, senior, exclusive and novice,
// ids 201-233), rebate applications and their states, red packets taken and exchanged for coupons, treasure
// draw shares bought and drawn, coupons, and invite rewards settled. Red packets give the account gold coins,
// draw shares and coupons got for red packets take them, settled invite rewards give platform coins. Seed rows
// held per user (rebate records, coupons, invite rewards, draw records) are copied to each user on first use.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Welfare {
    private static final String BOX = "/GoldBox/";
    private static final String[] GIFT_LISTS = {"gift/hotgift", "gift/senior", "gift/exclusive", "gift/novice"};
    /** Red packets a user may take in a day. */
    private static final int PACKETS_A_DAY = 3;
    /** An invite reward is this share of the friend's recharge. */
    private static final double INVITE_SHARE = 0.2;

    /** Gift claims: uid, then gift id, to the row user/mygift lists. */
    private static final Map<String, Map<String, JsonObject>> gifts = new HashMap<>();
    /** Claims of each gift, over all users. */
    private static final Map<String, Integer> giftsTaken = new HashMap<>();
    /** Per-user rows, by store name ("rebates", "coupons", "rewards", "draws") and user. */
    private static final Map<String, JsonArray> rows = new HashMap<>();
    /** Red packet claims: packet id to its takers' rows (newest first). */
    private static final Map<String, JsonArray> packets = new HashMap<>();
    /** Treasure draws: id to the draw's state (seed row; num, joins and history change). */
    private static final Map<String, JsonObject> draws = new LinkedHashMap<>();
    /** Codes held in the current round of each draw: draw id, then username. */
    private static final Map<String, Map<String, List<String>>> shares = new HashMap<>();
    private static final Random random = new Random();
    private static int nextId = 1;

    static void register(ApiServer api) {
        for (String list : GIFT_LISTS) {
            on(api, BOX + list, r -> giftList(api, list, r));
        }
        on(api, BOX + "gift/getCode", r -> claimGift(api, r));
        on(api, "/Gamebox/gift/getCode", r -> claimGift(api, r));
        on(api, BOX + "user/mygift", r -> {
            if (r.get("uid").isEmpty()) {
                return abc("0", "请先登录");
            }
            List<JsonObject> mine = new ArrayList<>(claims(r.get("uid")).values());
            JsonArray lists = new JsonArray();
            for (int i = mine.size() - 1; i >= 0; i--) {
                lists.add(mine.get(i));
            }
            JsonObject answer = abc("1", "");
            answer.add("c", api.page(pages(lists), r));
            return answer;
        });

        on(api, BOX + "gm/checkFanli_new", r -> {
            JsonObject answer = api.seed(BOX + "gm/checkFanli_new").getAsJsonObject();
            JsonArray open = new JsonArray();
            for (JsonElement recharge : answer.getAsJsonArray("c")) {
                JsonObject applied = rebate(api, r.get("username"), str(recharge, "gid"), str(recharge, "date"));
                if (applied == null || "-1".equals(str(applied, "state")) || "-2".equals(str(applied, "state"))) {
                    open.add(recharge);
                }
            }
            answer.add("c", open);
            return answer;
        });
        on(api, BOX + "part/getinfo", r -> {
            JsonElement role = api.seed(BOX + "part/getinfo").getAsJsonObject().get(r.get("gid"));
            return role != null ? role : new JsonObject();
        });
        on(api, BOX + "gm/appFanli", r -> applyRebate(api, r));
        on(api, BOX + "gm/listFanli", r -> {
            JsonObject answer = abc(r.get("username").isEmpty() ? "-1" : "1", "");
            answer.add("c", r.get("username").isEmpty() ? new JsonArray() : user(api, "rebates", r.get("username")));
            return answer;
        });
        on(api, BOX + "gm/fanliDetail", r -> {
            JsonObject row = byId("rebates", r.get("fid"));
            JsonObject answer = abc(row != null ? "1" : "0", row != null ? "" : "申请不存在");
            answer.add("c", row);
            return answer;
        });
        on(api, BOX + "gm/recallfanli", r -> {
            JsonObject row = byId("rebates", r.get("fid"));
            if (row == null || !user(api, "rebates", r.get("username")).contains(row) || !"0".equals(str(row, "state"))) {
                return abc("0", "该申请当前不可撤销");
            }
            row.addProperty("state", "-2");
            return abc("1", "撤销成功");
        });

        on(api, BOX + "Hongbao/getlist", r -> packetList(api, r));
        on(api, BOX + "Hongbao/gethongbao", r -> takePacket(api, r));
        on(api, BOX + "Hongbao/hblog", r -> {
            JsonArray lists = new JsonArray();
            for (JsonElement packet : api.seed(BOX + "Hongbao/getlist").getAsJsonObject().getAsJsonObject("msg").getAsJsonArray("today")) {
                JsonObject mine = taken(str(packet, "id"), r.get("username"));
                if (mine != null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("name", str(packet, "name"));
                    row.addProperty("amount", str(mine, "amount"));
                    row.addProperty("success_time", str(mine, "time"));
                    lists.add(row);
                }
            }
            JsonObject msg = new JsonObject();
            msg.add("lists", lists);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "1");
            answer.add("msg", msg);
            return api.page(answer, r);
        });
        on(api, BOX + "Hongbao/dui_huan", r -> exchangePackets(api, r));

        on(api, BOX + "Treasure/index", r -> {
            JsonArray lists = new JsonArray();
            for (JsonObject draw : draws(api).values()) {
                JsonObject row = draw.deepCopy();
                row.remove("joins");
                row.remove("history");
                row.addProperty("percent", percent(draw));
                lists.add(row);
            }
            JsonObject c = new JsonObject();
            c.add("lists", lists);
            JsonObject answer = new JsonObject();
            answer.add("c", c);
            return api.page(answer, r);
        });
        on(api, BOX + "Treasure/qinfo", r -> {
            JsonObject draw = draws(api).get(r.get("id"));
            if (draw == null) {
                return null;
            }
            JsonObject c = draw.deepCopy();
            c.remove("joins");
            c.remove("history");
            c.addProperty("percent", percent(draw));
            JsonArray code = new JsonArray();
            for (String mine : codes(r.get("id"), r.get("username"))) {
                code.add(mine);
            }
            c.add("code", code);
            JsonObject answer = new JsonObject();
            answer.add("c", c);
            return answer;
        });
        on(api, BOX + "Treasure/logs", r -> drawList(api, r, "joins"));
        on(api, BOX + "Treasure/history", r -> drawList(api, r, "history"));
        on(api, BOX + "Treasure/get_treasure", r -> buyShares(api, r));
        on(api, BOX + "Treasure/user_logs", r -> {
            String flag = new String[]{"", "2", "3", "1"}[Math.max(0, Math.min(3, number(r.get("status"))))];
            JsonArray lists = new JsonArray();
            for (JsonElement record : user(api, "draws", r.get("username"))) {
                if (flag.isEmpty() || flag.equals(str(record, "flag"))) {
                    JsonObject row = record.getAsJsonObject().deepCopy();
                    if ("2".equals(str(row, "flag"))) {
                        row.addProperty("percent", percent(draws(api).get(str(row, "qid"))));
                    }
                    lists.add(row);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("c", pages(lists));
            return api.page(answer, r);
        });
        on(api, BOX + "Treasure/treasure_info", r -> {
            JsonObject record = byId("draws", r.get("id"));
            if (record == null || "2".equals(str(record, "flag"))) {
                return abc("0", "尚未开奖");
            }
            boolean won = "3".equals(str(record, "flag"));
            JsonObject c = new JsonObject();
            c.addProperty("is_self", won ? "1" : "0");
            c.addProperty("title", str(record, "title"));
            c.addProperty("content", "请复制兑换码，联系客服领取奖品");
            c.addProperty("treasure", won ? "DB" + str(record, "qishu") + str(record, "id") : "");
            c.addProperty("avatar", str(record, "winner_avatar"));
            c.addProperty("user_nicename", str(record, "winner"));
            c.addProperty("treasure_qishu", str(record, "qishu"));
            c.addProperty("treasure_code", str(record, "winner_code"));
            JsonObject answer = abc("1", "");
            answer.add("c", c);
            return answer;
        });

        on(api, BOX + "Coupon/myCoupons", r -> {
            JsonArray lists = new JsonArray();
            for (JsonElement coupon : user(api, "coupons", r.get("username"))) {
                if (r.get("status").equals(str(coupon, "status"))) {
                    lists.add(coupon);
                }
            }
            return api.page(pages(lists), r);
        });

        on(api, BOX + "Newinvite/gettotal", r -> {
            List<String> friends = new ArrayList<>();
            double settled = 0;
            for (JsonElement reward : user(api, "rewards", r.get("uid"))) {
                if (!friends.contains(str(reward, "orderpayuser"))) {
                    friends.add(str(reward, "orderpayuser"));
                }
                settled += reward.getAsJsonObject().get("settlement_user_amount").getAsDouble();
            }
            JsonObject c = new JsonObject();
            c.addProperty("users", String.valueOf(friends.size()));
            c.addProperty("settlement_user_amount", String.valueOf(round(settled)));
            JsonObject answer = abc("1", "");
            answer.add("c", c);
            return answer;
        });
        on(api, BOX + "Newinvite/index", r -> api.page(pages(user(api, "rewards", r.get("uid")).deepCopy()), r));
        on(api, BOX + "Newinvite/add", r -> {
            JsonObject reward = byId("rewards", r.get("id"));
            Accounts.Account account = Accounts.account(r.get("uid"));
            if (account == null) {
                return abc("0", "请先登录");
            }
            if (reward == null || !user(api, "rewards", r.get("uid")).contains(reward)) {
                return abc("0", "奖励不存在");
            }
            if (!"0".equals(str(reward, "settle"))) {
                return abc("0", "该奖励已领取");
            }
            double amount = round(reward.get("ordermoney").getAsDouble() * INVITE_SHARE);
            reward.addProperty("settle", "1");
            reward.addProperty("settlement_user_amount", amount);
            account.ptb = new BigDecimal(account.ptb).add(BigDecimal.valueOf(amount)).toPlainString();
            JsonObject answer = abc("1", "领取成功");
            answer.addProperty("c", String.valueOf(amount));
            return answer;
        });
    }

    /** Answers path with handler, one request at a time over all of this part's state. */
    private static void on(ApiServer api, String path, ApiServer.Handler handler) {
        api.on(path, r -> {
            synchronized (Welfare.class) {
                return handler.handle(r);
            }
        });
    }

    // Gifts

    private static JsonElement giftList(ApiServer api, String list, ApiServer.Request r) throws IOException {
        JsonObject answer = api.seed(BOX + list).getAsJsonObject();
        Map<String, JsonObject> mine = claims(r.get("uid"));
        for (JsonElement gift : answer.getAsJsonArray("lists")) {
            gift.getAsJsonObject().addProperty("remain_num", String.valueOf(remain(gift.getAsJsonObject())));
            gift.getAsJsonObject().addProperty("status", mine.containsKey(str(gift, "id")) ? 1 : 0);
        }
        return api.page(answer, r);
    }

    private static JsonElement claimGift(ApiServer api, ApiServer.Request r) throws IOException {
        String uid = r.get("uid");
        String id = r.get("cid");
        if (uid.isEmpty()) {
            return abc("0", "请先登录");
        }
        JsonObject gift = null;
        for (String list : GIFT_LISTS) {
            for (JsonElement row : api.seed(BOX + list).getAsJsonObject().getAsJsonArray("lists")) {
                if (id.equals(str(row, "id"))) {
                    gift = row.getAsJsonObject();
                }
            }
        }
        if (gift == null) {
            return abc("0", "礼包不存在");
        }
        if (claims(uid).containsKey(id)) {
            return abc("0", "您已领取过该礼包");
        }
        if (remain(gift) <= 0) {
            return abc("0", "礼包已领完");
        }
        String code = "AQ" + id + uid;
        giftsTaken.merge(id, 1, Integer::sum);
        JsonObject claim = new JsonObject();
        claim.addProperty("name", str(gift, "name"));
        claim.addProperty("card_info", code);
        claim.addProperty("card_image", str(gift, "card_image"));
        claim.addProperty("time", now("yyyy-MM-dd HH:mm:ss"));
        claims(uid).put(id, claim);
        JsonObject c = new JsonObject();
        c.addProperty("code", code);
        c.addProperty("card_info", str(gift, "name"));
        c.addProperty("excerpt", str(gift, "excerpt"));
        c.addProperty("card_context", str(gift, "excerpt"));
        JsonObject answer = abc("1", "领取成功");
        answer.add("c", c);
        return answer;
    }

    /** A game page's gift as uid sees it: claimed or not, the code, and what remains. */
    static synchronized void showGift(JsonObject gift, String uid) {
        JsonObject claim = claims(uid).get(str(gift, "giftid"));
        gift.addProperty("status", claim == null ? "0" : "1");
        gift.addProperty("card_info", claim == null ? "" : str(claim, "card_info"));
        gift.addProperty("remain_num", String.valueOf(number(str(gift, "remain_num")) - giftsTaken.getOrDefault(str(gift, "giftid"), 0)));
    }

    private static Map<String, JsonObject> claims(String uid) {
        return gifts.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    private static int remain(JsonObject gift) {
        return number(str(gift, "remain_num")) - giftsTaken.getOrDefault(str(gift, "id"), 0);
    }

    // Rebates

    private static JsonElement applyRebate(ApiServer api, ApiServer.Request r) throws IOException {
        String username = r.get("username");
        if (username.isEmpty()) {
            return abc("0", "请先登录");
        }
        JsonObject row = rebate(api, username, r.get("gid"), r.get("time"));
        if (row != null && !"-1".equals(str(row, "state")) && !"-2".equals(str(row, "state"))) {
            return abc("0", "该笔充值已申请过返利");
        }
        if (row == null) {
            for (JsonElement recharge : api.seed(BOX + "gm/checkFanli_new").getAsJsonObject().getAsJsonArray("c")) {
                if (r.get("gid").equals(str(recharge, "gid")) && r.get("time").equals(str(recharge, "date"))) {
                    row = new JsonObject();
                    row.addProperty("id", String.valueOf(nextId++));
                    for (String key : new String[]{"gid", "gamename", "img", "addition", "xiaohao"}) {
                        row.addProperty(key, str(recharge, key));
                    }
                    row.addProperty("time", str(recharge, "date"));
                    row.addProperty("money", str(recharge, "user_amount"));
                }
            }
            if (row == null) {
                return abc("0", "未找到该笔充值");
            }
        }
        JsonArray mine = user(api, "rebates", username);
        mine.remove(row);
        row.addProperty("state", "0");
        row.addProperty("uptime", now("yyyy-MM-dd HH:mm:ss"));
        row.addProperty("servername", r.get("servername"));
        row.addProperty("serverid", r.get("serverid"));
        row.addProperty("rolename", r.get("rolename"));
        row.addProperty("roleid", r.get("roleid"));
        row.addProperty("ext", r.get("ext"));
        row.addProperty("ext_pt", "");
        JsonArray updated = new JsonArray();
        updated.add(row);
        updated.addAll(mine);
        rows.put("rebates/" + username, updated);
        return abc("1", "提交成功，请耐心等待审核");
    }

    /** The user's application for the recharge of game gid at time, or null. */
    private static JsonObject rebate(ApiServer api, String username, String gid, String time) throws IOException {
        for (JsonElement row : user(api, "rebates", username)) {
            if (gid.equals(str(row, "gid")) && time.equals(str(row, "time"))) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    // Red packets

    private static JsonElement packetList(ApiServer api, ApiServer.Request r) throws IOException {
        JsonObject answer = api.seed(BOX + "Hongbao/getlist").getAsJsonObject();
        JsonObject msg = answer.getAsJsonObject("msg");
        int takenToday = 0;
        for (JsonElement packet : msg.getAsJsonArray("today")) {
            JsonObject row = packet.getAsJsonObject();
            JsonArray takers = takers(row);
            int amount = 0;
            for (JsonElement taker : takers) {
                amount += number(str(taker, "amount"));
            }
            row.addProperty("receive_number", String.valueOf(takers.size()));
            row.addProperty("receive_amount", String.valueOf(amount));
            row.addProperty("isEnd", takers.size() >= number(str(row, "quantity")) ? "1" : "0");
            row.addProperty("date", now("yyyy-MM-dd"));
            row.remove("takers");
            takenToday += taken(str(row, "id"), r.get("username")) != null ? 1 : 0;
        }
        for (JsonElement packet : msg.getAsJsonArray("yugao")) {
            packet.getAsJsonObject().addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L)));
        }
        msg.addProperty("user_residualtimes", String.valueOf(PACKETS_A_DAY - takenToday));
        return answer;
    }

    private static JsonElement takePacket(ApiServer api, ApiServer.Request r) throws IOException {
        String username = r.get("username");
        JsonObject packet = null;
        int takenToday = 0;
        for (JsonElement row : api.seed(BOX + "Hongbao/getlist").getAsJsonObject().getAsJsonObject("msg").getAsJsonArray("today")) {
            packet = r.get("id").equals(str(row, "id")) ? row.getAsJsonObject() : packet;
            takenToday += taken(str(row, "id"), username) != null ? 1 : 0;
        }
        Accounts.Account account = account(username);
        String refusal = account == null ? "请先登录"
                : packet == null ? "红包不存在"
                : "0".equals(str(packet, "djs")) ? "该红包暂未开放"
                : "-1".equals(str(packet, "djs")) ? "该红包已经结束"
                : taken(str(packet, "id"), username) != null ? "您已经领取过该红包"
                : takers(packet).size() >= number(str(packet, "quantity")) ? "红包已抢完"
                : takenToday >= PACKETS_A_DAY ? "今日领取次数已用完" : null;
        if (refusal != null) {
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "0");
            answer.addProperty("data", refusal);
            return answer;
        }
        int amount = number(str(packet, "total_amount")) / number(str(packet, "quantity"));
        JsonObject taker = new JsonObject();
        taker.addProperty("username", username);
        taker.addProperty("success_time", now("HH:mm:ss"));
        taker.addProperty("amount", String.valueOf(amount));
        taker.addProperty("time", now("yyyy-MM-dd HH:mm:ss"));
        JsonArray takers = new JsonArray();
        takers.add(taker);
        takers.addAll(takers(packet));
        packets.put(str(packet, "id"), takers);
        account.goldcoin += amount;
        JsonObject msg = new JsonObject();
        msg.addProperty("amount", String.valueOf(amount));
        msg.addProperty("success_time", now("yyyy-MM-dd HH:mm:ss"));
        msg.add("lists", takers);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "1");
        answer.addProperty("data", "领取成功");
        answer.add("msg", msg);
        return answer;
    }

    /** Everyone who took the packet, newest first. */
    private static JsonArray takers(JsonObject packet) {
        return packets.computeIfAbsent(str(packet, "id"), k -> packet.getAsJsonArray("takers").deepCopy());
    }

    /** The user's take of packet id, or null. */
    private static JsonObject taken(String id, String username) {
        for (JsonElement taker : packets.getOrDefault(id, new JsonArray())) {
            if (!username.isEmpty() && username.equals(str(taker, "username"))) {
                return taker.getAsJsonObject();
            }
        }
        return null;
    }

    /** Red packet money (the gold coins packets give) to a coupon for one game, one coin a yuan. */
    private static JsonElement exchangePackets(ApiServer api, ApiServer.Request r) throws IOException {
        String username = r.get("username");
        Accounts.Account account = account(username);
        int money = number(r.get("money"));
        JsonObject game = null;
        for (JsonElement row : api.seed(BOX + "GoldCoinvc/gamelist").getAsJsonObject().getAsJsonArray("c")) {
            game = r.get("gid").equals(str(row, "id")) ? row.getAsJsonObject() : game;
        }
        if (account == null) {
            return abc("0", "请先登录");
        }
        if (money <= 0) {
            return abc("0", "请输入兑换数量");
        }
        if (game == null) {
            return abc("0", "请选择游戏");
        }
        if (account.goldcoin < money) {
            return abc("0", "你的红包余额不足");
        }
        account.goldcoin -= money;
        addCoupon(api, username, str(game, "id"), str(game, "gamename"), String.valueOf(money), String.valueOf(money),
                new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30 * 86400000L)));
        return abc("1", "兑换成功");
    }

    /** A coupon for one game (from red packets, or a voucher claimed on its page), first among the user's unused ones. */
    static synchronized void addCoupon(ApiServer api, String username, String gid, String gamename, String money, String payMoney,
            String endTime) throws IOException {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("gid", gid);
        coupon.addProperty("gamename", gamename);
        coupon.addProperty("edition", "0");
        coupon.addProperty("status", "0");
        coupon.addProperty("coupon_money", money);
        coupon.addProperty("pay_money", payMoney);
        coupon.addProperty("end_time", endTime);
        JsonArray coupons = new JsonArray();
        coupons.add(coupon);
        coupons.addAll(user(api, "coupons", username));
        rows.put("coupons/" + username, coupons);
    }

    // Treasure draws

    private static Map<String, JsonObject> draws(ApiServer api) throws IOException {
        if (draws.isEmpty()) {
            for (JsonElement draw : api.seed(BOX + "Treasure/index").getAsJsonObject().getAsJsonObject("c").getAsJsonArray("lists")) {
                draws.put(str(draw, "id"), draw.getAsJsonObject());
            }
        }
        return draws;
    }

    private static String percent(JsonObject draw) {
        return String.valueOf((double) number(str(draw, "num")) / number(str(draw, "total")));
    }

    private static List<String> codes(String draw, String username) {
        return shares.computeIfAbsent(draw, k -> new HashMap<>()).getOrDefault(username, new ArrayList<>());
    }

    /** A draw's joins or past rounds, newest first, paged. */
    private static JsonElement drawList(ApiServer api, ApiServer.Request r, String key) throws IOException {
        JsonObject draw = draws(api).get(r.get("id"));
        JsonObject answer = new JsonObject();
        answer.add("c", pages(draw == null ? new JsonArray() : draw.getAsJsonArray(key).deepCopy()));
        return api.page(answer, r);
    }

    private static JsonElement buyShares(ApiServer api, ApiServer.Request r) throws IOException {
        String username = r.get("username");
        Accounts.Account account = account(username);
        JsonObject draw = draws(api).get(r.get("id"));
        int count = number(r.get("count"));
        int left = draw == null ? 0 : number(str(draw, "total")) - number(str(draw, "num"));
        String refusal = account == null ? "请先登录"
                : draw == null ? "夺宝不存在"
                : left <= 0 ? "本期已开奖，下次再来"
                : !codes(str(draw, "id"), username).isEmpty() ? "您本期夺宝次数已经用完"
                : count < 1 ? "请选择夺宝数量"
                : count > number(str(draw, "max")) ? "每人每期限购" + str(draw, "max") + "个"
                : count > left ? "剩余夺宝码不足"
                : account.goldcoin < count * number(str(draw, "gold")) ? "金币不足" : null;
        if (refusal != null) {
            return abc("0", refusal);
        }
        account.goldcoin -= count * number(str(draw, "gold"));
        List<String> codes = new ArrayList<>();
        int sold = number(str(draw, "num"));
        for (int i = 1; i <= count; i++) {
            codes.add(String.valueOf(10000000 + sold + i));
        }
        shares.computeIfAbsent(str(draw, "id"), k -> new HashMap<>()).put(username, codes);
        draw.addProperty("num", String.valueOf(sold + count));
        JsonObject join = new JsonObject();
        join.addProperty("nickname", username);
        join.addProperty("avatar", "");
        join.addProperty("num", String.valueOf(count));
        join.addProperty("day", now("yyyy-MM-dd"));
        join.addProperty("time", now("HH:mm:ss"));
        JsonArray joins = new JsonArray();
        joins.add(join);
        joins.addAll(draw.getAsJsonArray("joins"));
        draw.add("joins", joins);
        JsonObject record = new JsonObject();
        record.addProperty("id", String.valueOf(nextId++));
        record.addProperty("qid", str(draw, "id"));
        record.addProperty("title", str(draw, "title"));
        record.addProperty("qishu", str(draw, "qishu"));
        record.addProperty("time", now("yyyy-MM-dd HH:mm:ss"));
        record.addProperty("num", String.valueOf(count));
        record.addProperty("percent", percent(draw));
        record.addProperty("flag", "2");
        record.addProperty("index_big_pic", str(draw, "index_big_pic"));
        record.addProperty("index_small_pic", str(draw, "index_small_pic"));
        JsonArray records = new JsonArray();
        records.add(record);
        records.addAll(user(api, "draws", username));
        rows.put("draws/" + username, records);
        if (left == count) {
            drawRound(api, draw);
        }
        JsonObject c = new JsonObject();
        c.addProperty("title", str(draw, "title"));
        c.addProperty("qihao", str(draw, "qishu"));
        c.addProperty("time", str(record, "time"));
        c.addProperty("num", String.valueOf(count));
        JsonArray code = new JsonArray();
        codes.forEach(code::add);
        c.add("code", code);
        c.addProperty("heji", String.valueOf(count * number(str(draw, "gold"))));
        JsonObject answer = abc("1", "夺宝成功");
        answer.add("c", c);
        return answer;
    }

    /** The round is sold out: one of its codes wins; the buyers' records of the round say who won. */
    private static void drawRound(ApiServer api, JsonObject draw) throws IOException {
        int code = 1 + random.nextInt(number(str(draw, "total")));
        JsonObject winner = null;
        JsonArray joins = draw.getAsJsonArray("joins");
        for (int i = joins.size() - 1, upTo = 0; i >= 0 && winner == null; i--) {
            upTo += number(str(joins.get(i), "num"));
            winner = code <= upTo ? joins.get(i).getAsJsonObject() : null;
        }
        String winningCode = String.valueOf(10000000 + code);
        for (String buyer : shares.get(str(draw, "id")).keySet()) {
            for (JsonElement record : user(api, "draws", buyer)) {
                if (str(draw, "id").equals(str(record, "qid")) && str(draw, "qishu").equals(str(record, "qishu"))) {
                    record.getAsJsonObject().addProperty("flag", buyer.equals(str(winner, "nickname")) ? "3" : "1");
                    record.getAsJsonObject().addProperty("percent", "1");
                    record.getAsJsonObject().addProperty("winner", str(winner, "nickname"));
                    record.getAsJsonObject().addProperty("winner_avatar", str(winner, "avatar"));
                    record.getAsJsonObject().addProperty("winner_code", winningCode);
                }
            }
        }
        JsonObject round = new JsonObject();
        round.addProperty("qishu", str(draw, "qishu"));
        round.addProperty("treasure_code", winningCode);
        round.addProperty("treasure_time", now("yyyy-MM-dd HH:mm:ss"));
        round.addProperty("nickname", str(winner, "nickname"));
        round.addProperty("avatar", str(winner, "avatar"));
        round.addProperty("num", str(winner, "num"));
        JsonArray history = new JsonArray();
        history.add(round);
        history.addAll(draw.getAsJsonArray("history"));
        draw.add("history", history);
    }

    // Shared helpers

    /** The account store's entry for username, whose gold coins packets give and draws take; null for none. */
    private static Accounts.Account account(String username) {
        for (Accounts.Account account : Accounts.all()) {
            if (account.username.equals(username)) {
                return account;
            }
        }
        return null;
    }


    /** The user's rows of store, first copied from the store's seed with fresh ids. */
    private static JsonArray user(ApiServer api, String store, String user) throws IOException {
        String key = store + "/" + user;
        if (!rows.containsKey(key)) {
            String seed = store.equals("rebates") ? "gm/listFanli" : store.equals("coupons") ? "Coupon/myCoupons"
                    : store.equals("rewards") ? "Newinvite/index" : "Treasure/user_logs";
            JsonObject answer = api.seed(BOX + seed).getAsJsonObject();
            JsonArray copy = answer.has("c") && answer.get("c").isJsonArray() ? answer.getAsJsonArray("c")
                    : answer.has("c") ? answer.getAsJsonObject("c").getAsJsonArray("lists") : answer.getAsJsonArray("lists");
            for (JsonElement row : copy) {
                if (row.getAsJsonObject().has("id")) {
                    row.getAsJsonObject().addProperty("id", String.valueOf(nextId++));
                }
            }
            rows.put(key, copy);
        }
        return rows.get(key);
    }

    /** The row of store with the given id, whoever holds it, or null. */
    private static JsonObject byId(String store, String id) {
        for (Map.Entry<String, JsonArray> held : rows.entrySet()) {
            if (held.getKey().startsWith(store + "/")) {
                for (JsonElement row : held.getValue()) {
                    if (id.equals(str(row, "id"))) {
                        return row.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** A list with now_page and total_page beside it, for ApiServer.page to cut. */
    private static JsonObject pages(JsonArray lists) {
        JsonObject page = new JsonObject();
        page.addProperty("now_page", 1);
        page.addProperty("total_page", 1);
        page.add("lists", lists);
        return page;
    }

    private static JsonObject abc(String a, String b) {
        JsonObject answer = new JsonObject();
        answer.addProperty("a", a);
        answer.addProperty("b", b);
        return answer;
    }

    private static String str(JsonElement row, String key) {
        JsonElement value = row.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
