/*
 * Defines only the row type CBean, with a title, content and image address as text; the outer
 * class holds no fields.
 */
package com.box.aiqu.domain;

/**
 * Rows of the H5 marquee.
 */
public class H5MarqueeResult {

    public static class CBean {

        private String title;
        private String content;
        private String pic;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPic() {
            return pic;
        }
    }
}
