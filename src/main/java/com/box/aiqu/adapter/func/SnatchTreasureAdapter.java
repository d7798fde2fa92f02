/*
 * Binds one-yuan treasure products: title, draw progress as text and as a bar, gold cost, and a
 * large and a small image loaded without caching.
 */
package com.box.aiqu.adapter.func;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.box.aiqu.R;
import com.box.aiqu.domain.SnatchTreaSureResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 一元夺宝商品
 */

public class SnatchTreasureAdapter extends
        BaseQuickAdapter<SnatchTreaSureResult.CBean.ListsBean, BaseViewHolder> {

    public SnatchTreasureAdapter(int layoutResId,
                           @Nullable List<SnatchTreaSureResult.CBean.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, SnatchTreaSureResult.CBean.ListsBean item) {

        holder.setText(R.id.tv_gamename,item.getTitle());
        // percent is a fraction that must parse as a float. "0.37" becomes 37, feeding both the
        // label and the bar out of 100. The cast truncates toward zero.
        float v = Float.valueOf(item.getPercent());
        int percent = (int)(v*100);
        holder.setText(R.id.text_progress,"开奖进度"+percent+"%");
        holder.setProgress(R.id.progressBar,percent,100);
        holder.setText(R.id.tv_need_coin,item.getGold()+"金币");
        ImageView dealImage = holder.getView(R.id.image_type);
        // Caching is turned off on disk and in memory, so images reload on every bind; load errors
        // show no_png.
        RequestOptions option = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter().skipMemoryCache(true);
        Glide.with(mContext).load(item.getIndex_big_pic())
                .error(R.mipmap.no_png)
                .apply(option)
                .into(dealImage);
        ImageView smallPic = holder.getView(R.id.small_pic);
        RequestOptions option2 = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter().skipMemoryCache(true);
        Glide.with(mContext).load(item.getIndex_small_pic())
                .error(R.mipmap.no_png)
                .apply(option2)
                .into(smallPic);


    }
}
