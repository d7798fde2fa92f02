/*
 * Holds one page of editor-recommended games: now_page, total_page and a list of ListsBean rows.
 * Each row keeps the values it is given, almost all as Strings, plus a list of fuli strings and an
 * AdvImgResult object. Gson fills abstractX from the JSON key "abstract". The rows add no logic
 * and implement no adapter interface, so code that needs MultiItemEntity or RecommendGameInterface
 * must convert them first.
 */
package com.alneto.aiqu.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 蒜队推荐
 */

public class EditorRecommendData {

    /**
     * Both counters start at 0; nothing here keeps now_page at or below total_page.
     */
    private int now_page;
    private int total_page;

    /**
     * Null until setLists is called; getLists returns the same list object, so edits made through
     * it change this result.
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
     * Shares most field names with AllGameResult.ListsBean and AllSearchResult.ListsBean but is a
     * separate type, so an instance of one cannot be passed where another is expected.
     */
    public static class ListsBean {
        private String id;
        private String pic1;
        private String ishot;
        private String downloadnum;
        private String have_deduction;
        private String welfare;
        private String gamename;
        private String gamesize;
        private String content;
        private String apkname;
        private String ios_apkname;
        /**
         * abstract is a reserved word in Java, so the field is named abstractX and the annotation
         * maps the JSON key back to it. Without the annotation, Gson would look for a key named
         * abstractX instead.
         */
        @SerializedName("abstract")
        private String abstractX;
        private String cellAbstract;
        private String weburl;
        private String excerpt;
        private String box_discount;
        private String updatetime;
        private String firstpay;
        private String score;
        private String gameDownUrl;
        /**
         * Held separately from id; nothing in this class ties the two together or copies one into
         * the other.
         */
        private String gid;
        private String slide_pic;
        private String lastid;
        /**
         * Nested object kept by reference; it stays null unless setAdvImgResult is called.
         */
        private AdvImgResult advImgResult;
        /**
         * Null if never set. No method here reads an index from it, so an empty or short list
         * causes no error inside this class.
         */
        private List<String> fuli;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public String getIshot() {
            return ishot;
        }

        public void setIshot(String ishot) {
            this.ishot = ishot;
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

        public String getFirstpay() {
            return firstpay;
        }

        public void setFirstpay(String firstpay) {
            this.firstpay = firstpay;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getHave_deduction() {
            return have_deduction;
        }

        public void setHave_deduction(String have_deduction) {
            this.have_deduction = have_deduction;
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

        public String getAbstractX() {
            return abstractX;
        }

        public void setAbstractX(String abstractX) {
            this.abstractX = abstractX;
        }

        public String getLastid() {
            return lastid;
        }

        public void setLastid(String lastid) {
            this.lastid = lastid;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getSlide_pic() {
            return slide_pic;
        }

        public void setSlide_pic(String slide_pic) {
            this.slide_pic = slide_pic;
        }

        public List<String> getFuli() {
            return fuli;
        }

        public void setFuli(List<String> fuli) {
            this.fuli = fuli;
        }

        public AdvImgResult getAdvImgResult() {
            return advImgResult;
        }

        public void setAdvImgResult(AdvImgResult advImgResult) {
            this.advImgResult = advImgResult;
        }
    }
}
