/*
 * Holds one page of records: the page numbers as ints and a list of rows whose money, status and
 * time values all stay text.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * One page of voucher use records.
 */
public class DeductionRecordResult {

    /**
     * Both page numbers are 0 if never set; a caller comparing them can tell whether pages remain,
     * e.g. 2 below 5 leaves three more.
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

    public static class ListsBean {

        private String gid;
        private String gamename;
        private String edition;
        private String status;
        /**
         * Amounts are strings, so sums or checks need parsing first, and non-numeric text makes
         * Double.parseDouble throw.
         */
        private String coupon_money;
        private String pay_money;
        private String end_time;

        public String getGid() {
            return gid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getEdition() {
            return edition;
        }

        public String getStatus() {
            return status;
        }

        public String getCoupon_money() {
            return coupon_money;
        }

        public String getPay_money() {
            return pay_money;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
