/*
 * Binds each past round of the snatch-treasure list to a row showing round number, winning code,
 * winner, quantity bought and draw time, each after a fixed label, and loads the winner's avatar
 * cropped to a circle.
 */
package com.alneto.aiqu.adapter.func;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.SnatchTreasurePreviousModel;

import java.util.List;

public class SnatchTreasurePeriodAdapter extends BaseQuickAdapter<SnatchTreasurePreviousModel.CBean.ListsBean, BaseViewHolder> {
    public SnatchTreasurePeriodAdapter(int layoutResId, @Nullable List<SnatchTreasurePreviousModel.CBean.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SnatchTreasurePreviousModel.CBean.ListsBean item) {
        // The round number gets a "期" suffix, so a qishu of 12 shows as "12期".
        helper.setText(R.id.tv_qishu,item.getQishu()+"期");
        helper.setText(R.id.text_award_number, "获奖号码："+item.getTreasure_code());
        helper.setText(R.id.tv_award_user,"获奖用户："+item.getNickname());
        helper.setText(R.id.text_buy_count,"购买数量："+item.getNum());
        helper.setText(R.id.tv_award_time, "开奖时间："+item.getTreasure_time());
        ImageView imageView = helper.getView(R.id.image_deal);
        // The same avatar resource is used as placeholder and as error image, so rows without a
        // usable avatar URL still show a circular default.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.task_avatar)
                .error(R.mipmap.task_avatar)
                .circleCrop();
        Glide.with(mContext).load(item.getAvatar())
                .apply(options)
                .into(imageView);
    }



}
