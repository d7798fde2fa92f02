/*
 * Shows images from a list of URL strings in a RecyclerView, with one ItemViewHolder per image
 * inflated from a fixed layout. onBindViewHolder loads each URL with Glide into the holder's image
 * view. If a listener has been set, it also attaches a click handler that passes the row view, the
 * position and the whole URL list to a listener type declared in GameDetailActivity. The listener
 * is read only at bind time, so a listener set later reaches only rows bound after that point.
 */
package com.box.aiqu.adapter.main;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.box.aiqu.R;
import com.box.aiqu.activity.main.GameDetailActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class JianjieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stays null until setOnItemClickListener is called. While it is null, bound rows get no click
     * handler.
     */
    private GameDetailActivity.OnItemClickListener mOnItemClickListener;

    /**
     * 设置回调监听
     * @param listener
     */
    public void setOnItemClickListener(GameDetailActivity.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    private Context mContext;
    private List<String> imgUrls;

    public JianjieAdapter(List<String> imgUrls, Context context) {
        this.imgUrls = imgUrls;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_jianjie_img_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Every holder comes from onCreateViewHolder as an ItemViewHolder, so this check passes
        // for every row this adapter creates.
        if (holder instanceof ItemViewHolder) {


             RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.wancms_bg)//占位图
                .error(R.mipmap.no_png)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundedCorners(5))
                .dontAnimate();//禁用动画
        // Each string goes through Uri.parse before loading. The corners are rounded by 5 pixels,
        // and the placeholder shows until the load finishes.
        Glide.with(mContext)
                .load(Uri.parse(imgUrls.get(position)))
                .apply(options)
                .into(((ItemViewHolder) holder).game_item_sdv);



            //设置监听事件
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The handler hands over the full list, so the receiver can reach every
                        // image and not only the tapped one. The position is the one captured when
                        // the row was bound.
                        mOnItemClickListener.onItemClick(holder.itemView, position,imgUrls);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Both branches give the list size, so an empty list gives 0 rows.
        return imgUrls.size() == 0 ? 0 : imgUrls.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView game_item_sdv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            game_item_sdv = (ImageView) itemView.findViewById(R.id.sdv_jianjie);
        }
    }
}
