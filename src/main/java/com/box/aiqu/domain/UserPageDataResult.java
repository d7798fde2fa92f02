/*
 * Carries the numbers and labels for a user page as plain fields with getters and setters; nothing
 * here computes or checks them.
 */
package com.box.aiqu.domain;

public class UserPageDataResult {
    //最近玩过
    private int nearplay;
    //预约
    private int yuyue;

    /**
     * This and the next three String fields have no initializer, so they read null until set,
     * whereas nearplay and yuyue read 0.
     */
    private String comment;

    private String signin;

    private String coin;

    private String tuhao;

    public int getNearplay() {
        return nearplay;
    }

    public void setNearplay(int nearplay) {
        this.nearplay = nearplay;
    }

    public int getYuyue() {
        return yuyue;
    }

    public void setYuyue(int yuyue) {
        this.yuyue = yuyue;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getSignin() {
        return signin;
    }

    public void setSignin(String signin) {
        this.signin = signin;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getTuhao() {
        return tuhao;
    }

    public void setTuhao(String tuhao) {
        this.tuhao = tuhao;
    }
}
