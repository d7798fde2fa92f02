/*
 * Binds each transfer-game record to a row. It shows the game name, the amount paid, the submit
 * time, the amount still needed and a note, and it picks a status icon from the record's state
 * code. All text is built from fixed Chinese labels plus the item's fields.
 */
package com.alneto.aiqu.adapter.main;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.TransferGameRecordModel;
import com.alneto.aiqu.util.DateUtils;

import java.util.List;

public class TransferRecordAdapter extends BaseQuickAdapter<TransferGameRecordModel.CBean, BaseViewHolder> {

    public TransferRecordAdapter(int layoutResId, @Nullable List<TransferGameRecordModel.CBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransferGameRecordModel.CBean item) {

        helper.setText(R.id.text_rebate_game_name,item.getGamename());
        helper.setText(R.id.text_rebate_money,"已充值:"+item.getPay_sum()+"元");
        // uptime is turned into text by DateUtils.stampToDate using the pattern yyyy-MM-dd HH:mm,
        // for example "2023-01-05 14:30".
        helper.setText(R.id.tv_time,"提交时间:"+DateUtils.stampToDate(item.getUptime(),"yyyy-MM-dd HH:mm"));
        helper.setText(R.id.tv_need_money,"需充值:"+item.getTurnmoney()+"元");
        // A null or empty ext_pt shows the fixed "无" note, so the note field is never left blank.
        if(!TextUtils.isEmpty(item.getExt_pt())){
            helper.setText(R.id.text_note,"备注："+item.getExt_pt());
        }else {
            helper.setText(R.id.text_note,"备注：无");
        }
        // equals is called on getState, so the state must be non-null. The codes "-1" to "4" each
        // map to one icon. Any other code leaves iv_status showing the image from the row's
        // previous item.
        if (item.getState().equals("-1")) {
            //拒绝
            helper.setImageResource(R.id.iv_status,R.mipmap.rebate_reject);
        } else if (item.getState().equals("0")) {
            //待处理
            helper.setImageResource(R.id.iv_status,R.mipmap.pending);
        } else if(item.getState().equals("1")){
            //完成
            helper.setImageResource(R.id.iv_status,R.mipmap.rebate_complete);
        }else if(item.getState().equals("2")){
            //未结算
            helper.setImageResource(R.id.iv_status,R.mipmap.not_jie_suan);
        }else if(item.getState().equals("3")){
            //处理中
            helper.setImageResource(R.id.iv_status,R.mipmap.rebate_dealing);
        }else if(item.getState().equals("4")){
            //未达标
            helper.setImageResource(R.id.iv_status,R.mipmap.not_da_biao);
        }
    }
}
