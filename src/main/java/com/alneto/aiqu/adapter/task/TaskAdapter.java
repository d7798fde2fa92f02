/*
 * Binds daily tasks to rows. It shows the title, the hint and the reward text, whose wording
 * depends on the reward method, and it styles the state button by the item's st code. The state
 * button is always registered for child clicks, so the click handler decides what to do for each
 * state.
 */
package com.alneto.aiqu.adapter.task;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.DailyTaskResult;

import java.util.List;

public class TaskAdapter extends BaseQuickAdapter<DailyTaskResult.CBean, BaseViewHolder> {
    public TaskAdapter(int layoutResId, @Nullable List<DailyTaskResult.CBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DailyTaskResult.CBean item) {
        helper.setText(R.id.taskitem_tv_title, item.getName());
        helper.setText(R.id.taskitem_tv_hint, item.getContent());

        // Only the exact string "1" gives the coin wording. Any other value, including null, is
        // shown as a voucher amount.
        if ("1".equals(item.getReward_method())) {
            helper.setText(R.id.taskitem_tv_price, "+" + item.getPrice() + "金币");
        } else {
            helper.setText(R.id.taskitem_tv_price, "+" + item.getPrice() + "元抵扣券");
        }

        TextView tv = helper.getView(R.id.taskitem_tv_state);
        // st 1 is shown as claimed in grey, 2 as ready to claim in white on red, and 3 as not yet
        // done. Any other code leaves the button's text and style from its previous bind.
        switch (item.getSt()) {
            case 1: {
                tv.setText("已领取");
                tv.setTextColor(mContext.getResources().getColor(R.color.grayTextColor));
                tv.setBackgroundResource(R.mipmap.task_tasklist_state_finish);
                break;
            }

            case 2: {
                tv.setText("领取");
                tv.setTextColor(mContext.getResources().getColor(R.color.common_white));
                tv.setBackgroundResource(R.drawable.red_bg_25);
                break;
            }
            case 3: {
                // equals is called on getTid, so the tid must be non-null. The four listed tids
                // show the share wording, and every other unfinished task shows the complete
                // wording.
                if(item.getTid().equals("24") || item.getTid().equals("29") || item.getTid().equals("30")
                        || item.getTid().equals("31")){
                    tv.setText("去分享");
                }else {
                    tv.setText("去完成");
                }
                tv.setTextColor(mContext.getResources().getColor(R.color.new_primary_color));
                tv.setBackgroundResource(R.mipmap.task_tasklist_state_unfinish);
                break;
            }
        }
        // The click is registered even for claimed tasks, so the listener must check st itself.
        helper.addOnClickListener(R.id.taskitem_tv_state);
    }
}
