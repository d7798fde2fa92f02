/*
 * Shows a game's screenshots in a RecyclerView. Each row inflates the image layout and loads the
 * URL at its index through Glide, using a placeholder, an error image and rounded corners. If a
 * click listener was set before binding, a tap reports the row view, its position and the whole
 * URL list.
 */
package com.alneto.aiqu.adapter.main;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.main.GameDetailActivity;

import java.util.List;

/***
 * 游戏详情图片效果
 */
public class JianjieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<String> imgUrls;
    /**
     * This field is read at bind time, so rows bound before setOnItemClickListener is called get
     * no click handler until they are bound again.
     */
    private GameDetailActivity.OnItemClickListener mOnItemClickListener;

    public JianjieAdapter(List<String> imgUrls, Context context) {
        this.imgUrls = imgUrls;
        this.mContext = context;
    }

    public void setOnItemClickListener(GameDetailActivity.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent so it gets layout params, but it is not attached,
        // because the RecyclerView attaches it itself.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_jianjie_img_layout, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(rootView);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever returns an ItemViewHolder, so this check always passes.
        if (holder instanceof ItemViewHolder) {
           /*设置图片*/
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.wancms_bg)
                    .error(R.mipmap.no_png)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new RoundedCorners(5))//圆角
                    .dontAnimate();
            // The string is parsed as a Uri before being handed to Glide; the options match the
            // other adapters' rounded style.
            Glide.with(mContext).load(Uri.parse(imgUrls.get(position))).apply(options).into(((ItemViewHolder) holder).game_item_sdv);


            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the index captured when the row was bound; passing imgUrls
                        // gives the listener every URL along with that index.
                        mOnItemClickListener.onItemClick(holder.itemView, position,imgUrls);

                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Both branches return the list size, e.g. three URLs give three rows and an empty list
        // gives none.
        return imgUrls.size() == 0 ? 0 : imgUrls.size();
    }

    /**
     * Caches the image view found once per inflated row, so binding does not search the view tree
     * again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView game_item_sdv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            game_item_sdv = (ImageView) itemView.findViewById(R.id.sdv_jianjie);
        }
    }


}
