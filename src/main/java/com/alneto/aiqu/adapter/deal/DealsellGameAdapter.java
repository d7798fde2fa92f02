/*
 * Binds each selectable game row when selling: Glide loads the item's picture address into
 * image_game, and the game name goes into text_game.
 */
package com.alneto.aiqu.adapter.deal;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.DealsellGame;

import java.util.List;

public class DealsellGameAdapter extends BaseQuickAdapter<DealsellGame.ListsBean, BaseViewHolder> {
    public DealsellGameAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealsellGame.ListsBean item) {

        Glide.with(mContext).load(item.getPic()).into((ImageView) helper.getView(R.id.image_game));
        helper.setText(R.id.text_game, item.getGamename());
    }
}
