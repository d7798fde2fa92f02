/*
 * Shows recommended games from any list whose elements implement RecommendGameInterface, one row
 * per element with no footer. Each row reads the name, image url, label and sdbq text only through
 * that interface, so any data class providing those getters can be shown. setData swaps the list
 * without notifying the RecyclerView, so a notify call has to follow for the change to appear.
 * Click and long-click are wired at bind time only if the listener was set first, and the handlers
 * read the holder's layout position at tap time.
 */
package com.box.aiqu.adapter.main;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class ShouYeRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The wildcard accepts a list of any implementing type; the adapter only reads elements from
     * it.
     */
    private List<? extends RecommendGameInterface>mInterfaceGameData;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The list must not be null, since getItemCount calls size on it.
     */
    public ShouYeRecommendAdapter( List<? extends RecommendGameInterface> mInterfaceGameData,Context context) {
        this.context = context;
        this.mInterfaceGameData = mInterfaceGameData;
    }
   public void setData(List<? extends RecommendGameInterface> mInterfaceGameData){
       this.mInterfaceGameData=mInterfaceGameData;
   }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot false lets the parent shape the layout params while the RecyclerView adds
        // the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.shoye_recomand_game_item, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Holders marked not recyclable are not put back in the recycled pool, so rows scrolling
        // back in get holders built again.
        holder.setIsRecyclable(false);
        if (holder instanceof ItemViewHolder) {
           RecommendGameInterface rgi = mInterfaceGameData.get(position);

            ItemViewHolder viewHolder = (ItemViewHolder) holder;

            viewHolder.tv.setText(rgi.getGameNameContent());
            ImageView game_item_sdv = viewHolder.game_item_sdv;
            String imageUrlContent = rgi.getImageUrlContent();

            // A null url starts no load; any other value loads with no_png as both placeholder and
            // error image.
            if (imageUrlContent!=null){
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.no_png)
                        .error(R.mipmap.no_png);
                Glide.with(context).load(imageUrlContent).apply(options).into(game_item_sdv);
            }
            String biaoQian = rgi.getBiaoQian();
            // A null or empty label hides the view with GONE, so it takes no space in the row.
            if (!TextUtils.isEmpty(biaoQian)){
                viewHolder.rtv_label1.setText(biaoQian);
                viewHolder.rtv_label1.setVisibility(View.VISIBLE);
            }else {
                viewHolder.rtv_label1.setVisibility(View.GONE);
            }
            // Set with no check, so a null sdbq text leaves the red label empty.
            viewHolder.mTvRedLabel.setText(rgi.getSdbqContent());
            // The field is read at bind time, so rows bound before the listener was set get no
            // click handlers.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, pos);
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int pos = holder.getLayoutPosition();
                        onItemClickListener.onItemLongClick(holder.itemView, pos);
                        // Returning false leaves the long press unconsumed, so the view may still
                        // go on to its normal click.
                        return false;
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        // One row per list element; unlike the footer adapters no extra slot is added.
        return mInterfaceGameData.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView tv;
        ImageView game_item_sdv;
        private TextView rtv_label1;
        TextView mTvRedLabel;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_game_name);
            game_item_sdv=(ImageView)itemView.findViewById(R.id.game_item_sdv);
            rtv_label1 = (TextView) itemView.findViewById(R.id.game_item_label1);
            mTvRedLabel = (TextView) itemView.findViewById(R.id.tv_red_label);
        }

    }

    /**
     * Both callbacks get the row view and its layout position at the moment of the tap.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int postion);

        void onItemLongClick(View view, int postion);
    }
}
