// Stand-in for the API server's video center: the video feed (one video per game 101-106), likes per
// user (the liked videos are the user's list under the video tab's second page) and the comments sent
// from the video page, shown as bullet comments in later reads of the feed.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Videos {
    private static final String BASE = "/GoldBox/";

    /** Ids of the videos each uid liked, newest first. */
    private static final Map<String, List<String>> liked = new ConcurrentHashMap<>();
    /** Comments sent on each video, oldest first. */
    private static final Map<String, List<String>> comments = new ConcurrentHashMap<>();

    static void register(ApiServer api) {
        api.on(BASE + "VideoCenter/videolist", r -> api.page(feed(api, r.get("uid")), r));
        api.on(BASE + "VideoCenter/trace", r -> {
            JsonObject answer = feed(api, r.get("uid"));
            JsonArray mine = new JsonArray();
            for (String id : liked.getOrDefault(r.get("uid"), new ArrayList<>())) {
                mine.add(find(answer, id));
            }
            answer.add("lists", mine);
            return api.page(answer, r);
        });
        api.on(BASE + "VideoCenter/good", r -> {
            String uid = r.get("uid");
            if (uid.isEmpty()) {
                return json("a", "-1", "b", "请先登录");
            }
            if (find(feed(api, uid), r.get("gid")) == null) {
                return json("a", "-1", "b", "视频不存在");
            }
            synchronized (liked) {
                List<String> mine = liked.computeIfAbsent(uid, k -> new ArrayList<>());
                if (mine.contains(r.get("gid"))) {
                    return json("a", "-1", "b", "您已经赞过了");
                }
                mine.add(0, r.get("gid"));
            }
            return json("a", "1", "b", "点赞成功");
        });
        // The video page's comment box sends a multipart form here.
        api.on(BASE + "Commentsdp/commits", r -> {
            if (r.get("uid").isEmpty()) {
                return json("a", "-1", "b", "请先登录");
            }
            if (r.get("content").trim().isEmpty()) {
                return json("a", "-1", "b", "评论内容不能为空");
            }
            if (find(feed(api, r.get("uid")), r.get("gid")) == null) {
                return json("a", "-1", "b", "视频不存在");
            }
            comments.computeIfAbsent(r.get("gid"), k -> new ArrayList<>()).add(r.get("content").trim());
            return json("a", "1", "b", "评论成功");
        });
    }

    /** The seeded feed with each video's likes, the user's own like and the comments sent since. */
    private static synchronized JsonObject feed(ApiServer api, String uid) throws Exception {
        JsonObject answer = api.seed(BASE + "VideoCenter/videolist").getAsJsonObject();
        for (JsonElement video : answer.getAsJsonArray("lists")) {
            JsonObject row = video.getAsJsonObject();
            String id = row.get("id").getAsString();
            int likes = 0;
            for (List<String> ids : liked.values()) {
                likes += ids.contains(id) ? 1 : 0;
            }
            row.addProperty("goodCount", String.valueOf(Integer.parseInt(row.get("goodCount").getAsString()) + likes));
            row.addProperty("selfGood", liked.getOrDefault(uid, new ArrayList<>()).contains(id) ? "1" : "0");
            for (String content : comments.getOrDefault(id, new ArrayList<>())) {
                row.getAsJsonArray("commentlist").add(json("content", content));
            }
            row.addProperty("countcomment", String.valueOf(row.getAsJsonArray("commentlist").size()));
        }
        return answer;
    }

    private static JsonObject find(JsonObject feed, String id) {
        for (JsonElement video : feed.getAsJsonArray("lists")) {
            if (video.getAsJsonObject().get("id").getAsString().equals(id)) {
                return video.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject json(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
    }
}
