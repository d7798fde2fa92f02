package com.box.aiqu.domain;

/**
 * The draw's result of one round; a is "1" on success.
 */
public class SnatchTreasureAwardResult {

    private String a;
    private CBean c;

    public String getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    /**
     * The winner: is_self "1" when it is the user, who then gets the exchange code in treasure.
     */
    public static class CBean {
        /**
         * Text, so compare it with "1"; null when missing.
         */
        private String is_self;
        private String title;
        private String content;
        /**
         * Only meaningful when is_self is "1".
         */
        private String treasure;
        private String avatar;
        private String user_nicename;
        /**
         * Round number and code stay as text as sent.
         */
        private String treasure_qishu;
        private String treasure_code;

        public String getIs_self() {
            return is_self;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTreasure() {
            return treasure;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public String getTreasure_qishu() {
            return treasure_qishu;
        }

        public String getTreasure_code() {
            return treasure_code;
        }
    }
}
