/*
 * Binds red-packet record rows: packet name, time it was obtained and amount. Each string is set
 * unchanged.
 */
package com.box.aiqu.adapter.func;

import android.support.annotation.Nullable;

import com.box.aiqu.R;
import com.box.aiqu.domain.RedPacketRecordResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RedPacketRecordAdapter extends
        BaseQuickAdapter<RedPacketRecordResult.MsgBean.ListsBean, BaseViewHolder> {


    public RedPacketRecordAdapter(int layoutResId,
                             @Nullable List<RedPacketRecordResult.MsgBean.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketRecordResult.MsgBean.ListsBean item) {

        helper.setText(R.id.tvRpName,item.getName());

        helper.setText(R.id.tvGetTime,item.getSuccess_time());

        // The amount is shown as given, with no unit added.
        helper.setText(R.id.tvMoney,item.getAmount());



    }
}
