/*
 * Holds one page of a game list: the current and total page numbers and the games on that page,
 * each a ListsBean that keeps its values exactly as set. ListsBean also adapts itself for display
 * code. Its MultiItemEntity method gives one fixed view type. Its RecommendGameInterface methods
 * return the picture, name and id, take the second fuli entry as welfare text, and return null for
 * the two tag values. Nothing here parses or checks the stored values.
 */
package com.alneto.aiqu.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.alneto.aiqu.myinterface.RecommendGameInterface;

import java.util.List;

/**
 * 全部游戏对象
 */

public class AllGameResult {


    /**
     * Both page counters start at 0 and change only through their setters; nothing here keeps
     * now_page within 1..total_page.
     */
    private int now_page;
    private int total_page;
    /**
     * Null until setLists is called; getLists returns this same list reference, so edits made
     * through it change this result.
     */
    private List<ListsBean> lists;

    public int getNow_page() {
        return now_page;
    }

    public void setNow_page(int now_page) {
        this.now_page = now_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * One game row. Every value, including counts, sizes, scores and times, is a String, so
     * callers must parse before doing arithmetic; the class adds no validation.
     */
    public static class ListsBean implements MultiItemEntity, RecommendGameInterface{

        private String id;
        private String ishot;
        private String lastid;
        private String game_hit;
        private String pic1;
        private String downloadnum;
        private String welfare;
        private String gamename;
        private String content;
        private String weburl;
        private String excerpt;
        private String gamesize;
        private String updatetime;
        private String gameDownUrl;
        private String cellAbstract;
        private String apkname;
        private String ios_apkname;
        private String score;
        private String box_discount;
        private String firstpay;

        public String getBooking() {
            return booking;
        }

        public void setBooking(String booking) {
            this.booking = booking;
        }

        private String booking;

        public String getGm_url() {
            return gm_url;
        }

        public void setGm_url(String gm_url) {
            this.gm_url = gm_url;
        }

        private String gm_url;
        /**
         * Ordered list read by getWelfareContent, which only ever looks at index 1; other entries
         * are reachable only through getFuli.
         */
        private List<String> fuli;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIshot() {
            return ishot;
        }

        public void setIshot(String ishot) {
            this.ishot = ishot;
        }



        public String getGame_hit() {
            return game_hit;
        }

        public void setGame_hit(String game_hit) {
            this.game_hit = game_hit;
        }

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public String getDownloadnum() {
            return downloadnum;
        }

        public void setDownloadnum(String downloadnum) {
            this.downloadnum = downloadnum;
        }

        public String getWelfare() {
            return welfare;
        }

        public void setWelfare(String welfare) {
            this.welfare = welfare;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getGamesize() {
            return gamesize;
        }

        public void setGamesize(String gamesize) {
            this.gamesize = gamesize;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getApkname() {
            return apkname;
        }

        public void setApkname(String apkname) {
            this.apkname = apkname;
        }

        public String getIos_apkname() {
            return ios_apkname;
        }

        public void setIos_apkname(String ios_apkname) {
            this.ios_apkname = ios_apkname;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public void setExcerpt(String excerpt) {
            this.excerpt = excerpt;
        }



        public String getBox_discount() {
            return box_discount;
        }

        public void setBox_discount(String box_discount) {
            this.box_discount = box_discount;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public String getGameDownUrl() {
            return gameDownUrl;
        }

        public void setGameDownUrl(String gameDownUrl) {
            this.gameDownUrl = gameDownUrl;
        }

        public String getWeburl() {
            return weburl;
        }

        public void setWeburl(String weburl) {
            this.weburl = weburl;
        }

        public String getCellAbstract() {
            return cellAbstract;
        }

        public void setCellAbstract(String cellAbstract) {
            this.cellAbstract = cellAbstract;
        }


        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getLastid() {
            return lastid;
        }

        public void setLastid(String lastid) {
            this.lastid = lastid;
        }

        public List<String> getFuli() {
            return fuli;
        }

        public void setFuli(List<String> fuli) {
            this.fuli = fuli;
        }

        public String getFirstpay() {
            return firstpay;
        }


        public void setFirstpay(String firstpay) {
            this.firstpay = firstpay;
        }

        private String have_deduction;

        public String getHave_deduction() {
            return have_deduction;
        }

        public void setHave_deduction(String have_deduction) {
            this.have_deduction = have_deduction;
        }

        /**
         * Maps the interface's image slot to pic1, so a display adapter gets the same value as
         * getPic1.
         */
        @Override
        public String getImageUrlContent() {
            return getPic1();
        }

        @Override
        public String getGameNameContent() {
            return getGamename();
        }

        /**
         * This row has no field for this tag slot, so the method returns null and any caller of
         * the interface must handle null here.
         */
        @Override
        public String getSdbqContent() {
            return null;
        }

        /**
         * Precondition: fuli must be non-null, because size() is called on it directly. Example:
         * with fuli = ["A", "B", "C"] the size 3 is greater than 1, so "B" is returned; with ["A"]
         * or an empty list the method returns the empty string instead.
         */
        @Override
        public String getWelfareContent() {
            // the second welfare entry is shown
            if(getFuli().size()>1) {
                return getFuli().get(1);
            }
            // The empty string rather than null lets callers show the result without a null check
            // when fewer than two entries exist.
            return "";
        }

        @Override
        public String getGameIdContent() {
            return getId();
        }

        /**
         * Like getSdbqContent, this always returns null for this row type.
         */
        @Override
        public String getBiaoQian() {
            return null;
        }

        /**
         * Every row reports view type 0, so a multi-type adapter treats all of them alike.
         */
        @Override
        public int getItemType() {
            return 0;
        }
    }

}
