/*
 * Binds game collection rows from HejiResult items: a name, an image, a discount text or badge
 * image, a short description and up to three welfare labels. The first-pay ratio chooses between
 * the discount text and the badge. The have_deduction and ishot flags choose which badge image is
 * shown. On every path each badge view and each label has its visibility set explicitly, so a
 * recycled row shows no leftovers from its previous item.
 */
package com.box.aiqu.adapter.main;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.box.aiqu.R;
import com.box.aiqu.domain.HejiResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class HejiListAdapter extends BaseQuickAdapter<HejiResult.ListsBean, BaseViewHolder> {

    public HejiListAdapter(int layoutResId, @Nullable List<HejiResult.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HejiResult.ListsBean item) {
        // The row layout holds an alternate image block that this adapter always hides, showing
        // the regular row instead.
        RelativeLayout rv_item = holder.getView(R.id.game_rv_item);
        RelativeLayout iv = holder.getView(R.id.game_item_img);
        iv.setVisibility(View.GONE);
        rv_item.setVisibility(View.VISIBLE);

        holder.setText(R.id.tv_game_name, item.getGamename());
        ImageView imageView = holder.getView(R.id.game_item_sdv);
        // Shows a placeholder while loading and a fallback image if the load fails; getPic1 must
        // be non-null for Uri.parse.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.wancms_bg).error(R.mipmap.no_png);
        Glide.with(mContext).load(Uri.parse(item.getPic1())).apply(options).into(imageView);

        // A null or empty first-pay value is treated as no discount and goes straight to the badge
        // choice.
        if (!TextUtils.isEmpty(item.getFirstpay())) {
            // A ratio of 1 or more means no discount; a value that is not a number throws
            // NumberFormatException here.
            if (Float.valueOf(item.getFirstpay()) >= 1) {
                holder.getView(R.id.game_item_discount).setVisibility(View.GONE);
                ImageView disPrice = holder.getView(R.id.game_item_red1);
                // Deduction takes priority over hot, so an item with both gets the first award
                // badge. With neither flag, the badge is invisible but still takes up its space.
                if ("1".equals(item.getHave_deduction())) {
                    disPrice.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.mipmap.first_award).into(disPrice);
                } else if ("1".equals(item.getIshot())) {
                    disPrice.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.mipmap.recommend_game).into(disPrice);
                } else {
                    disPrice.setVisibility(View.INVISIBLE);
                }
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                // The ratio is shown in tenths with one decimal; e.g. "0.8" becomes 8.0 and the
                // label "8.0折".
                holder.setText(R.id.game_item_discount, decimalFormat.format(Double.valueOf(item.getFirstpay()).floatValue() * 10) + "折");
                holder.setVisible(R.id.game_item_discount, true);
                // The badge image gives way to the discount text for discounted items.
                holder.setVisible(R.id.game_item_red1, false);
            }
        } else {
            holder.getView(R.id.game_item_discount).setVisibility(View.GONE);
            ImageView disPrice = holder.getView(R.id.game_item_red1);
            if ("1".equals(item.getHave_deduction())) {
                disPrice.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.first_award).into(disPrice);
            } else if ("1".equals(item.getIshot())) {
                disPrice.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.recommend_game).into(disPrice);
            } else {
                disPrice.setVisibility(View.INVISIBLE);
            }
        }

        // A null abstract leaves the description view unchanged.
        if (item.getCellAbstract() !=null){
            holder.setText(R.id.game_item_style,item.getCellAbstract());
        }

        // At most three welfare labels are shown; e.g. five entries show the first three. An empty
        // list or a null list hides all three.
        if (item.getFuli()!=null){
            int size = item.getFuli().size();
            switch (size>3?3:size){
                case 1:
                    holder.setText(R.id.game_item_label1,item.getFuli().get(0));
                    holder.getView(R.id.game_item_label1).setVisibility(View.VISIBLE);
                    holder.getView(R.id.game_item_label2).setVisibility(View.GONE);
                    holder.getView(R.id.game_item_label3).setVisibility(View.GONE);
                    break;
                case 2:
                    holder.setText(R.id.game_item_label1,item.getFuli().get(0));
                    holder.getView(R.id.game_item_label1).setVisibility(View.VISIBLE);
                    holder.setText(R.id.game_item_label2,item.getFuli().get(1));
                    holder.getView(R.id.game_item_label2).setVisibility(View.VISIBLE);
                    holder.getView(R.id.game_item_label3).setVisibility(View.GONE);
                    break;
                case 3:
                    holder.setText(R.id.game_item_label1,item.getFuli().get(0));
                    holder.getView(R.id.game_item_label1).setVisibility(View.VISIBLE);
                    holder.setText(R.id.game_item_label2,item.getFuli().get(1));
                    holder.getView(R.id.game_item_label2).setVisibility(View.VISIBLE);
                    holder.setText(R.id.game_item_label3,item.getFuli().get(2));
                    holder.getView(R.id.game_item_label3).setVisibility(View.VISIBLE);
                    break;
                // Reached only for an empty list, since sizes above three map to case 3 and a list
                // size is never negative.
                default:
                    holder.getView(R.id.game_item_label1).setVisibility(View.GONE);
                    holder.getView(R.id.game_item_label2).setVisibility(View.GONE);
                    holder.getView(R.id.game_item_label3).setVisibility(View.GONE);
                    break;

            }
        }else{
            holder.getView(R.id.game_item_label1).setVisibility(View.GONE);
            holder.getView(R.id.game_item_label2).setVisibility(View.GONE);
            holder.getView(R.id.game_item_label3).setVisibility(View.GONE);
        }

    }
}
