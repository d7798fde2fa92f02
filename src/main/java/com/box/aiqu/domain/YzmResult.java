package com.box.aiqu.domain;

/**
 * Reply to a code, register, password or phone request: a is "1" on success; b is the message.
 */
public class YzmResult {

    /**
     * a is text, so success is a string match on "1".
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
