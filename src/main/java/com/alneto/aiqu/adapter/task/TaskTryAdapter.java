/*
 * Binds trial-task rows. The finished code picks both the button text and its background. The game
 * icon is loaded with Glide, the name, time text and coin reward are set, and the button is
 * registered for child clicks. The state switch runs before the texts are set, so task_btn ends up
 * with the text the switch chose.
 */
package com.alneto.aiqu.adapter.task;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.TaskTryResult;

import java.util.List;

public class TaskTryAdapter extends BaseQuickAdapter<TaskTryResult.CBean.AaBean,BaseViewHolder> {
    public TaskTryAdapter(int layoutResId, List<TaskTryResult.CBean.AaBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TaskTryResult.CBean.AaBean aaBean) {
        String taskState="";
        // The actionable codes "-1" (take task) and "1" (claim reward) get the red background, and
        // the other listed codes get grey. An unlisted code leaves the text empty and the
        // background as it was. finished must be non-null, because a switch on a String calls
        // hashCode on it.
        switch (aaBean.getFinished()) {
            case "-2":
                taskState = "已结束";
                baseViewHolder.setBackgroundRes(R.id.task_btn, R.drawable.gray_dp15_bg);
                break;
            case "-1":
                taskState = "领取任务";
                baseViewHolder.setBackgroundRes(R.id.task_btn, R.drawable.red_bg16);
                break;
            case "0":
                taskState = "进行中";
                baseViewHolder.setBackgroundRes(R.id.task_btn, R.drawable.gray_dp15_bg);
                break;
            case "1":
                taskState = "领取奖励";
                baseViewHolder.setBackgroundRes(R.id.task_btn, R.drawable.red_bg16);
                break;
            case "2":
                taskState = "已完成";
                baseViewHolder.setBackgroundRes(R.id.task_btn, R.drawable.gray_dp15_bg);
                break;
            case "-9":
                taskState = "人数已满";
                baseViewHolder.setBackgroundRes(R.id.task_btn, R.drawable.gray_dp15_bg);
                break;
        }

        // Using the same image for placeholder and error means a slow, failed or null pic all show
        // no_png.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_png)
                .error(R.mipmap.no_png);
        Glide.with(mContext).load(aaBean.getPic()).apply(options).into((ImageView) baseViewHolder.getView(R.id.game_icon));

        baseViewHolder.setText(R.id.task_name,aaBean.getGamename())
                .setText(R.id.task_describe,aaBean.getTimeString())
                .setText(R.id.task_reward,"+"+aaBean.getScore()+"金币")
                .setText(R.id.task_btn,taskState);

        // The button stays clickable in grey states too, so the listener has to check the finished
        // code before acting.
        baseViewHolder.addOnClickListener(R.id.task_btn);

    }
}
