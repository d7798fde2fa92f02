/*
 * Screen for posting a purchase request (求购), where the user enters a title, content and price,
 * picks Android or iOS, and submits. Submitting first runs a background check that the account has
 * a bound phone number, and only a bound account reaches addBuy. addBuy validates the fields and
 * posts them together with the game id received over the event bus. A successful post shows a
 * pending-review toast and closes the screen, while a rejected one shows the server's message.
 */
package com.box.aiqu.activity.main;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.activity.function.UserSettingActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.CheckBindResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.myinterface.ICallBack;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.util.DialogUtil;

import okhttp3.Request;

/**
 * desc :发布求购
 */
public class AddBuyActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtTitle, mEtContent, mEtPrice;
    private Button mBtnBuy, mBtnLeft, mBtnRight;

    /**
     * Game id the request is posted for; it stays null until an event with code 210 sets it in
     * onEventComming.
     */
    private String gid;
    /**
     * Platform sent with the request; it starts as "android" to match the default selection and
     * only changes through the two toggle buttons in onClick.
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
    protected void onEventComming(EventCenter event) {
        // Only events with code 210 are handled here, and their payload is cast to String as the
        // game id; any other code is ignored.
        if (event.getEventCode() == 210) {
            gid = (String) event.getData();
        }
    }

    /**
     * 发布求购
     */
    private void addBuy() {

        // Title and content must be non-empty before anything is sent, but the price field is not
        // checked and is posted as whatever text it holds, including "".
        if (TextUtils.isEmpty(mEtTitle.getText())) {
            Toast.makeText(context, "标题不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mEtContent.getText())) {
            Toast.makeText(context, "内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The user id is read from stored login info at send time, so the post goes out under
        // whichever account is currently saved.
        NetWork.getInstance().addBuy(SaveUserInfoManager.getInstance(context).get("uid"), gid,
                mEtTitle.getText().toString(), mEtContent.getText().toString(), deviceType, mEtPrice.getText().toString(), new OkHttpClientManager.ResultCallback<ABCResult>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(ABCResult response) {
                        // The server signals success with the string "1" in field A; anything else
                        // is treated as a failure and its field B is shown as the message.
                        if ("1".equals(response.getA())) {
                            Toast.makeText(context, "发布成功,请等待审核", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(context, response.getB(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 判断绑定手机号
     */
    public void isBinding() {
        // The binding check is a blocking call run in doInBackground, and its result is handled in
        // onPostExecute on the UI thread, where it can show dialogs or call addBuy.
        new AsyncTask<Void, Void, CheckBindResult>() {

            @Override
            protected CheckBindResult doInBackground(Void... params) {
                CheckBindResult checkBindResult = GetDataImpl.getInstance(context).getcheckBindingUrl(SaveUserInfoManager.getInstance(context).get("uid"));
                return checkBindResult;
            }

            @Override
            protected void onPostExecute(CheckBindResult result) {
                super.onPostExecute(result);
                // Nothing happens unless A is "1"; then state 1 means a phone is bound and the
                // post proceeds, and any other state asks the user to bind first.
                if (result.getA() != null && result.getA().equals("1")) {
                    if (result.getC().getState() == 1) {
                        addBuy();
                    } else {
                        // Choosing "现在绑定" opens UserSettingActivity; the post is not retried
                        // afterwards, so the user has to tap the submit button again.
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
    public void onClick(View v) {
        // btn_add starts the bind check and then the post, while btn_left and btn_right set
        // deviceType and swap the two button backgrounds so exactly one shows as selected.
        switch (v.getId()) {
            case R.id.btn_add:
                isBinding();
                break;
            case R.id.btn_left:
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

    @Override
    protected int getLayoutView() {
        return R.layout.activity_add_buy;
    }

    /**
     * Returning true registers this screen with the event bus, which is how onEventComming
     * receives the game id.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }


}
