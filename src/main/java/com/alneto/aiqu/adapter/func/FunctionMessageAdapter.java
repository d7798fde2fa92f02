/*
 * Binds each message record of a quick-adapter list into one row by copying its title, content and
 * date strings into three text views. The caller chooses the row layout through the constructor,
 * and the library handles creating and reusing rows.
 */
package com.alneto.aiqu.adapter.func;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.FunctionMessageResult;

import java.util.List;

/**
 * 我的消息
 */
public class FunctionMessageAdapter extends BaseQuickAdapter<FunctionMessageResult.ListsBean, BaseViewHolder> {

    public FunctionMessageAdapter(int layoutResId, @Nullable List<FunctionMessageResult.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionMessageResult.ListsBean item) {

        helper.setText(R.id.tv_title,item.getPost_title());
        helper.setText(R.id.tv_content,item.getPost_content());
        helper.setText(R.id.tv_time,item.getPost_date());
    }
}
