package com.box.aiqu.domain;

/**
 * A saved login: user name and password.
 */
public class BoxUserInfo {

    /**
     * Public fields set directly by UserLoginInfoDao. Both are null in the empty instance that
     * getUserInfoLast returns.
     */
    public String username;
    public String password;
}
