/*
 * Holds two text fields a and b and a list c of game rows used for filtering; each row has an id,
 * name, image, otherpay and flag.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * Games to filter account listings by.
 */
public class FilterGameBean {

    private String a;
    private String b;
    private List<CBean> c;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {

        private String gid;
        private String gamename;
        private String pic;
        private String otherpay;
        private String flag;

        public String getGid() {
            return gid;
        }

        /**
         * gid and gamename have setters, so a row can be built in code with just these two set,
         * leaving pic, otherpay and flag null.
         */
        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getPic() {
            return pic;
        }

        public String getOtherpay() {
            return otherpay;
        }

        public String getFlag() {
            return flag;
        }
    }
}
