/*
 * Holds a text field a and an object c with three amounts as text: gold coins, money and balance.
 */
package com.box.aiqu.domain;

/**
 * The user's gold coins, voucher money and balance.
 */
public class GoldCoinResult {

    private String a;
    private CBean c;

    public String getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {

        private String goldcoin;
        private String money;
        private String balance;

        /**
         * The getter is named getgoldcoin, all in lower case, so callers must use that exact name.
         */
        public String getgoldcoin() {
            return goldcoin;
        }

        public String getMoney() {
            return money;
        }

        public String getBalance() {
            return balance;
        }
    }
}
