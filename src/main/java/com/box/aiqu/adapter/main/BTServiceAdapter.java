/*
 * Binds a sectioned list of open servers. Header rows show the section title, and item rows unwrap
 * the server bean carried in the section entry to show its game name, abstract text as the opening
 * time, server name and game picture. The base section adapter picks the header or item layout
 * from the two ids given to the constructor.
 */
package com.box.aiqu.adapter.main;

import android.widget.ImageView;

import com.box.aiqu.R;
import com.box.aiqu.domain.OldServerResult;
import com.box.aiqu.domain.SectionBTServerBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BTServiceAdapter extends BaseSectionQuickAdapter<SectionBTServerBean, BaseViewHolder> {


    public BTServiceAdapter(int layoutResId, int sectionHeadResId, List<SectionBTServerBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionBTServerBean item) {
        helper.setText(R.id.header_title, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionBTServerBean item) {

        OldServerResult.ServerBean server = item.t;

        helper.setText(R.id.text_game_name, server.getGamename());
        helper.setText(R.id.text_open_service_time, server.getAbstractX());
        helper.setText(R.id.text_open_service_zone, server.getServername());
        ImageView imageView = helper.getView(R.id.service_game_image);

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.wancms_bg)
                .error(R.mipmap.no_png);
        // The picture address is passed as it is, and a failed load shows the no-image picture.
        Glide.with(mContext).load(server.getPic()).apply(options).into(imageView);
    }
}
