/*
 * Holds one page of award rows with int page numbers; each row has an id, an order time, a paying
 * user, settle text and a double amount, and the last two can be changed.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * One page of invitation awards.
 */
public class InvateAwardResult {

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

        private String id;
        private String ordertime;
        private String orderpayuser;
        private String settle;
        /**
         * The amount is a double, so sums can be inexact, e.g. 0.1 + 0.2 gives
         * 0.30000000000000004; round it when showing.
         */
        private double settlement_user_amount;

        public String getId() {
            return id;
        }

        public String getOrdertime() {
            return ordertime;
        }

        public String getOrderpayuser() {
            return orderpayuser;
        }

        public String getSettle() {
            return settle;
        }

        /**
         * The setters change only this in-memory row.
         */
        public void setSettle(String settle) {
            this.settle = settle;
        }

        public double getSettlement_user_amount() {
            return settlement_user_amount;
        }

        public void setSettlement_user_amount(double settlement_user_amount) {
            this.settlement_user_amount = settlement_user_amount;
        }
    }
}
