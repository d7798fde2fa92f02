/*
 * Binds each buy request into a row: title, description, formatted time, estimated price and
 * device platform, plus a sell button whose taps reach the base adapter's child-click listener.
 */
package com.alneto.aiqu.adapter.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.AddBuyListResult;
import com.alneto.aiqu.util.DateUtils;

import java.util.List;

/***
 * 我想买适配器
 *
 */
public class IWantBuyListAdapter extends BaseQuickAdapter<AddBuyListResult.ListsBean, BaseViewHolder> {

    private String gid;
    private Context mContext;

    public IWantBuyListAdapter(int layoutResId, @Nullable List<AddBuyListResult.ListsBean> data,String gid,Context mContext) {
        super(layoutResId, data);
        this.gid = gid;
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddBuyListResult.ListsBean item) {
        // Marks this holder as not recyclable, so the row is not handed back for reuse by another
        // position while it is in use.
        helper.setIsRecyclable(false);
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_content,item.getDescribe());
        // getTime is treated as a timestamp, and DateUtils formats it as year-month-day
        // hour:minute.
        helper.setText(R.id.tv_time,DateUtils.stampToDate(item.getTime(),"yyyy-MM-dd HH:mm"));

        // An empty price and the string "0" both show the no-price text; any other value is shown
        // after a yuan sign, e.g. "30" becomes ￥30.
        if (TextUtils.isEmpty(item.getPrice()) || "0".equals(item.getPrice())){
            helper.setText(R.id.tv_price,"预估价格："+"无");
        }else {
            helper.setVisible(R.id.tv_price,true);
            helper.setText(R.id.tv_price,"预估价格："+"￥"+item.getPrice());
        }

        // A device type of "0" shows Android, and every other value shows Apple; getDevicetype
        // must not return null.
        if (item.getDevicetype().equals("0")){
            helper.setText(R.id.tv_device,"安卓");
        }else {
            helper.setText(R.id.tv_device,"苹果");
        }


        // Registers the sell button with the base adapter's child-click mechanism, which supplies
        // the row position to that listener.
        helper.addOnClickListener(R.id.btn_sell);
    }
}
