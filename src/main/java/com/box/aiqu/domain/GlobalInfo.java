/*
 * Keeps process-wide flags in one lazily created shared object that getInstance hands out and init
 * replaces.
 */
package com.box.aiqu.domain;

public class GlobalInfo {

    private static GlobalInfo instance;


    private boolean isBindPhoneNumber = false;//会员中心是否绑定手机号码

    public static synchronized GlobalInfo getInstance() {
        if (instance == null) {
            instance = new GlobalInfo();
        }
        return instance;
    }

    /**
     * 重置为新的实例
     */
    public static void init() {
        // Callers that cached the old object keep it; only later getInstance calls see
        // isBindPhoneNumber back at false.
        instance = new GlobalInfo();
    }

    public boolean isBindPhoneNumber() {
        return isBindPhoneNumber;
    }

    public void setBindPhoneNumber(boolean bindPhoneNumber) {
        isBindPhoneNumber = bindPhoneNumber;
    }
}
