/*
 * Binds complaint records: target and content lines, a status icon, the time formatted by
 * DateUtils.stampToDate with the pattern yyyy-MM-dd HH:mm, and an optional result line.
 */
package com.alneto.aiqu.adapter.func;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.FeedBackRecordResult;
import com.alneto.aiqu.util.DateUtils;

import java.util.List;

public class FeedbackRecordAdapter extends BaseQuickAdapter<FeedBackRecordResult.CBean, BaseViewHolder> {

    public FeedbackRecordAdapter(int layoutResId, @Nullable List<FeedBackRecordResult.CBean> data){
        super(layoutResId,data);
    }
    @Override
    protected void convert(BaseViewHolder holder, FeedBackRecordResult.CBean item) {
        holder.setText(R.id.tv_title,"投诉对象："+item.getObjectname());
        holder.setText(R.id.tv_content,"投诉内容："+item.getContent());
        // getStatus must not be null; any value other than "1" shows the pending icon.
        if (item.getStatus().equals("1"))//已处理
            holder.setImageResource(R.id.iv_status,R.mipmap.rebate_complete);
        else//处理中
            holder.setImageResource(R.id.iv_status,R.mipmap.pending);
        holder.setText(R.id.tv_time, DateUtils.stampToDate(item.getTime(),"yyyy-MM-dd HH:mm"));
        // The result line is written when non-empty and cleared otherwise, so a recycled row
        // does not keep an older result.
        if (!TextUtils.isEmpty(item.getDealResult()))
            holder.setText(R.id.tv_deal_result,"处理结果："+item.getDealResult());
        else
            holder.setText(R.id.tv_deal_result,"");
    }
}
