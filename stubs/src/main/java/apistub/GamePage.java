// Stand-in for the API server's game page: game details (games 101-106; their gifts are Welfare's, ids
// 201-233), the "change a batch" games, comments with replies and likes, questions and answers, and
// transfers (plans open by the user's points, applications and their records).
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class GamePage {
    private static final String BASE = "/GoldBox/";

    /** Rows written here, by owner: "c" + gid (comments), "r" + comment id (replies), "q" + gid (questions), "a" + question id (answers). */
    private static final Map<String, List<JsonObject>> written = new ConcurrentHashMap<>();
    /** Uids that liked each comment. */
    private static final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
    /** Transfer applications, by username, newest first. */
    private static final Map<String, List<JsonObject>> applications = new ConcurrentHashMap<>();
    private static final AtomicInteger nextId = new AtomicInteger(1);

    static void register(ApiServer api) {
        api.on(BASE + "gamevc/GameDetails_New", r -> {
            JsonElement game = api.seed(BASE + "gamevc/GameDetails_New/" + r.get("gid"));
            if (game == null) {
                return json("a", -1, "b", "游戏不存在");
            }
            for (JsonElement gift : game.getAsJsonObject().getAsJsonObject("c").getAsJsonArray("gift")) {
                Welfare.showGift(gift.getAsJsonObject(), r.get("uid"));
            }
            return game;
        });
        api.on(BASE + "gamevc/gamechange", r -> {
            JsonArray games = new JsonArray();
            for (JsonElement game : api.seed(BASE + "gamevc/gamechange").getAsJsonArray()) {
                if (!game.getAsJsonObject().get("id").getAsString().equals(r.get("gid"))) {
                    games.add(game);
                }
            }
            return games;
        });

        api.on(BASE + "Commentsdp/get", r -> {
            JsonObject answer = page(rows(api, "c", r.get("gid"), BASE + "Commentsdp/get/"));
            for (JsonElement comment : answer.getAsJsonObject("c").getAsJsonArray("lists")) {
                JsonObject row = comment.getAsJsonObject();
                String id = row.get("id").getAsString();
                Set<String> liked = likes.getOrDefault(id, new HashSet<>());
                row.addProperty("good", String.valueOf(Integer.parseInt(row.get("good").getAsString()) + liked.size()));
                row.addProperty("isgood", liked.contains(r.get("uid")) ? 1 : 0);
                JsonArray replies = rows(api, "r", id, BASE + "Commentsdp/listscomments/");
                row.addProperty("number_reply", String.valueOf(replies.size()));
                row.add("listscomments", contents(replies, 4));
            }
            return api.page(answer, r);
        });
        api.on(BASE + "Commentsdp/listscomments", r -> api.page(page(rows(api, "r", r.get("comments_id"), BASE + "Commentsdp/listscomments/")), r));
        api.on(BASE + "Commentsdp/good", r -> {
            if (r.get("uid").isEmpty()) {
                return json("a", "-1", "b", "请先登录");
            }
            if (find(rows(api, "c", r.get("gid"), BASE + "Commentsdp/get/"), r.get("comments_id")) == null) {
                return json("a", "-1", "b", "评论不存在");
            }
            if (!likes.computeIfAbsent(r.get("comments_id"), k -> ConcurrentHashMap.newKeySet()).add(r.get("uid"))) {
                return json("a", "-1", "b", "您已经赞过了");
            }
            return json("a", "1", "b", "点赞成功");
        });
        api.on(BASE + "Commentsdp/commit", r -> {
            if (r.get("uid").isEmpty()) {
                return json("a", "-1", "b", "请先登录");
            }
            if (r.get("content").trim().isEmpty()) {
                return json("a", "-1", "b", "评论内容不能为空");
            }
            String pid = r.get("pid");
            if ("0".equals(pid)) {
                if (api.seed(BASE + "gamevc/GameDetails_New/" + r.get("gid")) == null) {
                    return json("a", "-1", "b", "游戏不存在");
                }
                JsonObject comment = post(r, "c" + r.get("gid"), true);
                comment.addProperty("good", "0");
                comment.addProperty("isgood", 0);
                comment.addProperty("level", "0");
                comment.addProperty("viplevel", "0");
                comment.addProperty("coin", "0");
                comment.addProperty("super", 0);
                comment.add("pic", new JsonArray());
                return json("a", "1", "b", "评论成功");
            }
            if (find(rows(api, "c", r.get("gid"), BASE + "Commentsdp/get/"), pid) == null) {
                return json("a", "-1", "b", "评论不存在");
            }
            post(r, "r" + pid, false);
            return json("a", "1", "b", "回复成功");
        });

        api.on(BASE + "Commentswd/isPlayed", r -> {
            JsonArray played = api.seed(BASE + "Commentswd/isPlayed").getAsJsonObject().getAsJsonArray(r.get("username"));
            boolean yes = played != null && played.contains(new JsonPrimitive(r.get("gid")));
            return json("a", yes ? "1" : "0", "b", yes ? "" : "您还没有玩过这个游戏", "c", "");
        });
        api.on(BASE + "Commentswd/interlocution", r -> {
            JsonObject answer = api.seed(BASE + "Commentswd/interlocution").getAsJsonObject();
            JsonArray questions = rows(api, "q", r.get("gid"), BASE + "Commentswd/interlocutionget/");
            int answers = 0;
            for (JsonElement question : questions) {
                answers += rows(api, "a", question.getAsJsonObject().get("id").getAsString(), BASE + "Commentswd/interlocutionDetails/").size();
            }
            answer.getAsJsonObject("c").addProperty("countquertion", String.valueOf(questions.size()));
            answer.getAsJsonObject("c").addProperty("countanswer", String.valueOf(answers));
            return answer;
        });
        api.on(BASE + "Commentswd/interlocutionget", r -> {
            JsonObject answer = page(rows(api, "q", r.get("gid"), BASE + "Commentswd/interlocutionget/"));
            for (JsonElement question : answer.getAsJsonObject("c").getAsJsonArray("lists")) {
                JsonObject row = question.getAsJsonObject();
                JsonArray answers = rows(api, "a", row.get("id").getAsString(), BASE + "Commentswd/interlocutionDetails/");
                row.addProperty("number_reply", String.valueOf(answers.size()));
                row.add("listscomments", contents(answers, 2));
            }
            return api.page(answer, r);
        });
        api.on(BASE + "Commentswd/interlocutionDetails", r -> api.page(page(rows(api, "a", r.get("comments_id"), BASE + "Commentswd/interlocutionDetails/")), r));
        api.on(BASE + "Commentswd/interlocutioncommits", r -> {
            JsonObject refused = refuse(r);
            if (refused != null) {
                return refused;
            }
            post(r, "q" + r.get("gid"), true);
            return json("a", 1, "b", "提问成功");
        });
        api.on(BASE + "Commentswd/interlocutionReply", r -> {
            JsonObject refused = refuse(r);
            if (refused != null) {
                return refused;
            }
            if (find(rows(api, "q", r.get("gid"), BASE + "Commentswd/interlocutionget/"), r.get("pid")) == null) {
                return json("a", -1, "b", "问题不存在");
            }
            post(r, "a" + r.get("pid"), false).addProperty("coinlog", 0);
            return json("a", 1, "b", "回答成功");
        });

        api.on(BASE + "Turngame/searchturn", r -> {
            JsonObject answer = api.seed(BASE + "Turngame/turngame").getAsJsonObject();
            JsonArray found = new JsonArray();
            for (JsonElement game : answer.getAsJsonArray("lists")) {
                if (game.getAsJsonObject().get("gamename").getAsString().contains(r.get("gamename"))) {
                    found.add(game);
                }
            }
            answer.add("lists", found);
            return answer;
        });
        api.on(BASE + "Turngame/index", r -> {
            JsonElement seed = api.seed(BASE + "Turngame/index/" + r.get("gid"));
            if (seed == null) {
                return null;
            }
            JsonObject answer = seed.getAsJsonObject();
            int spots = spots(api, r.get("uid"));
            answer.addProperty("spots", spots);
            for (JsonElement plan : answer.getAsJsonArray("zhuanyou")) {
                JsonObject row = plan.getAsJsonObject();
                row.addProperty("apply", spots >= Integer.parseInt(row.get("transpoint").getAsString()) ? 1 : 0);
            }
            return answer;
        });
        api.on(BASE + "Turngame/gamespots", r -> json("spots", spots(api, r.get("uid"))));
        api.on(BASE + "Turngame/applyZhuanyou", r -> apply(api, r));
        api.on(BASE + "Turngame/Recordturn", r -> {
            if (r.get("username").isEmpty()) {
                return json("a", "-1", "b", "请先登录");
            }
            JsonArray records = new JsonArray();
            for (JsonObject record : applications.getOrDefault(r.get("username"), new ArrayList<>())) {
                records.add(record);
            }
            JsonArray seeded = api.seed(BASE + "Turngame/Recordturn").getAsJsonObject().getAsJsonArray(r.get("username"));
            if (seeded != null) {
                records.addAll(seeded);
            }
            JsonObject answer = json("a", "1", "b", "");
            answer.add("c", records);
            return answer;
        });
    }

    /** A transfer application for one of the game's plans, once per user, game and plan. */
    private static synchronized JsonElement apply(ApiServer api, ApiServer.Request r) throws Exception {
        String username = r.get("username");
        if (username.isEmpty()) {
            return json("a", "-1", "b", "请先登录");
        }
        if (r.get("servername").isEmpty() || r.get("roleid").isEmpty() || r.get("rolename").isEmpty()) {
            return json("a", "-1", "b", "请填写完整的区服和角色信息");
        }
        JsonElement game = api.seed(BASE + "Turngame/index/" + r.get("gid"));
        JsonObject plan = game == null ? null : find(game.getAsJsonObject().getAsJsonArray("zhuanyou"), "zytype", r.get("zytype"));
        if (plan == null) {
            return json("a", "-1", "b", "转游方案不存在");
        }
        List<JsonObject> mine = applications.computeIfAbsent(username, k -> new ArrayList<>());
        for (JsonObject record : mine) {
            if (record.get("gid").getAsString().equals(r.get("gid")) && record.get("zytype").getAsString().equals(r.get("zytype"))) {
                return json("a", "-1", "b", "您已提交过该方案的申请");
            }
        }
        mine.add(0, json("gamename", game.getAsJsonObject().get("gamename").getAsString(), "pay_sum", "0",
                "turnmoney", plan.get("turnmoney").getAsString(), "uptime", String.valueOf(System.currentTimeMillis() / 1000),
                "ext_pt", r.get("servername") + " " + r.get("rolename"), "state", "0", "gid", r.get("gid"), "zytype", r.get("zytype")));
        return json("a", "1", "b", "申请已提交，请等待审核");
    }

    private static int spots(ApiServer api, String uid) throws Exception {
        JsonElement spots = api.seed(BASE + "Turngame/gamespots").getAsJsonObject().get(uid);
        return spots == null ? 0 : spots.getAsInt();
    }

    /** Refuses a question or an answer without a user or without text. */
    private static JsonObject refuse(ApiServer.Request r) {
        if (r.get("uid").isEmpty()) {
            return json("a", -1, "b", "请先登录");
        }
        if (r.get("content").trim().isEmpty()) {
            return json("a", -1, "b", "内容不能为空");
        }
        return null;
    }

    /** Adds the user's post to owner's rows (first when newest comes first) and returns it for its own fields. */
    private static synchronized JsonObject post(ApiServer.Request r, String owner, boolean newestFirst) {
        JsonObject row = json("id", "w" + nextId.getAndIncrement(), "uid", r.get("uid"), "full_name", r.get("username"),
                "avatar", "", "content", r.get("content"), "createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        row.add("dataflag", json("fz", 0, "pl", 0, "qd", 0, "th", 0));
        List<JsonObject> rows = written.computeIfAbsent(owner, k -> new ArrayList<>());
        rows.add(newestFirst ? 0 : rows.size(), row);
        return row;
    }

    /** The seeded rows of owner (the seed at seedDir + id) with the written ones, newest first for comments and questions. */
    private static synchronized JsonArray rows(ApiServer api, String kind, String id, String seedDir) throws Exception {
        JsonArray rows = new JsonArray();
        List<JsonObject> mine = written.getOrDefault(kind + id, new ArrayList<>());
        boolean newestFirst = "c".equals(kind) || "q".equals(kind);
        if (newestFirst) {
            for (JsonObject row : mine) {
                rows.add(row.deepCopy());
            }
        }
        JsonElement seed = id.isEmpty() ? null : api.seed(seedDir + id);
        if (seed != null) {
            rows.addAll(seed.getAsJsonObject().getAsJsonObject("c").getAsJsonArray("lists"));
        }
        if (!newestFirst) {
            for (JsonObject row : mine) {
                rows.add(row.deepCopy());
            }
        }
        return rows;
    }

    /** The answer shape {a: 1, c: {now_page, total_page, lists}} around rows, for ApiServer.page to cut. */
    private static JsonObject page(JsonArray rows) {
        JsonObject c = json("now_page", 1, "total_page", 1);
        c.add("lists", rows);
        JsonObject answer = json("a", 1);
        answer.add("c", c);
        return answer;
    }

    /** The first few rows' texts, as a list's {content} previews. */
    private static JsonArray contents(JsonArray rows, int count) {
        JsonArray previews = new JsonArray();
        for (int i = 0; i < Math.min(count, rows.size()); i++) {
            previews.add(json("content", rows.get(i).getAsJsonObject().get("content").getAsString()));
        }
        return previews;
    }

    private static JsonObject find(JsonArray rows, String id) {
        return find(rows, "id", id);
    }

    private static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement row : rows) {
            JsonElement field = row.getAsJsonObject().get(key);
            if (field != null && field.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** An answer of the given keys and values. */
    private static JsonObject json(Object... pairs) {
        JsonObject answer = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Number) {
                answer.addProperty((String) pairs[i], (Number) pairs[i + 1]);
            } else {
                answer.addProperty((String) pairs[i], (String) pairs[i + 1]);
            }
        }
        return answer;
    }
}
