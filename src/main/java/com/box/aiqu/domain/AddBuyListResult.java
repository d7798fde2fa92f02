/*
 * Holds one page of a game's buy requests as read from the server reply: now_page and total_page
 * for paging, and lists for the rows. Every field has only a getter, so all values come from
 * parsing the reply.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * One page of the buy requests for a game.
 */
public class AddBuyListResult {

    private int now_page;
    /**
     * Callers can stop paging once now_page reaches this value; for example, page 2 of 2 is the
     * last page.
     */
    private int total_page;
    /**
     * Stays null when the reply has no lists key, so it must be checked before use.
     */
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

        private String id;
        private String title;
        private String describe;
        private String time;
        private String price;
        private String devicetype;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescribe() {
            return describe;
        }

        public String getTime() {
            return time;
        }

        public String getPrice() {
            return price;
        }

        public String getDevicetype() {
            return devicetype;
        }
    }
}
