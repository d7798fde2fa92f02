/*
 * Holds a text field a and a list c of goods rows, each with an image, name, quantity, price and
 * details as text.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * One goods of the coin mall.
 */
public class MallDetialResult {

    private String a;
    /**
     * One goods item still comes as list c; take get(0) only after checking that c is neither null
     * nor empty.
     */
    private List<CBean> c;

    public String getA() {
        return a;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {

        private String image;
        private String name;
        private String quantity;
        private String price;
        private String details;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getPrice() {
            return price;
        }

        public String getDetails() {
            return details;
        }
    }
}
