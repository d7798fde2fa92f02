/*
 * Fills one invitation-reward record row with the order time, a masked account name of the paying
 * friend, and the reward button. The settle flag decides whether that button is a claim button or
 * shows the settled platform-coin amount as plain text.
 */
package com.alneto.aiqu.adapter.func;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.InvateAwardResult;

import java.util.List;

/**
 * 邀请奖励记录列表
 */
public class InvateAwardRecordAdapter extends BaseQuickAdapter<InvateAwardResult.ListsBean, BaseViewHolder> {

    public InvateAwardRecordAdapter(int layoutResId, @Nullable List<InvateAwardResult.ListsBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, InvateAwardResult.ListsBean item) {

        helper.setText(R.id.tv_time,item.getOrdertime());
        String str = item.getOrderpayuser();
        // Names of up to five characters are shown whole. Longer ones keep the first three and
        // last three characters, so "abcdefgh" becomes "abc***fgh", and the six-character "abcdef"
        // becomes "abc***def" with nothing hidden.
        if (str.length()<=5){
            helper.setText(R.id.tv_friend_account,str);
        }else{
            String str2 = str.substring(0,3)+"***"+str.substring(str.length()-3,str.length());
            helper.setText(R.id.tv_friend_account,str2);
        }
        // Only the exact string "0" counts as unsettled and registers the button with the
        // adapter's child-click handling. Any other value, null included, shows the amount as
        // plain text.
        if ("0".equals(item.getSettle())){
            helper.setBackgroundRes(R.id.btn_add, R.drawable.yelolow_bg3);
            helper.setTextColor(R.id.btn_add,mContext.getResources().getColor(R.color.bool_orange));
            helper.addOnClickListener(R.id.btn_add);
            helper.setText(R.id.btn_add,"领取奖励");
        }else {
            helper.setBackgroundColor(R.id.btn_add,mContext.getResources().getColor(R.color.full_transparent));
            helper.setTextColor(R.id.btn_add,mContext.getResources().getColor(R.color.common_black));
            helper.setText(R.id.btn_add,item.getSettlement_user_amount()+"平台币");
        }
    }

}
