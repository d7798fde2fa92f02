/*
 * Plain data holder for one game entry in a search result, meant to be filled by Gson from JSON
 * whose keys match the field names. Every field is private and reached only through a matching
 * getter and setter, which store and return values with no checks or conversion. Fields stay null
 * when their key is missing from the JSON.
 */
package com.alneto.aiqu.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchGameResult {

    /**
     * Values such as downloadnum, gamesize and is_bt are kept as String; Gson's string adapter
     * also accepts a JSON number or boolean, so {"downloadnum":1200} is read as "1200", and any
     * numeric use needs a parse by the caller.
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
    private String gametype;
    private String box_discount;
    private String is_bt;
    private String gameDownUrl;
    private String weburl;
    private String cellAbstract;
    private String yxtype;
    private String h5;
    private String game_hit;
    /**
     * abstract is a reserved Java word, so the field is named abstractX and this annotation maps
     * it to and from the JSON key "abstract".
     */
    @SerializedName("abstract")
    private String abstractX;
    /**
     * Filled from a JSON array of strings; stays null, not empty, when the key is absent, so
     * callers must null-check before iterating.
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

    public String getIs_bt() {
        return is_bt;
    }

    public void setIs_bt(String is_bt) {
        this.is_bt = is_bt;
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

    public String getYxtype() {
        return yxtype;
    }

    public void setYxtype(String yxtype) {
        this.yxtype = yxtype;
    }

    public String getH5() {
        return h5;
    }

    public void setH5(String h5) {
        this.h5 = h5;
    }

    public String getGame_hit() {
        return game_hit;
    }

    public void setGame_hit(String game_hit) {
        this.game_hit = game_hit;
    }

    public String getGametype() {
        return gametype;
    }

    public void setGametype(String gametype) {
        this.gametype = gametype;
    }

    /**
     * Getter and setter keep the Java name; only Gson uses the "abstract" key.
     */
    public String getAbstractX() {
        return abstractX;
    }

    public void setAbstractX(String abstractX) {
        this.abstractX = abstractX;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this object's
     * state.
     */
    public List<String> getFuli() {
        return fuli;
    }

    public void setFuli(List<String> fuli) {
        this.fuli = fuli;
    }
}
