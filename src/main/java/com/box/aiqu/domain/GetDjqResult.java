/*
 * Holds a list of voucher rows; each row's amounts and times are text, and only is_get can be
 * changed after it is filled.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * Vouchers of a first-charge award.
 */
public class GetDjqResult {

    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean {

        private String cid;
        private String gamename;
        /**
         * coupon_money and pay_money are strings; parse them before arithmetic, e.g.
         * Double.parseDouble turns "10" into 10.0 and throws on non-numeric text.
         */
        private String coupon_money;
        private String pay_money;
        private String start_time;
        private String end_time;
        private String out_time;
        private String is_get;

        public String getCid() {
            return cid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getCoupon_money() {
            return coupon_money;
        }

        public String getPay_money() {
            return pay_money;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getOut_time() {
            return out_time;
        }

        public String getIs_get() {
            return is_get;
        }

        /**
         * setIs_get updates only this in-memory row, e.g. to show a voucher as taken right after a
         * claim without reloading the list.
         */
        public void setIs_get(String is_get) {
            this.is_get = is_get;
        }
    }
}
