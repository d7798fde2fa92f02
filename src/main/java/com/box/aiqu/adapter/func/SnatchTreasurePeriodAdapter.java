/*
 * Binds past treasure rounds: period number, winning code, winner nickname, quantity bought and
 * draw time, each with its label, plus the winner's avatar cropped to a circle.
 */
package com.box.aiqu.adapter.func;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.box.aiqu.R;
import com.box.aiqu.domain.SnatchTreasurePreviousModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 往期一元夺宝adapter
 */

public class SnatchTreasurePeriodAdapter extends
        BaseQuickAdapter<SnatchTreasurePreviousModel.CBean.ListsBean, BaseViewHolder> {

    public SnatchTreasurePeriodAdapter(int layoutResId,
                                   @Nullable List<SnatchTreasurePreviousModel.CBean.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SnatchTreasurePreviousModel.CBean.ListsBean item) {

        holder.setText(R.id.tv_qishu,item.getQishu()+"期");

        holder.setText(R.id.text_award_number,"获奖号码："+item.getTreasure_code());//夺宝码
        holder.setText(R.id.tv_award_user,"获奖用户："+item.getNickname());//获奖用户
        holder.setText(R.id.text_buy_count,"购买数量："+item.getNum());//购买数量
        holder.setText(R.id.tv_award_time,"开奖时间："+item.getTreasure_time());//开奖时间
        ImageView dealImage = holder.getView(R.id.image_deal);
        // The image_deal view gets the winner's avatar here, with the default avatar shown while
        // loading or on failure.
        RequestOptions option = new RequestOptions()
                .placeholder(R.mipmap.task_avatar)
                .error(R.mipmap.task_avatar)
                .circleCrop();
        Glide.with(mContext).load(item.getAvatar())
                .apply(option)
                .into(dealImage);
    }
}
