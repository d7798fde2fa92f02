/*
 * Binds game category rows, setting each name on allgame_item_type and registering that view with
 * the adapter's child click listener, so taps arrive with the row position.
 */
package com.alneto.aiqu.adapter.main;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.GameTypeResult;

import java.util.List;

public class CategoryAdapter extends BaseQuickAdapter<GameTypeResult.CBean,BaseViewHolder> {
    public CategoryAdapter(int layoutResId , @Nullable List<GameTypeResult.CBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameTypeResult.CBean item) {

        helper.setText(R.id.allgame_item_type,item.getName()).addOnClickListener(R.id.allgame_item_type);
    }
}
