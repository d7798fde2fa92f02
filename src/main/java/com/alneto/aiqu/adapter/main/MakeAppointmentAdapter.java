/*
 * Binds pre-registration game rows: name, icon, an optional discount, the booking button, summary,
 * release date and up to three perk labels. The gameEdition given to the constructor decides
 * whether discounts can appear at all, and the booking button is registered so its taps reach the
 * base adapter's child-click listener. The discount and booking branches set the view on both
 * outcomes, so a reused row does not keep the previous item's state.
 */
package com.alneto.aiqu.adapter.main;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.MakeAppointmentResult;
import com.alneto.aiqu.util.DateUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 提前预约适配器
 */
public class MakeAppointmentAdapter extends BaseQuickAdapter<MakeAppointmentResult.ListsBean, BaseViewHolder> {

    /**
     * Compared with "5" in convert; only that value allows the discount to show.
     */
    String gameEdition;

    public MakeAppointmentAdapter(int layoutResId, @Nullable List<MakeAppointmentResult.ListsBean> data, String gameEdition) {
        super(layoutResId, data);
        this.gameEdition = gameEdition;
    }

    @Override
    protected void convert(BaseViewHolder helper, MakeAppointmentResult.ListsBean item) {
        helper.setText(R.id.tv_game_name, item.getGamename());
        ImageView image = helper.getView(R.id.game_item_sdv);
        // pic1 is parsed as a Uri and loaded with Glide's default options, without a placeholder
        // or error image.
        Glide.with(mContext).load(Uri.parse(item.getPic1())).into(image);

        if ("5".equals(gameEdition)) {
            if (!TextUtils.isEmpty(item.getFirstpay())) {
                // firstpay is a fraction of full price, multiplied by 10 and shown with one
                // decimal, e.g. "0.8" gives 8.0 and so "8.0折"; text that is not a number throws in
                // Double.valueOf.
                helper.setText(R.id.game_item_discount, new DecimalFormat("0.0").format(Double.valueOf(item.getFirstpay()).floatValue() * 10) + "折");
                helper.setVisible(R.id.game_item_discount, true);
            } else {
                // GONE collapses the label so it takes no space in the row.
                helper.getView(R.id.game_item_discount).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.game_item_discount).setVisibility(View.GONE);
        }
        // Without this registration, taps on the booking button would not reach the child-click
        // listener.
        helper.addOnClickListener(R.id.booking_btn);

        /*预约按钮*/
        Button booking_btn = helper.getView(R.id.booking_btn);
        // Booking "1" gives the booked text on a green background; any other value gives the red
        // booking button. getBooking must not return null.
        if (item.getBooking().equals("1")) {
            booking_btn.setText("已预约");
            booking_btn.setBackgroundResource(R.drawable.green_bg2);
        } else {
            booking_btn.setText("预约");
            booking_btn.setBackgroundResource(R.drawable.red_bg16);
        }


        // A null summary skips the update, so the view keeps whatever text it had before.
        if (item.getCellAbstract() != null) {
            helper.setText(R.id.game_item_style, item.getCellAbstract());
        }
        // That literal text is shown as is; any other value is treated as a timestamp and shown as
        // month-day.
        if (item.getUpdatetime().equals("敬请期待")) {
            helper.setText(R.id.tv_time, item.getUpdatetime());
        } else {
            String date = DateUtils.stampToDate(item.getUpdatetime(), "MM-dd");
            helper.setText(R.id.tv_time, date);
        }

        if (item.getFuli() != null) {
            int max = 3;
            int length = item.getFuli().size();
            // Caps the labels at three: five perks give size 3, two give 2, and an empty list
            // gives 0, which falls to default and hides all three.
            int size = length > max ? max : length;
            switch (size) {
                case 3:
                    helper.setText(R.id.game_item_label1, item.getFuli().get(0));
                    helper.getView(R.id.game_item_label1).setVisibility(View.VISIBLE);
                    helper.setText(R.id.game_item_label2, item.getFuli().get(1));
                    helper.getView(R.id.game_item_label2).setVisibility(View.VISIBLE);
                    helper.setText(R.id.game_item_label3, item.getFuli().get(2));
                    helper.getView(R.id.game_item_label3).setVisibility(View.VISIBLE);

                    break;
                case 2:
                    helper.setText(R.id.game_item_label1, item.getFuli().get(0));
                    helper.getView(R.id.game_item_label1).setVisibility(View.VISIBLE);
                    helper.setText(R.id.game_item_label2, item.getFuli().get(1));
                    helper.getView(R.id.game_item_label2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.game_item_label3).setVisibility(View.GONE);

                    break;
                case 1:
                    helper.setText(R.id.game_item_label1, item.getFuli().get(0));
                    helper.getView(R.id.game_item_label1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.game_item_label2).setVisibility(View.GONE);
                    helper.getView(R.id.game_item_label3).setVisibility(View.GONE);
                    
                    break;
                default:
                    helper.getView(R.id.game_item_label1).setVisibility(View.GONE);
                    helper.getView(R.id.game_item_label2).setVisibility(View.GONE);
                    helper.getView(R.id.game_item_label3).setVisibility(View.GONE);
                    break;
            }
        }

    }
}
