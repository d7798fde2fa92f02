/*
 * Keeps app-wide box settings in one shared object. The constructor is private. getInstance
 * creates the object on its first call and returns that same object afterwards, so a value set
 * through one caller is seen by every later caller of getInstance. All settings are Strings that
 * stay null until set.
 */
package com.alneto.aiqu.domain;

/**
 * 盒子设置
 */
public class BoxSetting {

    private String is_usertg;

    private String isShowHeji;

    private String isShowWithdraw;//是否显示提现金额

    private String vipboxstatus;

    private String packageName;

    private String isdkj;

    private static BoxSetting boxSetting;

    private BoxSetting(){

    }



    /**
     * Only the first call creates the object; later calls skip creation and return the cached one.
     */
    public static BoxSetting getInstance(){
        if(boxSetting == null){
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
