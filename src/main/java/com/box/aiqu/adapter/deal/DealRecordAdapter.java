/*
 * Binds each of the user's deal records into a row whose status text, colour and action views
 * depend on a numeric status code. Every row first resets the status colour and hides the remark
 * and the three action views. The switch then shows only what the current status needs, so
 * recycled rows start from a known state. Click listeners for the three action views are
 * registered on every row, and the hosting screen tells them apart by view id.
 */
package com.box.aiqu.adapter.deal;

import android.text.TextUtils;
import android.widget.ImageView;

import com.box.aiqu.R;
import com.box.aiqu.domain.DealRecordBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DealRecordAdapter extends BaseQuickAdapter<DealRecordBean.CBean.ListsBean, BaseViewHolder> {
    public DealRecordAdapter(int defaultLayout, List data) {
        super(defaultLayout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealRecordBean.CBean.ListsBean item) {
        helper.setText(R.id.text_status, item.getStatus_str());
        helper.setTextColor(R.id.text_status, mContext.getResources().getColor(R.color.common_text_gray_h));
        helper.setGone(R.id.text_auditing_remark, false);
        helper.setGone(R.id.text_modify, false);
        helper.setGone(R.id.text_offshelf, false);
        helper.setGone(R.id.text_how_to_use, false);

        // Listeners are added even to views that stay gone. A gone view cannot be tapped, so only
        // the views the switch shows produce clicks.
        helper.addOnClickListener(R.id.text_how_to_use);
        helper.addOnClickListener(R.id.text_offshelf);
        helper.addOnClickListener(R.id.text_modify);

        // The status string is parsed as an int, so a non-numeric status throws
        // NumberFormatException here. Codes the switch does not list, such as 2, keep the defaults
        // set above: grey status text and no action views.
        switch (Integer.parseInt(item.getStatus())) {
            case -3:
                helper.setGone(R.id.text_how_to_use, true);
                helper.setText(R.id.text_status, "未支付");
                break;

            case -2:
                helper.setTextColor(R.id.text_status, mContext.getResources().getColor(R.color.common_text_gray_ll));
                helper.setGone(R.id.text_modify, false);
                // The remark only appears when it is non-empty; otherwise it stays gone from the
                // reset above. Cases -2 and -1 differ only in the status colour.
                if (!TextUtils.isEmpty(item.getAuditing_remark())) {
                    helper.setVisible(R.id.text_auditing_remark, true);
                    helper.setText(R.id.text_auditing_remark, item.getAuditing_remark());
                }
                break;

            case -1:
                helper.setTextColor(R.id.text_status, mContext.getResources().getColor(R.color.common_red));
                helper.setGone(R.id.text_modify, false);
                if (!TextUtils.isEmpty(item.getAuditing_remark())) {
                    helper.setVisible(R.id.text_auditing_remark, true);
                    helper.setText(R.id.text_auditing_remark, item.getAuditing_remark());
                }
                break;

            // Status 0 offers both modify and off-shelf, while status 1 offers only off-shelf.
            case 0:
                helper.setGone(R.id.text_modify, true);
                helper.setGone(R.id.text_offshelf, true);
                break;

            case 1:
                helper.setGone(R.id.text_offshelf, true);
                break;

            case 3:
                helper.setGone(R.id.text_how_to_use, true);
                break;
        }

        // No request options are applied here, so no placeholder or error image is set for this
        // load.
        Glide.with(mContext)
                .load(item.getPic())
                .into((ImageView) helper.getView(R.id.image_deal));
        helper.setText(R.id.text_deal_title, item.getTitle());
        helper.setText(R.id.text_deal_game_name, item.getGamename());
        helper.setText(R.id.text_deal_price, item.getPrices());
    }
}
