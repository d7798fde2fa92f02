/*
 * Binds each HotgameBean to one row of a ranked list through BaseQuickAdapter, which calls convert
 * once per visible row with that row's holder and item. The row's layout position sets the rank
 * number and its color, and the fuli list fills up to three labels. firstpay decides between a
 * discount text and a marker image. The three labels are hidden again on every bind because rows
 * are reused, so one item's labels do not carry over to the next.
 */
package com.alneto.aiqu.adapter.main;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.SychangeResult;

import java.text.DecimalFormat;
import java.util.List;

public class NewGameTop10Adapter extends BaseQuickAdapter<SychangeResult.HotgameBean, BaseViewHolder> {

    /**
     * The layout resource and initial list go straight to BaseQuickAdapter, and the layout has to
     * contain every view id that convert looks up.
     */
    public NewGameTop10Adapter(int layoutResId, @Nullable List<SychangeResult.HotgameBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SychangeResult.HotgameBean item) {

        // The icon is loaded only when pic1 is non-null; Uri.parse hands Glide a Uri rather than
        // the raw string.
        if (item.getPic1() != null) {
            ImageView gameIcon = helper.getView(R.id.game_item_sdv);
            Glide.with(mContext).load(Uri.parse(item.getPic1())).into(gameIcon);
        }
        helper.setText(R.id.tv_game_name, item.getGamename());
        // Positions 0 to 2 are the top three ranks and get red10. The rank shown is the position
        // plus one, so position 0 prints 1 and position 9 prints 10.
        if (helper.getLayoutPosition() <= 2) {
            helper.setTextColor(R.id.tv_paiminmg, mContext.getResources().getColor(R.color.red10));
        } else {
            helper.setTextColor(R.id.tv_paiminmg, mContext.getResources().getColor(R.color.common_text_gray_m));
        }
        helper.setText(R.id.tv_paiminmg, helper.getLayoutPosition() + 1 + "");
        helper.setVisible(R.id.game_item_label1, false);
        helper.setVisible(R.id.game_item_label2, false);
        helper.setVisible(R.id.game_item_label3, false);
        // The loop index starts at 1 to match the case labels, so case i shows label i with entry
        // i-1. A list of two entries shows labels 1 and 2 and leaves label 3 hidden, and entries
        // past the third fall to default and are dropped.
        if (item.getFuli() != null) {

            for (int i = 1; i <= item.getFuli().size(); i++) {
                switch (i) {
                    case 1:
                        // All labels are hidden before this loop, so only this item's fuli show.
                        helper.setVisible(R.id.game_item_label1, true);
                        helper.setText(R.id.game_item_label1, item.getFuli().get(0));
                        break;
                    case 2:
                        helper.setText(R.id.game_item_label2, item.getFuli().get(1));
                        helper.setVisible(R.id.game_item_label2, true);
                        break;
                    case 3:
                        helper.setText(R.id.game_item_label3, item.getFuli().get(2));
                        helper.setVisible(R.id.game_item_label3, true);
                        break;
                    default:
                        break;
                }
            }
        }

        if (item.getCellAbstract() != null) {
            helper.setText(R.id.game_item_style, item.getCellAbstract());
        }

        // An empty or null firstpay goes to the marker branch below. Otherwise the string is
        // parsed as a number, and a non-numeric value makes Float.valueOf throw.
        if (!TextUtils.isEmpty(item.getFirstpay())) {
            // Values below 1 are shown as a tenths discount: 0.85 times 10 formats with pattern
            // 0.0 as 8.5, followed by 折. Values of 1 or more hide the discount and show the marker
            // instead.
            if (!(Float.valueOf(item.getFirstpay()) >= 1)) {
                helper.setText(R.id.game_item_discount, new DecimalFormat("0.0")
                        .format(  Double.valueOf(item.getFirstpay()).floatValue() * 10) + "折");
                helper.setVisible(R.id.game_item_discount, true);
            } else {
                helper.getView(R.id.game_item_discount).setVisibility(View.GONE);
                ImageView marker = helper.getView(R.id.game_item_red1);
                // have_deduction equal to 1 wins over ishot. With neither, the marker becomes
                // INVISIBLE rather than GONE, so it still takes its space in the row.
                if ("1".equals(item.getHave_deduction())) {
                    marker.setVisibility(View.VISIBLE);
                    Glide.
                            with(mContext).
                            load(R.mipmap.first_award).
                            into(marker);
                } else if ("1".equals(item.getIshot())) {
                    marker.setVisibility(View.VISIBLE);
                    Glide.
                            with(mContext).
                            load(R.mipmap.recommend_game).
                            into(marker);
                } else {
                    marker.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // Makes the same marker choice as above, here reached when no firstpay is given.
            helper.getView(R.id.game_item_discount).setVisibility(View.GONE);
            ImageView marker = helper.getView(R.id.game_item_red1);
            if ("1".equals(item.getHave_deduction())) {
                marker.setVisibility(View.VISIBLE);
                Glide.
                        with(mContext).
                        load(R.mipmap.first_award).
                        into(marker);
            } else if ("1".equals(item.getIshot())) {
                marker.setVisibility(View.VISIBLE);
                Glide.
                        with(mContext).
                        load(R.mipmap.recommend_game).
                        into(marker);
            } else {
                marker.setVisibility(View.INVISIBLE);
            }
        }
    }
}
