/*
 * Lists OldServerResult.ServerBean server openings in a RecyclerView and appends a footer row
 * after the last entry only when the list is non-empty. Each server row shows the game name, the
 * start time with sid, and an icon loaded by Glide. Every bound holder is marked non-recyclable.
 * Click and long-click are forwarded to an OnItemClickListener, which has to be set before rows
 * are bound.
 */
package com.alneto.aiqu.adapter.main;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.OldServerResult;
import com.alneto.aiqu.util.StorageApkUtil;
import com.alneto.aiqu.view.CircleBarView;

import java.util.List;

public class NewServerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private OnItemClickListener onItemClickListener;
    private List<OldServerResult.ServerBean> datas;
    List<String> apkNames = null;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * Stores the context used for inflation, resources and Glide, and keeps the list by reference.
     */
    public NewServerAdapter(Context context, List<OldServerResult.ServerBean> data ) {
        this.context = context;
        this.datas = data;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 创建viewholder
        if (viewType == TYPE_ITEM) {
            // Passing parent with attach false lets the inflater build params suited to the list,
            // and the next line then replaces them with full-width, wrap-content ones.
            View view = LayoutInflater.from(context).inflate(R.layout.item_new_game, parent, false);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            //加载布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_item_foot, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(view);
        }

        return null;

    }

    @TargetApi(16)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Calling this on every bind stops RecyclerView from reusing the holder, so rows that
        // scroll off are discarded and new holders are created when they come back.
        holder.setIsRecyclable(false);
        //绑定viewholder,设置属性
        if (holder instanceof ItemViewHolder) {
            apkNames = StorageApkUtil.getFileName();
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            //游戏名称
            itemViewHolder.tv.setText(datas.get(position).getGamename());

            //开服日期
            itemViewHolder.game_tv_content.setText(datas.get(position).getStart_time() + " | " + datas.get(position).getSid() + "服");
            // The start time and sid are joined with a bar and the 服 suffix and drawn in a fixed
            // color.
            itemViewHolder.game_tv_content.setTextColor(Color.parseColor("#ec3a3e"));

            // The cast needs game_tv_content to sit inside a LinearLayout, or a ClassCastException
            // is thrown. The 15 is in pixels, as LayoutParams margins are.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemViewHolder.game_tv_content.getLayoutParams();
            layoutParams.topMargin = 15;
            itemViewHolder.game_tv_content.setLayoutParams(layoutParams);
            //游戏图标
            if (datas.get(position).getPic() != null) {
                // When a pic is given, the icon gets a white background behind the image.
                itemViewHolder.game_item_sdv.setBackground(ContextCompat.getDrawable(context, R.color.common_white));
            }
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.wancms_bg)
                    .error(R.mipmap.no_png);

            Glide.with(context).load(datas.get(position).getPic()).apply(options).into(((ItemViewHolder) holder).game_item_sdv);


            // Listeners are attached only if one was set before this bind, so
            // setOnItemClickListener has to come before the list is shown. The position is read
            // from the holder at tap time rather than captured at bind.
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
                        // Returning false leaves the long press unconsumed, so the ordinary click
                        // callback can still fire when the finger lifts.
                        return false;
                    }
                });
            }
        }


        //FootView相关内容操作
        if (holder instanceof FooterViewHolder) {
            datas.size();
        }
    }

    @Override
    public int getItemCount() {
        //注意数据为0时，要不要返回FootView的条数
        return datas.size() == 0 ? 0 : datas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 servers the count is 4 and position 3 is the footer; an empty list has no rows
        // and no footer.
        if (position + 1 == getItemCount()) {
            //最后一个item设置为FootView
            return TYPE_FOOTER;
        } else {
            //其它的设置为Item
            return TYPE_ITEM;
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        TextView game_tv_content;

        LinearLayout ll_cishu;
        CircleBarView btn;
        TextView game_download_tv;
        ImageView game_item_sdv;

        public ItemViewHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.tv_game_name);
            game_download_tv = (TextView) view.findViewById(R.id.game_download_tv);
            game_tv_content = (TextView) view.findViewById(R.id.game_tv_content);
            ll_cishu = (LinearLayout) view.findViewById(R.id.ll_cishu);
            game_item_sdv = (ImageView) view.findViewById(R.id.game_item_sdv);
        }
    }

    //FootViewHolder持有和加载View
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.tv_refresh);
        }

        private TextView textView;
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
