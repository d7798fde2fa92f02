/*
 * Fills the game filter list through CommonRecyclerAdapter. bindData writes the name, otherpay
 * value, flag and picture into each holder, and a click on a row passes that row's item to
 * mListener.
 */
package com.box.aiqu.adapter.deal;

import android.view.View;

import com.box.aiqu.R;
import com.box.aiqu.domain.FilterGameBean;
import com.box.aiqu.util.CommonRecyclerAdapter;

import java.util.Collection;

public class FilterAdapter extends CommonRecyclerAdapter<FilterGameBean.CBean> {


    public FilterAdapter(Collection mList, int mLayout) {
        super(mList, mLayout);
    }

    /**
     * mListener is called without a null check, so it must be set before any row can be clicked.
     */
    @Override
    protected void onItemViewClick(View view, FilterGameBean.CBean item) {
        mListener.onClick(item);
    }

    @Override
    protected void bindData(CommonHolder holder, FilterGameBean.CBean item) {
        holder.setText(R.id.item_filter_game_name, item.getGamename());
        holder.setText(R.id.item_filter_discount, item.getOtherpay());
        holder.setText(R.id.item_filter_tag, item.getFlag());
        holder.setImage(R.id.filter_game, item.getPic());
    }
}
