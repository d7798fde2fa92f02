/*
 * Holds the detail of one try-play task as a single nested object. A reader calls getC() and then
 * the CBean getters, each of which returns its field unchanged. Every value except fuli is a
 * string, so numbers such as score or people must be parsed by the caller.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * Details of one try-play task.
 */
public class PlayTaskDetailResult {

    private CBean c;

    /**
     * Returns null when no task object was filled in, so check it before reading any task field.
     */
    public CBean getC() {
        return c;
    }

    /**
     * The task and its game; finished is the user's state of the task ("-1" not taken, "0" in
     * progress, "1" reward ready, "2" done, "-2" ended...).
     */
    public static class CBean {
        private String gameid;
        private String gamename;
        private String pic;
        private String cellAbstract;
        private List<String> fuli;
        private String people;
        private String timeString;
        private String taskString;
        private String score;
        private String rule;
        /**
         * Kept as a string code, not a number, so compare it with equals; for example
         * "1".equals(getFinished()) tests for a ready reward.
         */
        private String finished;

        public String getGameid() {
            return gameid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getPic() {
            return pic;
        }

        public String getCellAbstract() {
            return cellAbstract;
        }

        /**
         * Returns the held list itself, which may be null, so check it before iterating.
         */
        public List<String> getFuli() {
            return fuli;
        }

        public String getPeople() {
            return people;
        }

        public String getTimeString() {
            return timeString;
        }

        public String getTaskString() {
            return taskString;
        }

        public String getScore() {
            return score;
        }

        public String getRule() {
            return rule;
        }

        public String getFinished() {
            return finished;
        }
    }
}
