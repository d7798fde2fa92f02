/*
 * Models one page of search results read from JSON with Gson: page counters, the keyword and tip
 * strings, and a list of ListsBean rows. The @SerializedName annotations decide which JSON keys
 * fill which fields. Renaming an unannotated Java field therefore changes the key Gson looks for,
 * while annotated fields keep their keys. ListsBean is plain data with no interfaces or derived
 * values, unlike the list bean in AllGameResult, so it cannot be handed to code expecting
 * MultiItemEntity or RecommendGameInterface.
 */
package com.box.aiqu.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllSearchResult {

    /**
     * Primitive ints: a response without them leaves 0.
     */
    private int now_page;
    private int total_page;
    /**
     * Filled from the JSON key "a", not "keyword"; the getter and setter keep the Java name.
     */
    @SerializedName("a")
    private String keyword;
    /**
     * Filled from the JSON key "b".
     */
    @SerializedName("b")
    private String tip;
    /**
     * Null until the parser or setLists supplies a list.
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

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * One search row with every value as a String except booking and fuli; numeric-looking fields
     * need parsing by the caller.
     */
    public static class ListsBean {

        private String id;
        private String is_history;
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
        private String firstpay;
        private String score;
        private String photo;
        private String payto;
        private String is_bt;
        private String djqnum;
        private String yxtype;
        /**
         * "abstract" is a reserved word in Java, so the field is named abstractX and the
         * annotation maps the JSON key back to it.
         */
        @SerializedName("abstract")
        private String abstractX;
        private String lastid;
        private String sdbq;
        private String gameDownUrl;
        /**
         * Declared as Object so Gson accepts whatever JSON type arrives here; with Gson's default
         * handling a string becomes String, a number Double, an object a map and an array a list.
         */
        private Object booking;
        private String weburl;
        private String cellAbstract;
        /**
         * May be null when the key is absent; nothing in this class picks an entry out of it.
         */
        private List<String> fuli;
        /**
         * Fields are declared in one order and their accessors in another; Gson matches by name,
         * so the order has no effect on parsing.
         */
        private String num;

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

        /**
         * Callers have to test the runtime type before casting, since the value can be any of the
         * types Gson produces for an untyped field.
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

        /**
         * Returns the value of the JSON key "abstract".
         */
        public String getAbstractX() {
            return abstractX;
        }

        /**
         * Writing here sets what Gson would serialize under "abstract" when this bean is turned
         * back into JSON.
         */
        public void setAbstractX(String abstractX) {
            this.abstractX = abstractX;
        }

        public String getLastid() {
            return lastid;
        }

        public void setLastid(String lastid) {
            this.lastid = lastid;
        }

        /**
         * Unlike AllGameResult.ListsBean, whose getSdbqContent returns null, this class stores
         * sdbq as received.
         */
        public String getSdbq() {
            return sdbq;
        }

        public void setSdbq(String sdbq) {
            this.sdbq = sdbq;
        }

        /**
         * Returns the stored list object itself, or null when none was set.
         */
        public List<String> getFuli() {
            return fuli;
        }

        public void setFuli(List<String> fuli) {
            this.fuli = fuli;
        }

    }
}
