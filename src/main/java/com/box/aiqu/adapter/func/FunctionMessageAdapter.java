/*
 * Binds each function message's title, content and date straight into three text views, with no
 * formatting or conditions. The layout passed to the constructor must contain tv_title, tv_content
 * and tv_time.
 */
package com.box.aiqu.adapter.func;

import android.support.annotation.Nullable;

import com.box.aiqu.R;
import com.box.aiqu.domain.FunctionMessageResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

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
