package com.box.aiqu.domain;

/**
 * Generic server reply: a is the status ("1" on success), b the message, c an extra value.
 */
public class ABCResult {

    /**
     * Kept as a String, so compare it with "1" as text.
     */
    private String a;
    private String b;
    private String c;

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }
}
