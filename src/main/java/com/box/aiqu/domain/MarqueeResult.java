package com.box.aiqu.domain;

import java.util.List;

/**
 * Reply of the home page's scrolling rebate notices.
 */
public class MarqueeResult {

    /**
     * An int, so a missing key reads as 0 and looks like a real 0.
     */
    private int a;
    private List<CBean> c;

    public int getA() {
        return a;
    }

    public List<CBean> getC() {
        return c;
    }

    /**
     * One notice: who got how much rebate in which game.
     */
    public static class CBean {
        private String gid;
        private String username;
        private String gamename;
        /**
         * money is text. Parse it before any sum, because "5" + "3" gives "53".
         */
        private String money;

        public String getGid() {
            return gid;
        }

        public String getUsername() {
            return username;
        }

        public String getGamename() {
            return gamename;
        }

        public String getMoney() {
            return money;
        }
    }
}
