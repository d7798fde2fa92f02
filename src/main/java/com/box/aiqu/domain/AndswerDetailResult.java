/*
 * Holds one page of the answers to a question: a is the numeric status and c holds the page
 * numbers and the answer rows. Each row reuses CommentsResult's DataflagBean for its flags, so
 * answers, comments and replies all share one flag shape.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * One page of the answers to a game question.
 */
public class AndswerDetailResult {

    /**
     * An int here, unlike the String status a of ABCResult and DealBean.
     */
    private int a;
    private CBean c;

    public int getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {

        private int now_page;
        private int total_page;
        /**
         * Stays null when the reply has no lists, so it must be checked before use.
         */
        private List<ListsBean> lists;

        public int getNow_page() {
            return now_page;
        }

        public int getTotal_page() {
            return total_page;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public static class ListsBean {

            private String full_name;
            private String avatar;
            private String content;
            private String createtime;
            private int coinlog;
            /**
             * This is the DataflagBean nested in CommentsResult, so a change to that class also
             * changes how answers are parsed.
             */
            private CommentsResult.CBean.ListsBean.DataflagBean dataflag;

            public String getFull_name() {
                return full_name;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getContent() {
                return content;
            }

            public String getCreatetime() {
                return createtime;
            }

            public int getCoinlog() {
                return coinlog;
            }

            public CommentsResult.CBean.ListsBean.DataflagBean getDataflag() {
                return dataflag;
            }
        }
    }
}
