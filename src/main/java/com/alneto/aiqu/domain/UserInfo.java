/*
 * Holds a user's account data as read from JSON by Gson, each field named after its key. Most
 * String fields start as "" so that a key missing from the response leaves an empty string rather
 * than null; the two numeric fields and the two String fields without initializers behave
 * differently, as noted at each. Accessors store and return values unchanged.
 */
package com.alneto.aiqu.domain;

public class UserInfo {


    /**
     * These initializers take effect because the class has a no-argument constructor that Gson
     * calls before filling fields; an explicit JSON null still overwrites them with null.
     */
    private String user_login = "";
    private String user_nicename = "";
    private String avatar = "";
    private String mobile = "";
    private String total_money = "";
    /**
     * A primitive int, so it reads 0 when the key is absent; Gson also accepts a numeric string
     * such as "15" here but fails on non-numeric text.
     */
    private int goldcoin;
    private String qq = "";
    private String ptb = "";
    // Field name doubles as the JSON key for Gson
    private String a = "";
    private String cash = "";
    private String is_real = "";
    private String deletePackageType = "";
    private String mothcard = "";
    /**
     * Stored as a long, unlike membership_expiry_time, which is a String, so the two expiry values
     * need different handling by callers; an absent key gives 0.
     */
    private long monthcard_expiry_time;
    /**
     * monthcard_surplus_number and membership_expiry_time have no initializer, so unlike the
     * fields above they are null, not "", when the response omits them.
     */
    private String monthcard_surplus_number;
    private String money = "";
    private String duanyu = "";
    private String weidu = "";
    private String membership_expiry_time;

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

    /**
     * Returns 0 both for a zero value and for a missing key; the two cases cannot be told apart
     * here.
     */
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

    public String getMembership_expiry_time() {
        return membership_expiry_time;
    }

    public void setMembership_expiry_time(String membership_expiry_time) {
        this.membership_expiry_time = membership_expiry_time;
    }
}
