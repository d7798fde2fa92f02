/*
 * Binds a sectioned server list. BaseSectionQuickAdapter calls convertHead for header entries and
 * convert for content entries, using the two layout ids given to the constructor. Headers show the
 * header text. Content rows unwrap the ServerBean held in t and show game name, open time, zone
 * and game image.
 */
package com.alneto.aiqu.adapter.main;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.OldServerResult;
import com.alneto.aiqu.domain.SectionBTServerBean;

import java.util.List;

public class BTServiceAdapter extends BaseSectionQuickAdapter<SectionBTServerBean, BaseViewHolder> {
    public BTServiceAdapter(int layoutResId, int sectionHeadResId, List<SectionBTServerBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionBTServerBean item) {
        helper.setText(R.id.header_title,item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionBTServerBean item) {
        OldServerResult.ServerBean t = item.t;
        helper.setText(R.id.text_game_name,t.getGamename());
        helper.setText(R.id.text_open_service_time,t.getAbstractX());
        helper.setText(R.id.text_open_service_zone,t.getServername());
        ImageView image  =helper.getView(R.id.service_game_image);
        // A failed image load shows no_png rather than the placeholder background.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.wancms_bg)//占位图
                .error(R.mipmap.no_png) ;//错误占位图
        Glide.with(mContext).load(t.getPic()).apply(options).into(image);
    }
}
