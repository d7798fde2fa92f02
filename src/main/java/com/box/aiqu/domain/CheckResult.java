package com.box.aiqu.domain;

/**
 * Real-name check: the stored name and id card number, and the server message.
 */
public class CheckResult {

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

    public static class CBean {

        /**
         * Returned as received. Nothing here formats or checks them.
         */
        private String realname;
        private String id_card;

        public String getRealname() {
            return realname;
        }

        public String getId_card() {
            return id_card;
        }
    }
}
