/*
 * Process-wide holder for a handful of string settings: getInstance lazily creates one BoxSetting
 * and returns it on every later call. A value set through any reference is therefore what every
 * other reader gets. All fields start null until set.
 */
package com.box.aiqu.domain;

/**
 * 用于 去配置
 */
public class BoxSetting {
    private String packageName;
    private String vipboxstatus;
    private String isShowHeji;
    /** 用户提现   */
    private String isShowWithdraw;
    private String is_usertg;
    private String isdkj;

    private static BoxSetting boxSetting;
    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private BoxSetting(){};

    public static BoxSetting getInstance() {
        // Creation happens on the first call only; later calls skip it and return the stored
        // object.
        if (boxSetting == null) {
            boxSetting = new BoxSetting();
        }
        return boxSetting;
    }

    public String getIs_usertg() {
        return is_usertg;
    }

    public void setIs_usertg(String is_usertg) {
        this.is_usertg = is_usertg;
    }

    public String getIsShowHeji() {
        return isShowHeji;
    }

    public void setIsShowHeji(String isShowHeji) {
        this.isShowHeji = isShowHeji;
    }

    public String getIsShowWithdraw() {
        return isShowWithdraw;
    }

    public void setIsShowWithdraw(String isShowWithdraw) {
        this.isShowWithdraw = isShowWithdraw;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVipboxstatus() {
        return vipboxstatus;
    }

    public void setVipboxstatus(String vipboxstatus) {
        this.vipboxstatus = vipboxstatus;
    }

    public String getIsdkj() {
        return isdkj;
    }

    public void setIsdkj(String isdkj) {
        this.isdkj = isdkj;
    }


}
