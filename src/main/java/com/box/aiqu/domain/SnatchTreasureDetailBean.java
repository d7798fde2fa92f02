/*
 * Holds one good in its current round inside c. The round's price, code counts, the user's codes
 * and three pictures are all read through getters. Every value except code is a string.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * One good of the treasure snatch in its current round.
 */
public class SnatchTreasureDetailBean {

    private CBean c;

    public CBean getC() {
        return c;
    }

    /**
     * The round: price (gold coins per code), codes in total and sold (num), the user's codes, pictures.
     */
    public static class CBean {
        private String title;
        private String qishu;
        private String percent;
        /**
         * Price in gold coins per code, as text.
         */
        private String gold;
        /**
         * total and num are strings that must be parsed. For example, total "100" and num "40"
         * leave 60 codes unsold.
         */
        private String total;
        private String num;
        private String max;
        /**
         * Returns the held list itself, which may be null, so check it before iterating.
         */
        private List<String> code;
        private String detail_pic;
        private String detail_big_pic;
        private String detail_small_pic;

        public String getTitle() {
            return title;
        }

        public String getQishu() {
            return qishu;
        }

        public String getPercent() {
            return percent;
        }

        public String getGold() {
            return gold;
        }

        public String getTotal() {
            return total;
        }

        public String getNum() {
            return num;
        }

        public String getMax() {
            return max;
        }

        public List<String> getCode() {
            return code;
        }

        public String getDetail_pic() {
            return detail_pic;
        }

        public String getDetail_big_pic() {
            return detail_big_pic;
        }

        public String getDetail_small_pic() {
            return detail_small_pic;
        }
    }
}
