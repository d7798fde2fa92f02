/*
 * Holds one page of the user's trade records: a is the string status and c holds the paging and
 * the rows. status and status_str are the only row fields with setters, so a record's state can be
 * changed in place after an action without reloading the page.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * One page of the user's trade records.
 */
public class DealRecordBean {

    private String a;
    private CBean c;

    public String getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {

        private int now_page;
        /**
         * Compared against now_page to decide whether another page can be loaded.
         */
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

            private String id;
            /**
             * Has a setter like status_str, so the two can be updated together on the same row.
             */
            private String status;
            private String status_str;
            /**
             * Has no setter, so it keeps the value from the last reply even after status is
             * changed locally.
             */
            private String auditing_remark;
            private String pic;
            private String title;
            private String gamename;
            private String prices;

            public String getId() {
                return id;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getStatus_str() {
                return status_str;
            }

            public void setStatus_str(String status_str) {
                this.status_str = status_str;
            }

            public String getAuditing_remark() {
                return auditing_remark;
            }

            public String getPic() {
                return pic;
            }

            public String getTitle() {
                return title;
            }

            public String getGamename() {
                return gamename;
            }

            public String getPrices() {
                return prices;
            }
        }
    }
}
