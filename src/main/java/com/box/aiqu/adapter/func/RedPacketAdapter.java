/*
 * Binds today's red-packet rows and runs a per-row countdown for the in-progress state. convert
 * cancels the timer left on the row, fills the claimed counts, amounts and time range, and then
 * picks a state from the isEnd and djs strings. The "1" djs branch starts a CountDownTimer toward
 * the date plus end time and stores it on itemView under the layoutCountDown id. The next bind of
 * the same view finds that timer through the tag and cancels it, so one view never drives two
 * timers.
 */
package com.box.aiqu.adapter.func;

import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.domain.RedPacketResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RedPacketAdapter extends BaseQuickAdapter<RedPacketResult.MsgBean.TodayBean, BaseViewHolder> {
    /**
     * djs values compared in convert: "0", "1" and "-1" choose the upcoming, countdown and ended
     * displays; isEnd "1" marks a row as fully claimed.
     */
    private String NOTSTARTED = "0";
    private String INPROGRESS = "1";
    private String FINISH= "-1";
    private String isEnd="1";

    public RedPacketAdapter(int layoutResId, @Nullable List<RedPacketResult.MsgBean.TodayBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketResult.MsgBean.TodayBean item) {
        // Cancelling the timer stored on this view by a previous bind stops it writing its
        // countdown into a row now showing another item.
        Object oldTimer = helper.itemView.getTag(R.id.layoutCountDown);
        if (oldTimer instanceof CountDownTimer) {
            ((CountDownTimer) oldTimer).cancel();
        }
        helper.itemView.setTag(R.id.layoutCountDown, null);



        helper.setText(R.id.tvRemainPack,"已领取:"+item.getReceive_number()+"/"+item.getQuantity());

        helper.setText(R.id.tvRemainMoney,"共"+item.getReceive_amount()+"/"+item.getTotal_amount()+"金币");

        helper.setText(R.id.tvState,item.getDate());

        helper.setText(R.id.tvUseTime,item.getStart_time()+"-"+item.getEnd_time());

        View cover = helper.getView(R.id.cover);
        // This check runs before the djs branches, so a djs of "0" or "1" hides the cover again
        // and overwrites tvState even when isEnd is "1".
        if(item.getIsEnd().equals(isEnd)) {
            helper.setText(R.id.tvState,"已抢完");
            cover.setVisibility(View.VISIBLE);
            cover.setBackgroundResource(R.drawable.redpacket_finish);
        }else{
            cover.setVisibility(View.GONE);
        }
        if (item.getDjs().equals(NOTSTARTED)){
            helper.setVisible(R.id.layoutCountDown,false);
            helper.setVisible(R.id.tvUseTime,true);
            helper.setText(R.id.tvState,"即将开始");
            cover.setVisibility(View.GONE);
        } else if(item.getDjs().equals(FINISH)) {
            helper.setVisible(R.id.layoutCountDown, false);
            helper.setVisible(R.id.tvUseTime,true);
            helper.setText(R.id.tvState,"已结束");
            cover.setVisibility(View.VISIBLE);
            cover.setBackgroundResource(R.drawable.redpacket_finish);
        }else if(item.getDjs().equals(INPROGRESS))
        {   final TextView tvUseTime =helper.getView(R.id.tvUseTime);
            helper.setText(R.id.tvState,"抢红包");
            tvUseTime.setVisibility(View.GONE);


            helper.setVisible(R.id.layoutCountDown, true);
            cover.setVisibility(View.GONE);

            // gettime parses with "yyyy-MM-ddHH:mm:ss", so the date must be "yyyy-MM-dd" and the
            // end time "HH:mm", and the seconds are added here. If the end is already past, the
            // duration is negative or zero.
            long gettime = gettime(item.getDate()+item.getEnd_time()+":00");
            // A new timer starts on every bind; the row's previous timer was cancelled above. It
            // ticks once a second.
            CountDownTimer timer = new CountDownTimer(gettime, 1000) {



                @Override
                public void onTick(long millisUntilFinished) {
                    // Example: 3725000 ms gives 3725 secs and 62 mins, then 1 hour, 5 secs and 2
                    // mins, shown as 1, 2 and 5. Hours are not wrapped at 24.
                    int secs = (int) (millisUntilFinished / 1000);
                    int mins = secs / 60;
                    int hours = mins /60;
                    secs = secs % 60;
                    mins = mins % 60;
                    try {
                        helper.setText(R.id.tvSecs,secs+"");
                        helper.setText(R.id.tvMins,mins+"");
                        helper.setText(R.id.tvHours,hours+"");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    helper.setVisible(R.id.layoutCountDown, false);
                    helper.setVisible(R.id.tvUseTime,false);
                }
            }.start();
            helper.itemView.setTag(R.id.layoutCountDown, timer);
        }

    }

    /**
     * Returns the milliseconds from now until endTime in the device's default time zone; any parse
     * failure yields 0 instead of throwing.
     */
    public long gettime(String endTime){
        long diff =0;
        try {
            long currentTime = System.currentTimeMillis();
            SimpleDateFormat sdf =   new SimpleDateFormat("yyyy-MM-ddHH:mm:ss" );
            Date endDate= sdf.parse(endTime);
            diff = endDate.getTime()-currentTime;

        }catch (Exception e){
            diff = 0;
        }
        return diff;
    }


}
