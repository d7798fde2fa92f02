/*
 * Holds the box switches sent by the server: a and b are plain strings, like the status and
 * message of ABCResult, and c holds the switches. Every switch is a string, so callers compare
 * them as text. hejixq carries a url and an image for the collection entry.
 */
package com.box.aiqu.domain;

/**
 * Box switches sent by the server (collection entry, promotion, vouchers, withdrawal, VIP box).
 */
public class BoxSettingResult {

    private String a;
    private String b;
    private CBean c;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {

        /**
         * Parsed as strings, not booleans, so a check must compare against the exact text the
         * server sends.
         */
        private String isShowHeji;
        private String is_usertg;
        private String isdkj;
        private String isShowWithdraw;
        private String vipboxstatus;
        private HejixqBean hejixq;

        public String getIsShowHeji() {
            return isShowHeji;
        }

        public String getIs_usertg() {
            return is_usertg;
        }

        public String getIsdkj() {
            return isdkj;
        }

        public String getIsShowWithdraw() {
            return isShowWithdraw;
        }

        public String getVipboxstatus() {
            return vipboxstatus;
        }

        public HejixqBean getHejixq() {
            return hejixq;
        }

        /**
         * Stays null when the reply has no hejixq object, so getUrl and getImg need a null check
         * on the parent first.
         */
        public static class HejixqBean {

            private String url;
            private String img;

            public String getUrl() {
                return url;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
