package com.box.aiqu.domain;

/**
 * One slide of the home page banner: its picture, background and game (gid "0" or null for none).
 */
public class SlideResult {

    private String slide_pic;
    private String slide_bj;
    /**
     * Both "0" and null mean no game, so check both before opening one.
     */
    private String gid;

    public String getSlide_pic() {
        return slide_pic;
    }

    public String getSlide_bj() {
        return slide_bj;
    }

    public String getGid() {
        return gid;
    }
}
