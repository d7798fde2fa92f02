// Finds a user's id from the user name and app key in the local user store.
package cn.zensaro.biz.util;

import cn.zensaro.biz.conversation.UserStore;

public final class UserIdUtil {

    private UserIdUtil() {
    }

    /**
     * Returns whatever UserStore gives; nothing is cached here.
     */
    public static long getUserId(String userName, String appKey) {
        return UserStore.queryUserIdByKey(userName, appKey);
    }
}
