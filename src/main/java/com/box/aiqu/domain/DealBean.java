/*
 * Holds one page of account listings for sale: a is the string status and c holds the paging and
 * the rows. DealDetail reuses ListsBean for its related listings, so one row shape serves both the
 * list page and the detail page.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * One page of account listings for sale.
 */
public class DealBean {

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
            private String pic1;
            private String title;
            private String gamename;
            /**
             * Both amounts are strings, so they must be parsed before they can be compared or
             * summed.
             */
            private String prices;
            private String total;
            /**
             * Parsed as an int, so it reads 0 when the reply leaves it out.
             */
            private int sell;
            private String time;

            public String getId() {
                return id;
            }

            public String getPic1() {
                return pic1;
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

            public String getTotal() {
                return total;
            }

            public int getSell() {
                return sell;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
