/*
 * Models one page of a game list: the page counters and a list of ListsBean entries, each holding
 * the game's values as strings exactly as received. Each ListsBean also implements MultiItemEntity
 * and RecommendGameInterface, so the same object can go straight into a multi-type list adapter
 * and into any code that reads games through that interface. Those interface methods only forward
 * to the raw getters or return constants. Nothing is computed when the data is read in:
 * getWelfareContent picks from the fuli list each time it is called.
 */
package com.box.aiqu.domain;

import com.box.aiqu.myinterface.RecommendGameInterface;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Plain holder: now_page, total_page and lists are set independently, and no method relates them.
 */
public class AllGameResult {

    /**
     * Primitive ints, so a missing value reads as 0, never null.
     */
    private int now_page;
    private int total_page;
    /**
     * Starts null and stays null until setLists is called or the parser fills it.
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
     * One game row. Every field is a String, numbers and flags included, so any arithmetic or
     * comparison on them needs parsing by the caller.
     */
    public static class ListsBean implements MultiItemEntity, RecommendGameInterface {

        private String id;
        private String ishot;
        private String game_hit;
        private String pic1;
        private String downloadnum;
        private String welfare;
        private String gamename;
        private String gamesize;
        private String content;
        private String apkname;
        private String ios_apkname;
        private String excerpt;
        private String box_discount;
        private String updatetime;
        private String weburl;
        private String lastid;
        private String score;
        private String have_deduction;
        private String firstpay;
        private String gameDownUrl;
        private String cellAbstract;
        /**
         * Can be null when the response omits it, and getWelfareContent then returns an empty
         * string.
         */
        private List<String> fuli;
        private String gm_url;
        /**
         * Kept as a String here, while AllSearchResult.ListsBean declares booking as Object.
         */
        private String booking;

        public String getBooking() {
            return booking;
        }

        public void setBooking(String booking) {
            this.booking = booking;
        }

        public String getGm_url() {
            return gm_url;
        }

        public void setGm_url(String gm_url) {
            this.gm_url = gm_url;
        }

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

        /**
         * Returns the same list object that was set, so edits made through it change what
         * getWelfareContent later reads.
         */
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

        public String getHave_deduction() {
            return have_deduction;
        }

        public void setHave_deduction(String have_deduction) {
            this.have_deduction = have_deduction;
        }

        /**
         * Every instance reports view type 0, so a multi-item adapter holding these beans lays
         * them all out with the one layout registered for 0.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        /**
         * The interface getters forward to the bean's own fields: image to pic1, name to gamename
         * and game id to id, so changing one of those fields changes what the interface returns.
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
         * This bean has no sdbq field, so the interface value is always null here.
         */
        @Override
        public String getSdbqContent() {
            return null;
        }

        /**
         * Returns an empty string, not null, when there are fewer than two welfare entries, e.g. a
         * list of one item gives "". A missing fuli list also gives "".
         */
        @Override
        public String getWelfareContent() {
            // Starting from "" rather than null means callers can display the result without a
            // null check.
            String fuLiContent = "";
            // the second welfare entry is the one shown
            if (getFuli() != null && getFuli().size() > 1) {
                fuLiContent = getFuli().get(1);
            }
            return fuLiContent;
        }

        @Override
        public String getGameIdContent() {
            return getId();
        }

        /**
         * Like getSdbqContent, always null for this bean.
         */
        @Override
        public String getBiaoQian() {
            return null;
        }

    }
}
