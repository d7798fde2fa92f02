// Stand-in for the server's task center, daily sign-in, try-play tasks, leaderboards and user pages:
// task states per user (claims change them), sign-ins per user and day, try-play states per user,
// leaderboards and user pages from the seeds with the stand-in's sign-ins counted in.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Tasks {
    private static final String[] TASK_LISTS = {"/GoldBox/shop/daytask", "/GoldBox/shop/newtask", "/GoldBox/shop/fulitask"};
    private static final String SIGN_TASK = "22";
    private static final String WX_TASK = "28";
    /** The code the official account hands out to its followers. */
    private static final String WX_CODE = "GZH888";
    /** The activity gift code, and the coins it gives once to each user. */
    private static final String ACTIVITY_CODE = "HUODONG100";
    private static final int ACTIVITY_COINS = 100;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** Task states that differ from the seed, by uid (daily tasks: by uid and day) and tid. */
    private static final Map<String, Map<String, Integer>> states = new ConcurrentHashMap<>();
    /** Coins of each sign-in, by uid and day. */
    private static final Map<String, Map<LocalDate, Integer>> signIns = new ConcurrentHashMap<>();
    /** Try-play tasks taken ("0") or rewarded ("2"), by username and tid, with the time of the change. */
    private static final Map<String, Map<String, String[]>> trials = new ConcurrentHashMap<>();
    /** The users who have redeemed the activity gift code, by uid. */
    private static final Set<String> redeemed = ConcurrentHashMap.newKeySet();

    static void register(ApiServer api) {
        for (int type = 0; type < TASK_LISTS.length; type++) {
            final int list = type;
            api.on(TASK_LISTS[type], request -> tasks(api, list, request.get("uid")));
        }
        api.on("/GoldBox/shop/tasklists", request -> taskState(api, request.get("uid")));
        api.on("/GoldBox/shop/gettask", request -> claim(api, request.get("uid"), request.get("tid")));
        api.on("/GoldBox/shop/GiftBagCode", request -> followCode(request.get("uid"), request.get("code")));
        api.on("/GoldBox/shop/activgift_new", request -> activityCode(request.get("uid"), request.get("code")));
        api.on("/GoldBox/Shop/signin", request -> signIn(request.get("uid")));
        api.on("/GoldBox/shop/signin_log", request -> signWeek(request.get("uid")));
        api.on("/GoldBox/Task/Trial", request -> trialList(api, request));
        api.on("/GoldBox/Task/trialInfo", request -> trialInfo(api, request.get("username"), request.get("tid")));
        api.on("/GoldBox/Task/logInfo", request -> trialRecords(api, request));
        api.on("/GoldBox/task/getTrial", request -> acceptTrial(api, request.get("username"), request.get("tid")));
        api.on("/GoldBox/task/achieveTrial", request -> rewardTrial(api, request.get("username"), request.get("tid")));
        api.on("/GoldBox/Leaderboard/weeklist", request -> board(api, "weeklist", "username", request.get("user_login")));
        api.on("/GoldBox/Leaderboard/totallist", request -> board(api, "totallist", "user_login", request.get("user_login")));
        api.on("/GoldBox/Leaderboard/coinllist", request -> board(api, "coinllist", "user_login", request.get("user_login")));
        api.on("/GoldBox/Leaderboard/qiandaolist", request -> board(api, "qiandaolist", "uid", request.get("uid")));
        api.on("/GoldBox/Leaderboard/index", request -> userPage(api, request.get("userid")));
        api.on("/GoldBox/Leaderboard/nearplay", request -> userList(api, "nearplay", request.get("userid"), true));
        api.on("/GoldBox/Leaderboard/yuyuelist", request -> userList(api, "yuyuelist", request.get("uid"), false));
        api.on("/GoldBox/Leaderboard/comments", request -> userList(api, "comments", request.get("uid"), false));
    }

    private static JsonObject answer(String a, String b) {
        JsonObject o = new JsonObject();
        o.addProperty("a", a);
        o.addProperty("b", b);
        return o;
    }

    // ---- task center ----

    private static Map<String, Integer> stateOf(String uid, int list) {
        String key = list == 0 ? uid + "/" + LocalDate.now() : uid;
        return states.computeIfAbsent(key, k -> new ConcurrentHashMap<>());
    }

    /** The list's tasks with the user's states: 3 to do, 2 to claim, 1 claimed. */
    private static JsonObject tasks(ApiServer api, int list, String uid) throws Exception {
        JsonObject seed = api.seed(TASK_LISTS[list]).getAsJsonObject();
        Map<String, Integer> state = stateOf(uid, list);
        for (JsonElement e : seed.getAsJsonArray("c")) {
            JsonObject task = e.getAsJsonObject();
            String tid = task.get("tid").getAsString();
            if (state.containsKey(tid)) {
                task.addProperty("st", state.get(tid));
            } else if (list == 0 && SIGN_TASK.equals(tid)) {
                task.addProperty("st", signedToday(uid) ? 2 : 3);
            }
        }
        return seed;
    }

    /** c: sign-in, daily, novice and achievement tasks done (1) or not; d: coins of daily tasks not claimed. */
    private static JsonObject taskState(ApiServer api, String uid) throws Exception {
        JsonArray done = new JsonArray();
        done.add(signedToday(uid) ? 1 : 0);
        int coins = 0;
        for (int list = 0; list < TASK_LISTS.length; list++) {
            boolean all = true;
            for (JsonElement e : tasks(api, list, uid).getAsJsonArray("c")) {
                JsonObject task = e.getAsJsonObject();
                if (task.get("st").getAsInt() != 1) {
                    all = false;
                    if (list == 0 && "1".equals(task.get("reward_method").getAsString())) {
                        coins += task.get("price").getAsInt();
                    }
                }
            }
            done.add(all ? 1 : 0);
        }
        JsonObject o = answer("1", "");
        o.addProperty("d", String.valueOf(coins));
        o.add("c", done);
        return o;
    }

    private static JsonObject claim(ApiServer api, String uid, String tid) throws Exception {
        for (int list = 0; list < TASK_LISTS.length; list++) {
            for (JsonElement e : tasks(api, list, uid).getAsJsonArray("c")) {
                JsonObject task = e.getAsJsonObject();
                if (!tid.equals(task.get("tid").getAsString())) {
                    continue;
                }
                int st = task.get("st").getAsInt();
                if (st == 1) {
                    return answer("-1", "奖励已领取");
                }
                if (st != 2) {
                    return answer("-1", "任务还未完成");
                }
                stateOf(uid, list).put(tid, 1);
                boolean coins = "1".equals(task.get("reward_method").getAsString());
                credit(uid, task.get("price").getAsInt(), coins);
                String unit = coins ? "金币" : "元抵扣券";
                JsonObject o = answer("1", "领取成功");
                o.addProperty("c", "领取成功，获得" + task.get("price").getAsString() + unit);
                return o;
            }
        }
        return answer("-1", "任务不存在");
    }

    /** The official account's code makes its follow task claimable. */
    private static JsonObject followCode(String uid, String code) {
        Map<String, Integer> state = stateOf(uid, 1);
        if (state.containsKey(WX_TASK)) {
            return answer("-1", "该兑换码已使用");
        }
        if (!WX_CODE.equalsIgnoreCase(code.trim())) {
            return answer("-1", "兑换码错误");
        }
        state.put(WX_TASK, 2);
        return answer("1", "兑换成功");
    }

    /** The activity gift code adds its coins to the user's balance, once per user. */
    private static JsonObject activityCode(String uid, String code) {
        if (!ACTIVITY_CODE.equalsIgnoreCase(code.trim())) {
            return answer("-1", "兑换码错误");
        }
        if (!redeemed.add(uid)) {
            return answer("-1", "该兑换码已使用");
        }
        credit(uid, ACTIVITY_COINS, true);
        return answer("1", "兑换成功");
    }

    /** Adds a reward to the user's gold coins, or to their vouchers. */
    private static void credit(String uid, int amount, boolean coins) {
        if (coins) {
            Accounts.Account account = Accounts.account(uid);
            if (account != null) {
                account.goldcoin += amount;
            }
        } else {
            Coins.addVouchers(uid, amount);
        }
    }

    // ---- sign-in ----

    private static Map<LocalDate, Integer> signsOf(String uid) {
        return signIns.computeIfAbsent(uid, k -> new ConcurrentHashMap<>());
    }

    private static boolean signedToday(String uid) {
        return signsOf(uid).containsKey(LocalDate.now());
    }

    /** One sign-in a day; the n-th day in a row gives 5 * n coins, at most 35. */
    private static synchronized JsonObject signIn(String uid) {
        if (uid.isEmpty()) {
            return answer("-1", "请先登录");
        }
        Map<LocalDate, Integer> signs = signsOf(uid);
        LocalDate today = LocalDate.now();
        if (signs.containsKey(today)) {
            return answer("-1", "今天已经签到过了");
        }
        int days = 1;
        while (days < 7 && signs.containsKey(today.minusDays(days))) {
            days++;
        }
        signs.put(today, 5 * days);
        credit(uid, 5 * days, true);
        return answer("1", "签到成功，获得" + 5 * days + "金币");
    }

    /** The last seven days, oldest first: signed in or not, and the coins each gave. */
    private static JsonObject signWeek(String uid) {
        Map<LocalDate, Integer> signs = signsOf(uid);
        JsonArray week = new JsonArray();
        JsonArray coins = new JsonArray();
        for (int back = 6; back >= 0; back--) {
            Integer got = signs.get(LocalDate.now().minusDays(back));
            week.add(got == null ? 0 : 1);
            coins.add(got == null ? 0 : got);
        }
        JsonObject c = new JsonObject();
        c.add("check_week", week);
        c.add("getcoin", coins);
        c.addProperty("is_check", signedToday(uid) ? "1" : "0");
        JsonObject o = answer("1", "");
        o.add("c", c);
        return o;
    }

    // ---- try-play tasks ----

    private static List<JsonObject> trialTasks(ApiServer api) throws Exception {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : api.seed("/GoldBox/Task/Trial").getAsJsonObject().getAsJsonObject("c").getAsJsonArray("aa").get(1).getAsJsonArray()) {
            all.add(e.getAsJsonObject());
        }
        return all;
    }

    private static JsonObject trial(ApiServer api, String tid) throws Exception {
        for (JsonObject task : trialTasks(api)) {
            if (task.get("tid").getAsString().equals(tid)) {
                return task;
            }
        }
        return null;
    }

    private static Map<String, String[]> trialsOf(String username) {
        return trials.computeIfAbsent(username, k -> new ConcurrentHashMap<>());
    }

    /**
     * The user's state of the task: the seed's ("-1", or "-9" full, "-2" ended) until taken, "0"
     * once taken, "1" when taken by a user the seed lists as having reached the goal, "2" rewarded.
     */
    private static String finished(JsonObject task, String username) {
        String[] taken = trialsOf(username).get(task.get("tid").getAsString());
        if (taken == null) {
            return task.get("finished").getAsString();
        }
        if ("0".equals(taken[0]) && task.has("reached")) {
            for (JsonElement user : task.getAsJsonArray("reached")) {
                if (user.getAsString().equals(username)) {
                    return "1";
                }
            }
        }
        return taken[0];
    }

    /** The seed's count of users who finished the task plus those rewarded here. */
    private static int people(JsonObject task) {
        int people = task.get("people").getAsInt();
        for (Map<String, String[]> user : trials.values()) {
            String[] taken = user.get(task.get("tid").getAsString());
            if (taken != null && "2".equals(taken[0])) {
                people++;
            }
        }
        return people;
    }

    /** The task as the user sees it, without the seed's list of users who reached the goal. */
    private static JsonObject userTrial(JsonObject task, String username) {
        JsonObject row = task.deepCopy();
        row.remove("reached");
        row.addProperty("finished", finished(task, username));
        row.addProperty("people", String.valueOf(people(task)));
        return row;
    }

    private static int page(ApiServer.Request request) {
        return request.get("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(request.get("page")));
    }

    private static JsonObject trialList(ApiServer api, ApiServer.Request request) throws Exception {
        List<JsonObject> all = trialTasks(api);
        JsonArray rows = new JsonArray();
        int people = 0;
        for (int i = 0; i < all.size(); i++) {
            people += people(all.get(i));
            if (i / ApiServer.PAGE_SIZE + 1 == page(request)) {
                rows.add(userTrial(all.get(i), request.get("username")));
            }
        }
        JsonArray aa = new JsonArray();
        aa.add(new JsonArray());
        aa.add(rows);
        JsonObject c = new JsonObject();
        c.addProperty("people", String.valueOf(people));
        c.add("aa", aa);
        JsonObject o = new JsonObject();
        o.add("c", c);
        return o;
    }

    private static JsonObject trialInfo(ApiServer api, String username, String tid) throws Exception {
        JsonObject task = trial(api, tid);
        if (task == null) {
            return answer("-1", "任务不存在");
        }
        JsonObject o = answer("1", "");
        o.add("c", userTrial(task, username));
        return o;
    }

    /** The tasks the user took, latest change first, ten a page. */
    private static JsonObject trialRecords(ApiServer api, ApiServer.Request request) throws Exception {
        String username = request.get("username");
        List<JsonObject> taken = new ArrayList<>();
        for (JsonObject task : trialTasks(api)) {
            String[] state = trialsOf(username).get(task.get("tid").getAsString());
            if (state != null) {
                JsonObject row = new JsonObject();
                row.addProperty("tid", task.get("tid").getAsString());
                row.addProperty("title", task.get("gamename").getAsString());
                row.addProperty("pic", task.get("pic").getAsString());
                row.addProperty("score", task.get("score").getAsString());
                row.addProperty("finished", finished(task, username));
                row.addProperty("finish_time", state[1]);
                taken.add(row);
            }
        }
        taken.sort((x, y) -> y.get("finish_time").getAsString().compareTo(x.get("finish_time").getAsString()));
        int page = page(request);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * ApiServer.PAGE_SIZE; i < Math.min(taken.size(), page * ApiServer.PAGE_SIZE); i++) {
            rows.add(taken.get(i));
        }
        JsonObject c = new JsonObject();
        c.addProperty("totalPage", String.valueOf(Math.max(1, (taken.size() + ApiServer.PAGE_SIZE - 1) / ApiServer.PAGE_SIZE)));
        c.add("logInfo", rows);
        JsonObject o = answer("1", "");
        o.add("c", c);
        return o;
    }

    private static synchronized JsonObject acceptTrial(ApiServer api, String username, String tid) throws Exception {
        JsonObject task = trial(api, tid);
        if (username.isEmpty()) {
            return answer("-1", "请先登录");
        }
        if (task == null) {
            return answer("-1", "任务不存在");
        }
        switch (finished(task, username)) {
            case "-1":
                trialsOf(username).put(tid, new String[]{"0", LocalDateTime.now().format(TIME)});
                return answer("1", "领取成功，请按要求完成任务");
            case "-9":
                return answer("-1", "人数已满");
            case "-2":
                return answer("-1", "任务已结束");
            default:
                return answer("-1", "已领取过该任务");
        }
    }

    private static synchronized JsonObject rewardTrial(ApiServer api, String username, String tid) throws Exception {
        JsonObject task = trial(api, tid);
        if (task == null) {
            return answer("-1", "任务不存在");
        }
        switch (finished(task, username)) {
            case "1":
                trialsOf(username).put(tid, new String[]{"2", LocalDateTime.now().format(TIME)});
                return answer("1", "领取成功，获得" + task.get("score").getAsString() + "金币");
            case "2":
                return answer("-1", "奖励已领取");
            default:
                return answer("-1", "任务还未完成");
        }
    }

    // ---- leaderboards and user pages ----

    /**
     * The seed's board, sorted by its value (the sign-in board counting the sign-ins made here),
     * with bang the asking user's place (null when not on the board).
     */
    private static JsonObject board(ApiServer api, String name, String userKey, String user) throws Exception {
        JsonObject seed = api.seed("/GoldBox/Leaderboard/" + name).getAsJsonObject();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("lists")) {
            JsonObject row = e.getAsJsonObject();
            if ("qiandaolist".equals(name)) {
                row.addProperty("num", String.valueOf(row.get("num").getAsInt() + signsOf(row.get("uid").getAsString()).size()));
            }
            rows.add(row);
        }
        String key = valueKey(name);
        rows.sort((x, y) -> Integer.compare(y.get(key).getAsInt(), x.get(key).getAsInt()));
        JsonArray lists = new JsonArray();
        String bang = null;
        for (JsonObject row : rows) {
            lists.add(row);
            if (!user.isEmpty() && user.equals(row.get(userKey).getAsString())) {
                bang = String.valueOf(lists.size());
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("bang", bang);
        o.add("lists", lists);
        return o;
    }

    private static String valueKey(String board) {
        switch (board) {
            case "weeklist":
                return "money";
            case "totallist":
                return "total_money";
            case "coinllist":
                return "goldcoin";
            default:
                return "num";
        }
    }

    /** The user's entry of a per-user seed; recent games always answer a list, the others none when empty. */
    private static JsonObject userList(ApiServer api, String name, String uid, boolean always) throws Exception {
        JsonElement entry = api.seed("/GoldBox/Leaderboard/" + name).getAsJsonObject().get(uid);
        if (entry != null) {
            return entry.getAsJsonObject();
        }
        JsonObject o = new JsonObject();
        if (always) {
            o.add("lists", new JsonArray());
        }
        return o;
    }

    private static int count(JsonObject list) {
        return list.has("lists") ? list.getAsJsonArray("lists").size() : 0;
    }

    private static String place(ApiServer api, String board, String uid) throws Exception {
        int i = 0;
        for (JsonElement row : board(api, board, "uid", uid).getAsJsonArray("lists")) {
            i++;
            if (row.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                return "第" + i + "名";
            }
        }
        return "未上榜";
    }

    /** Counts of the user's recent games, reservations and comments, and places on three boards. */
    private static JsonObject userPage(ApiServer api, String uid) throws Exception {
        JsonObject o = new JsonObject();
        o.addProperty("nearplay", count(userList(api, "nearplay", uid, true)));
        o.addProperty("yuyue", count(userList(api, "yuyuelist", uid, false)));
        o.addProperty("comment", String.valueOf(count(userList(api, "comments", uid, false))));
        o.addProperty("tuhao", place(api, "totallist", uid));
        o.addProperty("coin", place(api, "coinllist", uid));
        o.addProperty("signin", place(api, "qiandaolist", uid));
        return o;
    }
}
