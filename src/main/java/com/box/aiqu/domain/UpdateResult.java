package com.box.aiqu.domain;

/**
 * The newest app version: a is "1" on success, else b says why.
 */
public class UpdateResult {

    private String a;
    private String b;
    /**
     * c carries the version only when a is "1"; read b instead otherwise.
     */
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
     * The version number, what is new and where to download it.
     */
    public static class CBean {
        private String version;
        private String text;
        /**
         * Text as sent; it is not checked here.
         */
        private String download_url;

        public String getVersion() {
            return version;
        }

        public String getText() {
            return text;
        }

        public String getDownload_url() {
            return download_url;
        }
    }
}
