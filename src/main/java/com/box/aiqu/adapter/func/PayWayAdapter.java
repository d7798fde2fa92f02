/*
 * Backs a list of payment methods. Each row shows the method's name from getB(), an icon chosen
 * from the code in getZ() and a selected or unselected mark from getD(). Rows are built from
 * scratch on every getView call, so the list reflects payWayList as it stands when redrawn.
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

public class PayWayAdapter extends BaseAdapter {
    private List<PayWayResult.DataBean> payWayList;
    private Context mContext;
    public PayWayAdapter(List<PayWayResult.DataBean> list, Context context) {
        this.payWayList = list;
        this.mContext = context;
    }


    @Override
    public int getCount() {
        return payWayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the DataBean itself, so a caller can cast it back to read the chosen method.
        return payWayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        // convertView is ignored, so every call inflates a new row and sets all of its views
        // afresh.
        view = LayoutInflater.from(mContext).inflate(R.layout.item_pay_way, null);

        ImageView iv_pay_icon = (ImageView)view.findViewById(R.id.iv_pay_icon);
        ImageView iv_pay_selected = (ImageView)view.findViewById(R.id.iv_pay_selected);
        TextView tv_pay_name = (TextView) view.findViewById(R.id.tv_pay_name);
        tv_pay_name.setText(payWayList.get(position).getB());
        // Codes "5" and "10" get the wechat_pay icon, "2", "6" and "7" get zfb_pay, and "9" gets
        // buy_qian. Any other code keeps whatever icon the item_pay_way layout defines. equals is
        // called on getZ(), so it must not be null.
        if (payWayList.get(position).getZ().equals("5")) {
            iv_pay_icon.setImageResource(R.mipmap.wechat_pay);
        } else if (payWayList.get(position).getZ().equals("2")) {
            iv_pay_icon.setImageResource(R.mipmap.zfb_pay);
        } else if (payWayList.get(position).getZ().equals("6")) {
            iv_pay_icon.setImageResource(R.mipmap.zfb_pay);
        } else if (payWayList.get(position).getZ().equals("7")) {
            iv_pay_icon.setImageResource(R.mipmap.zfb_pay);
        } else if (payWayList.get(position).getZ().equals("10")) {
            iv_pay_icon.setImageResource(R.mipmap.wechat_pay);
        } else if(payWayList.get(position).getZ().equals("9")){
            iv_pay_icon.setImageResource(R.mipmap.buy_qian);
        }
        // Only a getD() value of "1" shows pay_selected, and every other value shows
        // pay_unseleced. getD() must not be null, since equals is called on it.
        if (payWayList.get(position).getD().equals("1")) {
            iv_pay_selected.setImageResource(R.mipmap.pay_selected);
        } else {
            iv_pay_selected.setImageResource(R.mipmap.pay_unseleced);
        }

        return view;
    }
}
