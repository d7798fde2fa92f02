/*
 * Binds each server-opening entry to a row with its start time, a day badge and the server name.
 * The badge's layout-defined text and background are saved in the view's tag on its first bind, so
 * a recycled view that was switched to the "明日" look can be restored for rows that need the
 * default badge.
 */
package com.alneto.aiqu.adapter.main;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.GameDetail;

import java.util.List;

public class DetailsServiceAdapter extends BaseQuickAdapter<GameDetail.CBean.KfBean, BaseViewHolder> {
    public DetailsServiceAdapter(int layoutResId, @Nullable List<GameDetail.CBean.KfBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, final GameDetail.CBean.KfBean item) {
        helper.setText(R.id.game_details_servicetime, item.getStart_time());
        TextView istoday = helper.getView(R.id.game_details_istoday);
        // The tag is written once per view and before any change, so it holds the layout defaults
        // rather than an earlier row's state.
        if (istoday.getTag() == null) {
            istoday.setTag(new Object[]{istoday.getText(), istoday.getBackground()});
        }
        // Only "0" selects the blue "明日" badge; any other value restores the saved text and
        // background. A null value throws here.
        if(item.getIstoday().equals("0")) {
            helper.setText(R.id.game_details_istoday, "明日");
            ((TextView) helper.getView(R.id.game_details_istoday)).setBackgroundResource(R.mipmap.game_details_blue_bg);
        } else {
            Object[] defaults = (Object[]) istoday.getTag();
            istoday.setText((CharSequence) defaults[0]);
            istoday.setBackgroundDrawable((Drawable) defaults[1]);
        }
        helper.setText(R.id.game_details_servicename, item.getServername());
    }
}
