// Stand-in for the app's version check (GoldBox/Updatevc/versionCode): the newest version, what is new, and its package on Downloads' host.
package apistub;

import com.google.gson.JsonObject;

public class Updates {
    /** The newest version code published; a test may publish another. */
    public static volatile int version = 2;

    static void register(ApiServer api) {
        api.on("/GoldBox/Updatevc/versionCode", request -> {
            JsonObject c = new JsonObject();
            c.addProperty("version", String.valueOf(version));
            c.addProperty("text", "1.修复已知问题\n2.下载更快");
            c.addProperty("download_url", Downloads.base + "aiqu" + version + ".apk");
            JsonObject answer = new JsonObject();
            answer.addProperty("a", "1");
            answer.addProperty("b", "");
            answer.add("c", c);
            return answer;
        });
    }
}
