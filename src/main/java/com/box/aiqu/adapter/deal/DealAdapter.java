/*
 * Binds each deal listing into a row of a BaseQuickAdapter list. The first picture is loaded
 * through Glide with rounded corners. Title, game name, price and total charge are set as text,
 * and the time line is styled by the sell flag.
 */
package com.box.aiqu.adapter.deal;

import android.widget.ImageView;

import com.box.aiqu.R;
import com.box.aiqu.domain.DealBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DealAdapter extends BaseQuickAdapter<DealBean.CBean.ListsBean, BaseViewHolder> {
    public DealAdapter(int defaultLayout, List data) {
        super(defaultLayout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealBean.CBean.ListsBean item) {
        // The same image shows while loading and when the load fails. transform returns a new
        // options object, so the result has to be reassigned for RoundedCorners(10) to take
        // effect.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.wancms_bg)
                .error(R.mipmap.wancms_bg);
        requestOptions = requestOptions.transform(new RoundedCorners(10));
        Glide.with(mContext)
                .load(item.getPic1())
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.image_deal));
        helper.setText(R.id.text_deal_title, item.getTitle());
        helper.setText(R.id.text_deal_game_name, item.getGamename());
        helper.setText(R.id.text_deal_price, item.getPrices());
        helper.setText(R.id.tv_total_charge,"累充：" + item.getTotal() + "元");
        // A sell value of 2 prefixes the time with 成交时间 and colours it blue; any other value shows
        // the bare time in light grey. Both branches set the colour, so a recycled row never keeps
        // the colour of its previous item.
        if (item.getSell() == 2) {
            helper.setText(R.id.text_deal_time, "成交时间：" + item.getTime());
            helper.setTextColor(R.id.text_deal_time, mContext.getResources().getColor(R.color.button_blue));
        } else {
            helper.setText(R.id.text_deal_time, item.getTime());
            helper.setTextColor(R.id.text_deal_time, mContext.getResources().getColor(R.color.common_text_gray_l));
        }
    }
}
