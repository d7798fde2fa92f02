/*
 * Holds a Gson-mapped response with an int a, a String b and a CBean c whose fields describe one
 * gift code entry. The beans only store and return values. CBean.end_time is a boolean, unlike the
 * String end_time in GameDetail's GiftBean.
 */
package com.alneto.aiqu.domain;

public class GiftCode {

    private int a;
    private String b;
    private CBean c;

    public int getA() {
        return a;
    }

    public void setA(int a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public CBean getC() {
        return c;
    }

    public void setC(CBean c) {
        this.c = c;
    }

    public static class CBean {

        private String card_context;
        private String card_info;
        private String excerpt;
        private String code;
        /**
         * The key must be a JSON boolean or text; Gson reads text with Boolean.parseBoolean, so
         * anything but "true" (ignoring case) becomes false, and a missing key also leaves false.
         */
        private boolean end_time;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * Uses the is prefix because the field is a primitive boolean; Gson ignores accessor
         * names, so renaming this method does not affect parsing.
         */
        public boolean isEnd_time() {
            return end_time;
        }

        public void setEnd_time(boolean end_time) {
            this.end_time = end_time;
        }

        public String getCard_info() {
            return card_info;
        }

        public void setCard_info(String card_info) {
            this.card_info = card_info;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public void setExcerpt(String excerpt) {
            this.excerpt = excerpt;
        }

        public String getCard_context() {
            return card_context;
        }

        public void setCard_context(String card_context) {
            this.card_context = card_context;
        }
    }
}
