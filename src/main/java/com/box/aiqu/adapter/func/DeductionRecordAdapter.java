/*
 * Renders deduction coupons. Status 0 draws the usable background with dark text, and any other
 * status draws the unusable background with light grey text. Amount, minimum spend and expiry are
 * written for every item. The name line depends on whether the coupon is tied to a game id. Taps
 * on the use button go to the adapter's child-click listener.
 */
package com.box.aiqu.adapter.func;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.box.aiqu.R;
import com.box.aiqu.domain.DeductionRecordResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DeductionRecordAdapter extends BaseQuickAdapter<DeductionRecordResult.ListsBean, BaseViewHolder> {
    public DeductionRecordAdapter(int layoutResId, @Nullable List<DeductionRecordResult.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeductionRecordResult.ListsBean item) {
        // Each text colour is set in both branches, so recycled rows never keep the previous
        // coupon's styling. getStatus must not return null.
        if(item.getStatus().equals("0")) {
            helper.setBackgroundRes(R.id.deduction_content, R.mipmap.aiqu_deduction_bg);
            helper.setTextColor(R.id.deduction_gamename, mContext.getResources().getColor(R.color.common_black));
            helper.setTextColor(R.id.deduction_time, mContext.getResources().getColor(R.color.common_text_gray_m));
            helper.setTextColor(R.id.deduction_server2, mContext.getResources().getColor(R.color.common_text_gray_m));
        }else {
            helper.setBackgroundRes(R.id.deduction_content, R.mipmap.aiqu_deduction_cannot_user);
            helper.setTextColor(R.id.deduction_gamename, mContext.getResources().getColor(R.color.common_text_gray_l));
            helper.setTextColor(R.id.deduction_time, mContext.getResources().getColor(R.color.common_text_gray_l));
            helper.setTextColor(R.id.deduction_server2, mContext.getResources().getColor(R.color.common_text_gray_l));
        }
        helper.setText(R.id.deduction_money,"￥"+ item.getCoupon_money());
        helper.setText(R.id.deduction_conditions,"满"+ item.getPay_money() +"元可用");
        helper.setText(R.id.deduction_time,item.getEnd_time()+"过期");
        // An empty gid means the coupon covers a whole edition rather than one game. The edition
        // code picks the prefix, and codes other than 0, 1, 2, 5 and 99 keep the default BT. For
        // example, edition 2 with coupon_money 10 gives the title GM版10抵扣券 and the scope line
        // GM版通用.
        if(TextUtils.isEmpty(item.getGid())) {
            String type = "BT";
            if ("0".equals(item.getEdition())) {
                type = "BT版";
            } else if ("1".equals(item.getEdition())) {
                type = "网游版";
            } else if ("2".equals(item.getEdition())) {
                type = "GM版";
            } else if ("5".equals(item.getEdition())) {
                type = "折扣版";
            } else if ("99".equals(item.getEdition())) {
                type = "全部游戏";
            }
            helper.setText(R.id.deduction_gamename, type + item.getCoupon_money()+"抵扣券");
            helper.setText(R.id.deduction_server2, type+"通用");
        }else {
            helper.setText(R.id.deduction_gamename, item.getGamename() + item.getCoupon_money()+"抵扣券");
            helper.setText(R.id.deduction_server2, item.getGamename()+"专用");
        }
        helper.addOnClickListener(R.id.deduction_use);
        helper.addOnClickListener(R.id.deduction_use);
    }
}
