/*
 * Binds each URL string to a rounded thumbnail in a BaseQuickAdapter row, loading it with Glide
 * using one set of request options. Entries containing "aiqu_video" lose their first ten
 * characters before being parsed as a Uri.
 */
package com.box.aiqu.adapter.func;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.box.aiqu.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context mContext;

    public ImageAdapter(Context context, int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
       ImageView imageView = helper.getView(R.id.sdv_jianjie);
        // 配置Glide的加载选项
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.wancms_bg)  // 正在加载中的图片
                .error(R.mipmap.no_png)
                .diskCacheStrategy(DiskCacheStrategy.ALL)  // 磁盘缓存策略
                .transform(new RoundedCorners(10))  // 显示圆角图片
                .dontAnimate();  // 不使用过渡动画

        // 判断URL是否包含"aiqu_video"
        if (item.contains("aiqu_video")) {
            // 去除前10个字符的前缀
            item = item.substring(10);
            Glide.with(mContext).load(Uri.parse(item)).apply(requestOptions).into(imageView);
        }else {
            // 使用Glide加载图片
            Glide.with(mContext).load(Uri.parse(item)).apply(requestOptions).into(imageView);
        }
    }
}
