package com.alneto.aiqu.adapter.func;

import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.RedPacketResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Binds today's red packets and runs a live countdown on rows whose getDjs() is "1". Each row's
 * CountDownTimer is stored in the row view's tag under R.id.layoutCountDown. convert cancels and
 * clears that timer first, so a reused row stops ticking for its previous item. The end-of-stock
 * check runs before the getDjs() check, and the later branch can override the cover and state text
 * it set. gettime turns the packet's date and end time into the milliseconds left, which become
 * the timer's length.
 */
public class RedPacketAdapter extends BaseQuickAdapter<RedPacketResult.MsgBean.TodayBean, BaseViewHolder> {
    /**
     * These are compared with getDjs(): "0", "-1" and "1" select the three branches in convert,
     * and any other value skips them all.
     */
    private String NOTSTARTED = "0";
    private String INPROGRESS = "1";
    private String FINISH = "-1";


    private String isEnd = "1";//已领完

    public RedPacketAdapter(int layoutResId, @Nullable List<RedPacketResult.MsgBean.TodayBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketResult.MsgBean.TodayBean item) {
        Object oldTimer = helper.itemView.getTag(R.id.layoutCountDown);
        if (oldTimer instanceof CountDownTimer) {
            ((CountDownTimer) oldTimer).cancel();
        }
        helper.itemView.setTag(R.id.layoutCountDown, null);
        helper.setText(R.id.tvRemainPack, "已领取:" + item.getReceive_number() + "/" + item.getQuantity());
        helper.setText(R.id.tvRemainMoney, "共" + item.getReceive_amount() + "/" + item.getTotal_amount() + "金币");
        helper.setText(R.id.tvState, item.getDate());
        helper.setText(R.id.tvUseTime, item.getStart_time() + "-" + item.getEnd_time());

        //初始化已领完
        View cover = helper.getView(R.id.cover);


        // getIsEnd() must not be null. If isEnd is "1" but getDjs() is "0" or "1", the branch
        // below hides the cover again and replaces the state text.
        if (item.getIsEnd().equals(isEnd)){
            helper.setText(R.id.tvState,"已抢完");
            cover.setVisibility(View.VISIBLE);
            cover.setBackgroundResource(R.drawable.redpacket_finish);
        }else {
            cover.setVisibility(View.GONE);
        }

        if (item.getDjs().equals(NOTSTARTED)) {
            helper.setVisible(R.id.layoutCountDown, false);
            helper.setVisible(R.id.tvUseTime, true);
            helper.setText(R.id.tvState, "即将开始");
            cover.setVisibility(View.GONE);
        } else if (item.getDjs().equals(FINISH)) {
            helper.setVisible(R.id.layoutCountDown, false);
            helper.setVisible(R.id.tvUseTime, true);
            helper.setText(R.id.tvState, "已结束");
            cover.setVisibility(View.VISIBLE);
            cover.setBackgroundResource(R.drawable.redpacket_finish);
        } else if (item.getDjs().equals(INPROGRESS)) {
            TextView useTime = helper.getView(R.id.tvUseTime);
            helper.setText(R.id.tvState, "抢红包");
            useTime.setVisibility(View.GONE);
            helper.setVisible(R.id.layoutCountDown, true);
            //设置倒数时间
            cover.setVisibility(View.GONE);
            // The date and end time are joined with no separator and given ":00", to match the
            // pattern in gettime: a date in yyyy-MM-dd form and an end time in HH:mm form. If the
            // end has passed or parsing fails, the length is zero or negative and the timer
            // finishes at once, hiding the countdown and use-time views.
            long timeLong = gettime(item.getDate() + item.getEnd_time() + ":00");
            // A new timer starts on every bind of a running packet; the row's previous timer was
            // cancelled above.
            CountDownTimer timer = new CountDownTimer(timeLong, 1000) {//1000ms即1秒，相当于计时器每1秒响应一次，onTick为重写的倒计时响应函数
                //millisUntilFinished为剩余的时间
                public void onTick(long millisUntilFinished) {
                    // For example, 3725000 ms left gives j = 3725, which shows as 1 hour, 2
                    // minutes and 5 seconds. Hours are not wrapped at 24, and values are shown
                    // without zero padding.
                    long j = millisUntilFinished / 1000;
                    int hours = (int) (j / 3600);
                    int mins = (int) (j % 3600) / 60;
                    int secs = (int) (j % 3600) % 60;
                    try {
                        helper.setText(R.id.tvSecs, secs + "");
                        helper.setText(R.id.tvMins, mins + "");
                        helper.setText(R.id.tvHours, hours + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //当时间为0的时候，重写CountDownTimer的onFinish()方法
                public void onFinish() {
                  // Both views are hidden when time runs out; the state text keeps what convert
                  // set until the next bind.
                  helper.setVisible(R.id.layoutCountDown, false);
                  helper.setVisible(R.id.tvUseTime, false);
                }
            }.start();
            helper.itemView.setTag(R.id.layoutCountDown, timer);
        }
    }

    /**
     * Returns the parsed moment minus now, in milliseconds, which is positive while the moment is
     * still ahead. The string is read in the device's default time zone. Any exception during
     * parsing is swallowed and yields 0.
     */
    public long gettime(String time) {
        long timesub = 0;
        try {
            String DD_MM_YYYY_HH_MM_SS = "yyyy-MM-ddHH:mm:ss";
            long currentTime = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat(DD_MM_YYYY_HH_MM_SS);
            Date date = null;

            date = sdf.parse(time);
            long t = date.getTime();
            timesub = t - currentTime;
        } catch (Exception e) {
        }
        return timesub;
    }
}
