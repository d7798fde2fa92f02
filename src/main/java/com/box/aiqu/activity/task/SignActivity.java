/*
 * Runs the daily sign-in screen. On start it fetches the user's seven-day sign-in state in the
 * background and paints the seven day slots, and the sign button sends a sign-in request. Both
 * requests read the stored "uid" on a background AsyncTask, and their results are handled on the
 * main thread in onPostExecute. A successful sign-in reloads the state through getSignState, so
 * the slots and the hint text are redrawn from the returned data rather than patched locally.
 * changestate expects lists with seven entries whose last entry is today.
 */
package com.box.aiqu.activity.task;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.activity.function.CoinExchangeActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.SignResult;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.util.Util;
import com.lahm.library.EasyProtectorLib;
import com.lahm.library.EmulatorCheckCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 日常签到
 */
public class SignActivity extends BaseActivity {

    /**
     * The day views below come in sets of four, numbered 1 to 7. Set 1 is six days ago and set 7
     * is today, matching list indexes 0 to 6 in changestate.
     */
    @BindView(R.id.daily_qddays)
    TextView dailyQddays;
    /**
     * Bound to daily_qdhint. Its text changes only when today's slot is marked as signed in
     * changestate.
     */
    @BindView(R.id.daily_qdhint)
    TextView todayCoinTv;
    @BindView(R.id.daily_tv_signin)
    TextView dailyTvSignin;
    @BindView(R.id.sign_tv_1)
    TextView signTv1;
    @BindView(R.id.sign_img_1)
    ImageView signImg1;
    @BindView(R.id.sign_ll_1)
    LinearLayout signLl1;
    @BindView(R.id.sign_gold_1)
    TextView signGold1;
    @BindView(R.id.sign_tv_2)
    TextView signTv2;
    @BindView(R.id.sign_img_2)
    ImageView signImg2;
    @BindView(R.id.sign_ll_2)
    LinearLayout signLl2;
    @BindView(R.id.sign_gold_2)
    TextView signGold2;
    @BindView(R.id.sign_tv_3)
    TextView signTv3;
    @BindView(R.id.sign_img_3)
    ImageView signImg3;
    @BindView(R.id.sign_ll_3)
    LinearLayout signLl3;
    @BindView(R.id.sign_gold_3)
    TextView signGold3;
    @BindView(R.id.sign_tv_4)
    TextView signTv4;
    @BindView(R.id.sign_img_4)
    ImageView signImg4;
    @BindView(R.id.sign_ll_4)
    LinearLayout signLl4;
    @BindView(R.id.sign_gold_4)
    TextView signGold4;
    @BindView(R.id.sign_tv_5)
    TextView signTv5;
    @BindView(R.id.sign_img_5)
    ImageView signImg5;
    @BindView(R.id.sign_ll_5)
    LinearLayout signLl5;
    @BindView(R.id.sign_gold_5)
    TextView signGold5;
    @BindView(R.id.sign_tv_6)
    TextView signTv6;
    @BindView(R.id.sign_img_6)
    ImageView signImg6;
    @BindView(R.id.sign_ll_6)
    LinearLayout signLl6;
    @BindView(R.id.sign_gold_6)
    TextView signGold6;
    @BindView(R.id.sign_tv_7)
    TextView signTv7;
    @BindView(R.id.sign_img_7)
    ImageView signImg7;
    @BindView(R.id.sign_ll_7)
    LinearLayout signLl7;
    @BindView(R.id.sign_gold_7)
    TextView signGold7;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_daliy;
    }

    /**
     * The state request starts here, so the slots show server data as soon as the screen opens;
     * the button text is only switched if the state says today is already signed.
     */
    @Override
    protected void initView() {
        setToolBarColor(R.color.common_white);
        initTitle(R.id.navigation_title, R.id.tv_back, "日常签到");
        getSignState();
    }

    /**
     * Returns false, and onEventComming below has no body, so this screen does nothing with
     * events.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * 签到请求
     */
    private void doSign() {
        // 检查模拟器
        boolean isEmulator = EasyProtectorLib.checkIsRunningInEmulator(context, new EmulatorCheckCallback() {
            // The emulator details passed here are ignored; only the boolean result decides
            // whether signing may go on.
            @Override
            public void findEmulator(String emulatorInfo) {
            }
        });
        // Stops before any network call, so no sign-in request is sent when the check reports an
        // emulator.
        if (isEmulator) {
            Util.toast(context, "禁止模拟器签到，请用手机操作");
            return;
        }

        // The request runs off the main thread, and the result is handled back on the main thread,
        // where views may be touched.
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... params) {
                return GetDataImpl.getInstance(context).getSignUrl(SaveUserInfoManager.getInstance(context).get("uid"));
            }

            @Override
            protected void onPostExecute(ABCResult daliy) {
                super.onPostExecute(daliy);
                // A missing response or a missing status code is shown as a generic failure
                // instead of being passed to equals.
                if (daliy == null || daliy.getA() == null) {
                    Util.toast(context, "签到失败，请稍后重试");
                    return;
                }
                // Status "1" means success; in both branches the server's message in getB is shown
                // as the toast.
                if (daliy.getA().equals("1")) {
                    Util.toast(context, daliy.getB());
                    // Reloads the seven-day state so the newly signed day and its coins are drawn.
                    // The label is set at once because the reload finishes later.
                    getSignState();
                    dailyTvSignin.setText("已签到");
                } else {
                    Util.toast(context, daliy.getB());
                }
            }
        }.execute();
    }

    /**
     * 获取签到状态
     */
    public void getSignState() {
        // Like doSign, this fetches in the background and updates the views in onPostExecute,
        // using the same stored uid.
        new AsyncTask<Void, Void, SignResult>() {
            @Override
            protected SignResult doInBackground(Void... params) {
                return GetDataImpl.getInstance(context).getSignstate(SaveUserInfoManager.getInstance(context)
                        .get("uid"));
            }

            @Override
            protected void onPostExecute(SignResult daliyResult) {
                super.onPostExecute(daliyResult);
                // With no status code nothing is drawn, and the slots keep their layout defaults.
                if (daliyResult.getA() == null) {
                    return;
                }
                // Only a status of "1" is used. Check_week gives the per-day signed flags and
                // getcoin the coins for each day.
                if (daliyResult.getA().equals("1")) {
                    changestate(daliyResult.getC().getCheck_week(), daliyResult.getC().getGetcoin());
                    // The button is greyed only when is_check is "1", meaning today is already
                    // signed; otherwise it keeps its layout look.
                    if ("1".equals(daliyResult.getC().getIs_check())) {
                        dailyTvSignin.setText("已签到");
                        dailyTvSignin.setBackgroundResource(R.drawable.gray_bg25);
                    }
                    dailyQddays.setText("敢签我就敢送金币");
                }
            }
        }.execute();
    }

    /**
     * 根据最近七天的签到记录，修改对应的部位的样式
     *
     * @param wstates 每天是否签到
     * @param aj      每天获得金币
     */
    public void changestate(List<Integer> wstates, List<Integer> aj) {
        // Labels each slot with its date as month-day, counting back whole days from the current
        // time.
        SimpleDateFormat format1 = new SimpleDateFormat("MM-dd");
        long month = System.currentTimeMillis();
        signTv7.setText("" + format1.format(new Date(month)));
        // 24 * 1000 * 60 * 60 is 86,400,000 ms, one day. The largest offset, six days, is
        // 518,400,000, which still fits in an int, so the int product does not overflow before
        // being subtracted from the long.
        signTv6.setText(format1.format(new Date(month - 24 * 1000 * 60 * 60)));
        signTv5.setText(format1.format(new Date(month - 24 * 1000 * 60 * 60 * 2)));
        signTv4.setText(format1.format(new Date(month - 24 * 1000 * 60 * 60 * 3)));
        signTv3.setText(format1.format(new Date(month - 24 * 1000 * 60 * 60 * 4)));
        signTv2.setText(format1.format(new Date(month - 24 * 1000 * 60 * 60 * 5)));
        signTv1.setText(format1.format(new Date(month - 24 * 1000 * 60 * 60 * 6)));

        // A flag of 1 at index i highlights slot i + 1 and shows its coins, for example "+" and 5
        // gives "+5". Any other value leaves that slot's default look. Both lists must hold at
        // least seven entries.
        if (wstates.get(0) == 1) {
            signLl1.setBackgroundResource(R.mipmap.daily_sign_background);
            signImg1.setImageResource(R.mipmap.daily_sign_jf);
            signGold1.setText("+" + aj.get(0));
            signTv1.setTextColor(getResources().getColor(R.color.common_white));
        }
        if (wstates.get(1) == 1) {
            signLl2.setBackgroundResource(R.mipmap.daily_sign_background);
            signImg2.setImageResource(R.mipmap.daily_sign_jf);
            signGold2.setText("+" + aj.get(1));
            signTv2.setTextColor(getResources().getColor(R.color.common_white));
        }
        if (wstates.get(2) == 1) {
            signLl3.setBackgroundResource(R.mipmap.daily_sign_background);
            signImg3.setImageResource(R.mipmap.daily_sign_jf);
            signGold3.setText("+" + aj.get(2));
            signTv3.setTextColor(getResources().getColor(R.color.common_white));
        }
        if (wstates.get(3) == 1) {
            signLl4.setBackgroundResource(R.mipmap.daily_sign_background);
            signImg4.setImageResource(R.mipmap.daily_sign_jf);
            signGold4.setText("+" + aj.get(3));
            signTv4.setTextColor(getResources().getColor(R.color.common_white));
        }
        if (wstates.get(4) == 1) {
            signLl5.setBackgroundResource(R.mipmap.daily_sign_background);
            signImg5.setImageResource(R.mipmap.daily_sign_jf);
            signGold5.setText("+" + aj.get(4));
            signTv5.setTextColor(getResources().getColor(R.color.common_white));
        }
        if (wstates.get(5) == 1) {
            signLl6.setBackgroundResource(R.mipmap.daily_sign_background);
            signImg6.setImageResource(R.mipmap.daily_sign_jf);
            signGold6.setText("+" + aj.get(5));
            signTv6.setTextColor(getResources().getColor(R.color.common_white));
        }
        // Today's slot also sets the hint text, but only when today is flagged as signed.
        if (wstates.get(6) == 1) {
            signLl7.setBackgroundResource(R.mipmap.daily_sign_background);
            signImg7.setImageResource(R.mipmap.daily_sign_jf);
            signGold7.setText("+" + aj.get(6));
            signTv7.setTextColor(getResources().getColor(R.color.common_white));
            // Zero coins today prompts the user to sign in. Otherwise the hint states the amount,
            // for example 10 gives "今日签到获得10金币".
            if (aj.get(6) == 0) {
                todayCoinTv.setText("快点击下方签到按钮赚金币吧~");
            } else {
                todayCoinTv.setText("今日签到获得" + aj.get(6) + "金币");
            }
        }
    }

    /**
     * One handler serves both clickable views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.daily_tv_signin, R.id.daily_tomall})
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
