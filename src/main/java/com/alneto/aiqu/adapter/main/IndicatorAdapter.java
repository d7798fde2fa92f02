/*
 * Draws one dot per string in an indicator: an item equal to "1" gets the blue point and any other
 * value the black one, so changing which entry is "1" and notifying the adapter moves the
 * highlight.
 */
package com.alneto.aiqu.adapter.main;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;

import java.util.List;

public class IndicatorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    
    public IndicatorAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }
    

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        if (item.equals("1")){
            helper.setImageResource(R.id.iv_indicator,R.mipmap.wancms_point_bule);
        }else {
            helper.setImageResource(R.id.iv_indicator,R.mipmap.wancms_point_black);
        }

    }
}
