/*
 * Binds coupon rows. Status "0" gets the usable background and dark text, and any other status the
 * greyed style. The amount, minimum spend and expiry are then filled in. The title and scope line
 * depend on whether the coupon is tied to a game.
 */
package com.alneto.aiqu.adapter.func;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.DeductionRecordResult;

import java.util.List;

public class DeductionRecordAdapter extends BaseQuickAdapter<DeductionRecordResult.ListsBean, BaseViewHolder> {
	public DeductionRecordAdapter(int layoutResId, @Nullable List<DeductionRecordResult.ListsBean> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper,DeductionRecordResult.ListsBean item) {
		// Every status other than "0", unknown ones included, takes the greyed look; getStatus
		// must not be null.
		if (item.getStatus().equals("0")){
			helper.setBackgroundRes(R.id.deduction_content,R.mipmap.aiqu_deduction_bg);
			helper.setTextColor(R.id.deduction_gamename,mContext.getResources().getColor(R.color.common_black));
			helper.setTextColor(R.id.deduction_time,mContext.getResources().getColor(R.color.common_text_gray_m));
			helper.setTextColor(R.id.deduction_server2,mContext.getResources().getColor(R.color.common_text_gray_m));
		}else {
			helper.setBackgroundRes(R.id.deduction_content,R.mipmap.aiqu_deduction_cannot_user);
			helper.setTextColor(R.id.deduction_gamename,mContext.getResources().getColor(R.color.common_text_gray_l));
			helper.setTextColor(R.id.deduction_time,mContext.getResources().getColor(R.color.common_text_gray_l));
			helper.setTextColor(R.id.deduction_server2,mContext.getResources().getColor(R.color.common_text_gray_l));
		}
		helper.setText(R.id.deduction_money,"￥"+item.getCoupon_money());
		helper.setText(R.id.deduction_conditions,"满"+item.getPay_money()+"元可用");
		helper.setText(R.id.deduction_time,item.getEnd_time()+"过期");
		// An empty gid marks a coupon not bound to a game, so its label comes from the edition
		// code. For example, edition "1" with coupon_money "5" gives the title 网游版5抵扣券 and the
		// scope 网游版通用. An unlisted edition keeps the plain BT label.
		if (TextUtils.isEmpty(item.getGid())){//通用
			String text = "BT";
			if ("0".equals(item.getEdition())){
				text = "BT版";
			}else if ("1".equals(item.getEdition())){
				text = "网游版";
			}else if ("2".equals(item.getEdition())){
				text = "GM版";
			}else if ("5".equals(item.getEdition())){
				text = "折扣版";
			}else if ("99".equals(item.getEdition())){
				text = "全部游戏";
			}
			helper.setText(R.id.deduction_gamename,text+item.getCoupon_money()+"抵扣券");
			helper.setText(R.id.deduction_server2,text+"通用");
		}else {//游戏
			helper.setText(R.id.deduction_gamename,item.getGamename()+item.getCoupon_money()+"抵扣券");
			helper.setText(R.id.deduction_server2,item.getGamename()+"专用");
		}
		// Clicks on the use button are reported through the adapter's item-child click listener.
		helper.addOnClickListener(R.id.deduction_use);
		helper.addOnClickListener(R.id.deduction_use);
	}
}
