/*
 * Binds complaint records: the object and content with fixed labels, a status image, the timestamp
 * formatted as yyyy-MM-dd HH:mm by DateUtils.stampToDate, and the handling result.
 */
package com.box.aiqu.adapter.func;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.box.aiqu.R;
import com.box.aiqu.domain.FeedBackRecordResult;
import com.box.aiqu.util.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FeedbackRecordAdapter extends BaseQuickAdapter<FeedBackRecordResult.CBean, BaseViewHolder> {
    public FeedbackRecordAdapter(int layoutResId, @Nullable List<FeedBackRecordResult.CBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedBackRecordResult.CBean item) {
        helper.setText(R.id.tv_title, "投诉对象："+item.getObjectname());
        helper.setText(R.id.tv_content, "投诉内容："+item.getContent());
        // Only status "1" shows rebate_complete. Any other status, including unknown ones, shows
        // pending. getStatus must not return null.
        if(item.getStatus().equals("1"))
            helper.setImageResource(R.id.iv_status,R.mipmap.rebate_complete);
        else
            helper.setImageResource(R.id.iv_status,R.mipmap.pending);
        helper.setText(R.id.tv_time, DateUtils.stampToDate(item.getTime(),"yyyy-MM-dd HH:mm"));
        // When the result is empty the text is cleared, so a recycled row does not keep an older
        // result.
        if (!TextUtils.isEmpty(item.getDealResult()))
            helper.setText(R.id.tv_deal_result,"处理结果："+ item.getDealResult());
        else
            helper.setText(R.id.tv_deal_result,"");
    }
}
