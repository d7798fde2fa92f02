/*
 * Binds task log entries. Each row shows the game icon loaded with Glide, the title, the coin
 * reward, the finish time and a state word taken from the finished code. The separator line is
 * always hidden for these rows.
 */
package com.alneto.aiqu.adapter.task;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.TaskRecordResult;

import java.util.List;

public class TaskRecordAdapter extends BaseQuickAdapter<TaskRecordResult.CBean.LogInfoBean, BaseViewHolder> {
    public TaskRecordAdapter(int layoutResId, @Nullable List<TaskRecordResult.CBean.LogInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TaskRecordResult.CBean.LogInfoBean logInfoBean) {
        // Using the same image for placeholder and error means that a loading, failed or null pic
        // URL all show no_png.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_png)
                .error(R.mipmap.no_png);
        Glide.with(mContext).load(logInfoBean.getPic()).apply(options).into((ImageView) baseViewHolder.getView(R.id.game_icon));
        // A switch on a String calls hashCode on it, so finished must be non-null. A code not
        // listed leaves the button text as an empty string.
        String taskState = "";
        switch (logInfoBean.getFinished()) {
            case "-2":
                taskState = "已结束";
                break;
            case "-1":
                taskState = "领取任务";
                break;
            case "0":
                taskState = "进行中";
                break;
            case "1":
                taskState = "领取奖励";
                break;
            case "2":
                taskState = "已完成";
                break;
            case "-9":
                taskState = "人数已满";
                break;
        }

        // view_line is hidden on every bind because the row layout is shared with other lists.
        baseViewHolder.setVisible(R.id.view_line, false);
        // The setters return the holder, so the four text updates are chained onto one call.
        baseViewHolder.setText(R.id.task_name, logInfoBean.getTitle())
                .setText(R.id.task_reward, "+" + logInfoBean.getScore() + "金币")
                .setText(R.id.task_describe, logInfoBean.getFinish_time() + "完成")
                .setText(R.id.task_btn, taskState);
    }
}
