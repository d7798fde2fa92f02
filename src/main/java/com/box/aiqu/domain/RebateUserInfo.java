package com.box.aiqu.domain;

/**
 * The role the user played in a game, to fill a rebate application.
 */
public class RebateUserInfo {

    private String rolename;
    private String roleid;
    /**
     * This reply says zonename where the application beans say servername, because each field
     * follows its own reply's key.
     */
    private String zonename;
    private String serverid;

    public String getRolename() {
        return rolename;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getZonename() {
        return zonename;
    }

    public String getServerid() {
        return serverid;
    }
}
