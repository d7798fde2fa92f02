/*
 * Loads each image address of a quick-adapter list into one ImageView with Glide, with a
 * placeholder, an error image, full disk caching and rounded corners. Addresses that carry the
 * video marker have a fixed-length prefix removed before loading.
 */
package com.alneto.aiqu.adapter.func;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;

import java.util.List;

/**
 * 功能:图片列表adapter
 */
public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context mContext;
    public ImageAdapter(Context context,int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imgv = helper.getView(R.id.sdv_jianjie);
        // RoundedCorners takes a radius in pixels, so 10 does not scale with screen density.
        // dontAnimate skips the fade when the loaded image replaces the placeholder.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.wancms_bg)
                .error(R.mipmap.no_png)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundedCorners(10)) //圆角
                .dontAnimate();
        // The marker is ten characters long, so any matching item has at least ten characters and
        // substring(10) cannot throw. An item that is only the marker leaves an empty string.
        if (item.contains("aiqu_video")){
            // 去掉前10个字符的标记前缀
            String str = item.substring(10);
            Glide.with(mContext).load(Uri.parse(str)).apply(requestOptions).into(imgv);
        }else {
            Glide.with(mContext).load(Uri.parse(item)).apply(requestOptions).into(imgv);
        }
    }
}
