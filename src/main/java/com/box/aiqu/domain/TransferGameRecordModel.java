package com.box.aiqu.domain;

import java.util.List;

/**
 * The user's transfer applications; a is "1" on success.
 */
public class TransferGameRecordModel {

    private String a;
    /**
     * c is a bare list, not a page; it is null when absent.
     */
    private List<CBean> c;

    public String getA() {
        return a;
    }

    public List<CBean> getC() {
        return c;
    }

    /**
     * One application; state "-1" to "4"; uptime a time stamp in seconds, as text.
     */
    public static class CBean {
        private String gamename;
        private String pay_sum;
        private String turnmoney;
        /**
         * Seconds, not milliseconds: multiply by 1000 for Java time, so "1500000000" becomes
         * 1500000000000.
         */
        private String uptime;
        private String ext_pt;
        private String state;

        public String getGamename() {
            return gamename;
        }

        public String getPay_sum() {
            return pay_sum;
        }

        public String getTurnmoney() {
            return turnmoney;
        }

        public String getUptime() {
            return uptime;
        }

        public String getExt_pt() {
            return ext_pt;
        }

        public String getState() {
            return state;
        }
    }
}
