/*
 * Binds recommended H5 game rows from any list of RecommendGameInterface items, showing a name, an
 * image and a welfare label. Taps and long presses go to an optional listener, along with the
 * row's layout position at the moment of the tap.
 */
package com.box.aiqu.adapter.main;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.myinterface.RecommendGameInterface;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class H5RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Any list of items implementing the interface is accepted; its size and elements are read on
     * each count and bind.
     */
    private List<? extends RecommendGameInterface> mInterfaceGameData;
    private Context context;
    private OnItemClickListener onItemClickListener;
    List<String> apkNames = null;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public H5RecommendAdapter(List<? extends RecommendGameInterface> gameData, Context context) {
        this.context = context;
        this.mInterfaceGameData = gameData;

    }

    /**
     * Replaces the list without notifying the RecyclerView, so the caller must call a notify
     * method afterwards for rows to change.
     */
    public void setData(List<? extends RecommendGameInterface> gameDatas) {
        this.mInterfaceGameData = gameDatas;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.h5_recomand_game_item, parent, false);
        return new ItemViewHolder(view);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // A holder marked non-recyclable is not put into RecyclerView's recycled pool when it
        // leaves the screen, so rows coming on screen get newly created holders.
        holder.setIsRecyclable(false);
        if (holder instanceof H5RecommendAdapter.ItemViewHolder) {
            RecommendGameInterface rgi = mInterfaceGameData.get(position);
            ((ItemViewHolder) holder).tv.setText((rgi.getGameNameContent()));

            final ImageView gameItemImage = ((ItemViewHolder) holder).game_item_sdv;
            String imageUrlContent = rgi.getImageUrlContent();
            // A null URL skips loading and leaves the image view as it is. Otherwise Glide shows a
            // placeholder while loading and a fallback image if the load fails.
            if (imageUrlContent != null) {
                RequestOptions options = new RequestOptions().placeholder(R.mipmap.wancms_bg).error(R.mipmap.no_png);
                Glide.with(context).load(imageUrlContent).apply(options).into(gameItemImage);
            }

            String welfareContent = rgi.getWelfareContent();
            // A null welfare text hides the label entirely rather than leaving it empty.
            if (welfareContent != null) {
                ((ItemViewHolder) holder).rtv_label1.setText(welfareContent);
            } else {
                ((ItemViewHolder) holder).rtv_label1.setVisibility(View.GONE);
            }


            //如果设置了回调，则设置点击事件
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time, so it reflects the row's current
                        // place in the layout rather than the position it was bound at.
                        int pos = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, pos);
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        int pos = holder.getLayoutPosition();
                        onItemClickListener.onItemLongClick(holder.itemView, pos);
                        // Returning false leaves the long press unconsumed, so the click listener
                        // may still run when the finger lifts.
                        return false;
                    }
                });
            }
            ((ItemViewHolder) holder).tv_start.bringToFront();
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
        private TextView tv_start;

        public ItemViewHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.tv_game_name);
            game_item_sdv = (ImageView) view.findViewById(R.id.game_item_sdv);
            rtv_label1 = (TextView) view.findViewById(R.id.game_item_label1);
            tv_start = (TextView) view.findViewById(R.id.h5_start);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);

        void onItemLongClick(View view, int position);
    }
}
