/*
 * Binds the photo grid of a sale form. An item with flag 1 acts as the add-photo tile, and any
 * other item is a chosen photo with a delete button.
 */
package com.alneto.aiqu.adapter.deal;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.DealsellPhotoBean;

import java.util.List;

public class DealsellPhotoAdapter extends BaseQuickAdapter<DealsellPhotoBean,BaseViewHolder> {
    public DealsellPhotoAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }



    @Override
    protected void convert(BaseViewHolder helper, DealsellPhotoBean item) {
        // Flag 1 rows show the default picture, hide the delete icon and report clicks on the
        // image itself. Returning early keeps the path from being loaded.
        if (item.getFlag()==1){
            helper.setGone(R.id.image_delete,false);
            helper.setImageResource(R.id.image_photo,R.mipmap.deal_photo_default);
            helper.addOnClickListener(R.id.image_photo);
            return;
        }
        // Other rows show the delete icon again, because a recycled add tile had it hidden.
        helper.setGone(R.id.image_delete,true);
        Glide.with(mContext).load(item.getPath()).into((ImageView) helper.getView(R.id.image_photo));
        helper.addOnClickListener(R.id.image_delete);
    }
}
