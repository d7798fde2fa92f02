/*
 * Holds one page of game videos directly, with no wrapper: the page numbers and a list of
 * ListsBean, each a game's video with counts, tags and comments. Only goodCount and selfGood have
 * setters. A like can therefore be shown at once by updating those two fields in place, while
 * every other field keeps the value it was filled with.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * One page of game videos.
 */
public class VideoPlayerBean {

    /**
     * Paging ints default to 0 when absent.
     */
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

    /**
     * One video of a game (id is the game's), with counts, welfare tags and its comments shown as bullet comments.
     */
    public static class ListsBean {
        private String id;
        private String gamename;
        private String pic1;
        private String videopic;
        private String videocurl;
        private String shareUrl;
        private String welfare;
        private String cellAbstract;
        private String downloadnum;
        private String addtime;
        private String countcomment;
        private String shareNum;
        /**
         * goodCount is text, so raising it after a like means parsing, adding one and writing it
         * back; for example "12" becomes "13" through setGoodCount.
         */
        private String goodCount;
        private String selfGood;
        private List<String> fuli;
        /**
         * commentlist may be null or empty; each entry carries only its text, with no author or
         * time.
         */
        private List<CommentlistBean> commentlist;

        public String getId() {
            return id;
        }

        public String getGamename() {
            return gamename;
        }

        public String getPic1() {
            return pic1;
        }

        public String getVideopic() {
            return videopic;
        }

        public String getVideocurl() {
            return videocurl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getWelfare() {
            return welfare;
        }

        public String getCellAbstract() {
            return cellAbstract;
        }

        public String getDownloadnum() {
            return downloadnum;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getCountcomment() {
            return countcomment;
        }

        public String getShareNum() {
            return shareNum;
        }

        public String getGoodCount() {
            return goodCount;
        }

        /**
         * Stores the count as given; nothing keeps it numeric or in step with selfGood, so a
         * caller changing one should change the other too.
         */
        public void setGoodCount(String goodCount) {
            this.goodCount = goodCount;
        }

        public String getSelfGood() {
            return selfGood;
        }

        /**
         * Set together with setGoodCount so that the liked state and the count agree.
         */
        public void setSelfGood(String selfGood) {
            this.selfGood = selfGood;
        }

        public List<String> getFuli() {
            return fuli;
        }

        public List<CommentlistBean> getCommentlist() {
            return commentlist;
        }

        /**
         * One comment on the video.
         */
        public static class CommentlistBean {
            /**
             * The only field, the text that is shown.
             */
            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
