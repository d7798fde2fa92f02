/*
 * Holds one page of try-play tasks, grouped as a list of lists under CBean together with a people
 * count. finished is the only writable field, so after an action a screen can set a task's new
 * state on the object it already holds without reloading the page.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * One page of try-play tasks.
 */
public class TaskTryResult {

    private CBean c;

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private String people;
        /**
         * Nested lists: each inner list is one group of tasks. For example aa = [[t1, t2], [t3]]
         * gives t1, t2, t3 when both levels are walked in order.
         */
        private List<List<AaBean>> aa;

        public String getPeople() {
            return people;
        }

        public List<List<AaBean>> getAa() {
            return aa;
        }

        /**
         * One task; finished "-1" not taken, "0" in progress, "1" reward ready, "2" done.
         */
        public static class AaBean {
            private String tid;
            private String gamename;
            private String pic;
            private String timeString;
            private String score;
            private String finished;

            public String getTid() {
                return tid;
            }

            public String getGamename() {
                return gamename;
            }

            public String getPic() {
                return pic;
            }

            public String getTimeString() {
                return timeString;
            }

            public String getScore() {
                return score;
            }

            public String getFinished() {
                return finished;
            }

            /**
             * Changes only this object and notifies nothing, so a list showing it has to be
             * redrawn to show the new value.
             */
            public void setFinished(String finished) {
                this.finished = finished;
            }
        }
    }
}
