/*
 * Binds each daily-task entry to a row with a title, hint, reward and state button, and registers
 * that button for child-click callbacks on every row.
 */
package com.box.aiqu.adapter.task;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.domain.DailyTaskResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Description: 任务中心
 */
public class TaskAdapter extends BaseQuickAdapter<DailyTaskResult.CBean, BaseViewHolder> {
    public TaskAdapter(int layoutResId, @Nullable List<DailyTaskResult.CBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DailyTaskResult.CBean item) {
        helper.setText(R.id.taskitem_tv_title, item.getName());
        helper.setText(R.id.taskitem_tv_hint, item.getContent());
        // A reward method of "1" means coins. Any other value, null included, shows the amount as
        // a yuan voucher.
        if ("1".equals(item.getReward_method())) {
            helper.setText(R.id.taskitem_tv_price, "+" + item.getPrice() + "金币");
        } else {
            helper.setText(R.id.taskitem_tv_price, "+" + item.getPrice() + "元抵扣券");
        }
        TextView tvState = helper.getView(R.id.taskitem_tv_state);

        // State 1 shows the greyed claimed look, 2 the red claim button and 3 the go-do-it look.
        // Other values match no case and set nothing on the button.
        switch (item.getSt()) {
            case 1:
                tvState.setText("已领取");
                tvState.setTextColor(mContext.getResources().getColor(R.color.grayTextColor));
                tvState.setBackgroundResource(R.mipmap.task_tasklist_state_finish);
                break;
            case 2:
                tvState.setText("领取");
                tvState.setTextColor(mContext.getResources().getColor(R.color.common_white));
                tvState.setBackgroundResource(R.drawable.red_bg_25);
                break;
            case 3:
                // getTid must not be null. These four task ids get a share prompt instead of the
                // generic finish prompt.
                if (item.getTid().equals("24")||item.getTid().equals("29")||item.getTid().equals("30")||item.getTid().equals("31")){
                    tvState.setText("去分享");
                }else {
                    tvState.setText("去完成");
                }
                tvState.setTextColor(mContext.getResources().getColor(R.color.new_primary_color));
                tvState.setBackgroundResource(R.mipmap.task_tasklist_state_unfinish);
                break;
        }
        // Registered whatever the state, so a tap on a claimed task still reaches the adapter's
        // child-click callback.
        helper.addOnClickListener(R.id.taskitem_tv_state);
    }
}
