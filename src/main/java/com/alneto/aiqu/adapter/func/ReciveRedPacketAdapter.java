/*
 * Fills each received-red-packet row with the receiver's username, the success time, and the
 * amount followed by the coin unit.
 */
package com.alneto.aiqu.adapter.func;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.GetRedPacketResult;

import java.util.List;

public class ReciveRedPacketAdapter extends BaseQuickAdapter<GetRedPacketResult.MsgBean.ListsBean, BaseViewHolder> {
    public ReciveRedPacketAdapter(int layoutResId, @Nullable List<GetRedPacketResult.MsgBean.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetRedPacketResult.MsgBean.ListsBean item) {
        helper.setText(R.id.tvName, item.getUsername());
        helper.setText(R.id.tvTime, item.getSuccess_time());
        // The amount is concatenated unformatted, so it appears exactly as the bean holds it.
        helper.setText(R.id.tvMoney, item.getAmount() + "金币");
    }
}
