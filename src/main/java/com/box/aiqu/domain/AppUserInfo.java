/*
 * Holds the current user's account values as parsed from JSON. Most string fields start as "", so
 * when a key is missing from the response the getter returns "" rather than null.
 * monthcard_surplus_number has no initializer and stays null in that case, and the numeric fields
 * default to 0.
 */
package com.box.aiqu.domain;

import com.google.gson.annotations.SerializedName;

public class AppUserInfo {

    /**
     * Setters accept null, which replaces the "" default, so a getter can still return null after
     * setX(null).
     */
    private String user_login = "";
    private String user_nicename = "";
    private String avatar = "";
    private String mobile = "";
    private String total_money = "";
    private String ptb = "";
    private String cash = "";
    /**
     * Read from the JSON key "a" rather than "remark".
     */
    @SerializedName("a")
    private String remark = "";
    private String is_real = "";
    private String deletePackageType = "";
    private String mothcard = "";
    /**
     * A long, unlike the string fields, so it reads as 0 when never set; this class does no
     * conversion on it.
     */
    private long monthcard_expiry_time;
    /**
     * Int, so absent means 0, and setGoldcoin stores any int given, negatives included.
     */
    private int goldcoin;
    /**
     * The only string field without a "" initializer, so it is null until assigned.
     */
    private String monthcard_surplus_number;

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

    public String getPtb() {
        return ptb;
    }

    public void setPtb(String ptb) {
        this.ptb = ptb;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    /**
     * Can return null, unlike the other String getters of a freshly created instance.
     */
    public String getMonthcard_surplus_number() {

        return monthcard_surplus_number;
    }

    public void setMonthcard_surplus_number(String monthcard_surplus_number) {
        this.monthcard_surplus_number = monthcard_surplus_number;
    }
}
