package com.box.aiqu.domain;

/**
 * Reply to a download address request: a is "-1" on failure with the reason in b, else b is the
 * address.
 */
public class NewDownloadBean {

    /**
     * Compare a with equals, for example "-1".equals(a), because == tests identity.
     */
    private String a;
    private String b;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }
}
