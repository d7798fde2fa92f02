/*
 * Tops up the user's account balance. Payment methods are loaded into a two-column grid, and the
 * entry whose D flag is "1" is the selected one. Preset buttons or the text field set the amount.
 * On charge, the selected entry's Z code picks one of several server order requests, each run on
 * an AsyncTask. Depending on the branch, the server's answer goes to the WeChat SDK, to the Alipay
 * SDK on a worker thread (with its result returned through mHandler), or to JZWebPayActivity as a
 * page to load. onResume reloads the balance each time the screen comes to the front, and money is
 * shared between the click handler and the background tasks.
 */
package com.alneto.aiqu.activity.function;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.alneto.aiqu.MyApplication;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.adapter.func.PayWayAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.PayWayResult;
import com.alneto.aiqu.domain.ResultCode;
import com.alneto.aiqu.domain.UserInfo;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.APPUtil;
import com.alneto.aiqu.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyCashActivity extends BaseActivity {

	@BindView(R.id.pay_gv)
	GridView payGv;//支付列表
	@BindView(R.id.tv_200)
	TextView tv200;
	@BindView(R.id.tv_100)
	TextView tv100;
	@BindView(R.id.tv_300)
	TextView tv300;
	@BindView(R.id.tv_400)
	TextView tv400;
	@BindView(R.id.et_cash)
	EditText cashEt;
	@BindView(R.id.tv_state)
	TextView tvBalance;
	private PayWayAdapter payWayAdapter;
	private List<PayWayResult.DataBean> payWayList = new ArrayList<>();
	private IWXAPI WXapi;
	/**
	 * Marks Alipay SDK results posted to mHandler; handleMessage ignores messages with any other
	 * what value.
	 */
	private int SDK_PAY_FLAG = 1000;
	/**
	 * Read by the background tasks when the order request is built; it stays at its previous value
	 * when the amount field is empty at charge time.
	 */
	private double money=100;//充值的余额
	@Override
	protected int getLayoutView() {
		return R.layout.activity_first_pay;
	}

	@Override
	protected void initView() {
		initTitle(R.id.navigation_title, R.id.tv_back, "余额充值");
		payWayAdapter=new PayWayAdapter(payWayList,this);
		payGv.setAdapter(payWayAdapter);
		payGv.setNumColumns(2);
		payWayAdapter.notifyDataSetChanged();
		payGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clearing every other entry's flag keeps exactly one method selected, which the
				// charge button's loop relies on.
				for (int i = 0; i < payWayList.size(); i++) {
					if (i==position){
						payWayList.get(i).setD("1");
					}else{
						payWayList.get(i).setD("0");
					}
				}
				payWayAdapter.notifyDataSetChanged();
			}
		});
		getPayType();
	}


	private void getPayType() {
		NetWork.getInstance().getPayType(APPUtil.getAgentId(context), new OkHttpClientManager.ResultCallback<PayWayResult>() {
			@Override
			public void onError(Request request, Exception e) {
			}
			@Override
			public void onResponse(PayWayResult payWayResult) {
				// Data is used only when the code is "1"; entries whose Z is "9" are dropped, and
				// the first remaining entry is preselected, so charging without tapping the grid
				// uses it.
				if (payWayResult!=null&&"1".equals(payWayResult.getCode())){
					for (int i = 0; i <payWayResult.getData().size(); i++) {
						if (!payWayResult.getData().get(i).getZ().equals("9")){
							payWayList.add(payWayResult.getData().get(i));
						}

					}
					if (payWayList.size() > 0) {
						payWayList.get(0).setD("1");
					}
					payWayAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Each preset writes both money and the field text; at charge time the field text is parsed
	 * again, so the field's content decides the final amount.
	 */
	@OnClick({R.id.tv_100, R.id.tv_200, R.id.tv_300, R.id.tv_400, R.id.btn_charge})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_100:
				hideKeyboard(cashEt);
				money=100;
				cashEt.setText("100");
				break;
			case R.id.tv_200:
				hideKeyboard(cashEt);
				money=200;
				cashEt.setText("200");
				break;
			case R.id.tv_300:
				hideKeyboard(cashEt);
				money=300;
				cashEt.setText("300");
				break;
			case R.id.tv_400:
				hideKeyboard(cashEt);
				money=200;
				cashEt.setText("500");
				break;
			case R.id.btn_charge:
				// Stays "2" when no entry has D "1", for example if getPayType has not answered
				// yet and the list is empty.
				String zfPayType="2";
				for (int i = 0; i < payWayList.size(); i++) {
					if (payWayList.get(i).getD().equals("1"))
					{
						zfPayType = payWayList.get(i).getZ();
					}
				}
				if (!TextUtils.isEmpty(cashEt.getText().toString())){
					try {
						// Example: "150.5" gives money 150.5; "abc" throws, shows a toast and
						// breaks out of the switch, so no order is requested.
						money=Double.valueOf(cashEt.getText().toString());
					} catch (NumberFormatException e) {
						Toast.makeText(BuyCashActivity.this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
						break;
					}
				}
				// Each branch calls getOutTradeNo inside doInBackground, so every charge tap
				// produces a new order number.
				if (zfPayType.equals("5")){//微信支付

					new AsyncTask<Void, Void, ResultCode>() {
						@Override
						protected ResultCode doInBackground(Void... voids) {
							// Exceptions in the request are caught and turned into a null result,
							// which onPostExecute reports with a fallback message.
							try {
								return GetDataImpl.getInstance(getApplicationContext()).wechatAppCash("wx", money,
										AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context), getOutTradeNo(), AppService.appId,
										SaveUserInfoManager.getInstance(context).get("imei"),money+"余额");
							} catch (Exception e) {
								e.printStackTrace();
							}
							return null;
						}
						@Override
						protected void onPostExecute(ResultCode r) {
							super.onPostExecute(r);
							if (r != null && "1".equals(r.code)) {
								// The WeChat API object is created on first use and reused by
								// later charges on this screen.
								if (WXapi == null) {
									WXapi = WXAPIFactory.createWXAPI(BuyCashActivity.this,MyApplication.getWxAppid(), true);
								}
								if (!WXapi.isWXAppInstalled()) {
									Toast.makeText(BuyCashActivity.this, "请安装微信后在进行授权登录", Toast.LENGTH_SHORT).show();
								} else {
									WXapi.registerApp(MyApplication.getWxAppid());
									PayReq req = new PayReq();
									try {
										// The server's data field is parsed as JSON carrying the
										// signed fields PayReq needs; if parsing fails partway,
										// the request is still sent with the fields set so far.
										JSONObject jsonObject = new JSONObject(r.data);
										req.appId = jsonObject.getString("appid");
										req.partnerId =jsonObject.getString("partnerid");
										req.prepayId =jsonObject.getString("prepayid");
										req.nonceStr = jsonObject.getString("noncestr");
										req.timeStamp = jsonObject.getString("timestamp");
										req.packageValue = jsonObject.getString("package");
										req.sign = jsonObject.getString("sign");
										req.extData = "app data";
									} catch (JSONException e) {
										e.printStackTrace();
									}
									boolean b = WXapi.sendReq(req);
									// When sendReq returns false, the screen shows a toast and
									// closes.
									if (!b) {
										Toast.makeText(BuyCashActivity.this, "签名失败!", Toast.LENGTH_SHORT).show();
										finish();
									}
								}
							} else {
								String message = r == null || r.msg == null ? "微信本地服务器错误！" : r.msg;
								Toast.makeText(BuyCashActivity.this, message, Toast.LENGTH_SHORT).show();
							}
						}
					}.execute();
				}else if (zfPayType.equals("2")){//艾乐花支付宝支付接口
					new AsyncTask<Void, Void,ResultCode>(){

						@Override
						protected ResultCode doInBackground(Void... params) {
							try {
								return GetDataImpl.getInstance(BuyCashActivity.this).aiLeHuaAlipayCash(
										"zfb", money,
										AppService.getUserInfo().getUser_login(), getOutTradeNo(), SaveUserInfoManager.getInstance(context).get("imei"),
										APPUtil.getAgentId(context),money + "余额",
										money + "余额");
							} catch (Exception e) {
								e.printStackTrace();
							}
							return null;
						}

						@Override
						protected void onPostExecute(ResultCode resultCode) {
							super.onPostExecute(resultCode);
							// On success the data field is a page address, which JZWebPayActivity
							// loads; pay_type tells that screen which flow it is handling.
							if (resultCode!=null&&resultCode.code.equals("1")){
								Intent intent=new Intent(BuyCashActivity.this,JZWebPayActivity.class);
								intent.putExtra("url",resultCode.data);
								intent.putExtra("pay_type","jz_zfb");
								startActivity(intent);
							}else{
								String message=resultCode==null?"本地服务器错误,生成预支付订单失败":resultCode.msg;
								Toast.makeText(BuyCashActivity.this, message, Toast.LENGTH_SHORT).show();
							}
						}
					}.execute();
				}else if (zfPayType.equals("6")){//支付宝app支付
					new AsyncTask<Void, Void, ResultCode>() {
						@Override
						protected ResultCode doInBackground(Void... voids) {
							return GetDataImpl.getInstance(BuyCashActivity.this).alipayAppCash("zfb", money,
									AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context), getOutTradeNo(), AppService.appId,
									SaveUserInfoManager.getInstance(context).get("imei"), money + "余额");
						}
						@Override
						protected void onPostExecute(ResultCode r) {
							super.onPostExecute(r);
							if (r != null && r.code.equals("1")) {
								LogUtils.e("支付宝支付服务器返回数据：：：：："+r.data);
								// Here the data field is the order string passed straight to the
								// Alipay SDK.
								payTask(r.data);
							} else {
								String message = r.msg == null ? "支付宝本地服务器错误！" : r.msg;
								Toast.makeText(BuyCashActivity.this, message, Toast.LENGTH_SHORT).show();
							}
						}
					}.execute();
				}else if (zfPayType.equals("7")){//支付宝H5支付
					new AsyncTask<Void, Void, ResultCode>() {
						@Override
						protected ResultCode doInBackground(Void... voids) {
							return GetDataImpl.getInstance(BuyCashActivity.this).alipayH5Cash("zfb", money,
									AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context), getOutTradeNo(), AppService.appId,
									SaveUserInfoManager.getInstance(context).get("imei"), money + "余额");
						}
						@Override
						protected void onPostExecute(ResultCode r) {
							super.onPostExecute(r);
							// Same page hand-off as the other web branches, but this one also
							// passes a title and its own pay_type value.
							if (r != null && r.code.equals("1")) {
								Intent intent=new Intent(BuyCashActivity.this,JZWebPayActivity.class);
								intent.putExtra("url",r.data);
								intent.putExtra("title","购买余额");
								intent.putExtra("pay_type","zfb_h5");
								startActivity(intent);
							} else {
								String message = r.msg == null ? "支付宝本地服务器错误！" : r.msg;
								Toast.makeText(BuyCashActivity.this, message, Toast.LENGTH_SHORT).show();
							}
						}
					}.execute();
				}else if(zfPayType.equals("10")){//微信H5支付
					new AsyncTask<Void, Void, ResultCode>() {
						@Override
						protected ResultCode doInBackground(Void... voids) {
							try {
								return GetDataImpl.getInstance(getApplicationContext()).wxH5Cash("wx", money,
										AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context), getOutTradeNo(), AppService.appId,
										SaveUserInfoManager.getInstance(context).get("imei"), money + "余额");
							} catch (Exception e) {
								e.printStackTrace();
							}
							return null;
						}

						@Override
						protected void onPostExecute(ResultCode r) {
							super.onPostExecute(r);
							if (r != null && "1".equals(r.code)) {
								Intent intent=new Intent(BuyCashActivity.this,JZWebPayActivity.class);
								intent.putExtra("url",r.data);
								intent.putExtra("title","购买余额");
								intent.putExtra("pay_type","wx_h5");
								startActivity(intent);
							} else {
								String message = r == null || r.msg == null ? "微信本地服务器错误！" : r.msg;
								Toast.makeText(BuyCashActivity.this, message, Toast.LENGTH_SHORT).show();
							}
						}
					}.execute();
				}
				break;
		}
	}
	/**
	 * 生成本地订单号
	 */
	private String getOutTradeNo(){
		// Builds "yx", then the current epoch milliseconds, then a four-digit random number.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("yx");
		stringBuilder.append(System.currentTimeMillis());
		Random r = new Random();
		int random = r.nextInt(9999);
		// nextInt(9999) gives 0 to 9998; after % 9000 and + 1000 the result is always 1000 to
		// 9999, for example 9500 becomes 500 and then 1500.
		random = (random % 9000) + 1000;
		stringBuilder.append(random);
		return stringBuilder.toString();
	}
	@Override
	protected boolean isBindEventBusHere() {
		return false;
	}

	@Override
	protected void onEventComming(EventCenter eventCenter) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so the balance reflects payments finished in
		// other screens or apps.
		new AsyncTask<Void,Void,UserInfo>(){
			@Override
			protected UserInfo doInBackground(Void... params) {
				SaveUserInfoManager userInfoManager = SaveUserInfoManager.getInstance(context);
				String uid = userInfoManager.get("uid");
				return GetDataImpl.getInstance(context).getGetUserInfo(uid);
			}

			@Override
			protected void onPostExecute(UserInfo userInfo) {
				super.onPostExecute(userInfo);
				if (userInfo!=null){
					// Writes the new balance into the shared AppService user record as well as the
					// label, so other readers of that record see it too.
					AppService.getUserInfo().setCash(userInfo.getCash());
					if (!TextUtils.isEmpty(AppService.getUserInfo().getCash()))
						tvBalance.setText("¥" + AppService.getUserInfo().getCash());
				}
			}
		}.execute();
	}

	/**
	 * Created on the main thread, so the toasts posted from the payment thread run on the UI
	 * thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SDK_PAY_FLAG) {
				@SuppressWarnings("unchecked")
				Map<String, String> result = (Map<String, String>) msg.obj;
				String resultInfo = result.get("result");// 同步返回的信息
				String resultStatus = result.get("resultStatus");
				// Only resultStatus "9000" counts as success; any other or missing value shows the
				// failure toast.
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(BuyCashActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(BuyCashActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	private void payTask(final String orderInfo) {
		// payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands its result
		// map back to mHandler with the SDK_PAY_FLAG what value.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(BuyCashActivity.this);
				Map<String, String> result = alipay.payV2(orderInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	/**
	 * 软键盘隐藏
	 *
	 * @param focuEditText 当前有焦点的EditText
	 */
	public void hideKeyboard(View focuEditText) {
		InputMethodManager manager = (InputMethodManager) focuEditText
				.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only when the input method reports itself active, using the window
		// token of the given view.
		if (manager.isActive()) {
			manager.hideSoftInputFromWindow(focuEditText.getApplicationWindowToken(), 0);
		}
	}
}
