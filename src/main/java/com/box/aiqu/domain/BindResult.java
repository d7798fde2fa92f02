package com.box.aiqu.domain;

/**
 * Reply to binding a phone number: a is 1 on success, b the message.
 */
public class BindResult {

    /**
     * An int, so compare with 1 as a number, unlike ABCResult's text status.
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
