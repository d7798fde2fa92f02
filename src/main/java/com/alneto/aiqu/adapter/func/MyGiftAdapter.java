/*
 * Shows the user's gift codes in a RecyclerView followed by one footer row, whose text becomes a
 * no-more-data message once the public flag is set. getItemCount adds one slot for the footer, and
 * getItemViewType marks the last slot as the footer. onCreateViewHolder and onBindViewHolder then
 * pick the holder class from that type. Taps on a row or on its copy button go to the listener set
 * through setOnClickItemLitener and are ignored while none is set.
 */
package com.alneto.aiqu.adapter.func;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.MyGift;

import java.util.List;

public class MyGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are the view-type codes returned by getItemViewType and compared in
     * onCreateViewHolder; only these two values produce a holder.
     */
    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView
    private OnItemClickListener onClickItemLitener;
    private Context mContext;
    /**
     * 记录底部布局的显示状态
     */
    public boolean flag = false;

    /**
     * 点击事件回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
        void onButtonClick(int position, View v);
    }

    /**
     * The list is stored as given, not copied, so the caller's later changes show after it
     * notifies the adapter.
     */
    private List<MyGift.CBean.ListsBean> datas;

    public MyGiftAdapter(List<MyGift.CBean.ListsBean> datas,Context mContext) {
        this.datas = datas;
        this.mContext = mContext;
    }

    public void setOnClickItemLitener(OnItemClickListener onClickItemLitener) {
        this.onClickItemLitener = onClickItemLitener;
    }

    @Override
    public int getItemViewType(int position) {
        // With n gifts the count is n+1, so positions 0 to n-1 are items and n is the footer. For
        // example, 3 gifts give items at 0, 1 and 2 and the footer at 3.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's layout params, so full-width, wrap-height
        // RecyclerView params are set explicitly to make each row span the list.
        if (viewType == TYPE_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_hotbag_item,null);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ItemViewHolder(itemView);
        }

        if (viewType == TYPE_FOOTER) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_item_foot,null);
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new FooterViewHolder(itemView);
            }
        // Reached only for a view type other than the two above, which getItemViewType never
        // returns.
        return null;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The footer comes after all items, so an item's position equals its data index and
        // datas.get(position) stays in range. The gift-code colour and the copy label are set
        // again on every bind.
        if (holder instanceof ItemViewHolder) {
            Glide.with(mContext).load(datas.get(position).getCard_image())
                    .into(((ItemViewHolder) holder).game_item_sdv);
            ((ItemViewHolder) holder).tv.setText(datas.get(position).getName());
            ((ItemViewHolder) holder).tv3.setText("礼包码："+datas.get(position).getCard_info());
            ((ItemViewHolder) holder).tv3.setTextColor(Color.parseColor("#ec3a3e"));
            ((ItemViewHolder) holder).tv2.setText(datas.get(position).getTime());
            ((ItemViewHolder) holder).btn.setText("复制");
            //设置点击事件
            ((ItemViewHolder) holder).btn.setOnClickListener(new View.OnClickListener() {
                // Both listeners capture the position at bind time and are replaced on each bind,
                // so a reused holder reports its current position.
                @Override
                public void onClick(View v) {
                    if (onClickItemLitener != null) {
                        onClickItemLitener.onButtonClick(position, holder.itemView);
                    }
                }
            });
            //设置点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItemLitener != null) {
                        onClickItemLitener.onItemClick(position, holder.itemView);
                    }
                }
            });
        }

        //底部布局
        if (holder instanceof FooterViewHolder) {
            //没有更多数据时,设置提示消息
            if (flag) {
                ((FooterViewHolder) holder).textView.setText("没有更多的数据了");
            }
        }
    }

    /**
     * Only calls the superclass; no per-holder cleanup happens here.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows at all, not even the footer, so the no-more-data text never
        // shows for an empty list.
        return datas.size() == 0 ? 0 : datas.size() + 1;
    }


    /**
     * Looks up the row's views once at creation: tv shows the name, tv2 the time, tv3 the gift
     * code, btn is the copy button and game_item_sdv the card image.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv, tv2,tv3;
        Button btn;
        ImageView game_item_sdv;

        public ItemViewHolder(View view) {
            super(view);
            tv = view.findViewById(R.id.tv_content);
            tv2 = view.findViewById(R.id.game_tv_content);
            tv3 = view.findViewById(R.id.game_tv_size);
            btn = view.findViewById(R.id.btn_download);
            game_item_sdv=view.findViewById(R.id.game_item_sdv);
        }
    }

    /**
     * Holds the footer's text view, which keeps the layout's default text until flag is true at
     * bind time.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public FooterViewHolder(View view) {
            super(view);
            textView =  view.findViewById(R.id.tv_refresh);
        }

    }
}
