/*
 * Shows past comments, one row per comment, with the game name, content, like count and creation
 * time, using the fixed item_history_comments layout.
 */
package com.alneto.aiqu.adapter.main;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.HistoryCommentsResult;

import java.util.List;

public class HistoryCommentsAdapter extends BaseQuickAdapter<HistoryCommentsResult.ListsBean, BaseViewHolder> {

    public HistoryCommentsAdapter(List<HistoryCommentsResult.ListsBean> data) {
        super(R.layout.item_history_comments, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryCommentsResult.ListsBean item) {
        // The calls chain because each setText returns the same helper.
        helper.setText(R.id.game_name, item.getGamename())
                .setText(R.id.comment_content, item.getContent())
                .setText(R.id.liked_num, item.getGood())
                .setText(R.id.comment_time, item.getCreatetime());
    }
}
