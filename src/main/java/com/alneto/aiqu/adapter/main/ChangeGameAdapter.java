/*
 * Binds rows of the change-game list: game name, first welfare label, summary and icon. Images
 * load with the Context given to the constructor.
 */
package com.alneto.aiqu.adapter.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.ChangeGameResult;

import java.util.List;

public class ChangeGameAdapter extends BaseQuickAdapter<ChangeGameResult,BaseViewHolder> {
    /**
     * Hides the inherited mContext; the Glide call in convert uses this constructor-supplied
     * context.
     */
    private Context mContext;

    public ChangeGameAdapter(Context mContext,int layoutResId , @Nullable List<ChangeGameResult> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChangeGameResult item) {
        helper.setText(R.id.tv_game_name,item.getGamename());
        // getFuli must be non-null. An empty list shows the fixed label "官方正版" instead of the
        // first entry.
        if (item.getFuli().size()>0){
            helper.setText(R.id.tv_red_label,item.getFuli().get(0));
        }else{
            helper.setText(R.id.tv_red_label,"官方正版");
        }
        helper.setText(R.id.game_item_label1,item.getCellAbstract());
        ImageView imageView = helper.getView(R.id.game_item_sdv);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.wancms_bg)
                .error(R.mipmap.no_png);
        Glide.with(mContext).load(item.getPic1()).apply(options).into(imageView);
    }
}
