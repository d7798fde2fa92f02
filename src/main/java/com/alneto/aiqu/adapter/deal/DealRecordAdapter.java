/*
 * Binds a row of the user's own trade records. A numeric status string decides which action links
 * and which remark appear. Each bind first restores a base state, then the switch reveals what the
 * status allows, and the picture, title, game name and price are filled last.
 */
package com.alneto.aiqu.adapter.deal;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.DealRecordBean;

import java.util.List;

public class DealRecordAdapter extends BaseQuickAdapter<DealRecordBean.CBean.ListsBean, BaseViewHolder> {
    public DealRecordAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealRecordBean.CBean.ListsBean item) {
        // Starts from the server's status text in a neutral colour; some cases below recolour or
        // replace it.
        helper.setText(R.id.text_status, item.getStatus_str());
        helper.setTextColor(R.id.text_status, mContext.getResources().getColor(R.color.common_text_gray_h));
        // In this library, setGone(id, false) sets the view to GONE. Hiding all four here resets a
        // recycled row before the switch reveals only the ones this status needs.
        helper.setGone(R.id.text_auditing_remark,false);
        helper.setGone(R.id.text_modify,false);
        helper.setGone(R.id.text_offshelf,false);
        helper.setGone(R.id.text_how_to_use,false);//使用方法
        // Clicks on these three links are reported through the adapter's item-child click
        // listener.
        helper.addOnClickListener(R.id.text_how_to_use);
        helper.addOnClickListener(R.id.text_offshelf);
        helper.addOnClickListener(R.id.text_modify);
        // getStatus must hold an integer, otherwise parseInt throws NumberFormatException. For
        // example, "0" shows both the modify and off-shelf links, "1" only off-shelf, and "3" only
        // the how-to-use link. A value with no case, such as "2", leaves every optional view
        // hidden and keeps the server's status text.
        switch (Integer.parseInt(item.getStatus())) {
            case -3://未支付
                helper.setGone(R.id.text_how_to_use, true);
                helper.setText(R.id.text_status, "未支付");
                break;
            case -2:
                helper.setTextColor(R.id.text_status, mContext.getResources().getColor(R.color.common_text_gray_ll));
                helper.setGone(R.id.text_modify,false);
                // The remark appears only when the server sent one; setVisible makes it VISIBLE
                // over the GONE set above.
                if(!TextUtils.isEmpty(item.getAuditing_remark())) {
                    helper.setVisible(R.id.text_auditing_remark, true);
                    helper.setText(R.id.text_auditing_remark, item.getAuditing_remark());
                }
                break;
            case -1:
                helper.setTextColor(R.id.text_status, mContext.getResources().getColor(R.color.common_red));
                helper.setGone(R.id.text_modify,false);
                if(!TextUtils.isEmpty(item.getAuditing_remark())) {
                    helper.setVisible(R.id.text_auditing_remark, true);
                    helper.setText(R.id.text_auditing_remark, item.getAuditing_remark());
                }
                break;
            case 0:
                helper.setGone(R.id.text_modify, true);
                helper.setGone(R.id.text_offshelf,true);
                break;
            case 1:
                helper.setGone(R.id.text_offshelf,true);
                break;
            case 3:
                helper.setGone(R.id.text_how_to_use,true);
                break;
        }
        Glide.with(mContext).load(item.getPic()).into((ImageView) helper.getView(R.id.image_deal));
        helper.setText(R.id.text_deal_title, item.getTitle());
        helper.setText(R.id.text_deal_game_name, item.getGamename());
        helper.setText(R.id.text_deal_price, item.getPrices());
    }
}
