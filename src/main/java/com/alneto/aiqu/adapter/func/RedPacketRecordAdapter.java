/*
 * Fills each red-packet record row with the packet name, the time it was obtained and the amount,
 * copied straight from the bean.
 */
package com.alneto.aiqu.adapter.func;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.RedPacketRecordResult;

import java.util.List;

public class RedPacketRecordAdapter extends BaseQuickAdapter<RedPacketRecordResult.MsgBean.ListsBean, BaseViewHolder> {
    public RedPacketRecordAdapter(int layoutResId, @Nullable List<RedPacketRecordResult.MsgBean.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketRecordResult.MsgBean.ListsBean item) {
        helper.setText(R.id.tvRpName, item.getName());
        helper.setText(R.id.tvGetTime, item.getSuccess_time());
        // Unlike the received-packet list, no coin unit is appended here.
        helper.setText(R.id.tvMoney, item.getAmount());
    }
}
