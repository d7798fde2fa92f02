// Stand-in for the WeChat SDK's API factory: WeChat is not installed, so nothing is paid or signed in.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    /** The extra of WeChat's answer to a payment: the result's error code. */
    private static final String PAY_ERR_CODE = "_wxapi_payresp_errcode";

    private static volatile boolean testWXAppInstalled;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // appId and checkSignature are ignored. Every handle answers as if WeChat were missing
        // unless a test says otherwise.
        return new NotInstalledApi(context);
    }

    /**
     * For tests only: whether isWXAppInstalled answers true and sendReq reports the request as
     * handed over. No payment or sign-in result ever succeeds either way.
     */
    public static void setWXAppInstalledForTest(boolean installed) {
        testWXAppInstalled = installed;
    }

    private static class NotInstalledApi implements IWXAPI {
        private final Context context;

        NotInstalledApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean isWXAppInstalled() {
            return testWXAppInstalled;
        }

        @Override
        public boolean registerApp(String appId) {
            return testWXAppInstalled;
        }

        /**
         * A payment handed over (only when a test says WeChat is installed) is answered the way
         * WeChat answers: by starting the app's wxapi.WXPayEntryActivity, here with "the user
         * cancelled": nothing is paid.
         */
        @Override
        public boolean sendReq(BaseReq req) {
            if (testWXAppInstalled && req instanceof PayReq) {
                Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .putExtra(PAY_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                if (!(context instanceof Activity)) {
                    answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(answer);
            }
            return testWXAppInstalled;
        }

        /** Hands WeChat's answer to a payment, if the intent carries one, to the handler. */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(PAY_ERR_CODE)) {
                return false;
            }
            BaseResp resp = new BaseResp() {
                @Override
                public int getType() {
                    return ConstantsAPI.COMMAND_PAY_BY_WX;
                }
            };
            resp.errCode = intent.getIntExtra(PAY_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
            handler.onResp(resp);
            return true;
        }
    }
}
