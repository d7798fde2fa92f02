package com.box.aiqu.domain;

/**
 * Reply to a registration: a is 1 on success, else b says why.
 */
public class RegisterResult {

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
