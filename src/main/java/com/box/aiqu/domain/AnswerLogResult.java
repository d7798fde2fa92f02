/*
 * Holds one page of the questions asked about a game: a is the numeric status and c holds the
 * paging and the question rows. Each row borrows CommentsResult's flag type and reply-preview
 * type, so a question row has the same shape as a comment row apart from likes, levels and
 * pictures.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * One page of the questions asked about a game.
 */
public class AnswerLogResult {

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
        /**
         * Compared against now_page to decide whether another page can be loaded.
         */
        private int total_page;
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

            private String id;
            private String uid;
            private String full_name;
            private String content;
            private String createtime;
            /**
             * The reply count is a string, so it must be parsed before it can be compared or added
             * to.
             */
            private String number_reply;
            private CommentsResult.CBean.ListsBean.DataflagBean dataflag;
            /**
             * The reply previews use CommentsResult's ListscommentsBean, which keeps only each
             * reply's content text.
             */
            private List<CommentsResult.CBean.ListsBean.ListscommentsBean> listscomments;

            public String getId() {
                return id;
            }

            public String getUid() {
                return uid;
            }

            public String getFull_name() {
                return full_name;
            }

            public String getContent() {
                return content;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getNumber_reply() {
                return number_reply;
            }

            public CommentsResult.CBean.ListsBean.DataflagBean getDataflag() {
                return dataflag;
            }

            public List<CommentsResult.CBean.ListsBean.ListscommentsBean> getListscomments() {
                return listscomments;
            }
        }
    }
}
