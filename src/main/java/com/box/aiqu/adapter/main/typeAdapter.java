/*
 * Renders the game-type selector chips, styling each one from its own selected flag rather than
 * from a position kept in the adapter.
 */
package com.box.aiqu.adapter.main;

import com.box.aiqu.R;
import com.box.aiqu.domain.GameTypeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Description: gametype 选择器
 */
public class typeAdapter extends BaseQuickAdapter<GameTypeResult.CBean, BaseViewHolder> {

    public typeAdapter(List<GameTypeResult.CBean> data) {
        super(R.layout.game_type_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameTypeResult.CBean item) {

        helper.setText(R.id.gametype_iv_name,item.getName());
        // Both branches set the text color and the background. A background resource of 0 removes
        // the selected background.
        if (item.isSelected()){
            helper.setTextColor(R.id.gametype_iv_name,mContext.getResources().getColor(R.color.new_primary_color));
            helper.setBackgroundRes(R.id.gametype_iv_name,R.drawable.circle_tab_select_bg);

        }else {
            helper.setTextColor(R.id.gametype_iv_name,mContext.getResources().getColor(R.color.common_text_gray_h));
            helper.setBackgroundRes(R.id.gametype_iv_name,0);
        }

    }
}
