package com.box.aiqu.domain;

import java.util.List;

/**
 * The ways of payment offered to an agent; code "1" means success.
 */
public class PayWayResult {

    private String code;
    /**
     * Null, not empty, when the reply has no "data".
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One way of payment: z its type id, b its name, d "1" when it is the chosen one.
     */
    public static class DataBean {
        /**
         * Gson fills fields by name, so these one-letter names must stay as the reply's keys.
         */
        private String z;
        private String b;
        private String d;

        public String getZ() {
            return z;
        }

        public String getB() {
            return b;
        }

        /**
         * Only b and d can change after parsing; z stays as received.
         */
        public void setB(String b) {
            this.b = b;
        }

        public String getD() {
            return d;
        }

        public void setD(String d) {
            this.d = d;
        }
    }
}
