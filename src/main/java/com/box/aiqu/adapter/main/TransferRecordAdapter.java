/*
 * Binds each game-transfer record to a row. The row shows the game name, amount paid, submit time,
 * amount needed, a note line and a status icon chosen from the record's state code.
 */
package com.box.aiqu.adapter.main;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.box.aiqu.R;
import com.box.aiqu.domain.TransferGameRecordModel;
import com.box.aiqu.util.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Description: 转游记录adapter
 */
public class TransferRecordAdapter extends BaseQuickAdapter<TransferGameRecordModel.CBean, BaseViewHolder> {
    public TransferRecordAdapter(int layoutResId, @Nullable List<TransferGameRecordModel.CBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransferGameRecordModel.CBean item) {
        helper.setText(R.id.text_rebate_game_name, item.getGamename());
        // Amounts are concatenated as returned, with no number formatting, and followed by the
        // yuan unit.
        helper.setText(R.id.text_rebate_money, "已充值:" + item.getPay_sum() + "元");
        // The upload time goes through DateUtils.stampToDate with a minute-precision pattern, so
        // seconds are not shown.
        helper.setText(R.id.tv_time, "提交时间:" + DateUtils.stampToDate(item.getUptime(), "yyyy-MM-dd HH:mm"));
        helper.setText(R.id.tv_need_money, "需充值:" + item.getTurnmoney() + "元");

        //备注
        if (!TextUtils.isEmpty(item.getExt_pt())) {
            helper.setText(R.id.text_note, "备注：" + item.getExt_pt());
        }else {
            helper.setText(R.id.text_note,"备注：无");
        }
        //-1-拒绝申请 0-转游申请中 1-转游成功 2-未结算 3-结算中 4-未达标
        if (item.getState().equals("-1")) {
            helper.setImageResource(R.id.iv_status, R.mipmap.rebate_reject);
        } else if (item.getState().equals("0")) {
            helper.setImageResource(R.id.iv_status, R.mipmap.pending);
        } else if (item.getState().equals("1")) {
            helper.setImageResource(R.id.iv_status, R.mipmap.rebate_complete);
        } else if (item.getState().equals("2")) {
            helper.setImageResource(R.id.iv_status, R.mipmap.not_jie_suan);
        } else if (item.getState().equals("3")) {
            helper.setImageResource(R.id.iv_status, R.mipmap.rebate_dealing);
        } else if (item.getState().equals("4")) {
            helper.setImageResource(R.id.iv_status, R.mipmap.not_da_biao);
        }
    }
}
