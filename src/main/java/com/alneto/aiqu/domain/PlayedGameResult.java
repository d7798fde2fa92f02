/*
 * Holds a list of game entries read with Gson. ListsBean has the same kind of flat String fields
 * as OrderGameResult.ListsBean. It adds have_deduction and is_bt and lacks photo, num, djqnum,
 * booking, updatetime and sdbq, so the two types aren't interchangeable. Accessors are plain with
 * no checks, and a field stays null when its key is missing.
 */
package com.alneto.aiqu.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlayedGameResult {

    /**
     * Null when the lists key is missing; an empty array gives an empty list.
     */
    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    public static class ListsBean {

        private String id;
        private String pic1;
        private String gamesize;
        /**
         * downloadnum is a String, and a JSON number here is kept as its text. Compare values
         * numerically only after parsing, because "900" sorts after "1000" as text ('9' > '1').
         */
        private String downloadnum;
        private String gamename;
        /**
         * have_deduction and is_bt are Strings, not booleans, so their meaning comes from callers
         * comparing the text.
         */
        private String have_deduction;
        private String welfare;
        /**
         * Binds the keyword-named JSON key abstract to abstractX; dropping this leaves the value
         * null.
         */
        @SerializedName("abstract")
        private String abstractX;
        private String cellAbstract;
        /**
         * Typed Object, so after parsing it may hold a String, a Double (a JSON 5 becomes 5.0), a
         * map or a list. Check the runtime type before casting.
         */
        private Object lastid;
        private String apkname;
        private String ios_apkname;
        private String excerpt;//简介
        private String box_discount;//折扣
        private String score;//评分
        private String firstpay;
        private String content;
        private String payto;
        /**
         * gameDownUrl and weburl are separate Strings; nothing here prefers one over the other or
         * checks either.
         */
        private String gameDownUrl;
        private String weburl;//游戏详情h5
        private String is_bt;
        /**
         * A list of strings that is null when absent, so guard it before indexing.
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

        public String getGamesize() {
            return gamesize;
        }

        public void setGamesize(String gamesize) {
            this.gamesize = gamesize;
        }

        public String getDownloadnum() {
            return downloadnum;
        }

        public void setDownloadnum(String downloadnum) {
            this.downloadnum = downloadnum;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getWelfare() {
            return welfare;
        }

        public void setWelfare(String welfare) {
            this.welfare = welfare;
        }

        public String getHave_deduction() {
            return have_deduction;
        }

        public void setHave_deduction(String have_deduction) {
            this.have_deduction = have_deduction;
        }

        public String getAbstractX() {
            return abstractX;
        }

        public void setAbstractX(String abstractX) {
            this.abstractX = abstractX;
        }

        public Object getLastid() {
            return lastid;
        }

        public void setLastid(Object lastid) {
            this.lastid = lastid;
        }

        public List<String> getFuli() {
            return fuli;
        }

        public void setFuli(List<String> fuli) {
            this.fuli = fuli;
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

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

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

        public String getPayto() {
            return payto;
        }

        public void setPayto(String payto) {
            this.payto = payto;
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

        public String getIs_bt() {
            return is_bt;
        }

        public void setIs_bt(String is_bt) {
            this.is_bt = is_bt;
        }
    }
}
