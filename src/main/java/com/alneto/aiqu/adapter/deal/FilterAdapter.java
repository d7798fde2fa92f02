/*
 * Binds filter result rows with a game's name, its otherpay value, its flag text and its picture.
 * A row click passes that row's data to the inherited mListener. CommonRecyclerAdapter calls both
 * hooks.
 */
package com.alneto.aiqu.adapter.deal;

import android.view.View;

import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.FilterGameBean;
import com.alneto.aiqu.util.CommonRecyclerAdapter;

import java.util.Collection;

public class FilterAdapter extends CommonRecyclerAdapter<FilterGameBean.CBean> {
    public FilterAdapter(Collection datas, int layoutId) {
        super(datas, layoutId);
    }

    @Override
    protected void onItemViewClick(View view, FilterGameBean.CBean data) {

        mListener.onClick(data);
    }

    @Override
    protected void bindData(CommonHolder holder, FilterGameBean.CBean data) {

        holder.setText(R.id.item_filter_game_name,data.getGamename());
        holder.setText(R.id.item_filter_discount,data.getOtherpay());
        holder.setText(R.id.item_filter_tag,data.getFlag());
        holder.setImage(R.id.filter_game,data.getPic());
    }
}
