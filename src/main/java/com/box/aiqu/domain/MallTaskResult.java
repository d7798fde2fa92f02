/*
 * Holds a text field a and a list c of task rows; vip and st are ints, and the other six fields
 * are text.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * Tasks that earn mall points, by VIP level.
 */
public class MallTaskResult {

    private String a;
    private List<CBean> c;

    public String getA() {
        return a;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {

        /**
         * vip and st default to 0 when never set, so a 0 cannot tell a missing value from a real
         * zero.
         */
        private int vip;
        private String tid;
        private String task_label;
        private String name;
        private String image;
        /**
         * price is text; parse it before adding up points.
         */
        private String price;
        private String content;
        private int st;

        public int getVip() {
            return vip;
        }

        public String getTid() {
            return tid;
        }

        public String getTask_label() {
            return task_label;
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

        public String getContent() {
            return content;
        }

        public int getSt() {
            return st;
        }
    }
}
