/*
 * Sells VIP membership. The screen shows the user's login and membership state, loads payment
 * methods into a two-column grid, lets the user pick one of six price tiers, and then places an
 * order through the chosen method. The price buttons write the shared fields money and
 * productname, and grid taps set the single "1" flag in payWayList; the charge button reads both
 * to choose a branch. Each branch asks GetDataImpl for an order on an AsyncTask background thread.
 * Back on the UI thread it opens JZWebPayActivity with a returned URL, hands signed parameters to
 * the WeChat SDK, or runs the Alipay SDK on a worker thread whose result returns through mHandler.
 * Membership state is queried again on every onResume.
 */
package com.box.aiqu.activity.function;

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
import com.box.aiqu.MyApplication;
import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.adapter.func.PayWayAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.PayWayResult;
import com.box.aiqu.domain.ResultCode;
import com.box.aiqu.domain.VIPResult;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.DialogUtil;
import com.box.aiqu.util.LogUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买VIP
 */
public class VIPActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Price sent with the order. Its start value 140, together with productname "3", equals what
     * the ptb_btn_1000 case sets, so before any tier is tapped the order goes out as that tier.
     * Each price button overwrites both fields together.
     */
    private double money = 140;
    private TextView mUserAcountTv;
    private Button btn_charge, ptb_button_100, ptb_button_300, ptb_button_500, ptb_button_1000,
            ptb_button_5000, ptb_button_10000;

    private GridView mPayWayRv;

    private ImageView imageView,mIsVipIv;
    private TextView tv_fanli,mVipOutOfTimeTv;
    /**
     * Payment methods from the server. An item's D flag is "1" for the selected one and "0" for
     * the others, and Z is the type code the charge button branches on. getPayType fills this
     * asynchronously, so it is empty until that response arrives.
     */
    private List<PayWayResult.DataBean> payWayList = new ArrayList<>();
    private PayWayAdapter payWayAdapter;

    /**
     * Order number for the "6" and "7" branches, set just before their task starts. The other
     * branches pass a fresh getOutTradeNo() inline instead.
     */
    private String orderid;
    private LinearLayout ptb_ll_4;

    /**
     * Created on the first successful "5" order and reused on later ones.
     */
    private IWXAPI WXapi;

    /**
     * Message code for Alipay results. It must stay equal to the case value 1000 in mHandler, or
     * results posted by payTask match no case and are ignored.
     */
    private int SDK_PAY_FLAG = 1000;
    private String productname = "3";

    /**
     * Progress dialog shared by every charge branch.
     */
    DialogUtil dialogUtil = new DialogUtil(this, "正在努力的加载...");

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
        // The adapter holds the same list instance that getPayType and the item click listener
        // change, so notifyDataSetChanged is enough to redraw after those changes.
        payWayAdapter = new PayWayAdapter(payWayList, this);
        mPayWayRv.setAdapter(payWayAdapter);
        mPayWayRv.setNumColumns(2);
        payWayAdapter.notifyDataSetChanged();

        mPayWayRv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps exactly one item flagged "1": the tapped position gets "1" and every other
                // item gets "0". The charge loop depends on this.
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
        // The back icon is the tv_back view that is also given to initTitle. Its click reaches the
        // tv_back case in onClick, which finishes the activity.
        imageView = (ImageView) findViewById(R.id.tv_back);
        imageView.setOnClickListener(this);
        // Started last, so the adapter already exists when the response calls
        // notifyDataSetChanged.
        getPayType();
    }

    @Override
    protected int getLayoutView() {
        /*
         *设置当前Activity的布局
		 */
        return R.layout.activity_buyvip;
    }

    @Override
    protected boolean isBindEventBusHere() {
		/*
		 * 该Activity是否使用EventBus
		 */
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
		/*
		 * 处理EventBus传递的数据
		 */

    }

    /**
     * Fetches payment methods for this agent id. Errors are ignored, and a null response or a code
     * other than "1" leaves the grid empty. Items whose Z is "9" are skipped, the rest are
     * appended in server order, and the first kept item is preselected. The list is appended to,
     * not cleared, and getPayType is called only from initView.
     */
    private void getPayType(){
        NetWork.getInstance().getPayType(APPUtil.getAgentId(context), new OkHttpClientManager.ResultCallback<PayWayResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(PayWayResult response) {
                if (response != null) {
                    if ("1".equals(response.getCode())) {
                        for (int i = 0; i < response.getData().size(); i++) {
                            if (!response.getData().get(i).getZ().equals("9")) {
                                payWayList.add(response.getData().get(i));
                            }
                        }
                        // Without this preselection no item would be "1", and the charge button
                        // would fall back to type "2".
                        if(payWayList.size()>0){
                            payWayList.get(0).setD("1");
                        }
                        payWayAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queries membership each time the screen returns to the foreground, for example after
        // coming back from a payment page, so a completed purchase can show up.
        showVip();

    }
    public void showVip(){
        new AsyncTask<Void,Void, VIPResult>(){

            @Override
            protected VIPResult doInBackground(Void... params) {
                // Runs off the UI thread. The uid comes from the locally saved user info and the
                // login name from AppService.
                return GetDataImpl.getInstance(VIPActivity.this).getCheckIsVip(
                        SaveUserInfoManager.getInstance(context).get("uid"),
                        AppService.getUserInfo().getUser_login());
            }

            @Override
            protected void onPostExecute(VIPResult vipResult) {
                super.onPostExecute(vipResult);
                // Three outcomes: a null A hides both views, an A of "1" shows or hides them by
                // getSupermember(), and any other A leaves them as they were.
                if(vipResult.getA()!=null){
                    if(vipResult.getA().equals("1")){
                        if(vipResult.getC().getSupermember().equals("1")){
                            mIsVipIv.setVisibility(View.VISIBLE);
                            mVipOutOfTimeTv.setVisibility(View.VISIBLE);
                            // The server's expiry time is shown with the suffix "到期" appended, so
                            // a value T appears as "T到期".
                            mVipOutOfTimeTv.setText(vipResult.getC().getmembership_expiry_time()+"到期");
                        }else{
                            mIsVipIv.setVisibility(View.GONE);
                            mVipOutOfTimeTv.setVisibility(View.GONE);
                        }
                    }
                }else{
                    mIsVipIv.setVisibility(View.GONE);
                    mVipOutOfTimeTv.setVisibility(View.GONE);
                }

            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ptb_btn_charge:
                // Default used when no payment item is flagged "1", which includes the time before
                // getPayType has returned. In that case the "2" branch runs.
                String type = "2";
                // Scans all items, and the last one flagged "1" wins. Under the single-selection
                // rule that is the tapped item.
                for (int i = 0; i < payWayList.size(); i++) {
                    if (payWayList.get(i).getD().equals("1")) {
                        type = payWayList.get(i).getZ();
                    }
                }

                // The progress dialog is dismissed once a response arrives, on success and on
                // failure. A failure also shows a toast.
                dialogUtil.showProgress();
                // Each branch sends a server type code (Z) to a different order endpoint and
                // completes payment in a different way.
                if (type.equals("5")) {
                    new AsyncTask<Void, Void, ResultCode>() {
                        @Override
                        protected ResultCode doInBackground(Void... voids) {
                            try {
                                // Exceptions are printed and null is returned, which onPostExecute
                                // turns into a toast with a fallback message.
                                return GetDataImpl.getInstance(getApplicationContext()).wechatVip("wx", money,
                                        AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context),
                                        getOutTradeNo(), AppService.appId,
                                        SaveUserInfoManager.getInstance(context).get("imei"),
                                        productname);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(ResultCode resultCode) {
                            super.onPostExecute(resultCode);
                            // Success needs a non-null result with code "1". Only then does the
                            // code check for WeChat and build the payment request.
                            if (resultCode != null && "1".equals(resultCode.code)) {
                                dialogUtil.dismissProgress();

                                if (WXapi == null) {
                                    WXapi = WXAPIFactory
                                            .createWXAPI(VIPActivity.this, MyApplication
                                                    .getWxAppid(), true);
                                }
                                // 判断手机中是否有微信客户端
                                if (!WXapi.isWXAppInstalled()) {
                                    // 没有安装微信客户端
                                    Toast.makeText(VIPActivity.this, "请安装微信后在进行授权登录",
                                            Toast.LENGTH_SHORT).show();
                                    // Returning here means no PayReq is built or sent when WeChat
                                    // is not installed. The dialog was already dismissed above.
                                    return;
                                }

                                // Registers the app id from MyApplication with the SDK before
                                // sendReq is called.
                                WXapi.registerApp(MyApplication
                                        .getWxAppid());
                                PayReq req = new PayReq();
                                try {
                                    // resultCode.data is parsed as a JSON object, and the seven
                                    // signed fields below are read from it by their lowercase
                                    // keys.
                                    JSONObject payInfoJson = new JSONObject(resultCode.data);
                                    req.appId = payInfoJson.getString("appid");
                                    req.partnerId = payInfoJson.getString("partnerid");
                                    req.prepayId = payInfoJson.getString("prepayid");
                                    req.nonceStr = payInfoJson.getString("noncestr");
                                    req.timeStamp = payInfoJson.getString("timestamp");
                                    req.packageValue = payInfoJson.getString("package");
                                    req.sign = payInfoJson.getString("sign");
                                    req.extData = "app data";
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // sendReq returns false when the request cannot be handed to
                                // WeChat. In that case a toast is shown and the activity closes.
                                boolean result = WXapi.sendReq(req);
                                if (!result) {
                                    Toast.makeText(VIPActivity.this, "签名失败!", Toast.LENGTH_SHORT)
                                            .show();
                                    finish();
                                }
                            } else {
                                dialogUtil.dismissProgress();
                                // The fallback text is used when the request threw (a null result)
                                // or when the server sent no msg.
                                String msg = resultCode == null || resultCode.msg == null ? "微信本地服务器错误！" : resultCode.msg;
                                Toast.makeText(VIPActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                } else if (type.equals("2")) {

                    new AsyncTask<Void, Void, ResultCode>() {
                        @Override
                        protected ResultCode doInBackground(Void... voids) {
                            try {
                                // This endpoint takes productname twice, as its last two
                                // arguments, and unlike the other branches it is not given
                                // AppService.appId.
                                return GetDataImpl.getInstance(VIPActivity.this).jzAlipayServer("zfb", money, AppService.getUserInfo().getUser_login(), getOutTradeNo(),
                                        SaveUserInfoManager.getInstance(context).get("imei"),
                                        APPUtil.getAgentId(context), productname, productname);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(ResultCode resultCode) {
                            super.onPostExecute(resultCode);
                            if (resultCode != null && resultCode.code.equals("1")) {
                                Intent intent = new Intent(VIPActivity.this, JZWebPayActivity.class);
                                intent.putExtra("url", resultCode.data);
                                // money is a double, so the title shows one decimal place: for 140
                                // it reads "支付140.0元".
                                intent.putExtra("title", "支付" + money + "元");
                                intent.putExtra("pay_type", "jz_zfb");
                                dialogUtil.dismissProgress();
                                startActivity(intent);
                            } else {
                                dialogUtil.dismissProgress();
                                String msg = resultCode == null ? "本地服务器错误,生成预支付订单失败" :
                                        resultCode.msg;
                                Toast.makeText(VIPActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                } else if (type.equals("6")) {
                    // Generated on the UI thread before the task starts, so the value stored in
                    // orderid is the one sent.
                    orderid = getOutTradeNo();
                    new AsyncTask<Void, Void, ResultCode>() {
                        @Override
                        protected ResultCode doInBackground(Void... voids) {

                            return GetDataImpl.getInstance(VIPActivity.this).alipayVip("zfb", money,
                                    AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context), orderid, AppService.appId,
                                    SaveUserInfoManager.getInstance(context).get("imei"),
                                    productname);
                        }

                        @Override
                        protected void onPostExecute(ResultCode resultCode) {
                            super.onPostExecute(resultCode);
                            // Dismissed before either outcome, so the dialog is gone before the
                            // Alipay SDK step or the error toast.
                            dialogUtil.dismissProgress();
                            if (resultCode != null && resultCode.code.equals("1")) {
                                LogUtils.e("支付宝支付服务器返回数据：：：：："+resultCode.data);
                                // The returned data is the order string passed unchanged to the
                                // Alipay SDK. The payment result arrives later through mHandler.
                                payTask(resultCode.data);
                            } else {
                                String str = resultCode == null || resultCode.msg == null ? "支付宝本地服务器错误！" : resultCode.msg;
                                Toast.makeText(VIPActivity.this, str,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                } else if (type.equals("7")) {
                    orderid = getOutTradeNo();
                    new AsyncTask<Void, Void, ResultCode>() {
                        @Override
                        protected ResultCode doInBackground(Void... voids) {

                            // Takes the same parameters as alipayVip, but here the data returned
                            // on success is a URL opened in JZWebPayActivity.
                            return GetDataImpl.getInstance(VIPActivity.this).alipayH5Vip("zfb", money,
                                    AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context), orderid, AppService.appId,
                                    SaveUserInfoManager.getInstance(context).get("imei"),
                                    productname);
                        }

                        @Override
                        protected void onPostExecute(ResultCode resultCode) {
                            super.onPostExecute(resultCode);
                            dialogUtil.dismissProgress();
                            if (resultCode != null && resultCode.code.equals("1")) {
                                Intent intent = new Intent(VIPActivity.this, JZWebPayActivity.class);
                                intent.putExtra("url", resultCode.data);
                                intent.putExtra("title", "支付" + money + "元");
                                // The three web branches differ only in the pay_type extra they
                                // pass: "jz_zfb", "zfb_h5" or "wx_h5".
                                intent.putExtra("pay_type", "zfb_h5");
                                dialogUtil.dismissProgress();
                                startActivity(intent);
                            } else {
                                String str = resultCode == null || resultCode.msg == null ? "支付宝本地服务器错误！" : resultCode.msg;
                                Toast.makeText(VIPActivity.this, str,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                } else if (type.equals("10")) {
                    new AsyncTask<Void, Void, ResultCode>() {
                        @Override
                        protected ResultCode doInBackground(Void... voids) {
                            try {
                                // WeChat H5 order. The data returned on success is a page URL
                                // rather than the SDK parameters used in the "5" branch.
                                return GetDataImpl.getInstance(getApplicationContext()).wechatH5Vip("wx", money,
                                        AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context),
                                        getOutTradeNo(), AppService.appId,
                                        SaveUserInfoManager.getInstance(context).get("imei"), productname);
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
                                intent.putExtra("pay_type", "wx_h5");
                                dialogUtil.dismissProgress();
                                startActivity(intent);
                            } else {
                                dialogUtil.dismissProgress();
                                String msg = resultCode == null || resultCode.msg == null ? "微信本地服务器错误！" : resultCode.msg;
                                Toast.makeText(VIPActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                }
                break;
            case R.id.ptb_btn_100:
                // Each price case selects its own button image, resets the other five buttons to
                // their normal images, resets ptb_ll_4's background, and writes money, productname
                // and the tv_fanli text. The id suffix is not the price: ptb_btn_100 sets money 25
                // and productname "0".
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
                // In button order the tiers map to productname "0" through "5", with money 25, 49,
                // 72, 140, 275 and 10000.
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
        }
    }

    /**
     * 生成订单号
     *
     * @return
     */
    private String getOutTradeNo() {
        // An order number is "yx", then the current epoch milliseconds, then a four-digit suffix.
        // nextInt(9999) gives 0 to 9998, % 9000 folds that to 0 to 8999, and + 1000 gives 1000 to
        // 9999. For example, 9500 becomes 500 and then 1500.
        return "yx" + System.currentTimeMillis() + (new Random().nextInt(9999) % 9000 + 1000);
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and can show
     * toasts. It receives the result map that payTask posts.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000: // 支付宝支付结果
                    @SuppressWarnings("unchecked")
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    String resultInfo = result.get("result");
                    String resultStatus = result.get("resultStatus");
                    // Only a resultStatus of exactly "9000" shows the success toast. A missing
                    // status is null, compares unequal, and falls to the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(VIPActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                    } else {
                        // resultStatus 非"9000"均按支付失败提示
                        Toast.makeText(VIPActivity.this, "支付失败", Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;
            }
        }
    };

    /**
     * Calls the Alipay SDK's payV2 on a new thread because the call blocks until the payment flow
     * ends. It then wraps the returned map in a Message with what set to SDK_PAY_FLAG and sends it
     * to mHandler.
     */
    private void payTask(final String orderInfo){
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(VIPActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /** 隐藏键盘 */
    public void hideKeyboard(View v) {
        // Gets the input method service from the view's context and hides the soft keyboard for
        // the view's window only when the input method reports itself active.
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }
}
