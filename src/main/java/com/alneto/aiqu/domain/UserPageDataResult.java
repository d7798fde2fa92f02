/*
 * Holds two int counts and four String values, each stored and returned unchanged by its getter
 * and setter.
 */
package com.alneto.aiqu.domain;

public class UserPageDataResult {

    /**
     * nearplay and yuyue are primitives, so they start at 0 and can never be null, while the four
     * String fields start as null until set.
     */
    private int nearplay;
    private int yuyue;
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
