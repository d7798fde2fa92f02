/*
 * Binds received red-packet rows: the receiving user's name, the success time, and the amount
 * followed by the gold-coin unit.
 */
package com.box.aiqu.adapter.func;

import android.support.annotation.Nullable;

import com.box.aiqu.R;
import com.box.aiqu.domain.GetRedPacketResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ReciveRedPacketAdapter extends BaseQuickAdapter<GetRedPacketResult.MsgBean.ListsBean, BaseViewHolder> {


    public ReciveRedPacketAdapter(int layoutResId, @Nullable List<GetRedPacketResult.MsgBean.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetRedPacketResult.MsgBean.ListsBean item) {



        helper.setText(R.id.tvName, item.getUsername());

        helper.setText(R.id.tvTime, item.getSuccess_time());

        // The amount is concatenated as-is, so a value of "50" shows as "50金币".
        helper.setText(R.id.tvMoney,item.getAmount()+"金币");



    }
}
