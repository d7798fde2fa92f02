// Stand-in for the WeChat SDK's API factory: WeChat is not installed, so nothing is paid or signed in.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    private static volatile boolean testWXAppInstalled;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new NotInstalledApi();
    }

    /**
     * For tests only: whether isWXAppInstalled answers true and sendReq reports the request as
     * handed over. No payment or sign-in result ever comes back either way.
     */
    public static void setWXAppInstalledForTest(boolean installed) {
        testWXAppInstalled = installed;
    }

    private static class NotInstalledApi implements IWXAPI {

        @Override
        public boolean isWXAppInstalled() {
            return testWXAppInstalled;
        }

        @Override
        public boolean registerApp(String appId) {
            return testWXAppInstalled;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return testWXAppInstalled;
        }

        /** No intent here ever comes from WeChat, so nothing is handled. */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            return false;
        }
    }
}
