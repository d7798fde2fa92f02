/*
 * Binds each try-play task to a row. The finished code sets the button text and background, Glide
 * loads the game icon with a placeholder, and the name, time text and coin reward are filled in. A
 * click listener is set on the button.
 */
package com.box.aiqu.adapter.task;

import android.widget.ImageView;

import com.box.aiqu.R;
import com.box.aiqu.domain.TaskTryResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Description: 任务试玩
 */
public class TaskTryAdapter extends BaseQuickAdapter<TaskTryResult.CBean.AaBean,BaseViewHolder> {

    public TaskTryAdapter(int layoutResId, List<TaskTryResult.CBean.AaBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskTryResult.CBean.AaBean item) {
        //按钮状态文字及背景
        String btnText="";
        // Only -1 and 1, whose labels invite an action, get the red background; -2, 0, -9 and 2
        // get grey. getFinished must not be null. An unknown code sets no background and leaves
        // the text empty.
        switch (item.getFinished()){
            case "-2":
                btnText="已结束";
                helper.setBackgroundRes(R.id.task_btn,R.drawable.gray_dp15_bg);
                break;
            case "-1":
                btnText="领取任务";
                helper.setBackgroundRes(R.id.task_btn,R.drawable.red_bg16);
                break;
            case "0":
                btnText="进行中";
                helper.setBackgroundRes(R.id.task_btn,R.drawable.gray_dp15_bg);
                break;
            case "-9":
                btnText="人数已满";
                helper.setBackgroundRes(R.id.task_btn,R.drawable.gray_dp15_bg);
                break;
            case "1":
                btnText="领取奖励";
                helper.setBackgroundRes(R.id.task_btn,R.drawable.red_bg16);
                break;
            case "2":
                btnText="已完成";
                helper.setBackgroundRes(R.id.task_btn,R.drawable.gray_dp15_bg);
                break;
        }

        //下载图片
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_png)
                .error(R.mipmap.no_png);

        Glide.with(mContext)
                .load(item.getPic())
                .apply(options)
                .into((ImageView)helper.getView(R.id.game_icon));
        // setText returns the holder, which lets the four calls chain.
        helper.setText(R.id.task_name,item.getGamename())
                .setText(R.id.task_describe,item.getTimeString())
                .setText(R.id.task_reward,"+"+item.getScore()+"金币")
                .setText(R.id.task_btn,btnText);
        // The listener is added for every code, so taps on grey buttons also reach the adapter's
        // child-click callback.
        helper.addOnClickListener(R.id.task_btn);
    }
}
