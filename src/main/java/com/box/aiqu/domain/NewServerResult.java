/*
 * Flat holder for one server-listing entry, pairing a game's identity and download details with
 * one server's name, timing and text. Every field is a String with a plain getter and setter and
 * starts out null; nothing is parsed, validated or normalized here, so times, sizes and ids reach
 * callers exactly as they were stored.
 */
package com.box.aiqu.domain;

public class NewServerResult {

    private String gid;
    private String sid;
    /**
     * start_time is kept as text; comparing or sorting entries by it needs parsing first, since
     * string order need not match time order.
     */
    private String start_time;
    private String gamename;
    private String servername;
    private String welfare;
    private String content;
    private String pic;
    private String android_url;
    /**
     * gamesize is a String, so any size arithmetic or formatting must parse it and handle null or
     * non-numeric text.
     */
    private String gamesize;
    private String apkname;
    private String servestop;
    private String gametype;

    public String getServestop() {
        return servestop;
    }

    public void setServestop(String servestop) {
        this.servestop = servestop;
    }

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getGametype() {
        return gametype;
    }

    public void setGametype(String gametype) {
        this.gametype = gametype;
    }
}
