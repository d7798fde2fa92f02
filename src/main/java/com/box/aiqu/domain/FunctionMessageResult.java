/*
 * Holds one page of messages: two int page numbers and a list of rows with a title, content and
 * date as text.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * One page of function messages.
 */
public class FunctionMessageResult {

    private int now_page;
    private int total_page;
    private List<ListsBean> lists;

    public int getNow_page() {
        return now_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean {

        private String post_title;
        /**
         * post_content is returned as received, with no trimming or formatting, so any markup in
         * it reaches the caller unchanged.
         */
        private String post_content;
        private String post_date;

        public String getPost_title() {
            return post_title;
        }

        public String getPost_content() {
            return post_content;
        }

        public String getPost_date() {
            return post_date;
        }
    }
}
