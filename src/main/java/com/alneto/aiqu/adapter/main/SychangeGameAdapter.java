/*
 * Binds each hot-game entry to one list row: the icon is fetched with Glide from pic1, the name is
 * set, and a badge area shows either a discount text or a first-award/recommend image. Up to three
 * welfare labels and an abstract line follow. Rows are recycled, so every branch sets the
 * visibility of both the discount text and the badge image, and the labels are reset before being
 * shown. This keeps the previous item's state from leaking into the row.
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

public class SychangeGameAdapter extends BaseQuickAdapter<SychangeResult.HotgameBean, BaseViewHolder> {

    public SychangeGameAdapter(int layoutResId, @Nullable List<SychangeResult.HotgameBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SychangeResult.HotgameBean item) {


        // Only a non-null pic1 is parsed and loaded. With null, no load is issued and the icon
        // view is left as it was.
        if (item.getPic1() != null) {
            ImageView gameIcon = helper.getView(R.id.game_item_sdv);
            Uri imgUri = Uri.parse(item.getPic1());
            Glide.with(mContext).load(imgUri).into(gameIcon);
        }

        helper.setText(R.id.tv_game_name, item.getGamename());


        // TextUtils.isEmpty covers both null and "", so a missing firstpay takes the same badge
        // path as a value of 1 or more.
        if (!TextUtils.isEmpty(item.getFirstpay())) {

            // firstpay is read as a price multiplier. Text that is not a number makes
            // Float.valueOf throw NumberFormatException.
            float zhe = Float.valueOf(item.getFirstpay());
            // A value of 1 or more, for example "1" or "1.00", means no discount: the discount
            // text is removed with GONE and the badge image is shown instead.
            if(zhe>=1){

                helper.getView(R.id.game_item_discount).setVisibility(View.GONE);
                // have_deduction is checked before ishot, so a game with both set shows only the
                // first-award image. Only the exact string "1" counts.
                final ImageView iv=helper.getView(R.id.game_item_red1);
                //首单奖励或者热门游戏
                if ("1".equals(item.getHave_deduction())) {
                    iv.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.mipmap.first_award).into(iv);
                } else if ("1".equals(item.getIshot())) {
                    iv.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.mipmap.recommend_game).into(iv);
                } else {
                    // INVISIBLE keeps the badge's space in the layout, while the discount text
                    // above uses GONE.
                    iv.setVisibility(View.INVISIBLE);
                }
            }else {
                DecimalFormat df=new DecimalFormat("0.0");
                // The multiplier is scaled by 10 and formatted to one decimal. For example, "0.8"
                // gives 8.0, shown as "8.0折", and "0.65" gives "6.5折".
                helper.setText(R.id.game_item_discount, df.format(10*Double.valueOf(item.getFirstpay()).floatValue())+"折");
                helper.setVisible(R.id.game_item_discount, true);
                // The badge is hidden whenever a discount is shown, so the discount text and the
                // badge are never visible together.
                helper.getView(R.id.game_item_red1).setVisibility(View.INVISIBLE);
            }
        } else {
            helper.getView(R.id.game_item_discount).setVisibility(View.GONE);
            final ImageView iv=helper.getView(R.id.game_item_red1);
            //首单奖励或者热门游戏
            if ("1".equals(item.getHave_deduction())) {
                iv.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.first_award).into(iv);
            } else if ("1".equals(item.getIshot())) {
                iv.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.recommend_game).into(iv);
            } else {
                iv.setVisibility(View.INVISIBLE);
            }

        }


        // All three labels are hidden first so that a recycled row keeps no labels from a game
        // with more welfare entries.
        helper.setVisible(R.id.game_item_label1, false);
        helper.setVisible(R.id.game_item_label2, false);
        helper.setVisible(R.id.game_item_label3, false);
        if (item.getFuli() != null) {
            // Only the first three entries get a label; all labels are hidden above and only the
            // ones this game has are shown here.
            for (int i = 1; i <= item.getFuli().size(); i++) {
                // i counts from 1, so case i reads entry i-1. Any i above 3 matches no case and
                // does nothing.
                switch (i) {
                    case 1: {
                        helper.setVisible(R.id.game_item_label1, true);
                        helper.setText(R.id.game_item_label1, item.getFuli().get(0));
                        break;
                    }

                    case 2: {
                        helper.setText(R.id.game_item_label2, item.getFuli().get(1));
                        helper.setVisible(R.id.game_item_label2, true);
                        break;
                    }
                    case 3: {
                        helper.setText(R.id.game_item_label3, item.getFuli().get(2));
                        helper.setVisible(R.id.game_item_label3, true);
                        break;
                    }
                }
            }
        }

        // With a null abstract, game_item_style keeps whatever text it last held.
        if(item.getCellAbstract() != null)
        {
            helper.setText(R.id.game_item_style,item.getCellAbstract());
        }
    }
}
