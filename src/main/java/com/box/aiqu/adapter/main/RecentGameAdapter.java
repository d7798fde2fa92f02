/*
 * Binds recent games to item_recent_game rows: a circular cover, the name, four fuli text views
 * and a download area that opens the game's detail screen for the row's id.
 */
package com.box.aiqu.adapter.main;

import android.view.View;
import android.widget.ImageView;

import com.box.aiqu.R;
import com.box.aiqu.activity.main.GameDetailActivity;
import com.box.aiqu.domain.GameShowData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RecentGameAdapter extends BaseQuickAdapter<GameShowData.ListsBean, BaseViewHolder> {
    public RecentGameAdapter(List<GameShowData.ListsBean> data) {
        super(R.layout.item_recent_game, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GameShowData.ListsBean item) {

        // The avatar image serves as both placeholder and error image. Both original and
        // transformed images are cached on disk, and dontAnimate shows the result without a fade.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.task_avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .circleCrop()
                .error(R.mipmap.task_avatar)
                .dontAnimate();
        Glide.with(mContext).load(item.getPic1()).apply(options).into((ImageView) helper.getView(R.id.game_item_sdv));
        helper.setText(R.id.tv_game_name, item.getGamename());
        // getFuli must be non-null. Missing second or third entries leave tv3 and tv4 empty;
        // tv1 and tv2 both show the first entry.
        if(item.getFuli().size()!=0){
            helper.setText(R.id.tv1,item.getFuli().get(0))
                    .setText(R.id.tv2,item.getFuli().get(0))
                    .setText(R.id.tv3,item.getFuli().size()>1?item.getFuli().get(1):"")
                    .setText(R.id.tv4,item.getFuli().size()>2?item.getFuli().get(2):"");
        }

        // item is final so the listener opens the detail screen for this row's id, with an empty
        // string as the third argument.
        helper.getView(R.id.game_item_rl_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GameDetailActivity.startSelf(mContext,item.getId(),"");
            }
        });

    }
}
