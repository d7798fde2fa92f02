/*
 * Binds each system message entry to a list row. The time and title are copied as they are, the
 * message type chooses a rebate or system label, and the status shows or hides a dot image.
 */
package com.box.aiqu.adapter.func;

import android.support.annotation.Nullable;

import com.box.aiqu.R;
import com.box.aiqu.domain.SystemMessageResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageResult.CBean.ListsBean,BaseViewHolder> {

    public SystemMessageAdapter(int layoutResId, @Nullable List<SystemMessageResult.CBean.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageResult.CBean.ListsBean item) {

        helper.setText(R.id.text_time,item.getTime());
        // Comparing with the constant first means a null type falls to the system-message label
        // instead of throwing.
        if ("1".equals(item.getMsgtype())) helper.setText(R.id.text_type,"返利消息");
        else helper.setText(R.id.text_type,"系统消息");
        helper.setText(R.id.text_title,item.getTitle());
        // Status "1" hides the dot, and any other value, null included, shows it, so a recycled
        // row always gets an explicit visibility.
        if ("1".equals(item.getStatus())) helper.setVisible(R.id.iv_point,false);
        else helper.setVisible(R.id.iv_point,true);
    }
}
