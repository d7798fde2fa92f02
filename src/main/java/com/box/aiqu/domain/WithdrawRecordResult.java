package com.box.aiqu.domain;

import java.util.List;

/**
 * The user's withdrawals; a is 1 on success.
 */
public class WithdrawRecordResult {

    /**
     * Here a is an int, unlike the text a of other replies, so compare it with 1, not "1".
     */
    private int a;
    private List<CBean> c;

    public int getA() {
        return a;
    }

    public List<CBean> getC() {
        return c;
    }

    /**
     * One withdrawal; order_status "1", "0" or "-1"; pay_time a time stamp in seconds, as text.
     */
    public static class CBean {
        /**
         * Seconds as text: parse and multiply by 1000 for Java time, so "1500000000" gives
         * 1500000000000.
         */
        private String pay_time;
        private String get_money;
        private String remark;
        private String order_status;

        public String getPay_time() {
            return pay_time;
        }

        public String getGet_money() {
            return get_money;
        }

        public String getRemark() {
            return remark;
        }

        public String getOrder_status() {
            return order_status;
        }
    }
}
