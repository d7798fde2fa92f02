/*
 * Binds system message rows: time, title, a type label chosen from msgtype, and the visibility of
 * the iv_point marker chosen from status.
 */
package com.alneto.aiqu.adapter.func;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.SystemMessageResult;

import java.util.List;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageResult.CBean.ListsBean, BaseViewHolder> {


    public SystemMessageAdapter(int layoutResId, @Nullable List<SystemMessageResult.CBean.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageResult.CBean.ListsBean item) {
        helper.setText(R.id.text_time, item.getTime());
        // Only msgtype "1" gets the rebate label; any other value, null included, gets the system
        // label, since the constant is on the left of equals.
        if ("1".equals(item.getMsgtype())){
            helper.setText(R.id.text_type,"返利消息");
        }else {
            helper.setText(R.id.text_type,"系统消息");
        }
        helper.setText(R.id.text_title,item.getTitle());
        // Both branches set visibility, so a reused holder never keeps the marker state of its
        // previous item.
        if ("1".equals(item.getStatus())){
            helper.setVisible(R.id.iv_point,false);
        }else{
            helper.setVisible(R.id.iv_point,true);
        }

    }

}
