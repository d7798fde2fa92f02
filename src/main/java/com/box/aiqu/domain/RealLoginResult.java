/*
 * Carries the reply to a login as a status string, a message and a nested user, with the
 * membership nested one level further inside the user. Fields are reached only through getters, so
 * the expiry time takes getC().getIsSuper().getMembership_expiry_time(), and any link in that
 * chain may be null.
 */
package com.box.aiqu.domain;

/**
 * Reply to a login: a is "1" on success with the user in c, else b says why.
 */
public class RealLoginResult {

    private String a;
    private String b;
    private CBean c;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public CBean getC() {
        return c;
    }

    /**
     * The signed-in user.
     */
    public static class CBean {
        private String id;
        private String username;
        private String nicename;
        private String avatar;
        private String mobile;
        private IsSuperBean isSuper;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getNicename() {
            return nicename;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMobile() {
            return mobile;
        }

        public IsSuperBean getIsSuper() {
            return isSuper;
        }

        /**
         * The user's membership.
         */
        public static class IsSuperBean {
            /**
             * Kept as the text it arrives as; turning it into a time is left to the caller.
             */
            private String membership_expiry_time;

            public String getMembership_expiry_time() {
                return membership_expiry_time;
            }
        }
    }
}
