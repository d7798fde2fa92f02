/*
 * Shows history comment rows in the fixed item_history_comments layout; each row takes the game
 * name, comment text, like count and creation time from one result item.
 */
package com.box.aiqu.adapter.main;

import com.box.aiqu.R;
import com.box.aiqu.domain.HistoryCommentsResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HistoryCommentsAdapter extends BaseQuickAdapter<HistoryCommentsResult.ListsBean, BaseViewHolder> {

    public HistoryCommentsAdapter(List<HistoryCommentsResult.ListsBean> list) {
        super(R.layout.item_history_comments, list);

    }

    @Override
    protected void convert(BaseViewHolder helper,HistoryCommentsResult.ListsBean item) {
        helper.setText(R.id.game_name,item.getGamename())
                .setText(R.id.comment_content,item.getContent())
                .setText(R.id.liked_num,item.getGood())
                .setText(R.id.comment_time,item.getCreatetime());

    }
}
