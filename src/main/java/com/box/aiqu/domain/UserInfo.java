/*
 * Holds a user's account profile as plain fields with getters and setters, with no checks or
 * conversions. Most text fields start as empty strings, so reading them before any setter runs
 * returns "" rather than null. Two String fields have no initializer and read null until set.
 * Money, counts and times are stored as text or numbers depending on the field.
 */
package com.box.aiqu.domain;

public class UserInfo {

    //登录账号
    private String user_login = "";
    //昵称
    private String user_nicename = "";
    //头像
    private String avatar = "";
    //手机号
    private String mobile = "";
    //累计充值
    private String total_money = "";
    /**
     * Kept as text like the other amount fields; nothing in this class parses it.
     */
    private String money= "";

    private String duanyu = "";
    //PTB
    private String ptb = "";
    private String cash = "";

    private String a = "";

    //QQ
    private String qq = "";

    //是否实名制
    private String is_real = "";

    private String deletePackageType = "";

    //是否是月卡
    private String mothcard = "";

    /**
     * Not initialized, so it reads 0 until set; it is a long, while membership_expiry_time is a
     * String.
     */
    private long monthcard_expiry_time;
    //月卡剩余次数
    private String monthcard_surplus_number;
    /**
     * An int, so it reads 0 until set.
     */
    private int goldcoin;

    public String getUser_login() {
        return user_login;
    }

    public void setUser_login(String user_login) {
        this.user_login = user_login;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public int getGoldcoin() {
        return goldcoin;
    }

    public void setGoldcoin(int goldcoin) {
        this.goldcoin = goldcoin;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }


    public String getPtb() {
        return ptb;
    }

    public void setPtb(String ptb) {
        this.ptb = ptb;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getIs_real() {
        return is_real;
    }

    public void setIs_real(String is_real) {
        this.is_real = is_real;
    }

    public String getDeletePackageType() {
        return deletePackageType;
    }

    public void setDeletePackageType(String deletePackageType) {
        this.deletePackageType = deletePackageType;
    }

    public String getMothcard() {
        return mothcard;
    }

    public void setMothcard(String mothcard) {
        this.mothcard = mothcard;
    }

    public long getMonthcard_expiry_time() {
        return monthcard_expiry_time;
    }

    public void setMonthcard_expiry_time(long monthcard_expiry_time) {
        this.monthcard_expiry_time = monthcard_expiry_time;
    }

    public String getMonthcard_surplus_number() {
        return monthcard_surplus_number;
    }

    public void setMonthcard_surplus_number(String monthcard_surplus_number) {
        this.monthcard_surplus_number = monthcard_surplus_number;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDuanyu() {
        return duanyu;
    }

    public void setDuanyu(String duanyu) {
        this.duanyu = duanyu;
    }

    public String getWeidu() {
        return weidu;
    }

    public void setWeidu(String weidu) {
        this.weidu = weidu;
    }

    /**
     * Declared after its accessors, but Java runs field initializers at construction regardless of
     * where they appear, so getWeidu returns "" before any setWeidu call.
     */
    private String weidu = "";

    /**
     * No initializer, so it reads null until set.
     */
    private String membership_expiry_time;

    public String getMembership_expiry_time() {
        return membership_expiry_time;
    }

    public void setMembership_expiry_time(String membership_expiry_time) {
        this.membership_expiry_time = membership_expiry_time;
    }
}
