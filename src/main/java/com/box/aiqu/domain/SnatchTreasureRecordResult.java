/*
 * Holds one page of treasure-snatch rounds. The wrapper's c is a CBean with the paging numbers and
 * the list, and each ListsBean is one round. Every value is only read back through getters, so
 * nothing here can change an object once it is filled.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * One page of the user's treasure-snatch rounds.
 */
public class SnatchTreasureRecordResult {

    /**
     * Page data; it stays null when nothing filled it, so read it before touching the page fields.
     */
    private CBean c;

    public CBean getC() {
        return c;
    }

    public static class CBean {
        /**
         * Both paging values are ints, so an absent value reads as 0; comparing now_page with
         * total_page tells whether another page remains.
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
         * One round joined; flag "1" not won, "2" running, "3" won.
         */
        public static class ListsBean {
            private String id;
            private String qid;
            private String title;
            private String qishu;
            private String time;
            /**
             * num and percent are kept as text, so arithmetic on them needs parsing and must cope
             * with a value that is not a number.
             */
            private String num;
            private String percent;
            /**
             * flag is a String, so callers compare it with "1", "2" or "3" as text, not as
             * numbers.
             */
            private String flag;
            private String index_big_pic;
            private String index_small_pic;

            public String getId() {
                return id;
            }

            public String getQid() {
                return qid;
            }

            public String getTitle() {
                return title;
            }

            public String getQishu() {
                return qishu;
            }

            public String getTime() {
                return time;
            }

            public String getNum() {
                return num;
            }

            public String getPercent() {
                return percent;
            }

            public String getFlag() {
                return flag;
            }

            public String getIndex_big_pic() {
                return index_big_pic;
            }

            public String getIndex_small_pic() {
                return index_small_pic;
            }
        }
    }
}
