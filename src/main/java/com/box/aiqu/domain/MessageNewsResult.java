/*
 * Holds one page of news rows with int page numbers; each row has an image, a title, a date and an
 * address to open, all as text.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * One page of game news / events.
 */
public class MessageNewsResult {

    /**
     * Page numbers are 0 if never set.
     */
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

    /**
     * One news item, opened in a web page by its address.
     */
    public static class ListsBean {
        private String pic1;
        private String post_title;
        private String post_date;
        /**
         * openurl is returned as received; check it for null or empty before loading it.
         */
        private String openurl;

        public String getPic1() {
            return pic1;
        }

        public String getPost_title() {
            return post_title;
        }

        public String getPost_date() {
            return post_date;
        }

        public String getOpenurl() {
            return openurl;
        }
    }
}
