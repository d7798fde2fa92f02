/*
 * Binds each trade listing row. It loads the first picture with rounded corners and fills the
 * title, game name, price and a total-recharge line. The time line is styled by sale state.
 * BaseQuickAdapter calls convert once for each bound row of the list given to the constructor.
 */
package com.alneto.aiqu.adapter.deal;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.DealBean;

import java.util.List;

public class DealAdapter extends BaseQuickAdapter<DealBean.CBean.ListsBean,BaseViewHolder> {
    public DealAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealBean.CBean.ListsBean item) {

        // The same bundled background image shows while loading and after a failed load, and the
        // picture is clipped to corners of radius 10 pixels.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.wancms_bg)
                .error(R.mipmap.wancms_bg)
                .transform(new RoundedCorners(10));

        Glide.with(mContext).load(item.getPic1()).apply(requestOptions).into((ImageView) helper.getView(R.id.image_deal));
        helper.setText(R.id.text_deal_title, item.getTitle());
        helper.setText(R.id.text_deal_game_name, item.getGamename());
        helper.setText(R.id.text_deal_price, item.getPrices());
        helper.setText(R.id.tv_total_charge, "累充：" + item.getTotal() + "元");
        // Both branches set the text and the colour, so a recycled row never keeps the previous
        // item's styling. Only sell state 2 gets the time prefix and the blue colour.
        if (item.getSell() == 2) {//已售
            helper.setText(R.id.text_deal_time, "成交时间：" + item.getTime());
            helper.setTextColor(R.id.text_deal_time, mContext.getResources().getColor(R.color.button_blue));
        } else {
            helper.setText(R.id.text_deal_time, item.getTime());
            helper.setTextColor(R.id.text_deal_time, mContext.getResources().getColor(R.color.common_text_gray_l));
        }
    }




}
