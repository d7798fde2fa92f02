/*
 * Shows report reasons as selectable ListView rows, reusing PayWayResult.DataBean: getB() gives
 * the label and getD() the selection state. It works like the pay-way adapter but skips the icon
 * step, and it reads the caller's list by reference.
 */
package com.alneto.aiqu.adapter.func;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.PayWayResult;

import java.util.List;

public class ReportTypeAdapter extends BaseAdapter {
    private List<PayWayResult.DataBean> payWayList;
    private Context mContext;

    public ReportTypeAdapter(List<PayWayResult.DataBean> payWayList, Context mContext) {
        this.payWayList = payWayList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return payWayList.size();
    }

    @Override
    public Object getItem(int position) {
        return payWayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new item_report_type row; convertView is not used.
        View itemLayout = LayoutInflater.from(mContext).inflate(R.layout.item_report_type, null);
        ImageView mSelectedIcon = (ImageView) itemLayout.findViewById(R.id.iv_pay_selected);
        TextView mNameTV = (TextView) itemLayout.findViewById(R.id.tv_pay_name);
        mNameTV.setText(payWayList.get(position).getB());
        // Only "1" counts as selected and shows report_select; any other value shows
        // report_normal. A null getD() throws NullPointerException.
        if (payWayList.get(position).getD().equals("1")) {
            mSelectedIcon.setImageResource(R.mipmap.report_select);
        } else {
            mSelectedIcon.setImageResource(R.mipmap.report_normal);
        }
        return itemLayout;
    }
}
