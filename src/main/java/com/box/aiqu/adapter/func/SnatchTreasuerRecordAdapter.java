/*
 * Binds the user's one-yuan treasure entries: title, period number, draw time and quantity bought,
 * a state badge chosen by flag, a progress bar, and two images. The flag value decides the badge
 * text and background, the size of the time text, whether the enter button shows, and whether the
 * progress bar shows. The progress shown is computed from percent as a fraction.
 */
package com.box.aiqu.adapter.func;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.domain.SnatchTreasureRecordResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 我的一元夺宝记录页面
 */

public class SnatchTreasuerRecordAdapter extends
        BaseQuickAdapter<SnatchTreasureRecordResult.CBean.ListsBean, BaseViewHolder> {

    public SnatchTreasuerRecordAdapter(int layoutResId,
                                  @Nullable List<SnatchTreasureRecordResult.CBean.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SnatchTreasureRecordResult.CBean.ListsBean item) {

        holder.setText(R.id.tv_gamename,item.getTitle());
        holder.setText(R.id.tv_date_number,"参与期号："+item.getQishu());
        holder.setText(R.id.text_time,"开奖时间："+item.getTime());
        holder.setText(R.id.text_count,"购买数量："+item.getNum());

        TextView tvTime = holder.getView(R.id.text_time);// 开奖时间TextView

        ProgressBar progressBar = holder.getView(R.id.progressBar);
        // percent must parse as a float; Float.valueOf throws on null or non-numeric text.
        float v = Float.valueOf(item.getPercent());
        // The bar shows 1 - percent, so percent "0.25" gives 0.75 and progress 75. The int cast
        // truncates.
        float v1 = 1 - v;
        int progress = (int) (v1 * 100);
        holder.setProgress(R.id.progressBar,progress,100);

        // Flags "1", "2" and "3" each set the badge, time text size, enter button and bar. A row
        // with any other flag keeps these views as an earlier bind left them.
        if ("1".equals(item.getFlag())) {//未中奖
            holder.setText(R.id.tv_state,"未中奖");
            holder.setBackgroundRes(R.id.tv_state,R.mipmap.snatch_gray);
            tvTime.setTextSize(14);
            holder.setVisible(R.id.enter_btn,true);
            progressBar.setVisibility(View.GONE);
        } else if ("2".equals(item.getFlag())) {//进行中
            holder.setText(R.id.tv_state,"进行中");
            holder.setBackgroundRes(R.id.tv_state,R.mipmap.snatch_green);
            // The in-progress state replaces the draw-time label set above with the computed
            // progress, for example "开奖进度75%".
            holder.setText(R.id.text_time,"开奖进度"+progress+"%");
            tvTime.setTextSize(12);


            holder.setVisible(R.id.enter_btn,false);
            progressBar.setVisibility(View.VISIBLE);
        } else if ("3".equals(item.getFlag())) {//中奖
            holder.setText(R.id.tv_state,"已中奖");
            holder.setBackgroundRes(R.id.tv_state,R.mipmap.snatch_red);
            tvTime.setTextSize(14);
            holder.setVisible(R.id.enter_btn,true);
            progressBar.setVisibility(View.GONE);
        }
        // The enter button is registered for child clicks on every row, though only flags "1" and
        // "3" make it visible.
        holder.addOnClickListener(R.id.enter_btn);
        ImageView dealImage = holder.getView(R.id.image_deal);
        // Disk and memory caching are both off, so each bind fetches the image again. On failure
        // the no_png placeholder is shown; mContext comes from BaseQuickAdapter.
        RequestOptions option = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter().skipMemoryCache(true);
        Glide.with(mContext).load(item.getIndex_big_pic())
                .error(R.mipmap.no_png)
                .apply(option)
                .into(dealImage);
        ImageView small_image = holder.getView(R.id.iv_game);
        RequestOptions option2 = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter().skipMemoryCache(true);
        Glide.with(mContext).load(item.getIndex_small_pic())
                .error(R.mipmap.no_png)
                .apply(option2)
                .into(small_image);

    }
}
