/*
 * Binds a recommendation row that takes one of two shapes from the same layout. When the item
 * carries an ad result, the game card part is hidden and the ad part shows a rounded banner plus
 * up to ten rounded game icons. Otherwise the ad part is hidden and a game card shows a name,
 * icon, badge, discount tag, abstract and up to three welfare labels. Each branch sets the
 * visibility of both parts, so a recycled row that changes shape shows only one. Taps on the
 * banner, the more button and each filled icon are registered as child clicks for the list's owner
 * to handle.
 */
package com.box.aiqu.adapter.main;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.box.aiqu.R;
import com.box.aiqu.domain.AdvImgResult;
import com.box.aiqu.domain.EditorRecommendData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class AdvListAdapter  extends BaseQuickAdapter<EditorRecommendData.ListsBean,BaseViewHolder> {
    public AdvListAdapter(int layoutResId, @Nullable List<EditorRecommendData.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EditorRecommendData.ListsBean item) {
        // These hold the banner image, the game-card container and the ad container; both
        // containers exist in every row and only their visibility changes.
        ImageView iamgeview = helper.getView(R.id.game_item_adv);
        RelativeLayout rlAdv=  helper.getView(R.id.game_rv_item);
        RelativeLayout imageAdv=helper.getView(R.id.game_item_img);
        if(item.getAdvImgResult() !=null){
            rlAdv.setVisibility(View.GONE);
            imageAdv.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.wancms_bg)
                    .error(R.mipmap.wancms_bg);
            // The corner radius of 10 is in pixels, and the same options object is applied to
            // every banner load below.
            RequestOptions myOptions = options.transform(new RoundedCorners(10));
            // The banner image has its own error image at layout positions 5, 11, 17, 23 and 29;
            // any other position uses the generic one.
            switch (helper.getLayoutPosition()){
                case 5:
                    Glide.with(mContext).load(Uri.parse(item.getAdvImgResult().getImg())).error(R.mipmap.heji3).apply(myOptions).into(iamgeview);
                    break;
                case 11:
                    Glide.with(mContext).load(Uri.parse(item.getAdvImgResult().getImg())).error(R.mipmap.heji2).apply(myOptions).into(iamgeview);
                    break;
                case 17:
                    Glide.with(mContext).load(Uri.parse(item.getAdvImgResult().getImg())).error(R.mipmap.heji4).apply(myOptions).into(iamgeview);
                    break;
                case 23:
                    Glide.with(mContext).load(Uri.parse(item.getAdvImgResult().getImg())).error(R.mipmap.heji5).apply(myOptions).into(iamgeview);
                    break;
                case 29:
                    Glide.with(mContext).load(Uri.parse(item.getAdvImgResult().getImg())).error(R.mipmap.heji6).apply(myOptions).into(iamgeview);
                    break;
                default:
                    Glide.with(mContext).load(Uri.parse(item.getAdvImgResult().getImg())).apply(myOptions).into(iamgeview);
                    break;
            }
            // Registering these ids routes taps on the banner and the more button to the adapter's
            // child-click listener; nothing is handled here.
            helper.addOnClickListener(R.id.game_item_adv);
            helper.addOnClickListener(R.id.btn_more);

            // Each game in the ad fills one of ten fixed slots, iv_game1 to iv_game10; all are
            // hidden first so a recycled row shows no old icons.
            int[] slots = {R.id.iv_game1, R.id.iv_game2, R.id.iv_game3, R.id.iv_game4, R.id.iv_game5,
                    R.id.iv_game6, R.id.iv_game7, R.id.iv_game8, R.id.iv_game9, R.id.iv_game10};
            for (int slot : slots) {
                helper.getView(slot).setVisibility(View.INVISIBLE);
            }
            // Game i goes to slot i+1 and registers that slot for child clicks, so with three
            // games slots 1 to 3 become visible and 4 to 10 stay hidden. The game list is read
            // directly, so it must not be null.
            for (int i = 0; i < item.getAdvImgResult().getGame().size(); i++) {
                ImageView iamgePosition=null;
                switch (i){
                    case 0:
                        iamgePosition = helper.getView(R.id.iv_game1);
                        helper.addOnClickListener(R.id.iv_game1);
                        break;
                    case 1:
                        iamgePosition = helper.getView(R.id.iv_game2);
                        helper.addOnClickListener(R.id.iv_game2);
                        break;
                    case 2:
                        iamgePosition = helper.getView(R.id.iv_game3);
                        helper.addOnClickListener(R.id.iv_game3);
                        break;
                    case 3:
                        iamgePosition = helper.getView(R.id.iv_game4);
                        helper.addOnClickListener(R.id.iv_game4);
                        break;
                    case 4:
                        iamgePosition = helper.getView(R.id.iv_game5);
                        helper.addOnClickListener(R.id.iv_game5);
                        break;
                    case 5:
                        iamgePosition = helper.getView(R.id.iv_game6);
                        helper.addOnClickListener(R.id.iv_game6);
                        break;
                    case 6:
                        iamgePosition = helper.getView(R.id.iv_game7);
                        helper.addOnClickListener(R.id.iv_game7);
                        break;
                    case 7:
                        iamgePosition = helper.getView(R.id.iv_game8);
                        helper.addOnClickListener(R.id.iv_game8);
                        break;
                    case 8:
                        iamgePosition = helper.getView(R.id.iv_game9);
                        helper.addOnClickListener(R.id.iv_game9);
                        break;
                    case 9:
                        iamgePosition = helper.getView(R.id.iv_game10);
                        helper.addOnClickListener(R.id.iv_game10);
                        break;
                    // An index of ten or more loads into the first slot again, so each such game
                    // replaces the first icon in turn and the last of them remains.
                    default:
                        iamgePosition = helper.getView(R.id.iv_game1);
                        helper.addOnClickListener(R.id.iv_game1);
                        break;
                }

                // Only slots that receive a game are made visible; slots past the game count stay
                // hidden.
                iamgePosition.setVisibility(View.VISIBLE);

                // Icons use a smaller 5-pixel corner radius than the banner and show the generic
                // background image while loading or on error.
                RequestOptions options2 = new RequestOptions()
                        .placeholder(R.mipmap.wancms_bg)
                        .error(R.mipmap.wancms_bg);
                RequestOptions myOptions2 = options2.transform(new RoundedCorners(5));
                Glide.with(mContext).load(Uri.parse(item.getAdvImgResult().getGame().get(i).getPic1())).apply(myOptions2).into(iamgePosition);
            }

        }else{
            // The game-card branch mirrors the ad branch, hiding the ad container and showing the
            // card container.
            imageAdv.setVisibility(View.GONE);
            rlAdv.setVisibility(View.VISIBLE);

            helper.setText(R.id.tv_game_name, item.getGamename());
            ImageView imageView = helper.getView(R.id.game_item_sdv);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.wancms_bg)
                    .error(R.mipmap.wancms_bg);
            // The icon address is parsed as a Uri, and a failed load leaves the generic background
            // image in place.
            Glide.with(mContext).load(Uri.parse(item.getPic1())).apply(options).into(imageView);
            ImageView iamgeView2 = helper.getView(R.id.game_item_red1);
            // The deduction flag wins over the hot flag, so an item with both set to "1" shows the
            // first-award image. With neither flag set, the badge is made invisible but keeps its
            // space in the layout.
            if ("1".equals(item.getHave_deduction())) {
                iamgeView2.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.first_award).into(iamgeView2);
            } else if ("1".equals(item.getIshot())) {
                iamgeView2.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.recommend_game).into(iamgeView2);
            } else {
                iamgeView2.setVisibility(View.INVISIBLE);
            }

            // A value of 1.0 or more hides the discount tag, and a null or non-numeric value
            // throws here.
            if (Float.valueOf(item.getFirstpay()) >= 1.0f) {
                helper.getView(R.id.game_item_discount).setVisibility(View.GONE);

            } else {
                // The value times ten is shown with one decimal, so a value of "0.8" gives "8.0折".
                // The tag is made visible again because an earlier bind of this row may have
                // hidden it.
                DecimalFormat df = new DecimalFormat("0.0");
                helper.setText(R.id.game_item_discount, df.format(Double.valueOf(item.getFirstpay()).floatValue() * 10) + "折");
                helper.setVisible(R.id.game_item_discount, true);
            }

            // A null abstract leaves the style text as this row last had it.
            if (item.getCellAbstract() != null) {
                helper.setText(R.id.game_item_style, item.getCellAbstract());
            }
            // At most three welfare labels are shown; an empty or null list hides all three.
            if (item.getFuli() != null) {
                // Every case sets the visibility of all three labels, so a recycled row keeps no
                // label from a previous item.
                int size = item.getFuli().size();
                if (size > 3) size = 3;
                switch (size) {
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
}
