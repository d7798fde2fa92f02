/*
 * Describes one page of a paged game list. now_page and total_page give the position, heji holds a
 * single HejiBean record (id, name, mdescription, img, status), and lists holds the game entries
 * on this page. It is read with Gson, which binds fields by name, with @SerializedName overriding
 * the key for abstractX. All accessors are plain, so nothing here checks that now_page stays
 * within total_page or that lists or heji is non-null.
 */
package com.box.aiqu.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HejiResult {

    /**
     * These ints default to 0, so a response without these keys reads as page 0 of 0, and callers
     * can't tell that from a real zero. A non-numeric string in either key makes Gson fail the
     * whole parse with a JsonSyntaxException.
     */
    private int now_page;
    private int total_page;
    /**
     * A single object, not a list; null when the key is absent.
     */
    private HejiBean heji;
    /**
     * Holds only this page's games. It is null if the key is missing and empty for an empty array.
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

    public HejiBean getHeji() {
        return heji;
    }

    public void setHeji(HejiBean heji) {
        this.heji = heji;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    public static class HejiBean {

        private String id;
        private String name;
        private String mdescription;
        private String img;
        /**
         * status is text; whatever state it names is up to callers comparing strings.
         */
        private String status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMdescription() {
            return mdescription;
        }

        public void setMdescription(String mdescription) {
            this.mdescription = mdescription;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * A separate class from the ListsBean types in OrderGameResult and PlayedGameResult despite
     * the shared name. It adds name_sub, lbdjqnum, lbdjqtime, ishot, installStatus and
     * installApkname, and types lastid as String.
     */
    public static class ListsBean {

        private String id;
        private String pic1;
        private String gamesize;
        /**
         * downloadnum, score and firstpay are Strings; a JSON number is kept as its text, so
         * numeric comparison needs a parse first.
         */
        private String downloadnum;
        private String gamename;
        private String welfare;
        private String have_deduction;
        /**
         * abstract is a Java keyword, so this annotation maps that JSON key onto abstractX;
         * without it the field stays null.
         */
        @SerializedName("abstract")
        private String abstractX;
        private String cellAbstract;
        /**
         * Unlike the Object lastid in the other list beans, this is a String. Gson still accepts a
         * JSON number and stores its text (57 becomes "57"), but a JSON object or array here fails
         * the parse.
         */
        private String lastid;
        private String apkname;
        private String ios_apkname;
        private String name_sub;//副游戏名
        private String excerpt;//简介
        private String box_discount;//折扣
        private String content;
        private String gameDownUrl;
        private String weburl;//游戏详情h5
        /**
         * A list of strings that is null when absent, so check it before indexing.
         */
        private List<String> fuli;
        private String firstpay;
        private String score;
        /**
         * is_bt and ishot are Strings, not booleans, so their meaning comes from callers comparing
         * the text.
         */
        private String is_bt;
        private String payto;
        /**
         * lbdjqnum and lbdjqtime are Strings, with no numeric or date parsing done here.
         */
        private String lbdjqnum;
        private String ishot;
        private String lbdjqtime;
        /**
         * installStatus and installApkname are typed Object. When filled from JSON they hold
         * whatever Gson builds for the value (String, Double, map or list), and their setters
         * accept any object. Readers must check the runtime type before casting.
         */
        private Object installStatus;
        private Object installApkname;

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

        public String getName_sub() {
            return name_sub;
        }

        public void setName_sub(String name_sub) {
            this.name_sub = name_sub;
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        public String getLbdjqnum() {
            return lbdjqnum;
        }

        public void setLbdjqnum(String lbdjqnum) {
            this.lbdjqnum = lbdjqnum;
        }

        public String getIshot() {
            return ishot;
        }

        public void setIshot(String ishot) {
            this.ishot = ishot;
        }

        public String getLbdjqtime() {
            return lbdjqtime;
        }

        public void setLbdjqtime(String lbdjqtime) {
            this.lbdjqtime = lbdjqtime;
        }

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
    }
}
