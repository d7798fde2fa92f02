/*
 * Holds a text field a and a list c of goods rows, each with an id, name, image, price and
 * quantity as text.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * Goods of the coin mall.
 */
public class MallResult {

    private String a;
    private List<CBean> c;

    public String getA() {
        return a;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {

        private String gid;
        private String name;
        private String image;
        /**
         * price and quantity are strings; parse them before comparing, e.g. quantity "0" equals 0
         * only after Integer.parseInt.
         */
        private String price;
        private String quantity;

        public String getGid() {
            return gid;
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

        public String getQuantity() {
            return quantity;
        }
    }
}
