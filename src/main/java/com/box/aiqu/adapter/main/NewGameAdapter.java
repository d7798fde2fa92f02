/*
 * Binds a sectioned list of new games. BaseSectionQuickAdapter sends header entries to
 * convertHead, which shows the header text, and other entries to convert, which reads the game
 * bean held in the section's t field. convert sets the cover, the name and the time, then up to
 * three labels, then the style text. Last, it picks between a discount badge and a corner image
 * using firstpay, have_deduction and ishot.
 */
package com.box.aiqu.adapter.main;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.box.aiqu.R;
import com.box.aiqu.domain.NewGameResult;
import com.box.aiqu.domain.NewGameSection;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class NewGameAdapter extends BaseSectionQuickAdapter<NewGameSection, BaseViewHolder> {

    public NewGameAdapter(int layoutResId, int sectionHeadResId, List<NewGameSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, NewGameSection item) {
        // The header text comes straight from the section's header field.
        helper.setText(R.id.header_title, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewGameSection item) {
        NewGameResult.NewgameBean newgameBean = item.t;
        // If pic1 is null, no load is started, so the image view keeps whatever it already shows.
        if (newgameBean.getPic1() != null) {
            ImageView imageView = helper.getView(R.id.game_item_sdv);
            Glide.with(mContext).load(Uri.parse(newgameBean.getPic1())).into(imageView);
        }
        helper.setText(R.id.tv_game_name, newgameBean.getGamename());

        // The time is shown only when day is "1", and any other non-empty value hides it. An empty
        // day leaves the visibility unchanged.
        if (!TextUtils.isEmpty(newgameBean.getDay())) {
            if ("1".equals(newgameBean.getDay())) {
                helper.setVisible(R.id.tv_time, true);
                helper.setText(R.id.tv_time, newgameBean.getShowtime());
            } else {
                helper.setVisible(R.id.tv_time, false);
            }
        }

        helper.setVisible(R.id.game_item_label1, false);
        helper.setVisible(R.id.game_item_label2, false);
        helper.setVisible(R.id.game_item_label3, false);
        if (newgameBean.getFuli() != null) {
            // The labels are hidden first and each case shows the label it has data for. Entries
            // beyond three are ignored.
            for (int i = 1; i <= newgameBean.getFuli().size(); i++) {
                // i counts from 1, so case i reads index i-1. With 5 entries, i runs up to 5, and
                // values 4 and 5 match no case.
                switch (i) {

                    case 1:
                        helper.setVisible(R.id.game_item_label1, true);
                        helper.setText(R.id.game_item_label1, newgameBean.getFuli().get(0));
                        break;
                    case 2:
                        helper.setText(R.id.game_item_label2, newgameBean.getFuli().get(1));
                        helper.setVisible(R.id.game_item_label2, true);
                        break;
                    case 3:
                        helper.setText(R.id.game_item_label3, newgameBean.getFuli().get(2));
                        helper.setVisible(R.id.game_item_label3, true);
                        break;

                }
            }
        }

        if (newgameBean.getCellAbstract() != null) {
            helper.setText(R.id.game_item_style, newgameBean.getCellAbstract());
        }

        // With firstpay present, a value of 1 or more means there is no discount. The badge is
        // hidden, and the corner image shows one of two marks instead.
        if (!TextUtils.isEmpty(newgameBean.getFirstpay())) {

            // Float.valueOf parses the text, so "1" and "1.0" both take this branch, while "0.75"
            // goes to the discount branch.
            if (Float.valueOf(newgameBean.getFirstpay()) >= 1) {

            // 是否有满减
                helper.getView(R.id.game_item_discount).setVisibility(View.GONE);
                ImageView imageView1 = helper.getView(R.id.game_item_red1);
                // A have_deduction of "1" wins over ishot. The hot mark shows only when there is
                // no deduction.
                if ("1".equals(newgameBean.getHave_deduction())) {
                    imageView1.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.mipmap.first_award).into(imageView1);
                } else if ("1".equals(newgameBean.getIshot())) {
                    imageView1.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.mipmap.recommend_game).into(imageView1);
                } else {
                    // INVISIBLE hides the image but keeps its space in the row.
                    imageView1.setVisibility(View.INVISIBLE);
                }

        }else {
                // A value below 1 becomes a discount, so "0.8" reads "8.0折". The corner image is
                // hidden here.
                helper.setText(R.id.game_item_discount, new DecimalFormat("0.0").format(Double.valueOf(newgameBean.getFirstpay()).floatValue() * 10) + "折");
                helper.setVisible(R.id.game_item_discount, true);
                helper.setVisible(R.id.game_item_red1, false);
            }

    } else

    {
        // With firstpay empty, the badge is hidden, and the corner image is chosen by the same
        // have_deduction-then-ishot order as in the branch above.
        helper.getView(R.id.game_item_discount).

                setVisibility(View.GONE);
        ImageView imageView1 = helper.getView(R.id.game_item_red1);
        if ("1".equals(newgameBean.getHave_deduction())) {
            imageView1.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.first_award).into(imageView1);
        } else if ("1".equals(newgameBean.getIshot())) {
            imageView1.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.recommend_game).into(imageView1);
        } else {
            imageView1.setVisibility(View.INVISIBLE);
        }
    }

}
}
