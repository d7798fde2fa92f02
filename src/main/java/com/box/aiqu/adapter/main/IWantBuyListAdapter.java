/*
 * Fills one row of a list of buy requests. Each row gets a title, a description, a time formatted
 * as year-month-day hour:minute, an estimated price and a device type. The adapter also registers
 * the sell button so that its taps reach the base adapter's child-click listener.
 */
package com.box.aiqu.adapter.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.box.aiqu.R;
import com.box.aiqu.domain.AddBuyListResult;
import com.box.aiqu.util.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IWantBuyListAdapter extends BaseQuickAdapter<AddBuyListResult.ListsBean, BaseViewHolder> {

    /**
     * This private field hides the base class's mContext inside this class, so it is set here from
     * the constructor.
     */
    private Context mContext;
    private String gid;

    public IWantBuyListAdapter(int layoutResId, @Nullable List<AddBuyListResult.ListsBean> data, String gid, Context mContext) {
        super(layoutResId, data);
        this.gid = gid;
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddBuyListResult.ListsBean item) {
        // Recycling is turned off for this holder, so the list does not reuse the row for another
        // item.
        helper.setIsRecyclable(false);
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getDescribe());
        helper.setText(R.id.tv_time, DateUtils.stampToDate(item.getTime(), "yyyy-MM-dd HH:mm"));
        // An empty price and the text "0" both show the no-price text. Any other string is shown
        // as given after the currency sign, so "30" shows as "￥30".
        if (TextUtils.isEmpty(item.getPrice())||"0".equals(item.getPrice())) {
            helper.setText(R.id.tv_price, "预估价格："+"无");
        } else {

            helper.setVisible(R.id.tv_price, true);
            helper.setText(R.id.tv_price, "预估价格：￥" + item.getPrice());
        }

        // Only "0" counts as Android. Every other value shows the Apple text.
        if (item.getDevicetype().equals("0")){
            helper.setText(R.id.tv_device,"安卓");
        }else {
            helper.setText(R.id.tv_device,"苹果");
        }

        helper.addOnClickListener(R.id.btn_sell);
    }
}
