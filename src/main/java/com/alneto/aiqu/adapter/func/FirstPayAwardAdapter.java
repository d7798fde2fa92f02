/*
 * Binds rows of claimable coupons: the amount and minimum spend, and the game the coupon applies
 * to. A claim button's text and background, and the expiry line, depend on whether the coupon was
 * already claimed. Clicks on the button are reported through the adapter's item-child click
 * listener.
 */
package com.alneto.aiqu.adapter.func;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.GetDjqResult;
import com.alneto.aiqu.util.DateUtils;

import java.util.List;

public class FirstPayAwardAdapter extends BaseQuickAdapter<GetDjqResult.ListsBean, BaseViewHolder> {
	public FirstPayAwardAdapter(int layoutResId, @Nullable List<GetDjqResult.ListsBean> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, GetDjqResult.ListsBean item) {
		helper.setText(R.id.text_status,"￥"+item.getCoupon_money());
		helper.setText(R.id.text_auditing_remark,"满"+item.getPay_money()+"元可用");
		// getIs_get must not be null. A claimed coupon shows its out_time converted by
		// stampToDate, while an unclaimed one shows the start and end times as received.
		if (item.getIs_get().equals("1")){
			helper.setText(R.id.text_deal_price,"已领取");
			helper.setBackgroundRes(R.id.text_deal_price,R.drawable.gray_bg25);
			helper.setText(R.id.tv_time, DateUtils.stampToDate(item.getOut_time(),"yyyy-MM-dd HH:mm:ss")+"过期");
		}else {
			helper.setText(R.id.text_deal_price,"领取");
			helper.setBackgroundRes(R.id.text_deal_price,R.drawable.red_bg16);
			helper.setText(R.id.tv_time, item.getStart_time()+" 至 "+item.getEnd_time()+"有效，请及时使用");
		}
		helper.setText(R.id.text_deal_title,"适用于《"+item.getGamename()+"》");
		helper.addOnClickListener(R.id.text_deal_price);
	}
}
