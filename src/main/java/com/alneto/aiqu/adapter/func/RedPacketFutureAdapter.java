/*
 * Binds upcoming red packets with the same text fields as today's list. It always hides the
 * countdown area and has no timer, cover or state logic, so tvState simply shows the packet's
 * date.
 */
package com.alneto.aiqu.adapter.func;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.RedPacketResult;

import java.util.List;

public class RedPacketFutureAdapter extends BaseQuickAdapter<RedPacketResult.MsgBean.YugaoBean, BaseViewHolder> {
    public RedPacketFutureAdapter(int layoutResId, @Nullable List<RedPacketResult.MsgBean.YugaoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketResult.MsgBean.YugaoBean item) {
        helper.setText(R.id.tvRemainPack, "已领取:" + item.getReceive_number() + "/" + item.getQuantity());
        helper.setText(R.id.tvRemainMoney, "共" + item.getReceive_amount() + "/" + item.getTotal_amount() + "金币");
        helper.setText(R.id.tvState, item.getDate());
        helper.setText(R.id.tvUseTime, item.getStart_time() + "-" + item.getEnd_time());
        // Hidden on every bind, because these rows never count down.
        helper.setVisible(R.id.layoutCountDown, false);
    }
}
