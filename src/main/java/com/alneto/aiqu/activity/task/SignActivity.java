/*
 * Shows a seven-day sign-in strip and lets the user claim today's sign-in. initView calls
 * getSignState, which fetches the sign state on a background AsyncTask and passes the week's flags
 * and coin amounts to changestate on the UI thread. Tapping the sign button runs doSign, which
 * refuses on an emulator, posts the sign request and, on success, calls getSignState again so the
 * strip repaints. Both tasks read the "uid" from SaveUserInfoManager at the moment they run, so
 * they act for whichever user is stored then.
 */
package com.alneto.aiqu.activity.task;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lahm.library.EasyProtectorLib;
import com.lahm.library.EmulatorCheckCallback;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.activity.function.CoinExchangeActivity;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.ABCResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.SignResult;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The numbered view groups 1 to 7 run from six days ago (1) to today (7), matching indexes 0 to 6
 * of the lists that changestate receives; SignActivity_ViewBinding fills every field.
 */
public class SignActivity extends BaseActivity {
    @BindView(R.id.daily_qddays)
    TextView dailyQddays;
    /**
     * Bound to daily_qdhint; changestate writes it only when today's slot (index 6) is marked
     * signed, so otherwise it keeps its layout text.
     */
    @BindView(R.id.daily_qdhint)
    TextView todayCoinTv;
    @BindView(R.id.sign_img_1)
    ImageView signImg1;
    @BindView(R.id.sign_tv_1)
    TextView signTv1;
    @BindView(R.id.sign_gold_1)
    TextView signGold1;
    @BindView(R.id.sign_ll_1)
    LinearLayout signLl1;
    @BindView(R.id.sign_img_2)
    ImageView signImg2;
    @BindView(R.id.sign_tv_2)
    TextView signTv2;
    @BindView(R.id.sign_gold_2)
    TextView signGold2;
    @BindView(R.id.sign_ll_2)
    LinearLayout signLl2;
    @BindView(R.id.sign_img_3)
    ImageView signImg3;
    @BindView(R.id.sign_tv_3)
    TextView signTv3;
    @BindView(R.id.sign_gold_3)
    TextView signGold3;
    @BindView(R.id.sign_ll_3)
    LinearLayout signLl3;
    @BindView(R.id.sign_img_4)
    ImageView signImg4;
    @BindView(R.id.sign_tv_4)
    TextView signTv4;
    @BindView(R.id.sign_gold_4)
    TextView signGold4;
    @BindView(R.id.sign_ll_4)
    LinearLayout signLl4;
    @BindView(R.id.sign_img_5)
    ImageView signImg5;
    @BindView(R.id.sign_tv_5)
    TextView signTv5;
    @BindView(R.id.sign_gold_5)
    TextView signGold5;
    @BindView(R.id.sign_ll_5)
    LinearLayout signLl5;
    @BindView(R.id.sign_img_6)
    ImageView signImg6;
    @BindView(R.id.sign_tv_6)
    TextView signTv6;
    @BindView(R.id.sign_gold_6)
    TextView signGold6;
    @BindView(R.id.sign_ll_6)
    LinearLayout signLl6;
    @BindView(R.id.sign_img_7)
    ImageView signImg7;
    @BindView(R.id.sign_tv_7)
    TextView signTv7;
    @BindView(R.id.sign_gold_7)
    TextView signGold7;
    @BindView(R.id.sign_ll_7)
    LinearLayout signLl7;
    /**
     * The sign button; both doSign and getSignState set its text, and only getSignState also greys
     * its background.
     */
    @BindView(R.id.daily_tv_signin)
    TextView dailyTvSignin;
    @Override
    protected int getLayoutView() {
        return R.layout.activity_daliy;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // With this returning false and onEventComming left empty, this screen does nothing with
        // EventCenter events itself.
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initView() {
        setToolBarColor(R.color.common_white);
        initTitle(R.id.navigation_title, R.id.tv_back, "日常签到");
        // Runs last in initView, so the first state request goes out once the title and toolbar
        // are set.
        getSignState();
    }

    private void doSign() {
        // Only the boolean result is used; the callback body is empty, so the detected emulator
        // name is ignored.
        if (EasyProtectorLib.checkIsRunningInEmulator(context, new EmulatorCheckCallback() {
            @Override
            public void findEmulator(String s) {

            }
        })){
            Util.toast(context,"禁止模拟器签到，请用手机操作");
            return;
        }
        new AsyncTask<Void, Void, ABCResult>() {

            @Override
            protected ABCResult doInBackground(Void... params) {
                // Runs off the UI thread; the returned ABCResult is handed to onPostExecute on the
                // UI thread.
                return GetDataImpl.getInstance(context).getSignUrl(SaveUserInfoManager.getInstance(context).get("uid"));
            }

            @Override
            protected void onPostExecute(ABCResult result) {
                super.onPostExecute(result);

                // A code of "1" counts as success; any other code only shows the server message in
                // field B.
                if (result.getA().equals("1")) {
                    Util.toast(context,result.getB());
                    // The refresh is asynchronous, so the button text below is set before the new
                    // state arrives; the grey background appears only once that refresh reports
                    // the day as checked.
                    getSignState();
                    dailyTvSignin.setText("已签到");
                } else {
                    Util.toast(context,result.getB());
                }
            }
        }.execute();

    }
    /**
     * Asks the server for the week's sign state and repaints the strip. It runs both when the
     * screen opens and after each successful sign-in.
     */
    public void getSignState(){
        new AsyncTask<Void, Void, SignResult>() {
            @Override
            protected SignResult doInBackground(Void... params) {
                return GetDataImpl.getInstance(context).getSignstate(SaveUserInfoManager.getInstance(context).get("uid"));
            }

            @Override
            protected void onPostExecute(SignResult result) {
                super.onPostExecute(result);
                // A missing result code leaves every view as it was instead of repainting from an
                // incomplete response.
                if(result.getA()==null){
                    return;
                }
                if(result.getA().equals("1")){
                    changestate(result.getC().getCheck_week(),result.getC().getGetcoin());
                    // Written as "1".equals(...) so a null Is_check value simply leaves the button
                    // unchanged.
                    if ("1".equals(result.getC().getIs_check())) {
                        dailyTvSignin.setText("已签到");
                        dailyTvSignin.setBackgroundResource(R.drawable.gray_bg25);
                    }
                    dailyQddays.setText("敢签我就敢送金币");

                }
            }
        }.execute();
    }
    /**
     * Both lists must hold at least seven entries, index 0 being six days ago and index 6 today.
     * Slots are only ever switched to the signed look and never switched back, so a later call can
     * add highlights but not remove them.
     */
    public void changestate(List<Integer> signedList, List<Integer> coinList){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("MM-dd");
        // One day is 1000*60*60*24 = 86,400,000 ms; the largest offset, six days, is 518,400,000,
        // which still fits in an int, so the products below do not overflow before being
        // subtracted from the long.
        long current=System.currentTimeMillis();
        signTv7.setText(""+simpleDateFormat.format(new Date(current)));
        signTv6.setText(simpleDateFormat.format(new Date(current-1000*60*60*24)));
        signTv5.setText(simpleDateFormat.format(new Date(current-1000*60*60*24*2)));
        signTv4.setText(simpleDateFormat.format(new Date(current-1000*60*60*24*3)));
        signTv3.setText(simpleDateFormat.format(new Date(current-1000*60*60*24*4)));
        signTv2.setText(simpleDateFormat.format(new Date(current-1000*60*60*24*5)));
        signTv1.setText(simpleDateFormat.format(new Date(current-1000*60*60*24*6)));
        // Only a flag equal to 1 marks a slot as signed; any other value leaves its default look
        // and coin text.
        if(signedList.get(0)==1){
            signLl1.setBackgroundResource(R.mipmap.daily_sign_background);
            signImg1.setImageResource(R.mipmap.daily_sign_jf);
            signGold1.setText("+"+String.valueOf(coinList.get(0)));
            signTv1.setTextColor(getResources().getColor(R.color.common_white));
        }
        if(signedList.get(1)==1){
            signLl2.setBackgroundResource(R.mipmap.daily_sign_background);
            signImg2.setImageResource(R.mipmap.daily_sign_jf);
            signGold2.setText("+"+String.valueOf(coinList.get(1)));
            signTv2.setTextColor(getResources().getColor(R.color.common_white));
        }
        if(signedList.get(2)==1){
            signLl3.setBackgroundResource(R.mipmap.daily_sign_background);
            signImg3.setImageResource(R.mipmap.daily_sign_jf);
            signGold3.setText("+"+String.valueOf(coinList.get(2)));
            signTv3.setTextColor(getResources().getColor(R.color.common_white));
        }
        if(signedList.get(3)==1){
            signLl4.setBackgroundResource(R.mipmap.daily_sign_background);
            signImg4.setImageResource(R.mipmap.daily_sign_jf);
            signGold4.setText("+"+String.valueOf(coinList.get(3)));
            signTv4.setTextColor(getResources().getColor(R.color.common_white));
        }
        if(signedList.get(4)==1){
            signLl5.setBackgroundResource(R.mipmap.daily_sign_background);
            signImg5.setImageResource(R.mipmap.daily_sign_jf);
            signGold5.setText("+"+String.valueOf(coinList.get(4)));
            signTv5.setTextColor(getResources().getColor(R.color.common_white));
        }
        if(signedList.get(5)==1){
            signLl6.setBackgroundResource(R.mipmap.daily_sign_background);
            signImg6.setImageResource(R.mipmap.daily_sign_jf);
            signGold6.setText("+"+String.valueOf(coinList.get(5)));
            signTv6.setTextColor(getResources().getColor(R.color.common_white));
        }
        // Today's slot also drives the hint: a coin value of 0 shows a prompt to sign, any other
        // value states how many coins today's sign-in earned, e.g. 20 gives a line containing
        // "20".
        if(signedList.get(6)==1){
            signLl7.setBackgroundResource(R.mipmap.daily_sign_background);
            signImg7.setImageResource(R.mipmap.daily_sign_jf);
            signGold7.setText("+"+String.valueOf(coinList.get(6)));
            signTv7.setTextColor(getResources().getColor(R.color.common_white));
            if(coinList.get(6) ==0){
                todayCoinTv.setText("快点击下方签到按钮赚金币吧~");
            }else{
                todayCoinTv.setText("今日签到获得"+String.valueOf(coinList.get(6))+"金币");
            }


        }
    }

    /**
     * One handler serves both buttons: the sign button starts doSign, and the mall button opens
     * CoinExchangeActivity.
     */
    @OnClick({R.id.daily_tv_signin,R.id.daily_tomall})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.daily_tv_signin:
                doSign();
                break;
            case R.id.daily_tomall:
                startActivity(new Intent(this, CoinExchangeActivity.class));
                break;
        }
    }
}
