/*
 * Binds each task-log entry to a row with a Glide-loaded game icon, title, coin reward, finish
 * time and a status text derived from the entry's finished code. Unlike the try-play list, no
 * click listener is registered here.
 */
package com.box.aiqu.adapter.task;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.box.aiqu.R;
import com.box.aiqu.domain.TaskRecordResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Description: 任务记录
 */
public class TaskRecordAdapter extends BaseQuickAdapter<TaskRecordResult.CBean.LogInfoBean, BaseViewHolder> {
    public TaskRecordAdapter(int layoutResId, @Nullable List<TaskRecordResult.CBean.LogInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskRecordResult.CBean.LogInfoBean item) {
        //下载图片
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_png)
                .error(R.mipmap.no_png);

        Glide.with(mContext).load(item.getPic()).apply(options).into((ImageView) helper.getView(R.id.game_icon));

        //按钮状态文字
        String btnText = "";
        // getFinished must not be null, since a switch on a null String throws
        // NullPointerException. An unknown code leaves the button text empty.
        switch (item.getFinished()) {
            //已满
            case "-9":
                btnText = "人数已满";
                break;
            case "-1":
                btnText = "领取任务";
                break;
            case "0":
                btnText = "进行中";
                break;
            case "-2":
                btnText = "已结束";
                break;
            case "1":
                btnText = "领取奖励";
                break;
            case "2":
                btnText = "已完成";
                break;
        }
        //隐藏最后一行虚线
        helper.setVisible(R.id.view_line, false);

        //游戏名称
        helper.setText(R.id.task_name, item.getTitle())
                //金币
                .setText(R.id.task_reward, "+" + item.getScore() + "金币")
                //完成时间
                .setText(R.id.task_describe, item.getFinish_time() + "完成")
                .setText(R.id.task_btn, btnText);

    }
}
