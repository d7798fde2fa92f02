/*
 * Lets the user post a purchase request: a title, content, an optional price and a device platform
 * picked with two toggle buttons. Tapping submit first checks, off the main thread, whether the
 * account has a bound phone number, and only then sends the request. The game id is not read from
 * the intent but from an event with code 210. On success it shows a toast and closes the screen;
 * otherwise it shows the server's message.
 */
package com.alneto.aiqu.activity.main;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.activity.function.UserSettingActivity;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.ABCResult;
import com.alneto.aiqu.domain.CheckBindResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.myinterface.ICallBack;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.util.DialogUtil;

import okhttp3.Request;

/**
 *   发布求购
 */

public class AddBuyActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtTitle;
    private EditText mEtContent;
    private EditText mEtPrice;
    private Button mBtnBuy;
    private Button mBtnLeft, mBtnRight;

    /**
     * Set only by onEventComming for event code 210, so it is still null when addBuy runs if that
     * event never arrived.
     */
    private String gid;
    /**
     * Platform value sent with the request; only the two toggle buttons in onClick change it.
     */
    private String deviceType = "android";


    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "我要求购");
        mEtTitle = (EditText) findViewById(R.id.editText2);
        mEtContent = (EditText) findViewById(R.id.editText3);
        mEtPrice = (EditText) findViewById(R.id.editText4);
        mBtnBuy = (Button) findViewById(R.id.btn_add);
        mBtnBuy.setOnClickListener(this);
        mBtnLeft = (Button) findViewById(R.id.btn_left);
        mBtnLeft.setOnClickListener(this);
        mBtnRight = (Button) findViewById(R.id.btn_right);
        mBtnRight.setOnClickListener(this);
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true opts in so that onEventComming receives the game id event.
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // 210: game id passed in for the new purchase request
        if (eventCenter.getEventCode() == 210) {
            gid = (String) eventCenter.getData();
        }
    }

    /**
     * Checks title, then content, and shows only the first failing message. Price is not checked
     * and may be sent as an empty string. The user id comes from the stored user info.
     */
    private void addBuy() {
        if (TextUtils.isEmpty(mEtTitle.getText())) {
            Toast.makeText(context, "标题不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mEtContent.getText())) {
            Toast.makeText(context, "内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            NetWork.getInstance().addBuy(SaveUserInfoManager.getInstance(context).get("uid"), gid,
                    mEtTitle.getText().toString(), mEtContent.getText().toString(), deviceType, mEtPrice.getText().toString(),
                    new OkHttpClientManager.ResultCallback<ABCResult>() {

                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(ABCResult response) {
                            // An "a" value of "1" means the post was accepted and now awaits
                            // review, so the screen closes; any other value shows the server text
                            // in "b".
                            if ("1".equals(response.getA())) {
                                Toast.makeText(context, "发布成功,请等待审核", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(context, response.getB(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    /**
     * 发布交易之前判断手机是否绑定
     */
    public void isBinding() {
        // Runs the binding lookup in doInBackground so the network call stays off the main thread;
        // onPostExecute then acts on the result on the main thread.
        new AsyncTask<Void, Void, CheckBindResult>() {

            @Override
            protected CheckBindResult doInBackground(Void... params) {
                CheckBindResult bindResult = GetDataImpl.getInstance(context).getcheckBindingUrl(SaveUserInfoManager.getInstance(context).get("uid"));
                return bindResult;
            }

            @Override
            protected void onPostExecute(CheckBindResult bindResult) {
                super.onPostExecute(bindResult);
                // Continues only when "a" is "1"; any other value ends silently with no message. A
                // state of 1 means a phone is bound and the post goes ahead; any other state
                // offers to open the settings screen to bind one.
                if (bindResult.getA() != null && bindResult.getA().equals("1")) {
                    boolean state = bindResult.getC().getState() == 1 ? true : false;
                    if (state) {
                        addBuy();
                    } else {
                        //如果没有绑定
                        DialogUtil.popupWarmPromptDialog(context, false, false, "温馨提示", "请先绑定手机号哦！", "现在绑定", "取消", new ICallBack() {
                            @Override
                            public void onOkClick() {
                                Intent intent = new Intent(context, UserSettingActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                }

            }
        }.execute();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_add_buy;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                isBinding();
                break;
            case R.id.btn_left:
                // The two platform buttons swap their backgrounds, so exactly one of them shows
                // the selected image after each tap.
                deviceType = "android";
                mBtnLeft.setBackgroundResource(R.mipmap.android_selected);
                mBtnRight.setBackgroundResource(R.mipmap.ios_normal);
                break;
            case R.id.btn_right:
                deviceType = "ios";
                mBtnLeft.setBackgroundResource(R.mipmap.android_normal);
                mBtnRight.setBackgroundResource(R.mipmap.ios_selected);
                break;
        }
    }
}
