/*
 * Binds a game row with its name, a red label taken from the first welfare entry, an abstract line
 * and an icon loaded through Glide with the context given to the constructor.
 */
package com.box.aiqu.adapter.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.box.aiqu.R;
import com.box.aiqu.domain.ChangeGameResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChangeGameAdapter extends BaseQuickAdapter<ChangeGameResult,BaseViewHolder> {

    /**
     * Hides the base adapter's field of the same name, and Glide uses this one.
     */
    private Context mContext;

    public ChangeGameAdapter(Context context, int layoutResId, @Nullable List<ChangeGameResult> data) {
        super(layoutResId, data);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChangeGameResult item) {

        helper.setText(R.id.tv_game_name,item.getGamename());
        // An empty welfare list falls back to the fixed "官方正版" text, and a null list throws on
        // size.
        if(item.getFuli().size() > 0){
            helper.setText(R.id.tv_red_label,item.getFuli().get(0));
        }else{
            helper.setText(R.id.tv_red_label,"官方正版");
        }
        helper.setText(R.id.game_item_label1,item.getCellAbstract());

        ImageView imageView1 = helper.getView(R.id.game_item_sdv);

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.wancms_bg)
                .error(R.mipmap.no_png);
        Glide.with(mContext).load(item.getPic1()).apply(options).into(imageView1);



    }
}
