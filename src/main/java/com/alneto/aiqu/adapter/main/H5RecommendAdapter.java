/*
 * Shows recommended H5 games in a RecyclerView from any list of RecommendGameInterface items. Each
 * row gets the name, an image loaded with a placeholder and an error image, and a welfare label
 * that is hidden when absent. An optional OnItemClickListener receives taps and long presses with
 * the row's layout position. setData only replaces the list reference; redrawing needs a separate
 * notify call.
 */
package com.alneto.aiqu.adapter.main;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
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

public class H5RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private OnItemClickListener onItemClickListener;

    private List<? extends RecommendGameInterface> mInterfaceGameData;

    List<String> apkNames = null;

    public H5RecommendAdapter(List<? extends RecommendGameInterface> data, Context context) {
        this.context = context;
        mInterfaceGameData = data;

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<? extends RecommendGameInterface> data) {
        mInterfaceGameData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.h5_recomand_game_item, parent, false);

        return new ItemViewHolder(view);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // With recycling off, a bound row is not reused for another item, so a label hidden below
        // needs no reset to visible.
        holder.setIsRecyclable(false);//禁止复用
        if (holder instanceof ItemViewHolder) {
            RecommendGameInterface iGame = mInterfaceGameData.get(position);
            ((ItemViewHolder) holder).tv.setText(iGame.getGameNameContent());
            ImageView game_item_sdv = ((ItemViewHolder) holder).game_item_sdv;
            String imageUrlContent = iGame.getImageUrlContent();

            // With no image URL, nothing is loaded and the view keeps whatever the layout shows.
            if (imageUrlContent != null) {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.wancms_bg)
                        .error(R.mipmap.no_png);
                Glide.with(context)
                        .load(imageUrlContent)
                        .apply(options)
                        .into(game_item_sdv);

            }
            //显示福利标签，无内容时隐藏
            String welfareContent = iGame.getWelfareContent();
            if (welfareContent != null) {
                ((ItemViewHolder) holder).rtv_label1.setText(welfareContent);
            } else {
                ((ItemViewHolder) holder).rtv_label1.setVisibility(View.GONE);
            }
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind, so it
                        // stays current if items shift.
                        int pos = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, pos);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int pos = holder.getLayoutPosition();
                        onItemClickListener.onItemLongClick(holder.itemView, pos);
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
            }
            ((ItemViewHolder) holder).tv_start.bringToFront();
        }

    }

    @Override
    public int getItemCount() {
        // The list must be set; a null list throws here.
        return mInterfaceGameData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);

        void onItemLongClick(View view, int postion);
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
}
