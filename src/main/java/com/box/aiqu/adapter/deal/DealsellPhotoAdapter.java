/*
 * Binds the photo grid of the sell form, where an item with flag 1 acts as the add-photo slot and
 * any other item is a chosen photo. The add slot shows a default image, hides the delete icon and
 * reports clicks on the photo. A chosen photo loads its path through Glide, shows the delete icon
 * and reports clicks on that icon.
 */
package com.box.aiqu.adapter.deal;

import android.widget.ImageView;

import com.box.aiqu.R;
import com.box.aiqu.domain.DealsellPhotoBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DealsellPhotoAdapter extends BaseQuickAdapter<DealsellPhotoBean, BaseViewHolder> {
    public DealsellPhotoAdapter(int defaultLayout, List data) {
        super(defaultLayout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealsellPhotoBean item) {
        if (item.getFlag() == 1) {
            helper.setGone(R.id.image_delete, false);
            helper.setImageResource(R.id.image_photo, R.mipmap.deal_photo_default);
            helper.addOnClickListener(R.id.image_photo);
        } else {
            helper.setGone(R.id.image_delete, true);
            Glide.with(mContext)
                    .load(item.getPath())
                    .into((ImageView) helper.getView(R.id.image_photo));
            helper.addOnClickListener(R.id.image_delete);
        }
    }
}
