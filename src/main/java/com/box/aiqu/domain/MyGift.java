/*
 * Holds one reply in three parts: text fields a and b, and c, an object with int page numbers and
 * a list of claimed gift rows.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * One page of the gift codes the user has claimed.
 */
public class MyGift {

    private String a;
    private String b;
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

    public static class CBean {
        /**
         * Page numbers default to 0 if never set; e.g. now_page 1 and total_page 1 mean this is
         * the only page.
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
         * One claimed gift: its name, code, time and image.
         */
        public static class ListsBean {
            private String name;
            /**
             * card_info is returned exactly as received, with no trimming or null check.
             */
            private String card_info;
            private String card_image;
            private String time;

            public String getName() {
                return name;
            }

            public String getCard_info() {
                return card_info;
            }

            public String getCard_image() {
                return card_image;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
