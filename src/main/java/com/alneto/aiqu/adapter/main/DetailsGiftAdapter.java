/*
 * Binds each gift of a game detail to a list row, switching the row between a copy style that
 * shows the gift's card info and a claim style that shows the remaining count. The base quick
 * adapter calls convert for each row it binds, and the action button is registered as a child
 * click target so the hosting screen decides what a tap does.
 */
package com.alneto.aiqu.adapter.main;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.GameDetail;
import com.alneto.aiqu.util.LogUtils;

import java.util.List;

public class DetailsGiftAdapter extends BaseQuickAdapter<GameDetail.CBean.GiftBean, BaseViewHolder> {
    public DetailsGiftAdapter(int layoutResId, @Nullable List<GameDetail.CBean.GiftBean> data) {
        super(layoutResId, data);

    }

    public DetailsGiftAdapter(int layoutResId, @Nullable List<GameDetail.CBean.GiftBean> data, String ordernum, final String code) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, final GameDetail.CBean.GiftBean item) {
        helper.setText(R.id.gift_item_giftname, item.getName());
        helper.setText(R.id.gift_item_content, item.getExcerpt());

        // Only status "1" selects the copy style; any other value, including an unexpected one,
        // falls to the claim style. A null status throws a NullPointerException here. Both
        // branches set the same five properties, so a recycled row never keeps text, colour or
        // background from its previous item.
        if (item.getStatus().equals("1")) {
            helper.setText(R.id.gift_item_receive, "复制");
            helper.setTextColor(R.id.gift_item_receive,mContext.getResources().getColor(R.color.bool_orange));
            helper.setBackgroundRes(R.id.gift_item_receive, R.drawable.yelolow_bg3);
            helper.setText(R.id.gift_item_number, item.getCard_info());
            LogUtils.e("getCard_info = "+item.getCard_info());
            helper.setText(R.id.gift_item_numberhint, "礼包码：");
        } else {
            helper.setText(R.id.gift_item_receive, "领取");
            helper.setTextColor(R.id.gift_item_receive,mContext.getResources().getColor(R.color.common_white));
            helper.setBackgroundRes(R.id.gift_item_receive, R.drawable.gift_get_btn);
            helper.setText(R.id.gift_item_number, item.getRemain_num() + "个");
            helper.setText(R.id.gift_item_numberhint, "剩余：");
        }
        // Taps on the button go to the adapter's item-child click listener rather than the row
        // click, so the button works in either state.
        helper.addOnClickListener(R.id.gift_item_receive);
    }
}
