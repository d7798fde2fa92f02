/*
 * Binds each hot-game entry to a list row. It loads the cover image with Glide, sets the name,
 * then uses the first-pay value to choose between a discount label and a corner badge, and finally
 * fills up to three welfare labels and a short description. The discount label and the badge never
 * show together. A parsed first-pay below 1 shows the label and hides the badge. Any other value
 * hides the label and lets the badge logic run.
 */
package com.box.aiqu.adapter.main;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.box.aiqu.R;
import com.box.aiqu.domain.SychangeResult;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class SychangeGameAdapter extends BaseQuickAdapter<SychangeResult.HotgameBean, BaseViewHolder> {
    public SychangeGameAdapter(int layoutResId, @Nullable List<SychangeResult.HotgameBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SychangeResult.HotgameBean item) {

        if (item.getPic1() != null) {
            ImageView sdv = (ImageView) helper.getView(R.id.game_item_sdv);
            Glide.with(mContext).load(Uri.parse(item.getPic1())).into(sdv);
        }

        helper.setText(R.id.tv_game_name, item.getGamename());

        //折扣或首充折扣
        if (!TextUtils.isEmpty(item.getFirstpay())) {
            // The first-pay string must parse as a number, since Float.valueOf throws
            // NumberFormatException otherwise. A value of 1 or more means no discount, so the
            // label is hidden and the badge is used instead.
            if (Float.valueOf(item.getFirstpay()) >= 1) {
                helper.getView(R.id.game_item_discount).setVisibility(View.GONE);
                ImageView red1 = (ImageView) helper.getView(R.id.game_item_red1);
                //是否有首充抵用券
                if ("1".equals(item.getHave_deduction())) {
                    red1.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.mipmap.first_award).into(red1);
                } else {
                    //是否为热门游戏
                    if ("1".equals(item.getIshot())) {
                        red1.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(R.mipmap.recommend_game).into(red1);
                    } else {
                        // INVISIBLE rather than GONE keeps the badge's space in the layout.
                        red1.setVisibility(View.INVISIBLE);
                    }
                }
            } else {

                // Below 1 the value is a fraction of the full price, shown on a ten-point scale.
                // "0.85" gives 8.5, so the label reads 8.5 followed by 折. "0.9" gives "9.0"
                // because the pattern always keeps one decimal.
                float price = Double.valueOf(item.getFirstpay()).floatValue();
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                //格式化小数，不足的补0
                String filePrice = decimalFormat.format(price * 10);

                helper.setText(R.id.game_item_discount, filePrice + "折");
                helper.setVisible(R.id.game_item_discount, true);
                helper.getView(R.id.game_item_red1).setVisibility(View.INVISIBLE);
            }
        } else {
            // An empty or missing first-pay value takes the same path as a value of 1 or more: no
            // label, and the badge chosen from the coupon and hot flags.
            helper.getView(R.id.game_item_discount).setVisibility(View.GONE);
            ImageView red1 = (ImageView) helper.getView(R.id.game_item_red1);
            //是否有首充抵用券
            if ("1".equals(item.getHave_deduction())) {
                red1.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.first_award).into(red1);
            } else {
                //是否为热门游戏
                if ("1".equals(item.getIshot())) {
                    red1.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.mipmap.recommend_game).into(red1);
                } else {
                    red1.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Only the first three fuli entries are shown and extra ones are ignored. All labels are
        // hidden first, and only the ones this game has are shown.
        helper.setVisible(R.id.game_item_label1, false);
        helper.setVisible(R.id.game_item_label2, false);
        helper.setVisible(R.id.game_item_label3, false);
        if (item.getFuli()!=null) {
            // The loop runs once per entry, but the switch only acts on positions 1 to 3, which
            // map to list indices 0 to 2.
            for (int i = 1; i <= item.getFuli().size(); i++) {
                switch (i) {
                    case 1:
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
                }
            }
        }
        if (item.getCellAbstract() != null) {
            helper.setText(R.id.game_item_style, item.getCellAbstract());
        }
    }
}
