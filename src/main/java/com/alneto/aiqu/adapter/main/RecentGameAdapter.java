/*
 * Binds each GameShowData.ListsBean to an item_recent_game row through BaseQuickAdapter's convert.
 * Each row gets a circular icon, the name, fuli text in tv1 to tv4, and a tap target that opens
 * the game's detail screen.
 */
package com.alneto.aiqu.adapter.main;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.main.GameDetailActivity;
import com.alneto.aiqu.domain.GameShowData;

import java.util.List;

public class RecentGameAdapter extends BaseQuickAdapter<GameShowData.ListsBean, BaseViewHolder> {
    public RecentGameAdapter(List<GameShowData.ListsBean> data) {
        super(R.layout.item_recent_game,data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GameShowData.ListsBean item) {
        // The icon is cropped into a circle, cached on disk in both source and transformed form,
        // and shown without the fade animation. task_avatar appears while it loads and on error.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.task_avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .circleCrop()
                .error(R.mipmap.task_avatar)//指定任务失败时显示的图片
                .dontAnimate();
        Glide.with(mContext).load(item.getPic1()).apply(options).into((ImageView) helper.getView(R.id.game_item_sdv));

        //游戏名
        helper.setText(R.id.tv_game_name, item.getGamename());
        // A fuli list with fewer than three entries fills only tv3 or tv4 when those entries exist.
        // Entry 0 fills both tv1 and tv2. A null list throws too.
        if (item.getFuli().size()!=0) {
            helper.setText(R.id.tv1, item.getFuli().get(0))
                    .setText(R.id.tv2, item.getFuli().get(0));
            if (item.getFuli().size() > 1) {
                helper.setText(R.id.tv3, item.getFuli().get(1));
            }
            if (item.getFuli().size() > 2) {
                helper.setText(R.id.tv4, item.getFuli().get(2));
            }
        }


        // The tap opens GameDetailActivity for this item's id, passing an empty string as the
        // second argument.
        helper.getView(R.id.game_item_rl_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameDetailActivity.startSelf(mContext,  item.getId(),"");
            }
        });

    }
}
