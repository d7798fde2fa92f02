/*
 * Shows each game a user can pick when listing an item for sale: its picture, loaded by Glide into
 * image_game, and its name. No child click listeners are registered, so taps are handled at row
 * level by whoever listens to the adapter.
 */
package com.box.aiqu.adapter.deal;

import android.widget.ImageView;

import com.box.aiqu.R;
import com.box.aiqu.domain.DealsellGame;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DealsellGameAdapter extends BaseQuickAdapter<DealsellGame.ListsBean, BaseViewHolder> {
    public DealsellGameAdapter(int defaultLayout, List data) {
        super(defaultLayout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealsellGame.ListsBean item) {
        Glide.with(mContext)
                .load(item.getPic())
                .into((ImageView) helper.getView(R.id.image_game));
        helper.setText(R.id.text_game, item.getGamename());
    }
}
