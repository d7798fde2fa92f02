/*
 * Shows the VIP purchase screen, with six price tiers, a grid of payment ways loaded from the
 * server and the user's current membership status, and then starts a payment for the chosen tier.
 * A tier tap sets the money and productname pair and restyles the tier buttons. A grid tap sets
 * the d field to "1" on the tapped payment way and "0" on the others. The charge button reads the
 * z code of the chosen way and asks the server for an order on a background AsyncTask. The reply
 * then goes to the WeChat SDK, to the Alipay SDK on a worker thread, or to JZWebPayActivity as a
 * URL. Membership status is queried again on every onResume.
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
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.alneto.aiqu.domain.VIPResult;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.APPUtil;
import com.alneto.aiqu.util.DialogUtil;
import com.alneto.aiqu.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/*
        充值vip的界面
 */
public class VIPActivity extends BaseActivity implements View.OnClickListener {
    private IWXAPI WXapi;//微信支付api
    private TextView mVipOutOfTimeTv;
    private TextView mUserAcountTv;
    private ImageView mIsVipIv;
    /**
     * These are the six tier buttons. Each tier case in onClick sets all six backgrounds, so only
     * the tapped button shows its highlighted image.
     */
    private Button ptb_button_100;
    private Button ptb_button_300;
    private Button ptb_button_500;
    private Button ptb_button_1000;
    private Button ptb_button_5000;
    private Button ptb_button_10000;
    /**
     * This layout is registered as a click listener but has no case of its own in onClick, so
     * tapping it changes nothing; tier taps reset its background.
     */
    private LinearLayout ptb_ll_4;
    private Button btn_charge;
    /**
     * Each tier tap sets this text to a different buyVip string resource.
     */
    private TextView tv_fanli;
    private ImageView imageView;
    /**
     * The starting pair of 140 and productname "3" is the same pair that the ptb_btn_1000 case
     * sets, so charging before any tier tap buys that tier.
     */
    private double money = 140;
    /**
     * getPayType fills this list, and the grid adapter is built over it. The item whose d is "1"
     * decides which branch the charge button takes.
     */
    private List<PayWayResult.DataBean> payWayList = new ArrayList<>();
    private GridView mPayWayRv;
    private PayWayAdapter payWayAdapter;
    /**
     * This is the message code for Alipay SDK results. It equals the literal 1000 that mHandler
     * switches on, so the two values must change together.
     */
    private int SDK_PAY_FLAG = 1000;
    private String productname = "3";
    DialogUtil dialogUtil = new DialogUtil(this,"正在努力的加载...");
/**
 * The "6" and "7" charge branches set this order number on the UI thread before their background
 * task reads it.
 */
private  String orderid;
    /**
     * The no-argument Handler is created while the activity is being built on the main thread.
     * Results that payTask posts from its worker thread are therefore handled on the main thread,
     * where toasts can be shown.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    @SuppressWarnings("unchecked")
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    String resultInfo = result.get("result");// 同步返回需要验证的信息

                // Only a resultStatus of "9000" shows the success toast. Any other value shows the
                // failure toast, including null when the key is absent, because TextUtils.equals
                // handles null.
                String resultStatus = result.get("resultStatus");
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(VIPActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        Toast.makeText(VIPActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };


    /**
     * Fetches the payment ways for this agent, appends every entry whose z is not "9" to
     * payWayList and marks the first kept entry as chosen, which gives the charge button a
     * default. Errors are ignored and leave the grid empty. Entries are appended rather than
     * replaced, and initView calls this once. Example: server z codes 2, 9, 5 leave two items, and
     * the one with z "2" is marked.
     */
    private void getPayType() {
        NetWork.getInstance()
                .getPayType(APPUtil.getAgentId(context), new OkHttpClientManager.ResultCallback<PayWayResult>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(PayWayResult payWayResult) {
                        if (payWayResult != null) {
                            // A response code other than "1" leaves the list and the grid
                            // untouched.
                            if ("1".equals(payWayResult.getCode())) {
                                for (int i = 0; i < payWayResult.getData().size(); i++) {
                                    if (!payWayResult.getData().get(i).getZ().equals("9")) {
                                        payWayList.add(payWayResult.getData().get(i));
                                    }
                                }
                                // This guard keeps an all-filtered or empty reply from indexing
                                // into an empty list.
                                if (payWayList.size() > 0) {
                                    payWayList.get(0).setD("1");

                                }
                                payWayAdapter.notifyDataSetChanged();

                            }
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        setToolBarColor(R.color.common_white);
        initTitle(R.id.navigation_title, R.id.tv_back, "超级会员");

        mVipOutOfTimeTv = (TextView) findViewById(R.id.tv_vip_out_time);
        mUserAcountTv = (TextView) findViewById(R.id.tv_count_title);
        mUserAcountTv.setText(AppService.getUserInfo().getUser_login());
        mIsVipIv = (ImageView) findViewById(R.id.iv_vip);
        tv_fanli = (TextView) findViewById(R.id.buyVip_tv_fanli);
        ptb_button_100 = (Button) findViewById(R.id.ptb_btn_100);
        ptb_button_300 = (Button) findViewById(R.id.ptb_btn_300);
        ptb_button_500 = (Button) findViewById(R.id.ptb_btn_500);
        ptb_button_1000 = (Button) findViewById(R.id.ptb_btn_1000);
        ptb_button_5000 = (Button) findViewById(R.id.ptb_btn_5000);
        ptb_button_10000 = (Button) findViewById(R.id.ptb_btn_10000);
        ptb_button_100.setOnClickListener(this);
        ptb_button_300.setOnClickListener(this);
        ptb_button_500.setOnClickListener(this);
        ptb_button_1000.setOnClickListener(this);
        ptb_button_5000.setOnClickListener(this);
        ptb_button_10000.setOnClickListener(this);
        ptb_ll_4 = (LinearLayout) findViewById(R.id.ptb_ll_4);
        ptb_ll_4.setOnClickListener(this);
        btn_charge = (Button) findViewById(R.id.ptb_btn_charge);
        btn_charge.setOnClickListener(this);
        mPayWayRv = (GridView) findViewById(R.id.pay_rv);
        payWayAdapter = new PayWayAdapter(payWayList, this);
        mPayWayRv.setAdapter(payWayAdapter);

        mPayWayRv.setNumColumns(2);
        payWayAdapter.notifyDataSetChanged();
        // Sets d to "1" on the tapped position and "0" on every other item, so after any tap
        // exactly one way is chosen. Example: tapping position 1 of three items gives d values 0,
        // 1, 0.
        mPayWayRv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < payWayList.size(); i++) {
                    if (i == position) {
                        payWayList.get(i).setD("1");
                    } else {
                        payWayList.get(i).setD("0");
                    }

                }
                payWayAdapter.notifyDataSetChanged();
            }
        });
        // tv_back is looked up here as an ImageView. Its click reaches the tv_back case in
        // onClick, which finishes the activity.
        imageView = (ImageView) findViewById(R.id.tv_back);
        imageView.setOnClickListener(this);

