/*
 * Binds each transfer option to a row with its point, reward and condition texts. The apply button
 * is registered for child clicks, and its background is picked from the item's apply flag.
 */
package com.alneto.aiqu.adapter.main;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.TransResult;

import java.util.List;

public class TransDetailAdapter extends BaseQuickAdapter<TransResult.ZhuanyouBean, BaseViewHolder> {

    public TransDetailAdapter(int layoutResId, @Nullable List<TransResult.ZhuanyouBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransResult.ZhuanyouBean item) {
        helper.setText(R.id.tvTransFormPoint, item.getTranspoint());
        helper.setText(R.id.tvEncourageMent, item.getReward());
        helper.setText(R.id.tvCondition,item.getCondition());
        // Taps on tvApplyFor are sent to the adapter's item-child click listener, which is set by
        // the caller.
        helper.addOnClickListener(R.id.tvApplyFor);
        // An apply value of 0 gets the unclickable drawable and any other value gets the active
        // one. Only the background changes, and the click stays registered in both cases.
        if(item.getApply()==0){
            helper.setBackgroundRes(R.id.tvApplyFor,R.drawable.shape_game_way_mode_point_appley_for_unclick);
        }else {
            helper.setBackgroundRes(R.id.tvApplyFor,R.drawable.shape_game_way_mode_point_appley_for);
        }
    }
}
