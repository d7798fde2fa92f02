/*
 * Fills one game row: name, action button text, cover image, a corner badge, a first-pay discount
 * badge, summary and up to three benefit labels. The button depends on gameEdition, which is given
 * once at construction and so applies to every row. The value "4" shows "开始" and hides the
 * download icon, and any other value, null included, shows the download text with the icon. The
 * corner badge depends on two flags, with the deduction flag winning over the hot flag. The
 * discount comes from the first-pay string, which is read as a fraction of full price and shown in
 * 折 units.
 */
package com.box.aiqu.adapter.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.box.aiqu.R;
import com.box.aiqu.domain.AllGameResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class GameAdapter extends BaseQuickAdapter<AllGameResult.ListsBean, BaseViewHolder> {
    /**
     * Compared only with "4", so any other value gives the download button.
     */
    String gameEdition;
    private Context mContext;
    public GameAdapter(Context context, int layoutResId, @Nullable List<AllGameResult.ListsBean> data, String gameEdition) {
        super(layoutResId, data);
        this.gameEdition = gameEdition;
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AllGameResult.ListsBean item) {
        helper.setText(R.id.tv_game_name,item.getGamename());
        if("4".equals(gameEdition)){
            helper.setText(R.id.game_download_tv, "开始");
            // In BaseViewHolder, setGone(id, false) sets the view to GONE and setGone(id, true)
            // sets it to VISIBLE.
            helper.setGone(R.id.iv_download, false);
        }else {
            helper.setText(R.id.game_download_tv, "      下载");
            helper.setGone(R.id.iv_download, true);
        }

        ImageView img_logo = helper.getView(R.id.game_item_sdv);
        // Any exception thrown while building or starting this load is caught, so the rest of the
        // row still binds.
        try {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.wancms_bg)
                    .error(R.mipmap.wancms_bg);
            Glide.with(mContext).load(item.getPic1())
                    .apply(options).into(img_logo);
        }catch (Exception e){

        }
        ImageView ivRed1 = helper.getView(R.id.game_item_red1);
        // An item with both flags set to "1" shows first_award. INVISIBLE keeps the badge's space
        // in the layout, so rows keep the same alignment.
        if ("1".equals(item.getHave_deduction())) {
            ivRed1.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.first_award).into(ivRed1);
        } else if ("1".equals(item.getIshot())) {
            ivRed1.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.recommend_game).into(ivRed1);
        } else {
            ivRed1.setVisibility(View.INVISIBLE);
        }

        // A value of 1 or more means full price, and the badge is hidden. A smaller value is
        // multiplied by ten: "0.8" becomes 8.0, which is shown as "8.0折".
        float a = Float.valueOf(item.getFirstpay());
        if (a >= 1) {
            helper.getView(R.id.game_item_discount).setVisibility(View.GONE);
        } else {
            // The "0.0" pattern always gives exactly one decimal place.
            DecimalFormat df = new DecimalFormat("0.0");
            String p = df.format(Double.valueOf(item.getFirstpay()).floatValue() * 10);
            helper.setText(R.id.game_item_discount, p + "折");
            // Set visible explicitly, since a reused row may have had the badge set to GONE.
            helper.setVisible(R.id.game_item_discount, true);
        }

        if (item.getCellAbstract() != null) {
            helper.setText(R.id.game_item_style, item.getCellAbstract());
        }
        // A null or empty benefit list hides all three label views.
        if (item.getFuli() != null) {
            int size = item.getFuli().size();
            // Sizes above three are capped at three, so a list of five takes case 3. A negative
            // size is not possible, so default only shares the case 0 code.
            if (size>=3) size=3;

            // Every case sets all three labels, so a reused row never shows a label left over from
            // an earlier item.
            switch (size) {
                default:
                case 0:
                    helper.getView(R.id.game_item_label1).setVisibility(View.GONE);
                    helper.getView(R.id.game_item_label2).setVisibility(View.GONE);
                    helper.getView(R.id.game_item_label3).setVisibility(View.GONE);
                    break;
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
            }
        } else {
            helper.getView(R.id.game_item_label1).setVisibility(View.GONE);
            helper.getView(R.id.game_item_label2).setVisibility(View.GONE);
            helper.getView(R.id.game_item_label3).setVisibility(View.GONE);
        }

    }
}
