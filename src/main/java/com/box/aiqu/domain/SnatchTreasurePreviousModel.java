/*
 * Holds one page of a good's past rounds. It gives the paging numbers and one row per round, and
 * each row keeps the round's winning code, time and winner.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * One page of the past rounds of a good.
 */
public class SnatchTreasurePreviousModel {

    private CBean c;

    public CBean getC() {
        return c;
    }

    public static class CBean {
        /**
         * Uses the same paging as SnatchTreasureCurrentModel: ints that stay 0 when missing, and
         * now_page equal to total_page marks the last page.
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
         * One past round and its winner.
         */
        public static class ListsBean {
            private String qishu;
            private String treasure_code;
            private String treasure_time;
            private String nickname;
            private String avatar;
            /**
             * Kept as text; the paging numbers are the only ints in this reply.
             */
            private String num;

            public String getQishu() {
                return qishu;
            }

            public String getTreasure_code() {
                return treasure_code;
            }

            public String getTreasure_time() {
                return treasure_time;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNum() {
                return num;
            }
        }
    }
}
