/*
 * Binds upcoming red-packet rows with the same fields as today's list: claimed counts, amounts,
 * date and time range. It never starts a timer.
 */
package com.box.aiqu.adapter.func;

import android.support.annotation.Nullable;

import com.box.aiqu.R;
import com.box.aiqu.domain.RedPacketResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RedPacketFutureAdapter extends BaseQuickAdapter<RedPacketResult.MsgBean.YugaoBean, BaseViewHolder> {

    public RedPacketFutureAdapter(int layoutResId, @Nullable List<RedPacketResult.MsgBean.YugaoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketResult.MsgBean.YugaoBean item) {
        helper.setText(R.id.tvRemainPack,"已领取:"+item.getReceive_number()+"/"+item.getQuantity());

        helper.setText(R.id.tvRemainMoney,"共"+item.getReceive_amount()+"/"+item.getTotal_amount()+"金币");

        helper.setText(R.id.tvState,item.getDate());

        helper.setText(R.id.tvUseTime,item.getStart_time()+"-"+item.getEnd_time());

        // The countdown block in the shared row layout is always hidden for these rows.
        helper.setVisible(R.id.layoutCountDown,false);
    }


}
