/*
 * Describes one JSON response read by Gson: two top-level String values plus two lists of game
 * entries, newgame and hotgame, which share the nested HotgameBean type. HotgameBean is a plain
 * holder whose field names match JSON keys, with getters and setters that store and return values
 * unchanged. Missing keys leave fields null, and missing arrays leave the lists null rather than
 * empty.
 */
package com.box.aiqu.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SychangeResult {

    // Field names double as the JSON keys for Gson
    private String a;
    private String b;
    /**
     * Both lists use HotgameBean, so code written against that type works on entries from either
     * list; which list an entry came from is not recorded in the entry itself.
     */
    private List<HotgameBean> newgame;
    private List<HotgameBean> hotgame;

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public List<HotgameBean> getNewgame() {
        return newgame;
    }

    public void setNewgame(List<HotgameBean> newgame) {
        this.newgame = newgame;
    }

    /**
     * Returns the list Gson built, not a copy; edits through it change this object.
     */
    public List<HotgameBean> getHotgame() {
        return hotgame;
    }

    public void setHotgame(List<HotgameBean> hotgame) {
        this.hotgame = hotgame;
    }

    /**
     * Static, so instances can be created without an enclosing SychangeResult, as Gson does when
     * reading each list element.
     */
    public static class HotgameBean {

        /**
         * Shares most field names with SearchGameResult but is a separate type, so a change to one
         * is not reflected in the other.
         */
        private String id;
        private String pic1;
        private String downloadnum;
        private String welfare;
        private String gamename;
        private String gamesize;
        private String content;
        private String apkname;
        private String ios_apkname;
        private String excerpt;
        /**
         * Maps the reserved word abstract to abstractX, since a Java field cannot be named
         * abstract.
         */
        @SerializedName("abstract")
        private String abstractX;
        private String box_discount;
        private String is_bt;
        private String gameDownUrl;
        private String weburl;
        private String cellAbstract;
        /**
         * ishot, score and shoufa are String even where the JSON may hold a number; Gson reads
         * {"score":8.5} as "8.5", so comparing or sorting scores needs a parse.
         */
        private String ishot;
        private String score;
        private String shoufa;

        /**
         * These accessors sit among the field declarations; Java and Gson ignore member order, so
         * moving them changes nothing.
         */
        public String getShoufa() {
            return shoufa;
        }

        public void setShoufa(String shoufa) {
            this.shoufa = shoufa;
        }

        private List<String> fuli;
        /**
         * Declared as Object, so Gson picks the type from the JSON value: a string stays a String,
         * a number becomes a Double (1 arrives as 1.0), and an object becomes a map; callers must
         * check the type before casting.
         */
        private Object installStatus;
        private Object installApkname;
        /**
         * lastid, have_deduction, payto and firstpay are plain Strings, null when absent.
         */
        private String lastid;
        private String have_deduction;
        private String payto;
        private String firstpay;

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

        public String getIs_bt() {
            return is_bt;
        }

        public void setIs_bt(String is_bt) {
            this.is_bt = is_bt;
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

        /**
         * Returns whatever type Gson chose for the value, or null when the key was absent.
         */
        public Object getInstallStatus() {
            return installStatus;
        }

        public void setInstallStatus(Object installStatus) {
            this.installStatus = installStatus;
        }

        public Object getInstallApkname() {
            return installApkname;
        }

        public void setInstallApkname(Object installApkname) {
            this.installApkname = installApkname;
        }

        /**
         * Returns the stored list itself, or null if the JSON had no such array.
         */
        public List<String> getFuli() {
            return fuli;
        }

        public void setFuli(List<String> fuli) {
            this.fuli = fuli;
        }

        public String getHave_deduction() {
            return have_deduction;
        }

        public void setHave_deduction(String have_deduction) {
            this.have_deduction = have_deduction;
        }




    }
}
