package com.box.aiqu.domain;

/**
 * Invitation totals: invited users and the award in platform coins.
 */
public class InvateResult {

    private CBean c;

    public CBean getC() {
        return c;
    }

    public static class CBean {

        private String users;
        /**
         * This is text here, but a double on each row of InvateAwardResult. Parse it before
         * comparing the two.
         */
        private String settlement_user_amount;

        public String getUsers() {
            return users;
        }

        public String getSettlement_user_amount() {
            return settlement_user_amount;
        }
    }
}
