package com.box.aiqu.domain;

/**
 * Reply to a comment or answer sent: a is "1" on success; b is the message.
 */
public class ReplyResult {

    /**
     * Text, so compare it with "1"; a missing "a" leaves null.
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
