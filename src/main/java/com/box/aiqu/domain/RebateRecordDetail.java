/*
 * Carries one rebate application in full: a status string and a single CBean. The CBean has the
 * fields of a record row, without the picture, plus ext_pt and ext. Read it through getC(), which
 * returns null if the reply held no object, so check the status and the object first.
 */
package com.box.aiqu.domain;

/**
 * Details of one rebate application; a is "1" on success.
 */
public class RebateRecordDetail {

    private String a;
    private CBean c;

    public String getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    /**
     * The application, with the answer (ext_pt) and the user's note (ext).
     */
    public static class CBean {
        private String id;
        private String gid;
        private String gamename;
        /**
         * A string code, compared with equals rather than ==.
         */
        private String state;
        private String time;
        /**
         * Both time and uptime are kept as strings, so ordering or formatting them needs parsing
         * first.
         */
        private String uptime;
        private String money;
        private String addition;
        private String xiaohao;
        private String rolename;
        private String roleid;
        private String servername;
        private String serverid;
        /**
         * ext_pt and ext are both free text, and either one is null when it was not filled in.
         */
        private String ext_pt;
        private String ext;

        public String getId() {
            return id;
        }

        public String getGid() {
            return gid;
        }

        public String getGamename() {
            return gamename;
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

        public String getExt_pt() {
            return ext_pt;
        }

        public String getExt() {
            return ext;
        }
    }
}
