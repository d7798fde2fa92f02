/*
 * Binds event news items: a picture, a title and a date prefixed with 活动时间. Each is set only when
 * its field is non-null.
 */
package com.box.aiqu.adapter.func;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.box.aiqu.R;
import com.box.aiqu.domain.MessageNewsResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EventAdapter extends BaseQuickAdapter<MessageNewsResult.ListsBean, BaseViewHolder> {
    public EventAdapter(int layoutResId, @Nullable List<MessageNewsResult.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageNewsResult.ListsBean item) {
        // When the picture is null no load starts, so the view keeps whatever image it already
        // holds. The options use one default image for loading and error, cache on disk with
        // DiskCacheStrategy.ALL, round the corners at radius 20 and turn off the crossfade.
        if (item.getPic1() != null) {
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.wancms_deal_default)
                    .error(R.mipmap.wancms_deal_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            requestOptions = requestOptions.transform(new RoundedCorners(20)).dontAnimate();
            Glide.with(mContext).load(Uri.parse(item.getPic1())).apply(requestOptions).into((ImageView) helper.getView(R.id.event_image));
        }
        // A null title or date leaves the view's previous text in place.
        if (item.getPost_title() != null)
            helper.setText(R.id.event_title, item.getPost_title());

        if (item.getPost_date() != null)
            helper.setText(R.id.event_time, "活动时间：" + item.getPost_date());
    }
}
