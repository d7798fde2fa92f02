package com.box.aiqu.domain;

import java.util.List;

/**
 * The kinds of report a user can send about a game; a is "1" on success.
 */
public class ReportTypeResult {

    private String a;
    /**
     * Plain strings; null, not empty, when the reply has no "c".
     */
    private List<String> c;

    public String getA() {
        return a;
    }

    public List<String> getC() {
        return c;
    }
}
