/*
 * Fills one withdrawal record row. DateUtils formats the pay timestamp as year-month-day
 * hour-minute, the amount is shown as given, and the remark gets a fixed five-working-day note
 * appended. The order status picks one of three state labels.
 */
package com.box.aiqu.adapter.func;

import android.support.annotation.Nullable;

import com.box.aiqu.R;
import com.box.aiqu.domain.WithdrawRecordResult;
import com.box.aiqu.util.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WithdrawRecordAdapter extends BaseQuickAdapter<WithdrawRecordResult.CBean,BaseViewHolder> {


    public WithdrawRecordAdapter(int layoutResId, @Nullable List<WithdrawRecordResult.CBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawRecordResult.CBean item) {

        helper.setText(R.id.tv_time, DateUtils.stampToDate(item.getPay_time(),"yyyy-MM-dd HH:mm"));
        helper.setText(R.id.tv_money, item.getGet_money());
        helper.setText(R.id.tv_paypay, item.getRemark() + "(五个工作日内到账)");
        // Status 1, 0 and -1 each map to a label; any other value writes no state text, and a null
        // status throws on the equals call.
        if(item.getOrder_status().equals("1")){
            helper.setText(R.id.tv_state, "提现成功");

        }else  if(item.getOrder_status().equals("0")){
            helper.setText(R.id.tv_state, "处理中");
        }else  if(item.getOrder_status().equals("-1")){
            helper.setText(R.id.tv_state, "提现失败");
        }
    }
}
