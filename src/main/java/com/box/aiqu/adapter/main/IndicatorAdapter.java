/*
 * Draws one indicator dot for each string in the list. An item equal to "1" gets the blue point
 * image, and any other value, including "01" or " 1", gets the black one.
 */
package com.box.aiqu.adapter.main;

import android.support.annotation.Nullable;

import com.box.aiqu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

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
