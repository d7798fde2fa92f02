/*
 * Holds one reply in three parts: two text fields a and b, and c, an object with page numbers and
 * a list of exchange rows. Every value in it, page numbers included, is text. Nothing but the
 * getters touches the fields, so all parsing falls to the caller.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * One page of the user's coin-mall exchange records.
 */
public class ExchageRecordResult {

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
         * Unlike the int page fields of the other page classes, these are strings; compared as
         * text, "10" sorts before "9", so parse to int first.
         */
        private String now_page;
        private String total_page;
        private List<ListsBean> lists;

        public String getNow_page() {
            return now_page;
        }

        public String getTotal_page() {
            return total_page;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public static class ListsBean {

            /**
             * Each row carries both display data (name, image, price) and contact data (realname,
             * tel, address), and any of these is null if never set.
             */
            private String lid;
            private String orderid;
            private String name;
            private String image;
            /**
             * price and integral_number are text; parse them before arithmetic, e.g.
             * Integer.parseInt turns "120" into 120.
             */
            private String price;
            private String type;
            private String integral_number;
            private String receive_time;
            private String status;
            private String realname;
            private String tel;
            private String address;

            public String getLid() {
                return lid;
            }

            public String getOrderid() {
                return orderid;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public String getPrice() {
                return price;
            }

            public String getType() {
                return type;
            }

            public String getIntegral_number() {
                return integral_number;
            }

            public String getReceive_time() {
                return receive_time;
            }

            public String getStatus() {
                return status;
            }

            public String getRealname() {
                return realname;
            }

            public String getTel() {
                return tel;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
