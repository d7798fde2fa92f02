/*
 * Lists game server openings in a RecyclerView with one footer row after the data. getItemCount
 * adds one slot when the list is non-empty and getItemViewType gives that last slot TYPE_FOOTER,
 * which decides the holder class. Each item row shows the game name, a red line joining start time
 * and server id, and a cover loaded from the pic field. Every holder is marked not recyclable when
 * bound. Click and long-click are wired only if a listener was set before binding, and the
 * handlers read the holder's layout position at tap time.
 */
package com.box.aiqu.adapter.main;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.domain.OldServerResult;
import com.box.aiqu.util.StorageApkUtil;
import com.box.aiqu.view.CircleBarView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class NewServerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private static final int TYPE_FOOTER  = 1;  //说明是带有Footer的
    private static final int TYPE_ITEM    = 0;  //说明是不带有header和footer的
    private List<OldServerResult.ServerBean> datas;
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    List<String>apkNames = null;
    public NewServerAdapter(Context context, List<OldServerResult.ServerBean> datas) {
        this.context=context;
        this.datas=datas;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if(viewType == TYPE_ITEM){
            // Inflated against the parent with attachToRoot false, so the parent shapes the layout
            // params but the RecyclerView adds the view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_new_game, viewGroup, false);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

            return new ItemViewHolder(view);
        }
        if(viewType == TYPE_FOOTER){
            // The footer is inflated with no parent, so its layout params are set by hand on the
            // next line.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.game_item_foot,null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(view);
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // A holder marked not recyclable is not put back in the recycled pool, so rows scrolling
        // back in get holders built again by onCreateViewHolder.
        holder.setIsRecyclable(false);

        if (holder instanceof ItemViewHolder) {
            apkNames=StorageApkUtil.getFileName();
             ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.tv.setText(datas.get(position).getGamename());
            // Example: start_time "10:00" and sid "3" give "10:00 | 3服".
            viewHolder.game_tv_content.setText(datas.get(position).getStart_time() + " | " + datas.get(position).getSid() + "服");
            viewHolder.game_tv_content.setTextColor(Color.parseColor("#ec3a3e"));
            // The cast needs game_tv_content's parent to be a LinearLayout; the margin of 15 is in
            // pixels, as layout param margins always are.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.game_tv_content.getLayoutParams();
            layoutParams.topMargin = 15;
            viewHolder.game_tv_content.setLayoutParams(layoutParams);
            // The white background is set only when a pic value exists; the Glide load below runs
            // either way.
            if (datas.get(position).getPic()!=null){
                viewHolder.game_item_sdv.setBackground(ContextCompat.getDrawable(context,R.color.common_white));
            }
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.wancms_bg)
                    .error(R.mipmap.no_png);
            Glide.with(context).load(datas.get(position).getPic()).apply(options).into(viewHolder.game_item_sdv);
            // The field is checked at bind time, so rows bound before setOnItemClickListener get
            // no click handlers.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when tapped, not captured at bind time, so it
                        // follows the row's current place in the layout.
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
                        // go on to its normal click on release.
                        return false;
                    }
                });
            }
        }
        else if (holder instanceof FooterViewHolder){
            datas.size();
        }
    }

    @Override
    public int getItemCount() {
        // Same count rule as the footer scheme: 0 for an empty list, otherwise the data size plus
        // one footer slot.
        return datas.size()==0 ?  0 :datas.size()+1;
    }
    @Override
    public int getItemViewType(int position) {
        if (position+1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }


    static class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView tv, game_download_tv, game_tv_content;
        ImageView game_item_sdv;
        CircleBarView btn;
        LinearLayout ll_cishu;
        public ItemViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_game_name);
            game_download_tv = (TextView) itemView.findViewById(R.id.game_download_tv);
            game_tv_content = (TextView) itemView.findViewById(R.id.game_tv_content);
            ll_cishu = (LinearLayout) itemView.findViewById(R.id.ll_cishu);
            game_item_sdv=(ImageView)itemView.findViewById(R.id.game_item_sdv);
        }

    }
    class FooterViewHolder extends RecyclerView.ViewHolder{
        private TextView textView;
        public FooterViewHolder(View footerView) {
            super(footerView);
            textView = (TextView) footerView.findViewById(R.id.tv_refresh);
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
