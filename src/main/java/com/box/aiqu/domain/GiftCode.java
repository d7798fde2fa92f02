/*
 * Maps a gift-code response through Gson into an int, a String and a nested CBean holding four
 * strings and one boolean, with only accessors and no checks.
 */
package com.box.aiqu.domain;

/**
 * 礼包兑换码
 */
public class GiftCode {

    // Field names are the JSON keys of the response
    private int a;
    private String b;
    /**
     * Null when the response has no c object, so check it before reading the code.
     */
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

        private String code;
        /**
         * A boolean here, unlike the end_time string in GameDetail's GiftBean. A missing key
         * leaves it false, and a JSON value Gson cannot read as a boolean fails the parse.
         */
        private boolean end_time;
        private String card_info;
        private String excerpt;
        private String card_context;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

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
