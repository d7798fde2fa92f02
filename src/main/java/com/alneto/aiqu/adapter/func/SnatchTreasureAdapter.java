/*
 * Binds the open prize-draw list: title, draw progress as both text and bar, coin price, and a big
 * and a small picture loaded through Glide without caching.
 */
package com.alneto.aiqu.adapter.func;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.SnatchTreaSureResult;

import java.util.List;

public class SnatchTreasureAdapter extends BaseQuickAdapter<SnatchTreaSureResult.CBean.ListsBean, BaseViewHolder> {
    public SnatchTreasureAdapter(int layoutResId, @Nullable List<SnatchTreaSureResult.CBean.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SnatchTreaSureResult.CBean.ListsBean item) {
        helper.setText(R.id.tv_gamename, item.getTitle());
        // getPercent() is a fraction scaled straight to a percentage; for example, "0.456" gives
        // 45 after truncation. The record list shows 1 minus the fraction instead. Null or
        // non-numeric input throws from Float.valueOf.
        int pro = (int) (Float.valueOf(item.getPercent()) * 100);
        helper.setText(R.id.text_progress, "开奖进度" + pro + "%");
        // The bar's maximum is 100, so pro fills it directly.
        helper.setProgress(R.id.progressBar, pro, 100);
        helper.setText(R.id.tv_need_coin, item.getGold() + "金币");

        ImageView imageView = helper.getView(R.id.image_type);
        // Caching is off both on disk and in memory, so each bind reloads the image, with no_png
        // shown on failure.
        RequestOptions mainOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .fitCenter()
                .skipMemoryCache(true);
        Glide.with(mContext)
                .load(item.getIndex_big_pic())
                .error(R.mipmap.no_png)
                .apply(mainOptions)
                .into(imageView);

        // The small picture is loaded the same way with its own identical options.
        ImageView small_pic = helper.getView(R.id.small_pic);
        RequestOptions options1 = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .fitCenter()
                .skipMemoryCache(true);
        Glide.with(mContext)
                .load(item.getIndex_small_pic())
                .error(R.mipmap.no_png)
                .apply(options1)
                .into(small_pic);
    }
}
