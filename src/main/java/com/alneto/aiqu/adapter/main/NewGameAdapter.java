/*
 * Binds a sectioned list of new games. Header rows show NewGameSection.header. Item rows unwrap
 * NewGameSection.t to show the icon, name, an optional show time, up to three perk labels, the
 * summary, and either a discount or a corner badge. firstpay decides between the two: a value
 * below 1 shows the discount, while 1 or more, or an empty value, shows a badge chosen from the
 * first-charge and hot flags.
 */
package com.alneto.aiqu.adapter.main;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.NewGameResult;
import com.alneto.aiqu.domain.NewGameSection;

import java.text.DecimalFormat;
import java.util.List;

/***
 * 新游预约适配器
 */
public class NewGameAdapter extends BaseSectionQuickAdapter<NewGameSection, BaseViewHolder> {


    /**
     * layoutResId is used for item rows and sectionHeadResId for header rows; the base class picks
     * one per entry.
     */
    public NewGameAdapter(int layoutResId, int sectionHeadResId, List<NewGameSection> data) {
        super(layoutResId, sectionHeadResId, data);

    }


    @Override
    protected void convertHead(BaseViewHolder helper, NewGameSection item) {
        helper.setText(R.id.header_title, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewGameSection item) {

        // t is the game wrapped by a non-header entry.
        NewGameResult.NewgameBean t = item.t;

        // A null pic1 skips the load, so the image view keeps whatever it showed before.
        if (t.getPic1() != null) {
            ImageView image = helper.getView(R.id.game_item_sdv);
            Glide.with(mContext).load(Uri.parse(t.getPic1())).into(image);
        }

        helper.setText(R.id.tv_game_name, t.getGamename());

        // A day of "1" shows the show time and any other non-empty value hides it; an empty value
        // leaves the view as it was.
        if (!TextUtils.isEmpty(t.getDay())) {
            if ("1".equals(t.getDay())) {
                helper.setVisible(R.id.tv_time, true);
                helper.setText(R.id.tv_time, t.getShowtime());
            } else {
                helper.setVisible(R.id.tv_time, false);
            }
        }

        helper.setVisible(R.id.game_item_label1, false);
        helper.setVisible(R.id.game_item_label2, false);
        helper.setVisible(R.id.game_item_label3, false);
        if (t.getFuli() != null) {
            List<String> fuliList = t.getFuli();
            int nowPosition = 0;
            // Labels are hidden first and turned on per item; items past the third are ignored.
            for (int i = 1; i <= fuliList.size(); i++) {
                // i counts from 1 while nowPosition starts at 0, so case i takes element i-1; e.g.
                // two perks fill labels 1 and 2 from elements 0 and 1.
                switch (i) {
                    case 1:
                        helper.setVisible(R.id.game_item_label1, true);
                        helper.setText(R.id.game_item_label1, fuliList.get(nowPosition++));
                        break;
                    case 2:
                        helper.setText(R.id.game_item_label2, fuliList.get(nowPosition++));
                        helper.setVisible(R.id.game_item_label2, true);
                        break;
                    case 3:
                        helper.setText(R.id.game_item_label3, fuliList.get(nowPosition++));
                        helper.setVisible(R.id.game_item_label3, true);
                        break;
                }
            }
        }

        if (t.getCellAbstract() != null) {
            helper.setText(R.id.game_item_style, t.getCellAbstract());
        }

        /*设置打折*/
        if (!TextUtils.isEmpty(t.getFirstpay())) {
            // A value of 1 or more hides the discount and shows a badge instead; below 1 the value
            // is shown in tenths, e.g. "0.8" gives "8.0折". Text that is not a number throws in
            // Float.valueOf.
            if (Float.valueOf(t.getFirstpay()) >= 1) {
                helper.getView(R.id.game_item_discount).setVisibility(View.GONE);
                /*首充奖励 或 热门推荐角标*/
                ImageView image2 = helper.getView(R.id.game_item_red1);
                // The first-charge flag takes priority when both flags are "1"; with neither, the
                // badge is set INVISIBLE, so it still takes up its space.
                if ("1".equals(t.getHave_deduction())) {
                    image2.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.mipmap.first_award).into(image2);
                } else if ("1".equals(t.getIshot())) {
                    image2.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.mipmap.recommend_game).into(image2);
                } else {
                    image2.setVisibility(View.INVISIBLE);
                }
            } else {
                /*折扣*/
                helper.setText(R.id.game_item_discount, new DecimalFormat("0.0").format(Double.valueOf(t.getFirstpay()).floatValue() * 10) + "折");
                // In this branch the badge view is left untouched.
                helper.setVisible(R.id.game_item_discount, true);
            }
        } else {
            // An empty firstpay hides the discount and follows the same badge rules as a value of
            // 1 or more.
            helper.getView(R.id.game_item_discount).setVisibility(View.GONE);
            /*首充奖励 或 热门推荐角标*/
            ImageView image2 = helper.getView(R.id.game_item_red1);
            if ("1".equals(t.getHave_deduction())) {
                image2.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.first_award).into(image2);
            } else if ("1".equals(t.getIshot())) {
                image2.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.recommend_game).into(image2);
            } else {
                image2.setVisibility(View.INVISIBLE);
            }
        }
    }
}
