/*
 * Holds the user's daily tasks. Here c is the list of tasks itself, not a paging object, and a is
 * the string status. st is the only field with a setter, so a task's state can be changed on the
 * row in place without reloading the list.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * The daily tasks of the user.
 */
public class DailyTaskResult {

    private String a;
    private List<CBean> c;

    public String getA() {
        return a;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {

        private String tid;
        /**
         * The task state as an int; its setter lets a caller update it on the row in place.
         */
        private int st;
        private String name;
        private String content;
        private String reward_method;
        private String price;

        public String getTid() {
            return tid;
        }

        public int getSt() {
            return st;
        }

        public void setSt(int st) {
            this.st = st;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getReward_method() {
            return reward_method;
        }

        public String getPrice() {
            return price;
        }
    }
}
