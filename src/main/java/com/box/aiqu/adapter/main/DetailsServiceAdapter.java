/*
 * Lists a game's server openings. Each row shows the start time, the server name and a day tag
 * drawn from the today flag, and both branches rewrite the tag text and background, so a recycled
 * row keeps no other server's tag.
 */
package com.box.aiqu.adapter.main;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.domain.GameDetail;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DetailsServiceAdapter extends BaseQuickAdapter<GameDetail.CBean.KfBean,BaseViewHolder> {
    public DetailsServiceAdapter(int layoutResId, @Nullable List<GameDetail.CBean.KfBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameDetail.CBean.KfBean item) {

        // The start time is shown exactly as received, without parsing or formatting.
        helper.setText(R.id.game_details_servicetime,item.getStart_time());
        // Only "0" writes the "tomorrow" label and blue background; other values reset both to the
        // layout's empty state, and null throws.
        if(item.getIstoday().equals("0")){
            helper.setText(R.id.game_details_istoday,"明日");
            ((TextView)helper.getView(R.id.game_details_istoday)).setBackgroundResource(R.mipmap.game_details_blue_bg);
        }else{
            helper.setText(R.id.game_details_istoday,"");
            helper.getView(R.id.game_details_istoday).setBackgroundResource(0);
        }

        helper.setText(R.id.game_details_servicename,item.getServername());
    }
}
