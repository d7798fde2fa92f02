/*
 * Binds the participants of the current treasure round: nickname, the count of codes bought, day
 * and time, and a circular avatar loaded with Glide.
 */
package com.box.aiqu.adapter.func;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.box.aiqu.R;
import com.box.aiqu.domain.SnatchTreasureCurrentModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SnatchTreasureCurrentAdapter
        extends BaseQuickAdapter<SnatchTreasureCurrentModel.CBean.ListsBean,BaseViewHolder> {

    public SnatchTreasureCurrentAdapter(int layoutResId, @Nullable List<SnatchTreasureCurrentModel.CBean.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SnatchTreasureCurrentModel.CBean.ListsBean item) {

        holder.setText(R.id.tv_title,item.getNickname());
        holder.setText(R.id.tv_buy_count,"购买"+item.getNum()+"个夺宝码");

        holder.setText(R.id.tv_time,item.getDay());
        holder.setText(R.id.tv_time_stamp,item.getTime());
        ImageView userImage = holder.getView(R.id.iv_user);
        // The default avatar is used both while loading and on failure, and circleCrop clips the
        // result to a circle.
        RequestOptions option = new RequestOptions()
                .placeholder(R.mipmap.task_avatar)
                .error(R.mipmap.task_avatar)
                .circleCrop();
        Glide.with(mContext).load(item.getAvatar())
                .apply(option)
                .into(userImage);




    }
}
