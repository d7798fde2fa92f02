/*
 * Fills rows for games that can be booked ahead. convert sets the name and cover image, and it
 * shows a discount badge only when the edition passed to the constructor is "5". It sets the
 * booking button's text and background from the booking flag, and it writes the release time
 * either as given or as a month-day date. Up to three labels come from the item's label list, and
 * each branch sets the visibility of all three. The booking button is registered with the base
 * adapter, so its taps reach the caller's child-click listener.
 */
package com.box.aiqu.adapter.main;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.box.aiqu.R;
import com.box.aiqu.domain.MakeAppointmentResult;
import com.box.aiqu.util.DateUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class MakeAppointmentAdapter extends BaseQuickAdapter<MakeAppointmentResult.ListsBean, BaseViewHolder> {

    /**
     * Fixed for the life of the adapter, and compared to "5" for every row to decide whether the
     * discount badge may show.
     */
    String gameEdition;

    public MakeAppointmentAdapter(int layoutResId, @Nullable List<MakeAppointmentResult.ListsBean> data, String gameEdition) {
        super(layoutResId, data);
        this.gameEdition = gameEdition;
    }

    @Override
    protected void convert(BaseViewHolder helper, MakeAppointmentResult.ListsBean item) {
        helper.setText(R.id.tv_game_name, item.getGamename());
        ImageView imageView = helper.getView(R.id.game_item_sdv);
        // Glide loads the cover from a Uri parsed from the pic1 string.
        Glide.with(mContext).load(Uri.parse(item.getPic1())).into(imageView);

        if ("5".equals(gameEdition)) {
            if (!TextUtils.isEmpty(item.getFirstpay())) {
                // The first-pay ratio times 10 is formatted with one decimal. For example, "0.8"
                // becomes 8.0 and shows as "8.0折". A value that is not a number makes
                // Double.valueOf throw NumberFormatException.
                helper.setText(R.id.game_item_discount, new DecimalFormat("0.0").format(Double.valueOf(item.getFirstpay()).floatValue() * 10) + "折");
                helper.setVisible(R.id.game_item_discount, true);
            } else {
                // If firstpay is empty, or the edition is not "5", the badge is set to GONE, so it
                // takes no space in the row.
                helper.getView(R.id.game_item_discount).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.game_item_discount).setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.booking_btn);
        Button bookingbtn = helper.getView(R.id.booking_btn);
        // Only "1" counts as booked. Every other value shows the plain booking text on the red
        // background.
        if (item.getBooking().equals("1")) {
            bookingbtn.setText("已预约");
            bookingbtn.setBackgroundResource(R.drawable.green_bg2);
        } else {
            bookingbtn.setText("预约");
            bookingbtn.setBackgroundResource(R.drawable.red_bg16);
        }

        // A null abstract leaves the style text unchanged.
        if (item.getCellAbstract() != null) {
            helper.setText(R.id.game_item_style, item.getCellAbstract());
        }

        // The literal placeholder text is shown as it is. Any other value is passed to
        // DateUtils.stampToDate with the pattern MM-dd.
        if (item.getUpdatetime().equals("敬请期待")) {
            helper.setText(R.id.tv_time, item.getUpdatetime());
        } else {
            helper.setText(R.id.tv_time, DateUtils.stampToDate(item.getUpdatetime(), "MM-dd"));
        }

        // With a null list, all three labels are hidden.
        if (item.getFuli() != null) {
            // The count is capped at 3, so a list of 5 shows labels 1 to 3. An empty list reaches
            // default, which hides all three labels.
            int ss = item.getFuli().size() > 3 ? 3 : item.getFuli().size();
            switch (ss) {
                // Each case sets the visibility of every label, so a reused row never keeps a
                // label left over from a longer list.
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
        } else {
            helper.getView(R.id.game_item_label1).setVisibility(View.GONE);
            helper.getView(R.id.game_item_label2).setVisibility(View.GONE);
            helper.getView(R.id.game_item_label3).setVisibility(View.GONE);
        }

    }
}
