package com.box.aiqu.domain;

/**
 * Reply to a comment sent or liked: a is "1" on success; b is the message.
 */
public class WriteCommentResult {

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
