/*
 * Holds one page of search results, with the response's status and message strings, the current
 * and total page numbers, and the matching games as ListsBean rows. Each row stores values as
 * given, mostly as strings. booking is the one untyped field. The JSON key abstract is bound to
 * abstractX through Gson's SerializedName. Unlike AllGameResult.ListsBean, these rows implement no
 * adapter interface, so they hold data only and compute nothing.
 */
package com.alneto.aiqu.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 全部游戏
 */

public class AllSearchResult {

    /**
     * status and message are stored as plain strings; nothing here interprets them, so any success
     * check belongs to the caller.
     */
    private String status;
    private String message;
    /**
     * Page counters stay 0 until set; no relation between them is enforced here.
     */
    private int now_page;
    private int total_page;

    /**
     * Null until set; the getter returns this same list reference, not a copy.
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * Search row whose field declarations are scattered between the accessors; declaration order
     * has no effect on how the fields are stored or read.
     */
    public static class ListsBean {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIs_history() {
            return is_history;
        }

        public void setIs_history(String is_history) {
            this.is_history = is_history;
        }

        private String pic1;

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


        private String downloadnum;

        private String welfare;
        private String gamename;
        private String score;
        /**
         * Typed as Object, so whatever JSON value arrives is kept as is. Gson yields a String, a
         * Double, a map or a list depending on the JSON type, so callers must check with
         * instanceof before casting.
         */
        private Object booking;
        private String weburl;
        private String cellAbstract;
        /**
         * Gson binds the JSON key "abstract" here because abstract is a reserved word in Java and
         * cannot name a field. The field can be renamed freely, but without the annotation the
         * value would no longer be filled.
         */
        @SerializedName("abstract")
        private String abstractX;
        private String excerpt;
        private String num;
        private String photo;
        private String payto;
        private String is_bt;
        private String djqnum;
        private String yxtype;
        private String box_discount;
        private String gameDownUrl;
        private String firstpay;

        public String getFirstpay() {
            return firstpay;
        }

        public void setFirstpay(String firstpay) {
            this.firstpay = firstpay;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        private String content;


        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        private String updatetime;


        public String getBox_discount() {
            return box_discount;
        }

        public void setBox_discount(String box_discount) {
            this.box_discount = box_discount;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getPayto() {
            return payto;
        }

        public void setPayto(String payto) {
            this.payto = payto;
        }

        public String getIs_bt() {
            return is_bt;
        }

        public void setIs_bt(String is_bt) {
            this.is_bt = is_bt;
        }

        public String getDjqnum() {
            return djqnum;
        }

        public void setDjqnum(String djqnum) {
            this.djqnum = djqnum;
        }

        public String getYxtype() {
            return yxtype;
        }

        public void setYxtype(String yxtype) {
            this.yxtype = yxtype;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getGameDownUrl() {
            return gameDownUrl;
        }

        public void setGameDownUrl(String gameDownUrl) {
            this.gameDownUrl = gameDownUrl;
        }

        private String gamesize;
        private String apkname;
        private String ios_apkname;
        /**
         * Stays null if never set; unlike the game-list row, no method here reads a fixed index
         * from it.
         */
        private List<String> fuli;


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


        /**
         * Returns the stored Object unchanged; see the field for the runtime types to expect.
         */
        public Object getBooking() {
            return booking;
        }

        public void setBooking(Object booking) {
            this.booking = booking;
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

        private String lastid;
        private String sdbq; //--顶部标签 赋值h5的标签-1普通-2首发-3公测-4内测-5ios/安卓-6安卓-7ios-8单机-9h5-10不删档-11删档-12新服-13新品牌-14开服表-15盒子币-16最新-17不充钱-18真爆-19封测-20公告
        /**
         * Held as a String, not a boolean, so callers compare its text.
         */
        private String is_history;

        public String getLastid() {
            return lastid;
        }

        public void setLastid(String lastid) {
            this.lastid = lastid;
        }

        public String getSdbq() {
            return sdbq;
        }

        public void setSdbq(String sdbq) {
            this.sdbq = sdbq;
        }

        public List<String> getFuli() {
            return fuli;
        }

        public void setFuli(List<String> fuli) {
            this.fuli = fuli;
        }
    }
}
