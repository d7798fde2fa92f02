package com.box.aiqu.domain;

import java.util.List;

/**
 * Total recharge rank: the user's own place (bang, null when not ranked) and the ranked users.
 */
public class RankRichResult {

    /**
     * Text, not a number; it is also null when the key is missing.
     */
    private String bang;
    private List<ListsBean> lists;

    public String getBang() {
        return bang;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    /**
     * One ranked user with medal levels and the value ranked by.
     */
    public static class ListsBean {
        private String avatar;
        private String user_login;
        private String user_nicename;
        /**
         * A missing level reads as 0; a level that is not a number makes parsing throw.
         */
        private int game_level;
        private int signin_level;
        private int comments_level;
        private String total_level;
        /**
         * Named after this reply's key. Each rank reply sends its value under its own key, and the
         * field must follow that key.
         */
        private String total_money;

        public String getAvatar() {
            return avatar;
        }

        public String getUser_login() {
            return user_login;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public int getGame_level() {
            return game_level;
        }

        public int getSignin_level() {
            return signin_level;
        }

        public int getComments_level() {
            return comments_level;
        }

        public String getTotal_level() {
            return total_level;
        }

        public String getTotal_money() {
            return total_money;
        }
    }
}
