/*
 * Unbinds the user's phone number in two steps: request a verification code, then confirm with the
 * typed code. The number to show arrives through an event-bus event and is stored in phoneNumber,
 * which initView reads, so it appears only if that event came first. The code request goes through
 * NetWork with a callback. The confirmation calls GetDataImpl on an AsyncTask background thread,
 * then shows the reply and closes the screen on the main thread. Both requests send the "uid" kept
 * by SaveUserInfoManager.
 */
package com.alneto.aiqu.activity.function;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.CancelBind;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.YzmResult;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;

import okhttp3.Request;

public class UnbindPhoneActivity extends BaseActivity{
    private String phoneNumber;
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only events with code 330 are used, and their data is cast to String, so any other
        // payload under that code throws ClassCastException.
        if(eventCenter.getEventCode()==330){
            phoneNumber = (String) eventCenter.getData();
        }
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "手机解绑");
        //手机号码
        TextView tvPhoneNumber = (TextView) findViewById(R.id.dialog_phonenumber);
        //设置手机号码
        if(!TextUtils.isEmpty(phoneNumber)){
            tvPhoneNumber.setText(phoneNumber);
        }
        //验证码输入框
        final EditText etyzm = (EditText) findViewById(R.id.dialog_yzm);
        //获取验证码
        final TextView tvSend = (TextView) findViewById(R.id.dialog_send_yzm);
        tvSend.setOnClickListener(new View.OnClickListener() {//发送获取验证码请求
            @Override
            public void onClick(View v) {
                // Sends the stored uid with the fixed value "7". A null response or a call to
                // onError changes nothing on screen.
                NetWork.getInstance().requestYzmbindUrl(SaveUserInfoManager.getInstance(context).get("uid"), "7", new OkHttpClientManager.ResultCallback<YzmResult>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }
                    @Override
                    public void onResponse(YzmResult response) {
                        if(response==null){
                            return;
                        }
                        // Only the value "1" counts as success. On success the send button stops
                        // taking clicks, and nothing in this activity makes it clickable again.
                        // Any other value shows getB() after the "失败：" prefix.
                        if(response.getA().equals("1")){
                            Toast.makeText(context,"获取验证码成功",Toast.LENGTH_SHORT).show();
                            tvSend.setClickable(false);

                        }else{
                            String msg = response.getB();
                            Toast.makeText(context,"失败："+msg,Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        });
        // 确定按钮
        findViewById(R.id.dialog_determine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is blocking, so it runs in doInBackground. The code is read from the
                // input box there, when the task runs, and not when the listener is set.
                new AsyncTask<Void, Void, CancelBind>() {

                        @SuppressLint("WrongThread")
                        @Override
                        protected CancelBind doInBackground(Void... params) {
                            // Sends the trimmed code with the stored "uid" and "imei" values.
                            CancelBind cancelBind = GetDataImpl.getInstance(context).getcancelBindingUrl(etyzm.getText()
                                                .toString().trim(), SaveUserInfoManager.getInstance(context).get("uid"),
                                        SaveUserInfoManager.getInstance(context).get("imei"));
                                return cancelBind;
                        }

                        @Override
                        protected void onPostExecute(CancelBind result) {
                            super.onPostExecute(result);
                            // onPostExecute runs on the main thread. It shows the text from getB()
                            // and finishes the activity whatever the outcome.
                            Toast.makeText(context, result.getB(), android.widget.Toast.LENGTH_SHORT).show();
                            finish();
                        }
                }.execute();
            }
        });
    };
    @Override
    protected int getLayoutView() {
        return R.layout.activity_unbind_phone;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }
}
