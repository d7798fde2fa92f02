/*
 * Holds a list of comment rows, each with the game name, content, good value and creation time,
 * all as text.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * Comments the user wrote.
 */
public class HistoryCommentsResult {

    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean {

        private String gamename;
        private String content;
        /**
         * good is text; parse it before counting, e.g. Integer.parseInt("5") gives 5.
         */
        private String good;
        private String createtime;

        public String getGamename() {
            return gamename;
        }

        public String getContent() {
            return content;
        }

        public String getGood() {
            return good;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
