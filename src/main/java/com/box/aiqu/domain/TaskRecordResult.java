/*
 * Holds one page of try-play tasks the user has taken. CBean holds the page count and the list,
 * and each LogInfoBean describes one task with its picture, score and state. Fields are read only.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * One page of the try-play tasks the user took.
 */
public class TaskRecordResult {

    private CBean c;

    public CBean getC() {
        return c;
    }

    public static class CBean {
        /**
         * Unlike the other paged results, the page count is text and there is no current page, so
         * a caller must parse totalPage and track the page it asked for.
         */
        private String totalPage;
        private List<LogInfoBean> logInfo;

        public String getTotalPage() {
            return totalPage;
        }

        public List<LogInfoBean> getLogInfo() {
            return logInfo;
        }

        /**
         * One task taken; finished as in the task list ("-9" full, "-1" not taken, "0" in progress...).
         */
        public static class LogInfoBean {
            private String tid;
            private String title;
            private String pic;
            private String score;
            /**
             * finished uses the task list's text codes and is compared as a string; finish_time is
             * kept as text too.
             */
            private String finished;
            private String finish_time;

            public String getTid() {
                return tid;
            }

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }

            public String getScore() {
                return score;
            }

            public String getFinished() {
                return finished;
            }

            public String getFinish_time() {
                return finish_time;
            }
        }
    }
}
