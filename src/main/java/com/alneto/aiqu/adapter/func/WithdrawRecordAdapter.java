/*
 * Binds withdrawal records: pay time formatted through DateUtils as "yyyy-MM-dd HH:mm", the
 * amount, the remark with a five-working-day note, and a state label picked from order_status.
 */
package com.alneto.aiqu.adapter.func;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.WithdrawRecordResult;
import com.alneto.aiqu.util.DateUtils;

import java.util.List;

public class WithdrawRecordAdapter extends BaseQuickAdapter<WithdrawRecordResult.CBean, BaseViewHolder> {


    public WithdrawRecordAdapter(int layoutResId, @Nullable List<WithdrawRecordResult.CBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawRecordResult.CBean item) {
        helper.setText(R.id.tv_time,DateUtils.stampToDate(item.getPay_time(),"yyyy-MM-dd HH:mm"));
        helper.setText(R.id.tv_money,item.getGet_money());
        helper.setText(R.id.tv_paypay,item.getRemark()+"(五个工作日内到账)");
        // Only the values "1", "0" and "-1" set a state label. getOrder_status must not be null,
        // because equals is called on it.
        if ( item.getOrder_status().equals("1")){
            helper.setText(R.id.tv_state,"提现成功");
        } else if ( item.getOrder_status().equals("0")){
            helper.setText(R.id.tv_state,"处理中");
        } else if ( item.getOrder_status().equals("-1")){
            helper.setText(R.id.tv_state,"提现失败");
        }
    }

}
