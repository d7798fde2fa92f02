/*
 * Binds a game's gift packs. The name and excerpt are always shown, and the status decides whether
 * the row shows the gift code with a copy button or a claim button with the remaining count. The
 * action button is registered for child clicks in both states, so the host must read the item's
 * status to decide what a tap does.
 */
package com.box.aiqu.adapter.main;

import android.support.annotation.Nullable;

import com.box.aiqu.R;
import com.box.aiqu.domain.GameDetail;
import com.box.aiqu.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DetailsGiftAdapter extends BaseQuickAdapter<GameDetail.CBean.GiftBean,BaseViewHolder> {


    public DetailsGiftAdapter(int layoutResId, @Nullable List<GameDetail.CBean.GiftBean> data, String code, String number) {
        super(layoutResId, data);

    }

    public DetailsGiftAdapter(int details_gift_item, @Nullable List<GameDetail.CBean.GiftBean> giftBeanArrayList) {
        super(details_gift_item,giftBeanArrayList);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameDetail.CBean.GiftBean item) {

        helper.setText(R.id.gift_item_giftname,item.getName());
        helper.setText(R.id.gift_item_content,item.getExcerpt());

        // Status "1" switches text, color, background, number and hint together, and both branches
        // set every field, so a recycled row keeps none of the other state. A null status throws.
        if (item.getStatus().equals("1")){
            helper.setText(R.id.gift_item_receive,"复制");
            helper.setTextColor(R.id.gift_item_receive,mContext.getResources().getColor(R.color.bool_orange));
            helper.setBackgroundRes(R.id.gift_item_receive,R.drawable.yelolow_bg3);
            helper.setText(R.id.gift_item_number,item.getCard_info());
            LogUtils.e("getCard_info = " + item.getCard_info());
            helper.setText(R.id.gift_item_numberhint,"礼包码：");
        }else{
            helper.setText(R.id.gift_item_receive,"领取");
            helper.setTextColor(R.id.gift_item_receive,mContext.getResources().getColor(R.color.common_white));
            helper.setBackgroundRes(R.id.gift_item_receive,R.drawable.gift_get_btn);
            helper.setText(R.id.gift_item_number,item.getRemain_num()+"个");
            helper.setText(R.id.gift_item_numberhint,"剩余：");

        }

        helper.addOnClickListener(R.id.gift_item_receive);

    }
}
