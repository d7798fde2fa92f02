/*
 * Binds a game list entry to a row whose action text, corner badge, discount and tag labels depend
 * on the entry and on an edition string fixed at construction. The deduction flag takes priority
 * over the hot flag for the corner badge. A first-pay rate below 1 is shown as a discount in
 * tenths, and up to three tags fill the labels in order.
 */
package com.alneto.aiqu.adapter.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.AllGameResult;

import java.text.DecimalFormat;
import java.util.List;

public class GameAdapter extends BaseQuickAdapter<AllGameResult.ListsBean, BaseViewHolder> {

    /**
     * This value is compared with "4" on every bind; a null value takes the download branch
     * because "4".equals(null) is false.
     */
    String gameEdition;
    private Context mContext;

    public GameAdapter(Context mContext, int layoutID, @Nullable List<AllGameResult.ListsBean> data, String gameEdition) {
        super(layoutID, data);
        this.gameEdition = gameEdition;
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, AllGameResult.ListsBean item) {
        helper.setText(R.id.tv_game_name, item.getGamename());

        if ("4".equals(gameEdition)) {
            helper.setText(R.id.game_download_tv, "开始");
            // In BaseViewHolder, setGone(id, false) sets the view to GONE and true makes it
            // VISIBLE, so the icon appears only outside edition "4".
            helper.setGone(R.id.iv_download,false);
        } else {
            helper.setText(R.id.game_download_tv, "      下载");
            helper.setGone(R.id.iv_download,true);
        }

        ImageView iv = helper.getView(R.id.game_item_sdv);
        // Any exception while starting the load is swallowed, so the rest of the row still binds.
        try {
            RequestOptions op = new RequestOptions()
                    .placeholder(R.mipmap.wancms_bg)
                    .error(R.mipmap.wancms_bg);
            Glide.with(mContext).load(item.getPic1()).apply(op).into(iv);
        } catch (Exception e) {
        }
        // The "1".equals form treats null flags as off. A deduction flag of "1" wins even when the
        // hot flag is also "1". When neither is set, the badge becomes INVISIBLE and keeps its
        // space.
        if ("1".equals(item.getHave_deduction())) {
            helper.getView(R.id.game_item_red1).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.first_award).into((ImageView) helper.getView(R.id.game_item_red1));
        } else if ("1".equals(item.getIshot())) {
            helper.getView(R.id.game_item_red1).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.recommend_game).into((ImageView) helper.getView(R.id.game_item_red1));
        } else {
            helper.getView(R.id.game_item_red1).setVisibility(View.INVISIBLE);
        }
        // The first-pay string is parsed as a rate, and any rate of 1 or more hides the badge.
        // Otherwise it is scaled by ten and formatted to one decimal, so "0.65" gives 6.5 and the
        // label "6.5折". A null rate throws a NullPointerException and a non-numeric one throws a
        // NumberFormatException.
        if (Float.valueOf(item.getFirstpay()) >= 1f) {
            helper.getView(R.id.game_item_discount).setVisibility(View.GONE);
        } else {
            DecimalFormat df = new DecimalFormat("0.0");
            helper.setText(R.id.game_item_discount, df.format(Double.valueOf(item.getFirstpay()).floatValue() * 10f) + "折");
            helper.setVisible(R.id.game_item_discount, true);
        }

        // A null description skips the update, so the view keeps the text it already had.
        if (item.getCellAbstract() != null) {
            helper.setText(R.id.game_item_style, item.getCellAbstract());
        }

        // The count is capped at 3, so the switch only ever sees 0 to 3. Five tags still show only
        // the first three, and a null list leaves the labels as they were.
        if (item.getFuli() != null) {
            int tag = item.getFuli().size();
            int atag = tag > 3 ? 3 : tag;
            // Each case sets the visibility of all three labels, so labels from a recycled row's
            // previous item never linger.
            switch (atag) {
                case 0:
                    helper.getView(R.id.game_item_label1).setVisibility(View.GONE);
                    helper.getView(R.id.game_item_label2).setVisibility(View.GONE);
                    helper.getView(R.id.game_item_label3).setVisibility(View.GONE);
                    break;
                case 1:
                    helper.setText(R.id.game_item_label1, item.getFuli().get(0));
                    helper.getView(R.id.game_item_label1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.game_item_label2).setVisibility(View.GONE);
                    helper.getView(R.id.game_item_label3).setVisibility(View.GONE);
                    break;
                case 2:
                    helper.setText(R.id.game_item_label1, item.getFuli().get(0));
                    helper.getView(R.id.game_item_label1).setVisibility(View.VISIBLE);
                    helper.setText(R.id.game_item_label2, item.getFuli().get(1));
                    helper.getView(R.id.game_item_label2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.game_item_label3).setVisibility(View.GONE);
                    break;
                case 3:
                    helper.setText(R.id.game_item_label1, item.getFuli().get(0));
                    helper.getView(R.id.game_item_label1).setVisibility(View.VISIBLE);
                    helper.setText(R.id.game_item_label2, item.getFuli().get(1));
                    helper.getView(R.id.game_item_label2).setVisibility(View.VISIBLE);
                    helper.setText(R.id.game_item_label3, item.getFuli().get(2));
                    helper.getView(R.id.game_item_label3).setVisibility(View.VISIBLE);
                    break;
            }
        }

    }
}
