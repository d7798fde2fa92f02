/*
 * Supplies the payment options of a payment dialog to an adapter view, one row per entry of the
 * list given to the constructor. Each row shows the getB text, an icon picked by the getZ code and
 * a mark picked by getD. getItemId returns the position, and getItem returns the entry at that
 * position.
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

/**
 * 弹窗支付界面
 */
public class DialogPayWayAdapter extends BaseAdapter {
	private List<PayWayResult.DataBean> payWayList;
	private Context mContext;

	public DialogPayWayAdapter(List<PayWayResult.DataBean> payWayList,Context mContext){
		this.payWayList=payWayList;
		this.mContext=mContext;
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
		// A new row view is inflated on every call, so convertView is not reused and each row
		// starts from the layout's defaults.
		View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_pay, null);
		ImageView iv_pay_icon = (ImageView) inflate.findViewById(R.id.iv_pay_icon);
		ImageView iv_select_icon = (ImageView) inflate.findViewById(R.id.iv_pay_selected);
		TextView tv_pay_name = (TextView) inflate.findViewById(R.id.tv_pay_name);
		tv_pay_name.setText(payWayList.get(position).getB());
		// getZ is compared with equals and must not be null. Codes "5" and "10" give the
		// wechat_pay image, "2", "6" and "7" the zfb_pay image, and "9" the buy_qian image. Any
		// other code leaves the icon the layout declares.
		if (payWayList.get(position).getZ().equals("5")){
			iv_pay_icon.setImageResource(R.mipmap.wechat_pay);
		}else if (payWayList.get(position).getZ().equals("2")){
			iv_pay_icon.setImageResource(R.mipmap.zfb_pay);
		}else if (payWayList.get(position).getZ().equals("6")){
			iv_pay_icon.setImageResource(R.mipmap.zfb_pay);
		}else if (payWayList.get(position).getZ().equals("7")){
			iv_pay_icon.setImageResource(R.mipmap.zfb_pay);
		}else if (payWayList.get(position).getZ().equals("10")){
			iv_pay_icon.setImageResource(R.mipmap.wechat_pay);
		}else if (payWayList.get(position).getZ().equals("9")){//钱包
			iv_pay_icon.setImageResource(R.mipmap.buy_qian);
		}
		// Only a getD value of "1" shows the selected mark; any other value shows the unselected
		// one.
		if (payWayList.get(position).getD().equals("1")){
			iv_select_icon.setImageResource(R.mipmap.pay_selected);
		}else {
			iv_select_icon.setImageResource(R.mipmap.pay_unseleced);
		}
		return inflate;
	}
}
