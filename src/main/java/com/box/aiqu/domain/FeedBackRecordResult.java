/*
 * Holds a text field a and a list c of record rows, each giving the object name, content, status,
 * time and result, all as plain strings.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * The user's complaint and feedback records.
 */
public class FeedBackRecordResult {

    private String a;
    private List<CBean> c;

    public String getA() {
        return a;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {

        private String objectname;
        private String content;
        /**
         * status is text, so checks against it must compare strings with equals, not ==.
         */
        private String status;
        private String time;
        private String dealResult;

        public String getObjectname() {
            return objectname;
        }

        public String getContent() {
            return content;
        }

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public String getDealResult() {
            return dealResult;
        }
    }
}
