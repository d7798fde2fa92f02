/*
 * Lists the recharges the user can apply a rebate for. Each CBean carries the game, date, amount
 * and the role and server the recharge was made on. The getters return the held list itself, so
 * changes made to it are seen by every later reader.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * Games the user may apply for a rebate on; a is 1 on success.
 */
public class RebateBean {

    /**
     * Unlike the string status of the other rebate replies, this is an int. It stays 0 when the
     * reply gives no value, which differs from success (1).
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
     * One recharge that can be applied for.
     */
    public static class CBean {
        private String gid;
        private String gamename;
        private String img;
        private String date;
        private String user_amount;
        private String addition;
        private String xiaohao;
        private String rolename;
        private String roleid;
        private String servername;
        /**
         * Every field of a row is a string, amounts and ids included; parse them before doing any
         * arithmetic.
         */
        private String serverid;

        public String getGid() {
            return gid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getImg() {
            return img;
        }

        public String getDate() {
            return date;
        }

        public String getUser_amount() {
            return user_amount;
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
