/*
 * Shows any list of RecommendGameInterface items in a RecyclerView with one row type and no
 * footer, so the row count equals the list size. Each row reads its name, image URL, label text
 * and sdbq text through the interface, so callers can pass different item classes. Rows are marked
 * non-recyclable on bind, and click and long-click go to an OnItemClickListener.
 */
package com.alneto.aiqu.adapter.main;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alneto.aiqu.R;
import com.alneto.aiqu.myinterface.RecommendGameInterface;

import java.util.List;

public class ShouYeRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * The wildcard type lets a list of any implementing type be passed, and the adapter only reads
     * from it.
     */
    private List<? extends RecommendGameInterface> mInterfaceGameData;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public ShouYeRecommendAdapter(List<? extends RecommendGameInterface> data, Context context) {
        this.context = context;
        this.mInterfaceGameData = data;
    }
    /**
     * This only swaps the reference and does not tell RecyclerView, so the caller must call a
     * notify method afterwards for rows to redraw.
     */
    public  void setData(List<? extends RecommendGameInterface> data){
        mInterfaceGameData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 创建viewholder
            View view = LayoutInflater.from(context).inflate(R.layout.shoye_recomand_game_item, parent, false);
            // Every position uses the same layout, so viewType is not consulted.
            return new ItemViewHolder(view);
    }

    @TargetApi(16)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Calling this on each bind keeps RecyclerView from reusing the holder, so each row that
        // scrolls in is built afresh.
        holder.setIsRecyclable(false);
        //绑定viewholder,设置属性
        if (holder instanceof ItemViewHolder) {
            RecommendGameInterface rgi = mInterfaceGameData.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            //游戏名称
            itemViewHolder.tv.setText(rgi.getGameNameContent());


            //游戏图标
            ImageView game_item_sdv = itemViewHolder.game_item_sdv;
            String imageUrlContent = rgi.getImageUrlContent();
            // No image request is made when the URL is null. Otherwise no_png shows while loading
            // and on failure.
            if (imageUrlContent != null) {
                RequestOptions options = new RequestOptions().placeholder(R.mipmap.no_png)
                        .error(R.mipmap.no_png);

                Glide.with(context).load(imageUrlContent).apply(options).into(game_item_sdv);
            }


            String biaoQian = rgi.getBiaoQian();
            // An empty or null label hides label1 with GONE so it takes no space; a non-empty one
            // is set and shown.
            if (!TextUtils.isEmpty(biaoQian)) {
                itemViewHolder.rtv_label1.setText(biaoQian);
                itemViewHolder.rtv_label1.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.rtv_label1.setVisibility(View.GONE);
            }

            itemViewHolder.mTvRedLabel.setText(rgi.getSdbqContent());

            // Listeners are attached only when one was set before binding. The click reports the
            // holder's layout position at tap time, and the long-click returns false so it does
            // not consume the press.
            if (onItemClickListener != null) {
                // 为ItemView设置监听器
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, position);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = holder.getLayoutPosition();
                        onItemClickListener.onItemLongClick(holder.itemView, position);
                        return false;
                    }
                });
            }
        }


    }

    @Override
    public int getItemCount() {
        return mInterfaceGameData.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        ImageView game_item_sdv;
        private TextView rtv_label1;
        TextView mTvRedLabel;

        public ItemViewHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.tv_game_name);
            game_item_sdv = view.findViewById(R.id.game_item_sdv);
            rtv_label1 = view.findViewById(R.id.game_item_label1);

            mTvRedLabel = view.findViewById(R.id.tv_red_label);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
