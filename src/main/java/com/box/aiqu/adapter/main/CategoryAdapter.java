/*
 * Shows each game type's name as a label and registers that label for child clicks, so the list's
 * owner handles the selection.
 */
package com.box.aiqu.adapter.main;

import android.support.annotation.Nullable;

import com.box.aiqu.R;
import com.box.aiqu.domain.GameTypeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CategoryAdapter extends BaseQuickAdapter<GameTypeResult.CBean,BaseViewHolder> {



    public CategoryAdapter(int layoutResId, @Nullable List<GameTypeResult.CBean> cBeans) {
        super(layoutResId, cBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameTypeResult.CBean item) {
        helper.setText(R.id.allgame_item_type, item.getName()).addOnClickListener(R.id.allgame_item_type);

    }
}
