/*
 * Binds one played-game entry into a list row; BaseQuickAdapter calls convert for each row it
 * shows and passes in a reused holder. convert sets the name, summary, play count and time text.
 * It then loads the video cover with Glide, using rounded corners, a placeholder and an error
 * image. Last, it shows up to three labels from the item's label list.
 */
package com.box.aiqu.adapter.main;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.box.aiqu.R;
import com.box.aiqu.domain.VideoPlayerBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HistoryTestAdapter extends BaseQuickAdapter<VideoPlayerBean.ListsBean, BaseViewHolder> {


    public HistoryTestAdapter(int layoutResId, @Nullable List<VideoPlayerBean.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoPlayerBean.ListsBean item) {

        helper.setText(R.id.game_name,item.getGamename())
                .setText(R.id.game_type, item.getCellAbstract())
                .setText(R.id.game_download_num, item.getDownloadnum() + "人玩过")
                .setText(R.id.add_time,item.getAddtime());

        // The options are built again for every row. RoundedCorners(5) rounds the corners by 5
        // pixels. dontAnimate stops Glide from fading in the image when a reused row gets a new
        // one.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.wancms_bg)//占位图
                .error(R.mipmap.no_png)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundedCorners(5))
                .dontAnimate();//禁用动画
        Glide.with(mContext)
                .load(item.getVideopic())
                .apply(options)
                .into(((ImageView) helper.getView(R.id.iv_video)));

        // The cases fall through on purpose: a size of 3 fills labels 3, 2 and 1, a size of 2
        // fills 2 and 1. All labels are hidden first, and more than 3 labels shows only the first
        // three.
        helper.setVisible(R.id.gamedetail_item_label1, false)
                .setVisible(R.id.gamedetail_item_label2, false)
                .setVisible(R.id.gamedetail_item_label3, false);
        // Math.min caps the case at 3, so a list of 5 runs case 3 and falls through to case 1. An
        // empty list matches no case, so all three labels stay hidden.
        switch (Math.min(item.getFuli().size(), 3)) {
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
