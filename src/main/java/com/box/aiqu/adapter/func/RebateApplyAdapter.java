/*
 * Binds rebate-application rows through BaseQuickAdapter: game name, amount and recharge time as
 * labelled text, a game icon, and a click hook on the apply button.
 */
package com.box.aiqu.adapter.func;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.box.aiqu.R;
import com.box.aiqu.domain.RebateBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 申请返利
 */

public class RebateApplyAdapter extends BaseQuickAdapter<RebateBean.CBean, BaseViewHolder> {
    private Context mContext;

    public RebateApplyAdapter(Context context, int layoutResId, @Nullable List<RebateBean.CBean> data) {
        super(layoutResId, data);
        mContext=context;
    }
    @Override
    protected void convert(BaseViewHolder holder, RebateBean.CBean cBean) {
        holder.setText(R.id.text_rebate_game_name,"游戏："+cBean.getGamename());
        holder.setText(R.id.text_rebate_money,"金额:"+cBean.getUser_amount());
        holder.setText(R.id.text_rebate_time,"充值时间:"+cBean.getDate());
        ImageView gameIcon = holder.getView(R.id.iv_game);

        // An empty or null image URL shows the bundled default icon; otherwise Glide loads the URL
        // into the same view.
        if(TextUtils.isEmpty(cBean.getImg())){
            gameIcon.setImageResource(R.mipmap.game_icon);
        }else{
            Glide.with(mContext)
                    .load(Uri.parse(cBean.getImg()))
                    .into(gameIcon);
        }
        // Registers the apply button as a child click, so taps reach the adapter's
        // OnItemChildClickListener rather than being handled here.
        holder.addOnClickListener(R.id.button_rebate_apply);
    }
}
