/*
 * Fills one list row from one game entry each time the list library calls convert. It loads the
 * cover image with Glide and sets the name and summary text. It shows or hides the discount badge
 * and fills up to three benefit labels. It also makes the download area report taps to the
 * adapter's item-child click listener. Rows are reused, so each bind sets the badge and every
 * label again instead of relying on the row's earlier state.
 */
package com.box.aiqu.adapter.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.domain.AllGameResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GMGameAdapter extends BaseQuickAdapter<AllGameResult.ListsBean, BaseViewHolder> {
    /**
     * Used only for Glide.with, so each image load is tied to this context's lifecycle.
     */
    private Context mContext;

    public GMGameAdapter(Context context, int layoutResId, @Nullable List<AllGameResult.ListsBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AllGameResult.ListsBean item) {

        // The placeholder shows while the cover loads, and the error image shows if the load
        // fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.wancms_bg)
                .error(R.mipmap.no_png);
        Glide.with(mContext).load(item.getPic1()).apply(options).into((ImageView) helper.getView(R.id.game_item_sdv));
        helper.setText(R.id.tv_game_name,item.getGamename());
        helper.setText(R.id.game_item_style,item.getCellAbstract());
        // Both branches set visibility explicitly, because a reused row may still carry the badge
        // state of the item it showed before.
        if (TextUtils.isEmpty(item.getBox_discount())) {
            helper.setVisible(R.id.game_item_discount, false);
        } else {
            helper.setVisible(R.id.game_item_discount, true);
            helper.setText(R.id.game_item_discount, item.getBox_discount());
        }

        List<String> s = item.getFuli();
        // The labels are listed in screen order, so the n-th benefit goes to the n-th label.
        List<View> fuliViews = new ArrayList<>();
        TextView t1 = (TextView) helper.getView(R.id.game_item_label1);

        TextView t2 = (TextView) helper.getView(R.id.game_item_label2);
        TextView t3 = (TextView) helper.getView(R.id.game_item_label3);
        fuliViews.add(t1);
        fuliViews.add(t2);
        fuliViews.add(t3);
        // Label views without a benefit to show stay hidden.
        for (View v : fuliViews) {
            v.setVisibility(View.GONE);
        }
        if (s != null) {
            int i = 0;
            for (String l : s) {
                // At most three benefits are shown: a list of five fills labels 1 to 3 and drops
                // the last two.
                if (i >= 3) break;
                ((TextView) fuliViews.get(i)).setText(l);
                ((TextView) fuliViews.get(i)).setVisibility(View.VISIBLE);
                i++;
            }
        }
        // Taps on the download area go to the adapter's item-child click listener rather than the
        // row's click.
        helper.addOnClickListener(R.id.game_item_rl_download);
    }
}
