/*
 * Holds one page of the purchases in a good's current round. now_page and total_page tell whether
 * more pages follow, and lists holds this page's rows.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * One page of the users who joined the current round of a good.
 */
public class SnatchTreasureCurrentModel {

    private CBean c;

    public CBean getC() {
        return c;
    }

    public static class CBean {
        /**
         * Both page numbers are ints that stay 0 when absent. With now_page 2 and total_page 3,
         * one page remains; now_page equal to total_page marks the last page.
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
         * One purchase of codes.
         */
        public static class ListsBean {
            private String nickname;
            private String avatar;
            /**
             * Kept as text, like every other row field.
             */
            private String num;
            private String day;
            private String time;

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNum() {
                return num;
            }

            public String getDay() {
                return day;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
