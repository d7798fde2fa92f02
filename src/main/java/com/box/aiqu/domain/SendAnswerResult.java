package com.box.aiqu.domain;

/**
 * Reply to a question or answer sent: a is 1 on success; b is the message.
 */
public class SendAnswerResult {

    /**
     * An int, so a missing "a" reads as 0, which is not success.
     */
    private int a;
    private String b;

    public int getA() {
        return a;
    }

    public String getB() {
        return b;
    }
}
