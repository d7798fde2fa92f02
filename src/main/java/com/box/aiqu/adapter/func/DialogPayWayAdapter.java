/*
 * Supplies the rows of the payment-method dialog as a plain BaseAdapter over a list of
 * PayWayResult.DataBean. Each row shows the method name from getB, an icon chosen from the code in
 * getZ, and a selected marker driven by getD. The position doubles as the item id.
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

public class DialogPayWayAdapter extends BaseAdapter {

    private List<PayWayResult.DataBean> payWayList;
    private Context mContext;

    public DialogPayWayAdapter(List<PayWayResult.DataBean> payWayList, Context mContext) {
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A new view is inflated on every call instead of reusing convertView, so each row is
        // built from scratch. Because the parent passed is null, the root layout params of
        // item_dialog_pay are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_pay,null);
        //显示支付图标
        ImageView ivImage = (ImageView) view.findViewById(R.id.iv_pay_icon);
        //标识是否选中
        ImageView ivSelected = (ImageView) view.findViewById(R.id.iv_pay_selected);
        //显示支付方式
        TextView tvPayName = (TextView) view.findViewById(R.id.tv_pay_name);
        tvPayName.setText(payWayList.get(i).getB());

        // Codes 5 and 10 show wechat_pay, codes 2, 6 and 7 show zfb_pay, and code 9 shows
        // buy_qian. Any other code leaves the layout's default icon. getZ must not return null.
        if (payWayList.get(i).getZ().equals("5"))
            ivImage.setImageResource(R.mipmap.wechat_pay);
        else if(payWayList.get(i).getZ().equals("2"))
            ivImage.setImageResource(R.mipmap.zfb_pay);
        else if(payWayList.get(i).getZ().equals("6"))
            ivImage.setImageResource(R.mipmap.zfb_pay);
        else if(payWayList.get(i).getZ().equals("7"))
            ivImage.setImageResource(R.mipmap.zfb_pay);
        else if(payWayList.get(i).getZ().equals("10"))
            ivImage.setImageResource(R.mipmap.wechat_pay);
        else if(payWayList.get(i).getZ().equals("9"))
            ivImage.setImageResource(R.mipmap.buy_qian);

        // Only a D value of exactly "1" marks the row as selected. Every other value, including
        // other digits, shows the unselected marker.
        if (payWayList.get(i).getD().equals("1"))
            ivSelected.setImageResource(R.mipmap.pay_selected);
        else
            ivSelected.setImageResource(R.mipmap.pay_unseleced);

        return view;
    }
}
