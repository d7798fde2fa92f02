// Stand-in for the server's messages, complaints and feedback: each user's system messages (from the
// seed) with what they have read, and the complaints and game feedback they sent as multipart forms
// with pictures, kept per user and listed in their records.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Messages {
    private static final String BASE = "/GoldBox/";
    /** The most pictures one report may carry, as the app's forms allow. */
    private static final int MAX_PICTURES = 3;
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    /** Ids of the system messages each uid has read. */
    private static final Map<String, Set<String>> read = new ConcurrentHashMap<>();
    /** Complaints and feedback each uid has sent, newest first. */
    private static final Map<String, List<JsonObject>> reports = new ConcurrentHashMap<>();

    static void register(ApiServer api) {
        api.on(BASE + "Message/index", r -> systemMessages(api, r));
        api.on(BASE + "Message/read", r -> markRead(api, r.get("uid"), r.get("id")));
        api.on(BASE + "Report/ReportLog", r -> records(r.get("uid")));
        api.on(BASE + "Report/ReportComplaint", r -> {
            Map<String, String> f = new LinkedHashMap<>();
            int files = multipart(r.body, f);
            return report(f.get("uid"), f.get("objectname"), f.get("content"), files,
                    f.get("objectcontact"), f.get("operation"), f.get("op_contact"));
        });
        api.on(BASE + "Report/GameFeedback", r -> {
            Map<String, String> f = new LinkedHashMap<>();
            int files = multipart(r.body, f);
            return report(f.get("uid"), f.get("gamename"), f.get("describe"), files,
                    f.get("model"), f.get("type"), f.get("information"));
        });
    }

    /** The seeded messages with the uid's read ones marked status "1", paged as the seeds are. */
    private static JsonElement systemMessages(ApiServer api, ApiServer.Request r) throws Exception {
        JsonObject answer = api.seed("GoldBox/Message/index").getAsJsonObject();
        Set<String> seen = read.getOrDefault(r.get("uid"), java.util.Collections.emptySet());
        for (JsonElement m : answer.getAsJsonObject("c").getAsJsonArray("lists")) {
            if (seen.contains(m.getAsJsonObject().get("id").getAsString())) {
                m.getAsJsonObject().addProperty("status", "1");
            }
        }
        return api.page(answer, r);
    }

    private static JsonObject markRead(ApiServer api, String uid, String id) throws Exception {
        if (uid.isEmpty()) {
            return answer("0", "请先登录");
        }
        for (JsonElement m : api.seed("GoldBox/Message/index").getAsJsonObject().getAsJsonObject("c").getAsJsonArray("lists")) {
            if (m.getAsJsonObject().get("id").getAsString().equals(id)) {
                read.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet()).add(id);
                return answer("1", "已读");
            }
        }
        return answer("0", "消息不存在");
    }

    private static JsonObject records(String uid) {
        List<JsonObject> sent = reports.getOrDefault(uid, new ArrayList<>());
        if (sent.isEmpty()) {
            return answer("0", "暂无记录");
        }
        JsonObject answer = answer("1", "");
        JsonArray c = new JsonArray();
        synchronized (sent) {
            sent.forEach(c::add);
        }
        answer.add("c", c);
        return answer;
    }

    /** Keeps a complaint (about a person) or feedback (about a game) in the sender's records. */
    private static JsonObject report(String uid, String object, String content, int pictures, String... details) {
        if (uid == null || uid.isEmpty()) {
            return answer("0", "请先登录");
        }
        if (object == null || object.isEmpty() || content == null || content.isEmpty()) {
            return answer("0", "内容不能为空");
        }
        if (pictures > MAX_PICTURES) {
            return answer("0", "图片最多" + MAX_PICTURES + "张");
        }
        JsonObject record = new JsonObject();
        record.addProperty("objectname", object);
        record.addProperty("content", content);
        record.addProperty("status", "0");
        record.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
        record.addProperty("dealResult", "");
        record.addProperty("pictures", pictures);
        record.addProperty("details", String.join(" | ", details));
        List<JsonObject> sent = reports.computeIfAbsent(uid, k -> new ArrayList<>());
        synchronized (sent) {
            sent.add(0, record);
        }
        return answer("1", "提交成功");
    }

    /** Puts the text fields of a multipart body into fields and answers the number of its file parts. */
    private static int multipart(byte[] body, Map<String, String> fields) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int eol = text.indexOf("\r\n");
        if (!text.startsWith("--") || eol < 0) {
            return 0;
        }
        int files = 0;
        for (String part : text.split(Pattern.quote(text.substring(0, eol)))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(part);
            if (headersEnd < 0 || !name.find() || name.start() > headersEnd) {
                continue;
            }
            if (part.substring(0, headersEnd).contains("filename=")) {
                files++;
            } else {
                String value = part.substring(headersEnd + 4);
                value = value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
                fields.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return files;
    }

    private static JsonObject answer(String a, String b) {
        JsonObject o = new JsonObject();
        o.addProperty("a", a);
        o.addProperty("b", b);
        return o;
    }
}
