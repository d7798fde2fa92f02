package com.box.aiqu.domain;

/**
 * Whether the user has bound a phone: c.state is 1 when bound.
 */
public class CheckBindResult {

    private String a;
    private CBean c;

    public String getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {

        /**
         * An int, so a missing state reads as 0, which is not 1, i.e. not bound.
         */
        private int state;

        public int getState() {
            return state;
        }
    }
}
