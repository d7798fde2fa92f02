/*
 * Binds event rows: a banner image, a title and an event-time line. Each is set only when the item
 * holds a non-null value for it.
 */
package com.alneto.aiqu.adapter.func;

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
import com.alneto.aiqu.domain.MessageNewsResult;

import java.util.List;

public class EventAdapter extends BaseQuickAdapter<MessageNewsResult.ListsBean, BaseViewHolder> {
	public EventAdapter(int layoutResId, @Nullable List<MessageNewsResult.ListsBean> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, MessageNewsResult.ListsBean item) {
		// The picture address is parsed to a Uri and loaded with full disk caching, corners of
		// radius 20 pixels and no fade-in. The same default image shows while loading and on
		// error.
		if (item.getPic1()!=null){
			RequestOptions requestOptions = new RequestOptions()
			.placeholder(R.mipmap.wancms_deal_default)
			.error(R.mipmap.wancms_deal_default)
			.diskCacheStrategy(DiskCacheStrategy.ALL)
			.transform(new RoundedCorners(20))
			.dontAnimate();
			Glide.with(mContext).load(Uri.parse(item.getPic1())).apply(requestOptions).into((ImageView)helper.getView(R.id.event_image));
		}
		// Null fields are skipped rather than cleared, so a recycled row keeps the previous item's
		// value for that field.
		if (item.getPost_title()!=null){
			helper.setText(R.id.event_title,item.getPost_title());
		}
		if (item.getPost_date()!=null){
			helper.setText(R.id.event_time,"活动时间："+item.getPost_date()); // 活动时间
		}

	}
}
