/*
 * Binds each hot-game entry to a ranked list row through BaseQuickAdapter's convert callback,
 * which the base class calls for each row it shows. A row gets an optional cover image, the name,
 * a rank number taken from the holder's layout position, up to three fuli labels, an optional
 * style text, and either a discount text or a badge image. Firstpay chooses between the discount
 * branch and the badge branch. In the badge branch have_deduction wins over ishot, and with
 * neither flag the badge is hidden but keeps its space.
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

public class NewGameTop10Adapter extends BaseQuickAdapter<SychangeResult.HotgameBean,BaseViewHolder> {



    /**
     * layoutResId is the row layout inflated for every item; the annotation lets data be null.
     */
    public NewGameTop10Adapter(int layoutResId, @Nullable List<SychangeResult.HotgameBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SychangeResult.HotgameBean item) {

        // With a null pic1 no load is started, so the image view is left untouched.
        if (item.getPic1()!=null){
            ImageView gameItemSdv = helper.getView(R.id.game_item_sdv);
            Glide.with(mContext).load(Uri.parse(item.getPic1())).into(gameItemSdv);
        }
        helper.setText(R.id.tv_game_name,item.getGamename());
        // Layout positions 0 to 2, the top three rows, get the red rank colour and every later row
        // gets the gray one. Both branches set a colour, so a reused row never keeps its old one.
        if (helper.getLayoutPosition()<=2)
            helper.setTextColor(R.id.tv_paiminmg, mContext.getResources().getColor(R.color.red10));
        else helper.setTextColor(R.id.tv_paiminmg, mContext.getResources().getColor(R.color.common_text_gray_m));
        // Integer addition runs before the string join, so the zero-based position becomes a
        // one-based rank: position 0 shows "1" and position 9 shows "10".
        helper.setText(R.id.tv_paiminmg, helper.getLayoutPosition()+1+"");
        helper.setVisible(R.id.game_item_label1,false);
        helper.setVisible(R.id.game_item_label2,false);
        helper.setVisible(R.id.game_item_label3,false);
        // A null fuli list leaves all three labels hidden.
        if (item.getFuli()!=null)
        {
            // Only the first three fuli entries fill labels 1 to 3; extra entries fall to default.
            // All labels are hidden before this loop, so only this item's fuli show.
            for (int i=1;i<=item.getFuli().size();i++){
                switch (i) {
                    case 1:
                        helper.setVisible(R.id.game_item_label1,true);
                        helper.setText(R.id.game_item_label1,item.getFuli().get(0));
                        break;
                    case 2:
                        helper.setText(R.id.game_item_label2,item.getFuli().get(1));
                        helper.setVisible(R.id.game_item_label2,true);
                        break;
                    case 3:
                        helper.setText(R.id.game_item_label3,item.getFuli().get(2));
                        helper.setVisible(R.id.game_item_label3,true);
                        break;
                    default:
                        break;
                }
            }

        }
        // A null abstract leaves game_item_style as it was, while an empty string still clears it.
        if (item.getCellAbstract() != null) {
            helper.setText(R.id.game_item_style, item.getCellAbstract());
        }
        //设置折扣
        if (!TextUtils.isEmpty(item.getFirstpay()))
        {
            // Float.valueOf throws NumberFormatException on text that is not a number. A value of
            // exactly 1 counts as no discount and takes the badge branch.
            if (Float.valueOf(item.getFirstpay())>=1){
                // The discount text is removed with GONE, so this row shows the badge logic
                // instead of a discount.
                helper.getView(R.id.game_item_discount).setVisibility(View.GONE);

                ImageView gameItemRed1 = helper.getView(R.id.game_item_red1);
                // Only the literal string "1" counts, so null and any other value fall through to
                // the ishot check.
                if ("1".equals(item.getHave_deduction())){
                    gameItemRed1.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.mipmap.first_award).into(gameItemRed1);
                }
                else if ("1".equals(item.getIshot())){
                    gameItemRed1.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.mipmap.recommend_game).into(gameItemRed1);
                }
                else{
                    // INVISIBLE rather than GONE keeps the badge's space in the row layout.
                    gameItemRed1.setVisibility(View.INVISIBLE);
                }
            }else {
                // Below 1 the value is shown as tenths: "0.65" becomes 6.5 and is formatted
                // "6.5折". The badge is hidden on this branch.
                helper.getView(R.id.game_item_red1).setVisibility(View.INVISIBLE);
                // DecimalFormat "0.0" always keeps one decimal place, so "0.7" is shown as "7.0折",
                // not "7折".
                helper.setText(R.id.game_item_discount,new DecimalFormat("0.0").format((Double.valueOf(item.getFirstpay()).floatValue() * 10))+"折");
                helper.setVisible(R.id.game_item_discount,true);
            }
        }else {
            // Null or empty firstpay hides the discount and runs the same badge choice as a value
            // of 1 or more.
            helper.getView(R.id.game_item_discount).setVisibility(View.GONE);
            ImageView gameItemRed1 = helper.getView(R.id.game_item_red1);
            if ("1".equals(item.getHave_deduction())){
                gameItemRed1.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.first_award).into(gameItemRed1);
            }
            else if ("1".equals(item.getIshot())){
                gameItemRed1.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.recommend_game).into(gameItemRed1);
            }
            else{
                gameItemRed1.setVisibility(View.INVISIBLE);
            }
        }
    }


}
