/*
 * Fills a game collection row with a name, cover image, a discount tag or a corner badge, a short
 * description and up to three welfare labels. firstpay decides between a discount tag and a badge.
 * When firstpay is empty or at least 1, the badge is picked from the deduction flag first and the
 * hot flag second; if neither is "1", the badge is hidden.
 */
package com.alneto.aiqu.adapter.main;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.HejiResult;

import java.text.DecimalFormat;
import java.util.List;

public class HejiListAdapter extends BaseQuickAdapter<HejiResult.ListsBean, BaseViewHolder> {


    public HejiListAdapter(int layoutResId, @Nullable List<HejiResult.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HejiResult.ListsBean item) {

        RelativeLayout game_rv_item = helper.getView(R.id.game_rv_item);
        RelativeLayout game_item_img = helper.getView(R.id.game_item_img);
        // The image-only block is hidden and the game row shown on every bind, so a recycled row
        // always uses the game layout.
        game_item_img.setVisibility(View.GONE);
        game_rv_item.setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_game_name, item.getGamename());
        ImageView game_item_sdv = helper.getView(R.id.game_item_sdv);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.wancms_bg)
                .error(R.mipmap.no_png);
        Glide.with(mContext).load(Uri.parse(item.getPic1())).apply(options).into(game_item_sdv);
        // firstpay is a decimal string; a non-numeric value throws NumberFormatException in
        // Float.valueOf.
        if (!TextUtils.isEmpty(item.getFirstpay())) {

            // A value of 1 or more means full price, so no discount tag is shown.
            if (Float.valueOf(item.getFirstpay()) >= 1) {//原价格
                //隐藏折扣，显示原标识
                helper.getView(R.id.game_item_discount).setVisibility(View.GONE);
                ImageView game_item_red1 = helper.getView(R.id.game_item_red1);
                //判断是否有首次登录送
                if ("1".equals(item.getHave_deduction())) {
                    game_item_red1.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.mipmap.first_award).into(game_item_red1);
                } else if ("1".equals(item.getIshot())) {
                    game_item_red1.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.mipmap.recommend_game).into(game_item_red1);
                } else {
                    // INVISIBLE keeps the badge's space in the layout, unlike GONE.
                    game_item_red1.setVisibility(View.INVISIBLE);
                }
            } else {
                // A firstpay below 1 is a price ratio shown in tenths with one decimal; for
                // example, "0.8" becomes 8.0 followed by the suffix.
                final DecimalFormat decimalFormat = new DecimalFormat("0.0");
                helper.setText(R.id.game_item_discount, decimalFormat.format(new Double(item.getFirstpay()).floatValue() * 10) + "折");
                helper.setVisible(R.id.game_item_discount, true);
                // The badge is hidden whenever a discount is shown, so the two never appear
                // together.
                helper.setVisible(R.id.game_item_red1, false);
            }
        } else {
            // An empty firstpay is handled like full price: no discount tag, and the badge is
            // chosen by the same flags.
            helper.getView(R.id.game_item_discount).setVisibility(View.GONE);
            ImageView game_item_red1 = helper.getView(R.id.game_item_red1);
            //判断是否有首次登录送
            if ("1".equals(item.getHave_deduction())) {
                game_item_red1.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.first_award).into(game_item_red1);
            } else if ("1".equals(item.getIshot())) {
                game_item_red1.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.recommend_game).into(game_item_red1);
            } else {
                game_item_red1.setVisibility(View.INVISIBLE);
            }
        }
        if (item.getCellAbstract() != null) {
            helper.setText(R.id.game_item_style, item.getCellAbstract());
        }
        // With no welfare list the three labels are hidden.
        if (item.getFuli() != null) {//显示游戏福利
            // More than three welfare entries are cut to the first three; for example, five
            // entries show items 0 to 2.
            int len = item.getFuli().size();
            if (len > 3) {
                len = 3;
            }
            switch (len) {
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
                // After the cap, only an empty list reaches here, and it hides all three labels.
                default:
                    helper.getView(R.id.game_item_label1).setVisibility(View.GONE);
                    helper.getView(R.id.game_item_label2).setVisibility(View.GONE);
                    helper.getView(R.id.game_item_label3).setVisibility(View.GONE);
                    break;
            }
        } else {
            helper.getView(R.id.game_item_label1).setVisibility(View.GONE);
            helper.getView(R.id.game_item_label2).setVisibility(View.GONE);
            helper.getView(R.id.game_item_label3).setVisibility(View.GONE);
        }

    }
}
