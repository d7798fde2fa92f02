/*
 * Holds the totals for a game's question area: a is the numeric status and c holds three counts.
 * The counts are kept as strings, so they can be shown directly but must be parsed before any
 * arithmetic.
 */
package com.box.aiqu.domain;

/**
 * Counts for a game's question area: players, questions and answers.
 */
public class AnswerCountData {

    private int a;
    private CBean c;

    public int getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {

        private String countman;
        private String countquertion;
        private String countanswer;

        public String getCountman() {
            return countman;
        }

        public String getCountquertion() {
            return countquertion;
        }

        public String getCountanswer() {
            return countanswer;
        }
    }
}
