/*
 * Fills a ListView or Spinner with report-type choices held as PayWayResult.DataBean items. Each
 * row shows the item's b text and a selected or normal marker chosen from its d value.
 */
package com.box.aiqu.adapter.func;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.domain.PayWayResult;

import java.util.List;

/**
 * 举报类型adapter
 */

public class ReportTypeAdapter extends BaseAdapter {
    private List<PayWayResult.DataBean> payWayList;
    private Context mContext;

    public ReportTypeAdapter(List<PayWayResult.DataBean> payWayList, Context mContext){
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
        // Row ids are just positions, so they are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call and convertView is not reused, so each getView
        // pays a full inflate.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_report_type, null);
        ImageView imageView = inflate.findViewById(R.id.iv_pay_selected);
        TextView tv_payName = inflate.findViewById(R.id.tv_pay_name);
        tv_payName.setText(payWayList.get(position).getB());
        // Only the exact string "1" shows the selected mark. Any other value shows the normal
        // mark, and a null d throws here.
        if (payWayList.get(position).getD().equals("1")){
            imageView.setImageResource(R.mipmap.report_select);
        }else {
            imageView.setImageResource(R.mipmap.report_normal);
        }
        return inflate;
    }
}
