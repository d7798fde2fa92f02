package com.box.aiqu.domain;

import java.util.List;

/**
 * State of the task center: a is "1" on success; d the coins not yet taken; c done (1) or not for sign-in, daily and novice tasks.
 */
public class TaskStateResult {

    private String a;
    /**
     * d is text, so parse it before adding or showing coin sums.
     */
    private String d;
    /**
     * A list of Integer, so an absent list is null rather than empty.
     */
    private List<Integer> c;

    public String getA() {
        return a;
    }

    public String getD() {
        return d;
    }

    public List<Integer> getC() {
        return c;
    }
}
