/*
 * Holds the user's rebate applications as a status string and a list of CBean rows. Each row keeps
 * the application's id, game, state, times, amount and role details. The rows share their fields
 * with RebateRecordDetail.CBean, apart from img here and ext_pt and ext there, and both carry the
 * id.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * The user's rebate applications; a is "-1" on failure.
 */
public class RebateRecord {

    /**
     * A string here, whereas RebateBean uses an int; test it with "-1".equals(getA()) rather than
     * ==.
     */
    private String a;
    private List<CBean> c;

    public String getA() {
        return a;
    }

    public List<CBean> getC() {
        return c;
    }

    /**
     * One application; state "-1" rejected, "0" waiting, "1" done, "2" in progress, "-2" withdrawn.
     */
    public static class CBean {
        /**
         * Each row has its own id, which separates two applications made for the same game.
         */
        private String id;
        private String gid;
        private String gamename;
        private String img;
        /**
         * Holds one of the string codes listed above; null, or any other value, matches none of
         * them.
         */
        private String state;
        private String time;
        private String uptime;
        /**
         * Like the other amounts, kept as text; parsing it is left to the caller.
         */
        private String money;
        private String addition;
        private String xiaohao;
        private String rolename;
        private String roleid;
        private String servername;
        private String serverid;

        public String getId() {
            return id;
        }

        public String getGid() {
            return gid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getImg() {
            return img;
        }

        public String getState() {
            return state;
        }

        public String getTime() {
            return time;
        }

        public String getUptime() {
            return uptime;
        }

        public String getMoney() {
            return money;
        }

        public String getAddition() {
            return addition;
        }

        public String getXiaohao() {
            return xiaohao;
        }

        public String getRolename() {
            return rolename;
        }

        public String getRoleid() {
            return roleid;
        }

        public String getServername() {
            return servername;
        }

        public String getServerid() {
            return serverid;
        }
    }
}
