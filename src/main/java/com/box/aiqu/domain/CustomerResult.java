/*
 * Holds the customer-service contact values as flat strings next to the status a. They are not
 * nested under c as in most replies here, so they are read straight from the top-level object.
 */
package com.box.aiqu.domain;

/**
 * Customer service contacts: phone, QQ, QQ group and its key, WeChat.
 */
public class CustomerResult {

    private String a;
    private String tel;
    private String qq;
    private String qqqun;
    private String kfwx;
    private String qunkeyan;

    public String getA() {
        return a;
    }

    public String getTel() {
        return tel;
    }

    public String getQq() {
        return qq;
    }

    public String getQqqun() {
        return qqqun;
    }

    public String getKfwx() {
        return kfwx;
    }

    public String getQunkeyan() {
        return qunkeyan;
    }
}
