/*
 * Binds first-recharge coupon rows: the amount, the minimum spend, the target game, and a claim
 * button whose text, background and date line depend on getIs_get. Taps on that button go to the
 * child-click listener in either state.
 */
package com.box.aiqu.adapter.func;

import android.support.annotation.Nullable;

import com.box.aiqu.R;
import com.box.aiqu.domain.GetDjqResult;
import com.box.aiqu.util.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FirstPayAwardAdapter extends BaseQuickAdapter<GetDjqResult.ListsBean, BaseViewHolder> {
    public FirstPayAwardAdapter(int defaultLayout, @Nullable List<GetDjqResult.ListsBean> data) {
        super(defaultLayout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetDjqResult.ListsBean item) {
        helper.setText(R.id.text_status, "￥" + item.getCoupon_money());
        helper.setText(R.id.text_auditing_remark, "满" + item.getPay_money() + "元可用");
        // An is_get value of "1" shows 已领取 on a grey background, with out_time formatted as
        // yyyy-MM-dd HH:mm:ss followed by 过期. Any other value shows 领取 in red, with the
        // start-to-end validity range as given.
        if (item.getIs_get().equals("1")) {
            helper.setText(R.id.text_deal_price, "已领取");
            helper.setBackgroundRes(R.id.text_deal_price, R.drawable.gray_bg25);
            helper.setText(R.id.tv_time,DateUtils.stampToDate(item.getOut_time(), "yyyy-MM-dd HH:mm:ss")+ "过期");
        } else {
            helper.setText(R.id.text_deal_price, "领取");
            helper.setBackgroundRes(R.id.text_deal_price, R.drawable.red_bg16);
            helper.setText(R.id.tv_time,item.getStart_time()+ " 至 " + item.getEnd_time()+"有效，请及时使用");
        }
        helper.setText(R.id.text_deal_title, "适用于《" + item.getGamename() + "》");
        helper.addOnClickListener(R.id.text_deal_price);
    }
}
