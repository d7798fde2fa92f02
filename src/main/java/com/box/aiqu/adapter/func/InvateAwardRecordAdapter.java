/*
 * Fills each invitation reward record row with its order time, a partly masked account name and a
 * status button whose look depends on the settle field. mContext here is the field inherited from
 * BaseQuickAdapter.
 */
package com.box.aiqu.adapter.func;

import android.support.annotation.Nullable;

import com.box.aiqu.R;
import com.box.aiqu.domain.InvateAwardResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InvateAwardRecordAdapter extends BaseQuickAdapter<InvateAwardResult.ListsBean, BaseViewHolder> {

    public InvateAwardRecordAdapter(int layoutResId, @Nullable List<InvateAwardResult.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvateAwardResult.ListsBean item) {
        helper.setText(R.id.tv_time,item.getOrdertime());
        String account = item.getOrderpayuser();
        // Names of five characters or fewer show in full. Longer ones keep the first three and
        // last three characters with "***" between, so "abcdefgh" becomes "abc***fgh".
        // getOrderpayuser() must not be null.
        if (account.length() <= 5) {
            helper.setText(R.id.tv_friend_account,account);
        } else {
            String account1 = account.substring(0, 3) + "***" + account.substring(account.length() - 3, account.length());
            helper.setText(R.id.tv_friend_account,account1);
        }

        // Only a settle value of "0" gets the claim button and a registered child click, so the
        // host's item child click listener decides what claiming does. Any other value shows the
        // settled amount followed by "平台币" on a transparent background.
        if ("0".equals(item.getSettle())) {
            helper.setBackgroundRes(R.id.btn_add,R.drawable.yelolow_bg3);
            helper.setTextColor(R.id.btn_add,mContext.getResources().getColor(R.color.bool_orange));
            helper.addOnClickListener(R.id.btn_add);
            helper.setText(R.id.btn_add,"领取奖励");
        } else {
            helper.setBackgroundColor(R.id.btn_add,mContext.getResources().getColor(R.color.full_transparent));
            helper.setTextColor(R.id.btn_add,mContext.getResources().getColor(R.color.common_black));
            helper.setText(R.id.btn_add,item.getSettlement_user_amount()+"平台币");
        }
    }
}
