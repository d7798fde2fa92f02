/*
 * Binds each transfer-offer entry to a row showing its points, reward and condition, and styles
 * the apply button by the entry's apply flag.
 */
package com.box.aiqu.adapter.main;

import android.support.annotation.Nullable;

import com.box.aiqu.R;
import com.box.aiqu.domain.TransResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TransDetailAdapter extends BaseQuickAdapter<TransResult.ZhuanyouBean,BaseViewHolder> {
    public TransDetailAdapter(int layoutResId, @Nullable List<TransResult.ZhuanyouBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransResult.ZhuanyouBean item) {
        helper.setText(R.id.tvTransFormPoint,item.getTranspoint());
        helper.setText(R.id.tvEncourageMent,item.getReward());
        helper.setText(R.id.tvCondition,item.getCondition());
        //申请点击回调事件
        helper.addOnClickListener(R.id.tvApplyFor);
        if (item.getApply() == 0){
            //背景不可点击
            helper.setBackgroundRes(R.id.tvApplyFor,R.drawable.shape_game_way_mode_point_appley_for_unclick);
        }else {
            //背景可点击
            helper.setBackgroundRes(R.id.tvApplyFor,R.drawable.shape_game_way_mode_point_appley_for);
        }
    }
}
