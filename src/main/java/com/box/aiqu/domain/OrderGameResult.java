/*
 * Models a response whose only top-level content is a list of game rows, mapped by Gson onto
 * ListsBean. ListsBean is a wide flat record: almost every value, including downloadnum, score and
 * box_discount, is a String, while lastid is an untyped Object and fuli is a list of strings. The
 * JSON key abstract is bound to abstractX, and it sits beside a separate cellAbstract field that
 * Gson fills only from a key of that exact name. Nothing here validates, defaults or copies data;
 * absent keys leave fields null.
 */
package com.box.aiqu.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderGameResult {

    /**
     * Null when the response has no lists key, while an empty array yields an empty list, so
     * callers must check both.
     */
    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * One game entry; its fields match JSON keys by name except abstractX, so renaming a field
     * changes which key fills it.
     */
    public static class ListsBean {
        private String id;
        private String pic1;
        private String downloadnum;
        private String welfare;
        private String gamename;
        private String gamesize;
        private String content;
        private String apkname;
        /**
         * ios_apkname is a separate value next to apkname; neither is derived from the other.
         */
        private String ios_apkname;
        private String excerpt;
        private String box_discount;
        private String updatetime;
        private String firstpay;
        private String score;
        private String photo;
        private String djqnum;
        private String payto;
        private String num;
        /**
         * gameDownUrl and weburl are distinct fields, so a row may carry one, both or neither.
         */
        private String gameDownUrl;
        private String booking;
        private String weburl;
        private String cellAbstract;
        // 字符串 被使用了关键字，加x变量名设置为abstractX
        @SerializedName("abstract")
        private String abstractX;
        /**
         * Typed Object, so Gson keeps whatever JSON shape arrives: a number becomes a Double, text
         * a String, an object a map, and callers must check the type before casting.
         */
        private Object lastid;
        private String sdbq;
        /**
         * Null when the key is missing; each array element is taken as a String.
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

        public String getDjqnum() {
            return djqnum;
        }

        public void setDjqnum(String djqnum) {
            this.djqnum = djqnum;
        }

        public String getPayto() {
            return payto;
        }

        public void setPayto(String payto) {
            this.payto = payto;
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

        public String getBooking() {
            return booking;
        }

        public void setBooking(String booking) {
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
         * Returns the value of the JSON abstract key, not cellAbstract; the two are filled
         * independently.
         */
        public String getAbstractX() {
            return abstractX;
        }

        public void setAbstractX(String abstractX) {
            this.abstractX = abstractX;
        }

        /**
         * Returns the raw deserialized value with no conversion; its runtime type depends on the
         * JSON that was parsed.
         */
        public Object getLastid() {
            return lastid;
        }

        public void setLastid(Object lastid) {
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
