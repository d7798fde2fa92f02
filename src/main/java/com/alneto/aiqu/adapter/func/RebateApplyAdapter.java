/*
 * Binds rebate-claim rows in a BaseQuickAdapter: game name, user amount and top-up date with fixed
 * prefixes, a game icon, and a click hook on the apply button.
 */
package com.alneto.aiqu.adapter.func;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.RebateBean;

import java.util.List;

public class RebateApplyAdapter extends BaseQuickAdapter<RebateBean.CBean, BaseViewHolder> {

    private Context mContext;

    public RebateApplyAdapter(Context context, int layoutResId, @Nullable List<RebateBean.CBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RebateBean.CBean item) {
        helper.setText(R.id.text_rebate_game_name, "游戏："+item.getGamename());
        helper.setText(R.id.text_rebate_money, "金额:"+item.getUser_amount());
        helper.setText(R.id.text_rebate_time, "充值时间:"+item.getDate()
        );
        ImageView imageView = helper.getView(R.id.iv_game);
        // A null or empty image string shows the bundled game_icon. Otherwise Glide loads the
        // parsed URI, using the context passed to the constructor.
        if (TextUtils.isEmpty(item.getImg())){
            imageView.setImageResource(R.mipmap.game_icon);
        }else {
            Glide.with(mContext).load(Uri.parse(item.getImg())).into(imageView);
        }
        // Registers the apply button with the adapter's child-click callback, so whoever set that
        // listener handles the tap along with the row position.
        helper.addOnClickListener(R.id.button_rebate_apply);
    }
}
