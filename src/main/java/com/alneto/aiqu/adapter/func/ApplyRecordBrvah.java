/*
 * Binds rebate application records: game name, requested amount, request time, a status badge
 * chosen from a state string, and the game icon. Clicks on the copy icon are reported through the
 * adapter's item-child click listener.
 */
package com.alneto.aiqu.adapter.func;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.RebateRecord;

import java.util.List;

public class ApplyRecordBrvah extends BaseQuickAdapter<RebateRecord.CBean, BaseViewHolder> {
	/**
	 * Hides the base class's mContext. This field holds the context passed to the constructor, and
	 * the Glide call below uses it.
	 */
	private Context mContext;
    public ApplyRecordBrvah(Context context, int layoutResId, @Nullable List<RebateRecord.CBean> data) {
		super(layoutResId, data);
		this.mContext = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, final RebateRecord.CBean item) {
			helper.setText(R.id.text_rebate_game_name,item.getGamename());
			helper.setText(R.id.text_rebate_money,"申请金额:"+item.getMoney()+"元");
			helper.setText(R.id.text_rebate_time,"申请时间:"+item.getUptime());
			helper.addOnClickListener(R.id.iv_copy);
            // getState is compared with equals, so it must not be null. States "-1", "0", "2" and
            // "-2" use the red badge and "1" the gray one. A state outside these five leaves
            // whatever badge and text the recycled view last showed.
            if (item.getState().equals("-1")){
                helper.setBackgroundRes(R.id.iv_status,R.mipmap.rebate_record_red);
                helper.setText(R.id.iv_status,"驳回");
            }else if (item.getState().equals("0")){
                helper.setBackgroundRes(R.id.iv_status,R.mipmap.rebate_record_red);
                helper.setText(R.id.iv_status,"待处理");
            }else if (item.getState().equals("1")){
                helper.setBackgroundRes(R.id.iv_status,R.mipmap.rebate_record_gray);
                helper.setText(R.id.iv_status,"已处理");
            }else if (item.getState().equals("2")){
                helper.setBackgroundRes(R.id.iv_status,R.mipmap.rebate_record_red);
                helper.setText(R.id.iv_status,"处理中");
            }else if (item.getState().equals("-2")){
                helper.setBackgroundRes(R.id.iv_status,R.mipmap.rebate_record_red);
                helper.setText(R.id.iv_status,"撤销");
            }
            // An empty or null image address falls back to the bundled game icon instead of
            // starting a load.
            if(TextUtils.isEmpty(item.getImg())){
                helper.setImageResource(R.id.iv_game_icon,R.mipmap.game_icon);
            }else {
                Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.iv_game_icon));
            }
	}
}
