/*
 * Receives WeChat payment results and shows the user a short toast before closing. WeChat delivers
 * the result through the launching or new intent, which the handler passes to the SDK; the SDK
 * then calls back onResp on this activity.
 */
package com.box.aiqu.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.box.aiqu.MyApplication;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI api;

	private static final String TAG = "WXPayEntryActivity";

	private Context mContext=this;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The SDK handle must exist before either handleIntent call, since onNewIntent reuses it.
        api = WXAPIFactory.createWXAPI(this, MyApplication.getWxAppid());

        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent current for a relaunch that reuses this instance.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}
	
	@Override
	public void onResp(BaseResp resp) {	
		if (resp != null)
		{
			if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX)
			{
				String str = "";
				// An auth-denied code and any unlisted code share the failure message.
				switch (resp.errCode)
				{
					case BaseResp.ErrCode.ERR_OK:
						str = "支付成功!";
						break;
					case BaseResp.ErrCode.ERR_USER_CANCEL:
						str = "您取消了支付!";
						break;
					case BaseResp.ErrCode.ERR_AUTH_DENIED:
					default:
						str = "支付失败!";
						break;
				}
				Toast.makeText(mContext,str,Toast.LENGTH_SHORT).show();
				// Result 600 is set for success, cancel and failure alike, so a caller cannot tell
				// them apart by this code.
				setResult(600);
				finish();
			}

		}
	}
}
