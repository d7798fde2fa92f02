/*
 * Holds one page of gift rows with int page numbers; each row has text fields, an int status and a
 * lastid, and only status can be changed.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * One page of gifts (novice or hot gifts).
 */
public class NoviceResult {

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
     * One gift; status 1 means the user has claimed it already.
     */
    public static class ListsBean {
        private String id;
        private String name;
        private String card_image;
        private String remain_num;
        private String excerpt;
        /**
         * status is an int that defaults to 0 if never set.
         */
        private int status;
        private String lastid;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCard_image() {
            return card_image;
        }

        public String getRemain_num() {
            return remain_num;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public int getStatus() {
            return status;
        }

        /**
         * setStatus changes only this in-memory row, e.g. setting 1 after a claim updates the
         * shown state without reloading the page.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public String getLastid() {
            return lastid;
        }
    }
}
