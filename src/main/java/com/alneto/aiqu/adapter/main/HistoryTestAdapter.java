/*
 * Binds one play-history entry per list row: convert fills the name, summary, play count and time
 * texts, loads the cover through Glide and shows up to three perk labels taken from the entry's
 * list. Rows are reused by the base adapter, so each call sets all these views again instead of
 * relying on what a previous entry left behind.
 */
package com.alneto.aiqu.adapter.main;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.VideoPlayerBean;

import java.util.List;

public class HistoryTestAdapter extends BaseQuickAdapter<VideoPlayerBean.ListsBean, BaseViewHolder> {

    /**
     * layoutResId is inflated by the base adapter for each row and must contain every view id that
     * convert looks up.
     */
    public HistoryTestAdapter(int layoutResId, @Nullable List<VideoPlayerBean.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoPlayerBean.ListsBean item) {

        // The play count is joined to a suffix as text, e.g. 120 gives "120人玩过"; each setter
        // returns the same holder, which is what allows the chain.
        helper.setText(R.id.game_name, item.getGamename())
                .setText(R.id.game_type, item.getCellAbstract())
                .setText(R.id.game_download_num, item.getDownloadnum() + "人玩过")
                .setText(R.id.add_time, item.getAddtime());

        /*设置图片*/
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.wancms_bg)
                .error(R.mipmap.no_png)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundedCorners(5))//圆角
                .dontAnimate();
        // The placeholder shows while loading and the error image if the load fails; caching with
        // ALL keeps both the source and the transformed copy on disk, and the rounding is applied
        // before the image is shown.
        Glide.with(mContext).load(item.getVideopic()).apply(options).into((ImageView) helper.getView(R.id.iv_video));

        // Cases fall through on purpose: size 3 fills labels 3, 2 and 1, size 2 fills 2 and 1. All
        // labels are hidden first, and more than 3 labels shows only the first three.
        helper.setVisible(R.id.gamedetail_item_label1, false)
                .setVisible(R.id.gamedetail_item_label2, false)
                .setVisible(R.id.gamedetail_item_label3, false);
        // min caps the switch at 3, so five perks behave like three; an empty list matches no case
        // and all labels stay hidden. getFuli must not return null here, because size() is called
        // on it directly.
        switch (Math.min(item.getFuli().size(), 3)){
            case 3:
                helper.setText(R.id.gamedetail_item_label3, item.getFuli().get(2)).setVisible(R.id.gamedetail_item_label3, true);
            case 2:
                helper.setText(R.id.gamedetail_item_label2, item.getFuli().get(1)).setVisible(R.id.gamedetail_item_label2, true);
            case 1:
                helper.setText(R.id.gamedetail_item_label1, item.getFuli().get(0)).setVisible(R.id.gamedetail_item_label1, true);
                break;
        }

    }
}
