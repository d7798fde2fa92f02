/*
 * Builds the rows of a ListView-style list of payment methods from a caller-supplied list of
 * PayWayResult.DataBean. Each row shows the bean's getB() text, an icon picked from its getZ()
 * code, and a selected or unselected mark chosen from getD(). The list is held by reference, so
 * any change to it shows up on the next getCount or getView call.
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

public class PayWayAdapter extends BaseAdapter {
    private List<PayWayResult.DataBean> payWayList;
    private Context mContext;

    public PayWayAdapter(List<PayWayResult.DataBean> payWayList, Context mContext) {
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
        // The position doubles as the item id, so ids follow list order rather than the beans
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new item_pay_way row; convertView is not used.
        View itemLayout = LayoutInflater.from(mContext).inflate(R.layout.item_pay_way, null);
        ImageView mImageView = (ImageView) itemLayout.findViewById(R.id.iv_pay_icon);
        ImageView mSelectedIcon = (ImageView) itemLayout.findViewById(R.id.iv_pay_selected);
        TextView mNameTV = (TextView) itemLayout.findViewById(R.id.tv_pay_name);
        mNameTV.setText(payWayList.get(position).getB());
        // Codes "5" and "10" get one icon, "2", "6" and "7" share a second, and "9" a third; any
        // other code leaves the icon as the layout defines it. getZ() must not be null, since
        // equals is called on it.
        if (payWayList.get(position).getZ().equals("5")) {
            mImageView.setImageResource(R.mipmap.wechat_pay);
        } else if (payWayList.get(position).getZ().equals("2")) {
            mImageView.setImageResource(R.mipmap.zfb_pay);
        } else if (payWayList.get(position).getZ().equals("6")) {
            mImageView.setImageResource(R.mipmap.zfb_pay);
        } else if (payWayList.get(position).getZ().equals("7")) {
            mImageView.setImageResource(R.mipmap.zfb_pay);
        } else if (payWayList.get(position).getZ().equals("10")) {
            mImageView.setImageResource(R.mipmap.wechat_pay);
        } else if (payWayList.get(position).getZ().equals("9")) {
            mImageView.setImageResource(R.mipmap.buy_qian);
        }
        // Only the exact string "1" marks the row selected; every other value, including an empty
        // string, gets the unselected image.
        if (payWayList.get(position).getD().equals("1")) {
            mSelectedIcon.setImageResource(R.mipmap.pay_selected);
        } else {
            mSelectedIcon.setImageResource(R.mipmap.pay_unseleced);
        }
        return itemLayout;
    }
}