        getPayType();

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
        // Status is queried on every resume, so coming back from a payment page or SDK screen
        // refreshes the VIP icon and expiry date.
        showVip();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_buyvip;
    }

    // 判断是否为VIP
    public void showVip() {
        // Runs the membership query on a background AsyncTask, using the saved uid and the login
        // name, and updates the icon and expiry text in onPostExecute on the main thread.
        new AsyncTask<Void, Void, VIPResult>() {
            @Override
            protected VIPResult doInBackground(Void... params) {
                return GetDataImpl.getInstance(VIPActivity.this).getCheckIsVip(SaveUserInfoManager.getInstance(context).get("uid"), AppService.getUserInfo().getUser_login());
            }

            @Override
            protected void onPostExecute(VIPResult vipResult) {
                super.onPostExecute(vipResult);
                // There are four outcomes. A null a hides both views. An a of "1" with supermember
                // "1" shows both views, with the expiry time followed by 到期. An a of "1" with any
                // other supermember hides both. Any other non-null a leaves the views as they
                // were. Example: a = "1" and supermember = "0" hides the icon and the text.
                if (vipResult.getA() != null) {
                    if (vipResult.getA().equals("1")) {
                        if (vipResult.getC().getSupermember().equals("1")) {
                            mIsVipIv.setVisibility(View.VISIBLE);
                            mVipOutOfTimeTv.setVisibility(View.VISIBLE);
                            mVipOutOfTimeTv.setText(vipResult.getC().getmembership_expiry_time() + "到期");
                        } else {
                            mIsVipIv.setVisibility(View.GONE);
                            mVipOutOfTimeTv.setVisibility(View.GONE);
                        }
                    }
                } else {
                    mIsVipIv.setVisibility(View.GONE);
                    mVipOutOfTimeTv.setVisibility(View.GONE);
                }

            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        // Each tier case highlights its own button, sets the other five to their normal images,
        // resets ptb_ll_4's background and sets the money and productname pair that the charge
        // case sends. Example: ptb_btn_300 gives 49 and "1", and ptb_btn_10000 gives 10000 and
        // "5".
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ptb_btn_100:
                ptb_button_100.setBackgroundResource(R.mipmap.vip_1);
                ptb_button_300.setBackgroundResource(R.mipmap.vip_2_normal);
                ptb_button_500.setBackgroundResource(R.mipmap.vip_3_normal);
                ptb_button_1000.setBackgroundResource(R.mipmap.vip_6_normal);
                ptb_button_5000.setBackgroundResource(R.mipmap.vip_12_nornal);
                ptb_button_10000.setBackgroundResource(R.mipmap.vip_10000_normal);
                ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                money = 25;
                productname = "0";
                tv_fanli.setText(R.string.buyVip_1);
                ptb_ll_4.setSelected(false);
                break;
            case R.id.ptb_btn_300:
                ptb_button_100.setBackgroundResource(R.mipmap.vip_1_normal);
                ptb_button_300.setBackgroundResource(R.mipmap.vip_2);
                ptb_button_500.setBackgroundResource(R.mipmap.vip_3_normal);
                ptb_button_1000.setBackgroundResource(R.mipmap.vip_6_normal);
                ptb_button_5000.setBackgroundResource(R.mipmap.vip_12_nornal);
                ptb_button_10000.setBackgroundResource(R.mipmap.vip_10000_normal);
                ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                money = 49;
                productname = "1";
                tv_fanli.setText(R.string.buyVip_2);
                ptb_ll_4.setSelected(false);
                break;
            case R.id.ptb_btn_500:
                ptb_button_100.setBackgroundResource(R.mipmap.vip_1_normal);
                ptb_button_300.setBackgroundResource(R.mipmap.vip_2_normal);
                ptb_button_500.setBackgroundResource(R.mipmap.vip_3);
                ptb_button_1000.setBackgroundResource(R.mipmap.vip_6_normal);
                ptb_button_5000.setBackgroundResource(R.mipmap.vip_12_nornal);
                ptb_button_10000.setBackgroundResource(R.mipmap.vip_10000_normal);
                ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                money = 72;
                productname = "2";
                tv_fanli.setText(R.string.buyVip_3);
                break;
            case R.id.ptb_btn_1000:
                ptb_button_100.setBackgroundResource(R.mipmap.vip_1_normal);
                ptb_button_300.setBackgroundResource(R.mipmap.vip_2_normal);
                ptb_button_500.setBackgroundResource(R.mipmap.vip_3_normal);
                ptb_button_1000.setBackgroundResource(R.mipmap.vip_6);
                ptb_button_5000.setBackgroundResource(R.mipmap.vip_12_nornal);
                ptb_button_10000.setBackgroundResource(R.mipmap.vip_10000_normal);
                ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                money = 140;
                productname = "3";
                tv_fanli.setText(R.string.buyVip_4);
                ptb_ll_4.setSelected(false);
                break;
            case R.id.ptb_btn_5000:
                ptb_button_100.setBackgroundResource(R.mipmap.vip_1_normal);
                ptb_button_300.setBackgroundResource(R.mipmap.vip_2_normal);
                ptb_button_500.setBackgroundResource(R.mipmap.vip_3_normal);
                ptb_button_1000.setBackgroundResource(R.mipmap.vip_6_normal);
                ptb_button_5000.setBackgroundResource(R.mipmap.vip_12_selected);
                ptb_button_10000.setBackgroundResource(R.mipmap.vip_10000_normal);
                ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                money = 275;
                productname = "4";
                tv_fanli.setText(R.string.buyVip_5);
                ptb_ll_4.setSelected(false);
                break;
            case R.id.ptb_btn_10000:
                ptb_button_100.setBackgroundResource(R.mipmap.vip_1_normal);
                ptb_button_300.setBackgroundResource(R.mipmap.vip_2_normal);
                ptb_button_500.setBackgroundResource(R.mipmap.vip_3_normal);
                ptb_button_1000.setBackgroundResource(R.mipmap.vip_6_normal);
                ptb_button_5000.setBackgroundResource(R.mipmap.vip_12_nornal);
                ptb_button_10000.setBackgroundResource(R.mipmap.vip_10000);
                ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                money = 10000;
                productname = "5";
                tv_fanli.setText(R.string.buyVip_6);
                ptb_ll_4.setSelected(false);
                break;
            case R.id.ptb_btn_charge:
                //支付
                String Z = "2";
                // The last item whose d is "1" wins. If no item is marked, Z keeps "2", so an
                // empty or unloaded grid still takes the "2" branch.
                for (int i = 0; i < payWayList.size(); i++) {
                    if (payWayList.get(i).getD().equals("1")) {
                        Z = payWayList.get(i).getZ();
                    }
                }
                // The progress dialog is shown before the branch is chosen. A Z that matches none
                // of 5, 2, 6, 7 or 10 starts no request.
                dialogUtil.showProgress();
                if (Z.equals("5")) {
                    //微信支付逻辑
                    new AsyncTask<Void, Void, ResultCode>() {
                        @Override
                        protected ResultCode doInBackground(Void... params) {
                            try {
                                // The order number is generated inside doInBackground for this
                                // branch and is not stored in orderid.
                                return GetDataImpl.getInstance(getApplicationContext())
                                        .wechatVip("wx",
                                                money,
                                                AppService.getUserInfo().getUser_login(),
                                                APPUtil.getAgentId(context),
                                                getOutTradeNo(),
                                                AppService.appId,
                                                SaveUserInfoManager.getInstance(context).get("imei"),
                                                productname
                                        );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Any exception from the request becomes a null result, and
                            // onPostExecute reports a null result with a fixed fallback message.
                            return null;
                        }

                        @Override
                        protected void onPostExecute(ResultCode resultCode) {
                            super.onPostExecute(resultCode);
                            // "1".equals is used so that a null code goes to the error branch
                            // instead of throwing.
                            if (resultCode != null && "1".equals(resultCode.code)) {
                                dialogUtil.dismissProgress();
                                // The WeChat API object is created on the first WeChat charge and
                                // reused on later ones.
                                if (WXapi == null) {
                                    WXapi = WXAPIFactory.createWXAPI(VIPActivity.this, MyApplication.getWxAppid(), true);
                                }
                                // Returns before registering or sending when WeChat is not
                                // installed; the progress dialog has already been dismissed by
                                // this point.
                                if (!WXapi.isWXAppInstalled()) {
                                    Toast.makeText(VIPActivity.this, "请安装微信后在进行授权登录", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                //将app注册到微信
                                WXapi.registerApp(MyApplication.getWxAppid());
                                //调用微信支付
                                PayReq req = new PayReq();
                                try {
                                    // resultCode.data must be a JSON object with appid, partnerid,
                                    // prepayid, noncestr, timestamp, package and sign, which fill
                                    // the PayReq field by field.
                                    JSONObject jresult = new JSONObject(resultCode.data);
                                    req.appId = jresult.getString("appid");
                                    req.partnerId = jresult.getString("partnerid");
                                    req.prepayId = jresult.getString("prepayid");
                                    req.nonceStr = jresult.getString("noncestr");
                                    req.timeStamp = jresult.getString("timestamp");
                                    req.packageValue = jresult.getString("package");
                                    req.sign = jresult.getString("sign");
                                    req.extData = "app data";
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // A false return from sendReq shows a toast and closes this
                                // screen.
                                boolean b = WXapi.sendReq(req);
                                if (!b) {
                                    Toast.makeText(VIPActivity.this, "签名失败!", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            } else {
                                // Falls back to a fixed message when there is no result or the
                                // server sent no msg.
                                String info = resultCode == null || resultCode.msg == null ? "微信本地服务器错误！" : resultCode.msg;
                                Toast.makeText(VIPActivity.this, info, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                } else if (Z.equals("2")) {
                    //支付宝支付逻辑
                    new AsyncTask<Void, Void, ResultCode>() {
                        @Override
                        protected ResultCode doInBackground(Void... params) {
                            try {
                                // The server call takes productname in two argument positions, and
                                // order generation happens on the worker thread as in the "5"
                                // branch.
                                return GetDataImpl.getInstance(VIPActivity.this).jzAlipayServer(
                                        "zfb",
                                        money,
                                        AppService.getUserInfo().getUser_login(),
                                        getOutTradeNo(),
                                        SaveUserInfoManager.getInstance(context).get("imei"),
                                        APPUtil.getAgentId(context),
                                        productname,
                                        productname
                                );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(ResultCode resultCode) {
                            super.onPostExecute(resultCode);
                            if (resultCode != null && resultCode.code.equals("1")) {
                                // On success the server's data is treated as a URL and opened in
                                // JZWebPayActivity with pay_type "jz_zfb". The title embeds money
                                // as a double, so a money of 49 gives 支付49.0元.
                                Intent intent = new Intent(VIPActivity.this, JZWebPayActivity.class);
                                intent.putExtra("url", resultCode.data);
                                intent.putExtra("title", "支付" + money + "元");
                                intent.putExtra("pay_type", "jz_zfb");
                                dialogUtil.dismissProgress();
                                startActivity(intent);
                            } else {
                                // Only a null result gets the fixed message; otherwise the
                                // server's msg is shown as it is.
                                String info = resultCode == null ? "本地服务器错误,生成预支付订单失败" : resultCode.msg;
                                Toast.makeText(VIPActivity.this, info, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                }else if (Z.equals("6")) {
                    // The order number is fixed in orderid on the UI thread before the background
                    // task passes it to alipayVip.
                    orderid = getOutTradeNo();
                    //支付宝支付逻辑
                    new AsyncTask<Void, Void, ResultCode>() {
                        @Override
                        protected ResultCode doInBackground(Void... params) {
                            return GetDataImpl.getInstance(VIPActivity.this).alipayVip(
                                    "zfb",
                                    money,
                                    AppService.getUserInfo().getUser_login(),
                                    APPUtil.getAgentId(context),
                                    orderid,
                                    AppService.appId,
                                    SaveUserInfoManager.getInstance(context).get("imei"),
                                    productname
                            );
                        }

                        @Override
                        protected void onPostExecute(ResultCode resultCode) {
                            super.onPostExecute(resultCode);
                            // The dialog is dismissed before the result is checked, so both
                            // success and failure close it.
                            dialogUtil.dismissProgress();
                            if (resultCode != null && resultCode.code.equals("1")) {
                                LogUtils.e("支付宝支付服务器返回数据：：：：："+ (resultCode.data));
                                // data goes unchanged to the Alipay SDK as the order string, and
                                // the outcome comes back later through mHandler.
                                payTask(resultCode.data);
                            } else {
                                String info = resultCode == null || resultCode.msg == null ? "支付宝本地服务器错误！" : resultCode.msg;
                                Toast.makeText(VIPActivity.this, info, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();

                }else if (Z.equals("7")) {
                    //支付宝H5逻辑
                    orderid = getOutTradeNo();
                    new AsyncTask<Void, Void, ResultCode>() {
                        @Override
                        protected ResultCode doInBackground(Void... params) {
                            // This branch follows the same pattern as the "6" branch, sending
                            // orderid to alipayH5Vip.
                            return GetDataImpl.getInstance(VIPActivity.this).alipayH5Vip(
                                    "zfb",
                                    money,
                                    AppService.getUserInfo().getUser_login(),
                                    APPUtil.getAgentId(context),
                                    orderid,
                                    AppService.appId,
                                    SaveUserInfoManager.getInstance(context).get("imei"),
                                    productname
                            );
                        }

                        @Override
                        protected void onPostExecute(ResultCode resultCode) {
                            super.onPostExecute(resultCode);
                            dialogUtil.dismissProgress();
                            // On success the returned URL opens in JZWebPayActivity tagged
                            // "zfb_h5", with the same title format as the other web branches.
                            if (resultCode != null && resultCode.code.equals("1")) {
                                Intent intent = new Intent(VIPActivity.this, JZWebPayActivity.class);
                                intent.putExtra("url", resultCode.data);
                                intent.putExtra("title", "支付" + money + "元");
                                intent.putExtra("pay_type", "zfb_h5");
                                dialogUtil.dismissProgress();
                                startActivity(intent);
                            } else {
                                String info = resultCode == null || resultCode.msg == null ? "支付宝本地服务器错误！" : resultCode.msg;
                                Toast.makeText(VIPActivity.this, info, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                } else if (Z.equals("10")) {
                    new AsyncTask<Void, Void, ResultCode>() {
                        @Override
                        protected ResultCode doInBackground(Void... params) {
                            try {
                                // This branch sends the same parameters as the "5" branch, but its
                                // reply data is opened as a page instead of being parsed as JSON.
                                return GetDataImpl.getInstance(getApplicationContext())
                                        .wechatH5Vip("wx",
                                                money,
                                                AppService.getUserInfo().getUser_login(),
                                                APPUtil.getAgentId(context),
                                                getOutTradeNo(),
                                                AppService.appId,
                                                SaveUserInfoManager.getInstance(context).get("imei"),
                                                productname
                                        );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(ResultCode resultCode) {
                            super.onPostExecute(resultCode);
                            if (resultCode != null && "1".equals(resultCode.code)) {
                                dialogUtil.dismissProgress();

                                Intent intent = new Intent(VIPActivity.this, JZWebPayActivity.class);
                                intent.putExtra("url", resultCode.data);
                                intent.putExtra("title", "支付" + money + "元");
                                // The pay_type "wx_h5" tells JZWebPayActivity which web flow
                                // started it, alongside "jz_zfb" and "zfb_h5".
                                intent.putExtra("pay_type", "wx_h5");
                                dialogUtil.dismissProgress();
                                startActivity(intent);
                            } else {
                                String info = resultCode == null || resultCode.msg == null ? "微信本地服务器错误！" : resultCode.msg;
                                Toast.makeText(VIPActivity.this, info, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                }
                break;
        }
    }


    /**
     * Builds "yx" plus the current time in milliseconds plus a four-digit number from 1000 to
     * 9999. nextInt(9999) gives 0 to 9998, % 9000 folds that to 0 to 8999 and + 1000 shifts the
     * range up. Example: a draw of 9500 becomes 500 and then 1500, so the number ends in 1500.
     */
    private String getOutTradeNo() {
        long time = System.currentTimeMillis();
        Random random = new Random();
        int i = random.nextInt(9999);
        i = (i % 9000) + 1000;
        return "yx" + time + i;
    }


    //支付宝SDK支付逻辑
    private void payTask(final String data) {
        // Runs PayTask.payV2 on a new thread, because that call does not return until the Alipay
        // flow ends. The result map is posted to mHandler with what set to SDK_PAY_FLAG, so the
        // success or failure toast is shown on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(VIPActivity.this);
                Map<String, String> result = alipay.payV2(data, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }



    //隐藏软键盘
    public void hideKeyboard(View v) {
        // Hides the soft keyboard for the window that v belongs to, and only when the input method
        // manager reports that it is active. v supplies both the context and the window token.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }
}
