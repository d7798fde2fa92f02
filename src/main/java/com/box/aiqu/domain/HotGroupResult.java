/*
 * Holds an int a and a list c of group rows, each with an id, group id, game name, image and
 * count, all as text.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * Hot chat groups.
 */
public class HotGroupResult {

    private int a;
    private List<CBean> c;

    public int getA() {
        return a;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {

        private String id;
        private String groupid;
        private String gamename;
        private String pic1;
        /**
         * count is a string, so sorting rows by it needs parsing: as text, "12" sorts before "9".
         */
        private String count;

        public String getId() {
            return id;
        }

        public String getGroupid() {
            return groupid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getPic1() {
            return pic1;
        }

        public String getCount() {
            return count;
        }
    }
}
