/*
 * Renders a mixed list in which each entry is either an ad block or a single game row, chosen by
 * whether getAdvImgResult is non-null. Both layouts live in one item view, and convert shows one
 * container while hiding the other, so a reused holder can switch kind. An ad block loads a banner
 * whose error image depends on row position, then fills up to ten game thumbnails and registers
 * child clicks on them. A game row shows icon, name, a badge, a discount tag, a summary and up to
 * three labels.
 */
package com.alneto.aiqu.adapter.main;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.EditorRecommendData;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Child taps are reported through the ids passed to addOnClickListener, so whoever listens on the
 * adapter tells banner, more button and thumbnail clicks apart by view id.
 */
public class AdvListAdapter extends BaseQuickAdapter<EditorRecommendData.ListsBean, BaseViewHolder> {
    public AdvListAdapter(int layoutResId, @Nullable List<EditorRecommendData.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EditorRecommendData.ListsBean item) {
        ImageView imgAdv = helper.getView(R.id.game_item_adv);
        RelativeLayout layout_gameItem = helper.getView(R.id.game_rv_item);
        RelativeLayout layout_imggameItem = helper.getView(R.id.game_item_img);
        // options is built again in each branch, because banner, thumbnails and game icon use
        // different corner radii.
        RequestOptions options;
        // Ad branch: hide the game row container and show the image container.
        if (item.getAdvImgResult() != null) {
            layout_gameItem.setVisibility(View.GONE);
            layout_imggameItem.setVisibility(View.VISIBLE);
            // Banner corners get radius 10; the thumbnails further down use 5.
            options = new RequestOptions()
                    .placeholder(R.mipmap.wancms_bg)//占位图
                    .error(R.mipmap.wancms_bg).transform(new RoundedCorners(10));//错误占位图
            // The fallback image depends on the row's layout position; positions 5, 11, 17, 23
            // and 29 have their own fallback, any other position uses the generic one.
            switch (helper.getLayoutPosition()) {
                case 5:
                    Glide.with(mContext).load(Uri.parse(item.getAdvImgResult().getImg())).error(R.mipmap.heji3).apply(options).into(imgAdv);
                    break;
                case 11:
                    Glide.with(mContext).load(Uri.parse(item.getAdvImgResult().getImg())).error(R.mipmap.heji2).apply(options).into(imgAdv);
                    break;
                case 17:
                    Glide.with(mContext).load(Uri.parse(item.getAdvImgResult().getImg())).error(R.mipmap.heji4).apply(options).into(imgAdv);
                    break;
                case 23:
                    Glide.with(mContext).load(Uri.parse(item.getAdvImgResult().getImg())).error(R.mipmap.heji5).apply(options).into(imgAdv);
                    break;
                case 29:
                    Glide.with(mContext).load(Uri.parse(item.getAdvImgResult().getImg())).error(R.mipmap.heji6).apply(options).into(imgAdv);
                    break;
                default:
                    Glide.with(mContext).load(Uri.parse(item.getAdvImgResult().getImg())).apply(options).into(imgAdv);
                    break;
            }
            // Banner and more button are registered so the adapter's child click listener receives
            // them with this row's position.
            helper.addOnClickListener(R.id.game_item_adv);
            helper.addOnClickListener(R.id.btn_more);
            ImageView img;
            // Every slot is hidden first, because the holder may still show thumbnails from an
            // earlier item. The loop then shows only as many slots as the game list holds, so a
            // list of 4 leaves iv_game5 to iv_game10 hidden.
            int[] slots = {R.id.iv_game1, R.id.iv_game2, R.id.iv_game3, R.id.iv_game4, R.id.iv_game5,
                    R.id.iv_game6, R.id.iv_game7, R.id.iv_game8, R.id.iv_game9, R.id.iv_game10};
            for (int slot : slots) {
                helper.getView(slot).setVisibility(View.INVISIBLE);
            }
            // Index i goes to slot iv_game(i+1) for 0 to 9. The default label shares case 0, so
            // any index past 9 targets iv_game1 again.
            for (int i = 0; i < item.getAdvImgResult().getGame().size(); i++) {
                switch (i) {
                    default:
                    case 0:
                        img = helper.getView(R.id.iv_game1);
                        helper.addOnClickListener(R.id.iv_game1);
                        break;
                    case 1:
                        img = helper.getView(R.id.iv_game2);
                        helper.addOnClickListener(R.id.iv_game2);
                        break;
                    case 2:
                        img = helper.getView(R.id.iv_game3);
                        helper.addOnClickListener(R.id.iv_game3);
                        break;
                    case 3:
                        img = helper.getView(R.id.iv_game4);
                        helper.addOnClickListener(R.id.iv_game4);
                        break;
                    case 4:
                        img = helper.getView(R.id.iv_game5);
                        helper.addOnClickListener(R.id.iv_game5);
                        break;
                    case 5:
                        img = helper.getView(R.id.iv_game6);
                        helper.addOnClickListener(R.id.iv_game6);
                        break;
                    case 6:
                        img = helper.getView(R.id.iv_game7);
                        helper.addOnClickListener(R.id.iv_game7);
                        break;
                    case 7:
                        img = helper.getView(R.id.iv_game8);
                        helper.addOnClickListener(R.id.iv_game8);
                        break;
                    case 8:
                        img = helper.getView(R.id.iv_game9);
                        helper.addOnClickListener(R.id.iv_game9);
                        break;
                    case 9:
                        img = helper.getView(R.id.iv_game10);
                        helper.addOnClickListener(R.id.iv_game10);
                        break;

                }
                // Only slots that receive a game are made visible; slots past the list size stay
                // hidden.
                img.setVisibility(View.VISIBLE);
                // Each thumbnail gets fresh options with corner radius 5 and the generic
                // background as placeholder and error image.
                options = new RequestOptions()
                        .placeholder(R.mipmap.wancms_bg)//占位图
                        .error(R.mipmap.wancms_bg).transform(new RoundedCorners(5));//错误占位图
                Glide.with(mContext).load(Uri.parse(item.getAdvImgResult().getGame().get(i).getPic1()))
                        .apply(options)
                        .into(img);
            }
        } else {
            // The game-row branch reverses the container visibility set in the ad branch.
            layout_imggameItem.setVisibility(View.GONE);
            layout_gameItem.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_game_name, item.getGamename());
            ImageView imageView = helper.getView(R.id.game_item_sdv);
            options = new RequestOptions()
                    .placeholder(R.mipmap.wancms_bg)
                    .error(R.mipmap.wancms_bg);
            Glide.with(mContext).load(Uri.parse(item.getPic1()))
                    .apply(options)
                    .into(imageView);
            //首冲大礼包
            ImageView special = helper.getView(R.id.game_item_red1);
            // The first-charge badge wins over the hot badge when both flags are "1". With
            // neither, the badge is set INVISIBLE, so it still takes its space in the layout.
            if ("1".equals(item.getHave_deduction())) {
                special.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.first_award).into(special);
            } else if ("1".equals(item.getIshot())) {
                special.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.recommend_game).into(special);
            } else {
                special.setVisibility(View.INVISIBLE);
            }
            // firstpay is a string parsed as a number, so a null or non-numeric value throws here.
            // A value of 1 or more hides the tag. Below 1 it is multiplied by 10 and printed with
            // one decimal, so "0.8" becomes "8.0折".
            if (Float.valueOf(item.getFirstpay()) >= 1) {
                helper.getView(R.id.game_item_discount).setVisibility(View.GONE);
            } else {
                helper.setText(R.id.game_item_discount, new DecimalFormat("0.0").format(Double.valueOf(item.getFirstpay()).floatValue() * 10) + "折");
                helper.setVisible(R.id.game_item_discount, true);
            }

            // A null summary leaves whatever text the holder already showed.
            if (item.getCellAbstract() != null) {
                helper.setText(R.id.game_item_style, item.getCellAbstract());
            }
            // At most three labels are shown: a list of 5 is capped to 3, and an empty list
            // reaches the default case and hides all three. A null list skips this block and
            // leaves label visibility as it was.
            if (item.getFuli() != null) {
                int size = item.getFuli().size();
                if (size > 3) {
                    size = 3;
                }
                switch (size) {
                    //只显示第一个
                    case 1:
                        helper.setText(R.id.game_item_label1, item.getFuli().get(0));
                        helper.getView(R.id.game_item_label1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.game_item_label2).setVisibility(View.GONE);
                        helper.getView(R.id.game_item_label3).setVisibility(View.GONE);
                        break;
                    //显示第一二个
                    case 2:
                        helper.setText(R.id.game_item_label1, item.getFuli().get(0));
                        helper.getView(R.id.game_item_label1).setVisibility(View.VISIBLE);
                        helper.setText(R.id.game_item_label2, item.getFuli().get(1));
                        helper.getView(R.id.game_item_label2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.game_item_label3).setVisibility(View.GONE);
                        break;
                    //显示第一二三个
                    case 3:
                        helper.setText(R.id.game_item_label1, item.getFuli().get(0));
                        helper.getView(R.id.game_item_label1).setVisibility(View.VISIBLE);
                        helper.setText(R.id.game_item_label2, item.getFuli().get(1));
                        helper.getView(R.id.game_item_label2).setVisibility(View.VISIBLE);
                        helper.setText(R.id.game_item_label3, item.getFuli().get(2));
                        helper.getView(R.id.game_item_label3).setVisibility(View.VISIBLE);
                        break;
                    default:
                        helper.getView(R.id.game_item_label1).setVisibility(View.GONE);
                        helper.getView(R.id.game_item_label2).setVisibility(View.GONE);
                        helper.getView(R.id.game_item_label3).setVisibility(View.GONE);
                        break;
                }
            }

        }
    }
}
