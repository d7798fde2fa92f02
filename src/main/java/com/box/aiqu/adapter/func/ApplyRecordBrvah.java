/*
 * Binds rebate application records: the game name, amount and upload time as labelled text, a
 * status badge chosen from the state string, and the game icon. Clicks on the copy icon are
 * reported to the adapter's child-click listener.
 */
package com.box.aiqu.adapter.func;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.box.aiqu.R;
import com.box.aiqu.domain.RebateRecord;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ApplyRecordBrvah extends BaseQuickAdapter<RebateRecord.CBean, BaseViewHolder> {
    /**
     * This field hides the base class's mContext. Glide in convert uses the Context passed to the
     * constructor.
     */
    private Context mContext;


    public ApplyRecordBrvah(Context mContext, int layoutResId, @Nullable List<RebateRecord.CBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, RebateRecord.CBean item) {
        helper.setText(R.id.text_rebate_game_name, item.getGamename());
        helper.setText(R.id.text_rebate_money, "申请金额:" + item.getMoney() + "元");
        helper.setText(R.id.text_rebate_time, "申请时间:" + item.getUptime());

        helper.addOnClickListener(R.id.iv_copy);
        // States -1, 0, 2 and -2 all use the red background and differ only in label; state 1
        // alone gets the grey one. A state outside these five sets no badge here. getState must
        // not return null.
        if (item.getState().equals("-1")) {
            helper.setBackgroundRes(R.id.iv_status, R.mipmap.rebate_record_red);
            helper.setText(R.id.iv_status, "驳回");
        } else if (item.getState().equals("0")) {
            helper.setBackgroundRes(R.id.iv_status, R.mipmap.rebate_record_red);
            helper.setText(R.id.iv_status, "待处理");
        } else if (item.getState().equals("1")) {
            helper.setBackgroundRes(R.id.iv_status, R.mipmap.rebate_record_gray);
            helper.setText(R.id.iv_status, "已处理");
        } else if (item.getState().equals("2")) {
            helper.setBackgroundRes(R.id.iv_status, R.mipmap.rebate_record_red);
            helper.setText(R.id.iv_status, "处理中");
        } else if (item.getState().equals("-2")) {
            helper.setBackgroundRes(R.id.iv_status, R.mipmap.rebate_record_red);
            helper.setText(R.id.iv_status, "撤销");
        }
        // A null or empty image string shows the bundled game_icon instead of starting a Glide
        // load.
        if (TextUtils.isEmpty(item.getImg()))
            helper.setImageResource(R.id.iv_game_icon, R.mipmap.game_icon);
        else
            Glide.with(mContext)
                    .load(item.getImg())
                    .into(((ImageView) helper.getView(R.id.iv_game_icon)));
    }
}
