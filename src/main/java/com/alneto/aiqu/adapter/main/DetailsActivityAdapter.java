/*
 * Binds game activity entries on the detail screen, showing each post title and its category text.
 */
package com.alneto.aiqu.adapter.main;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.GameDetail;

import java.util.List;

/**
 * The library inflates each row from the layout id given to the constructor and calls convert once
 * for each ActivityBean it binds.
 */
public class DetailsActivityAdapter extends BaseQuickAdapter<GameDetail.CBean.ActivityBean,BaseViewHolder> {
    public DetailsActivityAdapter(int layoutResId , @Nullable List<GameDetail.CBean.ActivityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameDetail.CBean.ActivityBean item) {
        helper.setText(R.id.game_details_activitycontent,item.getPost_title());
        helper.setText(R.id.game_details_activity,item.getTitlelb());
    }
}
