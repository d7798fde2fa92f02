// Stand-in for the API server's accounts: sign-up with a code the stand-in "sends" by SMS and keeps,
// login, password reset and change, phone binding, nickname, real name, avatar, delivery address
// and the user info reads; a sign-up also makes the user's IM account. Seeded with player1/pass123
// (uid 1001).
package apistub;

import cn.jpush.im.android.api.ImServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Accounts {
    private static final String BASE = "/GoldBox/";

    static class Account {
        final String uid;
        final String username;
        String password;
        String nickname;
        String mobile = "";
        String avatar = "";
        String realname = "";
        String idCard = "";
        String ptb = "0";
        String cash = "0";
        int goldcoin;

        Account(String uid, String username, String password, String nickname) {
            this.uid = uid;
            this.username = username;
            this.password = password;
            this.nickname = nickname;
        }
    }

    private static final Map<String, Account> byUid = new ConcurrentHashMap<>();
    /** The last code "sent" to each phone number. */
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Delivery addresses by uid and exchange record (lid). */
    private static final Map<String, JsonObject> addresses = new ConcurrentHashMap<>();
    /** New accounts' uids start above every uid the seed files give (2005 the highest). */
    private static final AtomicInteger nextUid = new AtomicInteger(3001);
    private static final Random random = new Random();

    static {
        Account player1 = new Account("1001", "player1", "pass123", "玩家一");
        player1.mobile = "13800000001";
        player1.avatar = "{{base}}img/avatar_1001.png";
        player1.ptb = "120";
        player1.cash = "8.50";
        player1.goldcoin = 3600;
        byUid.put(player1.uid, player1);
    }

    /** The code last sent to phone, as its owner reads it in the SMS; null when none was sent. */
    public static String smsTo(String phone) {
        return codes.get(phone);
    }

    /** The account of uid, or null; other parts of the stand-in keep its balances in it. */
    static Account account(String uid) {
        return byUid.get(uid);
    }

    static Iterable<Account> all() {
        return byUid.values();
    }

    /** The delivery address given for the exchange record lid of uid (realname, tel, address), or null. */
    static JsonObject address(String uid, String lid) {
        return addresses.get(uid + "/" + lid);
    }

    static void register(ApiServer api) {
        api.on(BASE + "user/yzm", r -> sendCode(r));
        api.on(BASE + "user/GeneralReg", r -> {
            String name = r.get("user_login");
            if (byName(name) != null) {
                return json("a", 0, "b", "该用户名已被注册");
            }
            create(name, r.get("password"));
            return json("a", 1, "b", "注册成功");
        });
        api.on(BASE + "user/register", r -> {
            String phone = r.get("phone");
            if (byName(phone) != null || byMobile(phone) != null) {
                return json("a", "0", "b", "该手机号已注册");
            }
            if (!takeCode(phone, r.get("yzm"))) {
                return json("a", "0", "b", "验证码错误");
            }
            create(phone, r.get("password")).mobile = phone;
            return json("a", "1", "b", "注册成功");
        });
        api.on(BASE + "user/login", r -> {
            Account account = byName(r.get("username"));
            if (account == null) {
                return json("a", "0", "b", "用户名不存在");
            }
            if (!account.password.equals(r.get("password"))) {
                return json("a", "0", "b", "密码错误");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", account.uid);
            c.addProperty("username", account.username);
            c.addProperty("nicename", account.nickname);
            c.addProperty("avatar", avatar(api, account));
            c.addProperty("mobile", account.mobile);
            JsonObject isSuper = new JsonObject();
            isSuper.addProperty("membership_expiry_time", "0");
            c.add("isSuper", isSuper);
            JsonObject answer = json("a", "1", "b", "登录成功");
            answer.add("c", c);
            return answer;
        });
        api.on(BASE + "user/forgetPassword", r -> {
            Account account = byMobile(r.get("phone"));
            if (account == null) {
                return json("a", "0", "b", "该手机号未绑定账号");
            }
            if (!r.get("password").equals(r.get("repassword"))) {
                return json("a", "0", "b", "两次输入的密码不一致");
            }
            if (!takeCode(account.mobile, r.get("yzm"))) {
                return json("a", "0", "b", "验证码错误");
            }
            account.password = r.get("password");
            return json("a", "1", "b", "密码重置成功");
        });
        api.on(BASE + "user/setPass", r -> {
            Account account = byUid.get(r.get("uid"));
            if (account == null || !account.password.equals(r.get("oldPass"))) {
                return json("a", "0", "b", "旧密码错误");
            }
            account.password = r.get("newPass");
            return json("a", "1", "b", "密码修改成功");
        });
        api.on(BASE + "BoxSets/passContrast", r -> {
            Account account = byUid.get(r.get("uid"));
            boolean right = account != null && account.password.equals(r.get("pass"));
            return json("z", right ? "1" : "0", "b", right ? "密码正确" : "密码错误");
        });
        api.on(BASE + "usermm/phoneBinding", r -> {
            Account account = byUid.get(r.get("uid"));
            String phone = r.get("phone");
            if (account == null || !account.password.equals(r.get("password"))) {
                return json("a", 0, "b", "密码错误");
            }
            if (byMobile(phone) != null) {
                return json("a", 0, "b", "该手机号已被绑定");
            }
            if (!takeCode(phone, r.get("yzm"))) {
                return json("a", 0, "b", "验证码错误");
            }
            account.mobile = phone;
            return json("a", 1, "b", "绑定成功");
        });
        api.on(BASE + "Commentsdp/phoneBangState", r -> {
            Account account = byUid.get(r.get("uid"));
            if (account == null) {
                return json("a", "0", "b", "用户不存在");
            }
            JsonObject c = new JsonObject();
            c.addProperty("state", account.mobile.isEmpty() ? 0 : 1);
            JsonObject answer = json("a", "1", "b", "");
            answer.add("c", c);
            return answer;
        });
        api.on(BASE + "user/jieBinding", r -> {
            Account account = byUid.get(r.get("uid"));
            if (account == null || account.mobile.isEmpty()) {
                return json("b", "未绑定手机");
            }
            if (!takeCode(account.mobile, r.get("yzm"))) {
                return json("b", "验证码错误");
            }
            account.mobile = "";
            return json("b", "解绑成功");
        });
        api.on(BASE + "user/setName", r -> {
            Account account = byName(r.get("username"));
            if (account == null) {
                return json("z", "0", "c", "用户不存在");
            }
            account.nickname = r.get("name");
            return json("z", "1", "c", "修改成功");
        });
        api.on(BASE + "user/is_check", r -> {
            Account account = byUid.get(r.get("uid"));
            if (account == null || account.realname.isEmpty()) {
                return json("a", "0", "b", "未认证");
            }
            JsonObject c = new JsonObject();
            c.addProperty("realname", account.realname);
            c.addProperty("id_card", account.idCard);
            JsonObject answer = json("a", "1", "b", "已认证");
            answer.add("c", c);
            return answer;
        });
        api.on(BASE + "user/idcheck", r -> {
            Account account = byUid.get(r.get("i"));
            if (account == null) {
                return json("a", "0", "b", "用户不存在");
            }
            if (!account.realname.isEmpty()) {
                return json("a", "0", "b", "已实名认证");
            }
            account.realname = r.get("r");
            account.idCard = r.get("id");
            return json("a", "1", "b", "认证成功");
        });
        api.on(BASE + "User/userInfo", r -> {
            Account account = byUid.get(r.get("uid"));
            if (account == null) {
                return json("a", "0", "b", "用户不存在");
            }
            JsonObject info = new JsonObject();
            info.addProperty("a", "1");
            info.addProperty("user_login", account.username);
            info.addProperty("user_nicename", account.nickname);
            info.addProperty("avatar", avatar(api, account));
            info.addProperty("mobile", account.mobile);
            info.addProperty("is_real", account.realname.isEmpty() ? "0" : "1");
            info.addProperty("ptb", account.ptb);
            info.addProperty("cash", account.cash);
            info.addProperty("goldcoin", account.goldcoin);
            info.addProperty("weidu", "0");
            info.addProperty("qq", "");
            info.addProperty("deletePackageType", "0");
            info.addProperty("membership_expiry_time", "0");
            Coins.addCard(account.uid, info);
            return info;
        });
        api.on(BASE + "file/uploadavart", r -> {
            Account account = byUid.get(r.get("uid"));
            if (account == null) {
                return json("a", "0", "b", "用户不存在");
            }
            account.avatar = "{{base}}img/avatar_" + account.uid + "_" + System.nanoTime() + ".png";
            JsonObject answer = json("a", "1", "b", "上传成功");
            answer.addProperty("c", avatar(api, account));
            return answer;
        });
        api.on(BASE + "Shop/addaddress", r -> {
            if (byUid.get(r.get("uid")) == null) {
                return json("a", "0", "b", "请先登录");
            }
            JsonObject address = new JsonObject();
            address.addProperty("realname", r.get("realname"));
            address.addProperty("tel", r.get("tel"));
            address.addProperty("address", r.get("address"));
            addresses.put(r.get("uid") + "/" + r.get("lid"), address);
            return json("a", "1", "b", "提交成功");
        });
    }

    /** Codes for sign-up (4), password reset (5) and binding (1) go to val; for unbinding (7), to uid's phone. */
    private static JsonElement sendCode(ApiServer.Request r) {
        String type = r.get("type");
        String phone = r.get("val");
        if ("7".equals(type)) {
            Account account = byUid.get(r.get("uid"));
            if (account == null || account.mobile.isEmpty()) {
                return json("a", "0", "b", "未绑定手机");
            }
            phone = account.mobile;
        } else if (!phone.matches("1\\d{10}")) {
            return json("a", "0", "b", "手机号格式错误");
        } else if ("5".equals(type) && byMobile(phone) == null) {
            return json("a", "0", "b", "该手机号未绑定账号");
        } else if (("4".equals(type) || "1".equals(type)) && (byMobile(phone) != null || byName(phone) != null)) {
            return json("a", "0", "b", "4".equals(type) ? "该手机号已注册" : "该手机号已被绑定");
        }
        codes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return json("a", "1", "b", "验证码已发送");
    }

    /** True when code is the one sent to phone; a code serves once. */
    private static boolean takeCode(String phone, String code) {
        return !code.isEmpty() && codes.remove(phone, code);
    }

    private static Account create(String username, String password) {
        Account account = new Account(String.valueOf(nextUid.getAndIncrement()), username, password, username);
        byUid.put(account.uid, account);
        // The IM account as the group chat logs in: the user name is its password too.
        ImServer.addUser(username, username, username);
        return account;
    }

    private static Account byName(String username) {
        for (Account account : byUid.values()) {
            if (account.username.equals(username)) {
                return account;
            }
        }
        return null;
    }

    private static Account byMobile(String mobile) {
        for (Account account : byUid.values()) {
            if (!mobile.isEmpty() && account.mobile.equals(mobile)) {
                return account;
            }
        }
        return null;
    }

    private static String avatar(ApiServer api, Account account) {
        return account.avatar.replace("{{base}}", api.base());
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
