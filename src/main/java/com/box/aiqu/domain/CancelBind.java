package com.box.aiqu.domain;

/**
 * Reply to unbinding the phone number; b is the message.
 */
public class CancelBind {

    /**
     * Only b is mapped. Any other key in the reply is dropped.
     */
    private String b;

    public String getB() {
        return b;
    }
}
