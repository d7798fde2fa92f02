/*
 * Lists a game's activities. Each row shows the post title as its content and the title label
 * beside it, with no click handling and no state kept between rows.
 */
package com.box.aiqu.adapter.main;

import android.support.annotation.Nullable;

import com.box.aiqu.R;
import com.box.aiqu.domain.GameDetail;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DetailsActivityAdapter extends BaseQuickAdapter<GameDetail.CBean.ActivityBean,BaseViewHolder> {
    public DetailsActivityAdapter(int layoutResId, @Nullable List<GameDetail.CBean.ActivityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameDetail.CBean.ActivityBean item) {

        helper.setText(R.id.game_details_activitycontent,item.getPost_title());
        helper.setText(R.id.game_details_activity,item.getTitlelb());
    }
}
