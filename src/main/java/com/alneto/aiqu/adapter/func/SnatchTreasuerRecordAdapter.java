/*
 * Binds a user's prize-draw entries: title, issue number, draw time and quantity. It then sets the
 * state badge, text size, enter button and progress bar according to getFlag(). getPercent() is
 * read as a fraction and shown as (1 - fraction) percent. Both pictures are loaded through Glide
 * with caching turned off.
 */
package com.alneto.aiqu.adapter.func;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.SnatchTreasureRecordResult;

import java.util.List;

public class SnatchTreasuerRecordAdapter extends BaseQuickAdapter<SnatchTreasureRecordResult.CBean.ListsBean, BaseViewHolder> {
    public SnatchTreasuerRecordAdapter(int layoutResId, @Nullable List<SnatchTreasureRecordResult.CBean.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SnatchTreasureRecordResult.CBean.ListsBean item) {
        helper.setText(R.id.tv_gamename, item.getTitle());
        helper.setText(R.id.tv_date_number, "参与期号：" + item.getQishu());
        helper.setText(R.id.text_time, "开奖时间：" + item.getTime());
        helper.setText(R.id.text_count, "购买数量：" + item.getNum());

        TextView textView = helper.getView(R.id.text_time);
        ProgressBar progressBar = helper.getView(R.id.progressBar);
        // For example, getPercent() "0.25" gives (1 - 0.25) * 100 = 75, and the cast truncates, so
        // "0.333" gives 66. A null or non-numeric percent throws from Float.valueOf.
        int pro = (int) ((1 - Float.valueOf(item.getPercent())) * 100);
        helper.setProgress(R.id.progressBar, pro, 100);
        // The constant is compared first, so a null flag simply matches no branch. Any other value
        // leaves the badge, text size, button and progress bar as they were.
        if ("1".equals(item.getFlag())) {//未中奖
            helper.setText(R.id.tv_state, "未中奖");
            helper.setBackgroundRes(R.id.tv_state, R.mipmap.snatch_gray);

            textView.setTextSize(14);  //设置为14sp
            helper.setVisible(R.id.enter_btn, true);
            progressBar.setVisibility(View.GONE);
        } else if ("2".equals(item.getFlag())) { //进行中
            helper.setText(R.id.tv_state, "进行中");
            helper.setBackgroundRes(R.id.tv_state, R.mipmap.snatch_green);
            // Replaces the draw-time text set above with the progress percentage.
            helper.setText(R.id.text_time, "开奖进度" + pro + "%");
            textView.setTextSize(12);  //设置为12sp
            helper.setVisible(R.id.enter_btn, false);
            progressBar.setVisibility(View.VISIBLE);
        } else if ("3".equals(item.getFlag())) { //已中奖
            helper.setText(R.id.tv_state, "已中奖");
            helper.setBackgroundRes(R.id.tv_state, R.mipmap.snatch_red);
            textView.setTextSize(14);  //设置为14sp
            helper.setVisible(R.id.enter_btn, true);
            progressBar.setVisibility(View.GONE);
        }
        // The enter button is hooked to the adapter's child-click callback whatever the flag, even
        // when it is hidden.
        helper.addOnClickListener(R.id.enter_btn);
        ImageView dealImage = helper.getView(R.id.image_deal);
        // With the disk cache off and the memory cache skipped, every bind loads the big picture
        // again; no_png is the error image.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .fitCenter()
                .skipMemoryCache(true);
        Glide.with(mContext)
                .load(item.getIndex_big_pic())
                .error(R.mipmap.no_png)
                .apply(options)
                .into(dealImage);

        // The small picture uses the same uncached settings through its own options object.
        ImageView imageView = helper.getView(R.id.iv_game);
        RequestOptions options1 = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .fitCenter()
                .skipMemoryCache(true);
        Glide.with(mContext)
                .load(item.getIndex_small_pic())
                .error(R.mipmap.no_png)
                .apply(options1)
                .into(imageView);
    }
}
