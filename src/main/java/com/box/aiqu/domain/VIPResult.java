package com.box.aiqu.domain;

/**
 * The user's membership: a is "1" on success.
 */
public class VIPResult {

    private String a;
    private CBean c;

    public String getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    /**
     * supermember "1" for a member, with the date the membership ends.
     */
    public static class CBean {
        /**
         * Compare with "1" as text; any other value, or null, means no membership.
         */
        private String supermember;
        private String membership_expiry_time;

        public String getSupermember() {
            return supermember;
        }

        /**
         * The getter keeps the field's own name after "get", so callers use
         * getmembership_expiry_time.
         */
        public String getmembership_expiry_time() {
            return membership_expiry_time;
        }
    }
}
