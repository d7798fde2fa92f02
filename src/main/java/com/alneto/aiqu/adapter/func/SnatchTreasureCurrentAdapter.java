/*
 * Binds each current-round entry of the snatch-treasure list to a row with nickname, purchase
 * count, day and time texts, plus a round avatar. BaseQuickAdapter calls convert for each bound
 * row with a possibly reused holder, so every view is written again each time.
 */
package com.alneto.aiqu.adapter.func;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.SnatchTreasureCurrentModel;

import java.util.List;

public class SnatchTreasureCurrentAdapter extends BaseQuickAdapter<SnatchTreasureCurrentModel.CBean.ListsBean, BaseViewHolder> {
    public SnatchTreasureCurrentAdapter(int layoutResId, @Nullable List<SnatchTreasureCurrentModel.CBean.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SnatchTreasureCurrentModel.CBean.ListsBean item) {
        helper.setText(R.id.tv_title, item.getNickname());
        // The count is wrapped in a fixed phrase, so a num of 3 shows as "购买3个夺宝码".
        helper.setText(R.id.tv_buy_count, "购买" +item.getNum()+"个夺宝码");
        helper.setText(R.id.tv_time, item.getDay());
        helper.setText(R.id.tv_time_stamp, item.getTime());
        ImageView imageView = helper.getView(R.id.iv_user);
        // Placeholder and error share the default avatar, so a missing or failing URL still shows
        // a circular default image.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.task_avatar)
                .error(R.mipmap.task_avatar)
                .circleCrop();
        Glide.with(mContext).load(item.getAvatar())
                .apply(options)
                .into(imageView);
    }



}
