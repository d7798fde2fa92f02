/*
 * Binds a game list entry to a row: a cover image loaded with Glide, the name, a short
 * description, an optional discount badge, up to three tag labels and a download button reported
 * as a child click. Every view the row uses is reset on each bind, so recycled rows carry nothing
 * over from earlier items.
 */
package com.alneto.aiqu.adapter.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.AllGameResult;

import java.util.ArrayList;
import java.util.List;

public class GMGameAdapter extends BaseQuickAdapter<AllGameResult.ListsBean, BaseViewHolder> {

    /**
     * This private field shadows the base adapter's field of the same name, so image loads are
     * bound to the context passed to the constructor.
     */
    private Context mContext;

    public GMGameAdapter(Context mContext, int layoutID, @Nullable List<AllGameResult.ListsBean> data) {
        super(layoutID, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, AllGameResult.ListsBean item) {
        // The placeholder shows while the cover loads, and the error image replaces it if loading
        // fails.
        final RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.wancms_bg)
                .error(R.mipmap.no_png);
        Glide.with(mContext).load(item.getPic1()).apply(options).into((ImageView) helper.getView(R.id.game_item_sdv));
        helper.setText(R.id.tv_game_name, item.getGamename());

        helper.setText(R.id.game_item_style, item.getCellAbstract());

        // A null or empty discount hides the badge. BaseViewHolder.setVisible switches between
        // VISIBLE and INVISIBLE, so a hidden badge still keeps its space in the layout.
        if (TextUtils.isEmpty(item.getBox_discount())) {
            helper.setVisible(R.id.game_item_discount, false);  //不显示
        } else {
            helper.setVisible(R.id.game_item_discount, true);
            helper.setText(R.id.game_item_discount, item.getBox_discount());
        }
        // Tags fill the three label views in order and become visible. Entries past the third are
        // dropped. Labels without a tag stay hidden.
        List<String> fuli = item.getFuli();
        List<TextView> labels = new ArrayList<>();
        TextView tv1 = (TextView) helper.getView(R.id.game_item_label1);
        TextView tv2 = (TextView) helper.getView(R.id.game_item_label2);
        TextView tv3 = (TextView) helper.getView(R.id.game_item_label3);
        labels.add(tv1);
        labels.add(tv2);
        labels.add(tv3);
        // Hiding all three first clears labels left from a recycled row. With two tags, labels 1
        // and 2 are shown and label 3 stays gone; with a null list, all three stay gone.
        for (TextView label : labels) {
            label.setVisibility(View.GONE);
        }
        if (fuli != null) {
            int i = 0;
            for (String s : fuli) {
                if (i >= 3) {
                    break;
                }
                labels.get(i).setText(s);
                labels.get(i).setVisibility(View.VISIBLE);
                i++;
            }
        }

        // Taps on the download area go to the item-child click listener, separate from a click on
        // the whole row.
        helper.addOnClickListener(R.id.game_item_rl_download);
    }

}
