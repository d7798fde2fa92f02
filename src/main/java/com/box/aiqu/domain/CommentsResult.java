/*
 * Holds one page of comments on a game or video: a is the numeric status and c holds the paging
 * and the comment rows. Each row holds the author, text, like count and state, levels, pictures,
 * flags and a few reply previews. Its nested DataflagBean and ListscommentsBean are also used by
 * the answer, question and reply results, so a change to them changes how those replies are parsed
 * too. good and isgood are the only row fields with setters, so a like can be shown on the row in
 * place without fetching the page again.
 */
package com.box.aiqu.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of comments on a game or video.
 */
public class CommentsResult {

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
            private String avatar;
            private String content;
            private String createtime;
            /**
             * The like count is kept as a string. Its setter lets a caller write a new count into
             * the row, for example after a like, without refetching.
             */
            private String good;
            /**
             * Has a setter like good, so the two can be updated together on the same row.
             */
            private int isgood;
            private String number_reply;
            private String level;
            private String viplevel;
            private String coin;
            @SerializedName("super")
            private int superX;
            /**
             * Stays null when the reply has no pic key, so callers must check it before counting
             * or showing pictures.
             */
            private List<String> pic;
            private DataflagBean dataflag;
            private List<ListscommentsBean> listscomments;

            public String getId() {
                return id;
            }

            public String getUid() {
                return uid;
            }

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

            public String getGood() {
                return good;
            }

            public void setGood(String good) {
                this.good = good;
            }

            public int getIsgood() {
                return isgood;
            }

            public void setIsgood(int isgood) {
                this.isgood = isgood;
            }

            public String getNumber_reply() {
                return number_reply;
            }

            public String getLevel() {
                return level;
            }

            public String getViplevel() {
                return viplevel;
            }

            public String getCoin() {
                return coin;
            }

            public int getSuperX() {
                return superX;
            }

            public List<String> getPic() {
                return pic;
            }

            public DataflagBean getDataflag() {
                return dataflag;
            }

            public List<ListscommentsBean> getListscomments() {
                return listscomments;
            }

            /**
             * Four int flags that are also shared by the answer, question and reply results. As
             * ints they read 0 when the reply leaves them out.
             */
            public static class DataflagBean {

                private int fz;
                private int pl;
                private int qd;
                private int th;

                public int getFz() {
                    return fz;
                }

                public int getPl() {
                    return pl;
                }

                public int getQd() {
                    return qd;
                }

                public int getTh() {
                    return th;
                }
            }

            /**
             * Keeps only the content text of each reply preview; any other fields in the reply are
             * not kept.
             */
            public static class ListscommentsBean {

                private String content;

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
