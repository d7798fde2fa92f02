/*
 * Binds game-type tabs. Each row shows the type's name, and its selected flag switches between a
 * highlighted colour with a round background and a grey colour with no background.
 */
package com.alneto.aiqu.adapter.main;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.GameTypeResult;

import java.util.List;

public class typeAdapter extends BaseQuickAdapter<GameTypeResult.CBean, BaseViewHolder> {

    public typeAdapter(List<GameTypeResult.CBean> dataList) {
        // The layout is fixed to game_type_item, so callers pass only the list.
        super(R.layout.game_type_item,dataList);

    }

    @Override
    protected void convert(BaseViewHolder helper, GameTypeResult.CBean item) {
        helper.setText(R.id.gametype_iv_name, item.getName());
        // Selection is read from the item on each bind. To restyle a tab, the caller must change
        // the flags and then refresh the adapter.
        if (item.isSelected()) {
            helper.setTextColor(R.id.gametype_iv_name, mContext.getResources().getColor(R.color.new_primary_color));
            helper.setBackgroundRes(R.id.gametype_iv_name,R.drawable.circle_tab_select_bg);
        } else {
            helper.setTextColor(R.id.gametype_iv_name, mContext.getResources().getColor(R.color.common_text_gray_h));
            // Resource id 0 removes the background.
            helper.setBackgroundRes(R.id.gametype_iv_name,0);
        }
    }
}
