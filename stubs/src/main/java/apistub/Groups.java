// Stand-in for the API server's group chat part: the IM accounts and game groups it keeps on the IM server
// (seed IM/groups; an IM account's password is its user name), the hot groups with their live member counts,
// joining a group (gamevc/addMembers) and whether a group is open (Gamevc/exis_group).
package apistub;

import cn.jpush.im.android.api.ImServer;
import cn.jpush.im.android.api.content.TextContent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

public class Groups {
    private static final String BOX = "/GoldBox/";

    static void register(ApiServer api) throws IOException {
        JsonObject im = api.seed("IM/groups").getAsJsonObject();
        for (JsonElement user : im.getAsJsonArray("users")) {
            String name = user.getAsJsonObject().get("username").getAsString();
            ImServer.addUser(name, name, user.getAsJsonObject().get("nickname").getAsString());
        }
        for (JsonElement row : im.getAsJsonArray("groups")) {
            JsonObject group = row.getAsJsonObject();
            long id = group.get("groupid").getAsLong();
            ImServer.createGroup(id, group.get("name").getAsString(), group.get("owner").getAsString());
            for (JsonElement keeper : group.getAsJsonArray("keepers")) {
                ImServer.addMember(id, keeper.getAsString(), true);
            }
            for (JsonElement member : group.getAsJsonArray("members")) {
                ImServer.addMember(id, member.getAsString(), false);
            }
            for (JsonElement message : group.getAsJsonArray("messages")) {
                JsonObject m = message.getAsJsonObject();
                ImServer.send(m.get("from").getAsString(), id, new TextContent(m.get("text").getAsString()));
            }
        }
        api.on(BOX + "BoxSets/HotGroup", r -> {
            JsonObject answer = api.seed(BOX + "BoxSets/HotGroup").getAsJsonObject();
            for (JsonElement group : answer.getAsJsonArray("c")) {
                int count = ImServer.memberCount(group.getAsJsonObject().get("groupid").getAsLong());
                group.getAsJsonObject().addProperty("count", String.valueOf(Math.max(count, 0)));
            }
            return answer;
        });
        api.on(BOX + "gamevc/addMembers", r -> {
            if (r.get("username").isEmpty()) {
                return abc("0", "请先登录", "");
            }
            if (!ImServer.addMember(Long.parseLong(r.get("groupid")), r.get("username"), false)) {
                return abc("0", "群聊不存在", "");
            }
            return abc("1", "加群成功", "");
        });
        api.on(BOX + "Gamevc/exis_group", r -> {
            if (ImServer.memberCount(Long.parseLong(r.get("groupid"))) < 0) {
                return abc("0", "群聊不存在", "0");
            }
            return abc("1", "群聊开放中", "1");
        });
    }

    private static JsonObject abc(String a, String b, String c) {
        JsonObject answer = new JsonObject();
        answer.addProperty("a", a);
        answer.addProperty("b", b);
        answer.addProperty("c", c);
        return answer;
    }
}
