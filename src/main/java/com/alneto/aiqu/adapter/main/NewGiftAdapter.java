/*
 * Shows NoviceResult.ListsBean gift entries in a RecyclerView with one extra footer row after the
 * last entry. getItemCount and getItemViewType together make the final position the footer,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills either a gift row or
 * the footer. Gift rows load a card image with Glide, show the name, remaining count and excerpt,
 * and style the claim button by status. Taps on the row or its button go to an optional
 * OnItemClickListener set through setOnClickItemLitener.
 */
package com.alneto.aiqu.adapter.main;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.NoviceResult;

import java.util.List;

public class NewGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view type ids are returned by getItemViewType and checked in onCreateViewHolder, so
     * the two must stay distinct.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    //数据集
    private List<NoviceResult.ListsBean> datas;
    //上下文，用于Glide加载图片和获取资源
    private Context context;

    /**
     * The listener can be set at any time, because the click handlers read this field when tapped,
     * not when bound.
     */
    public void setOnClickItemLitener(OnItemClickListener onClickItemLitener) {
        this.onClickItemLitener = onClickItemLitener;
    }

    //item监听器
    private OnItemClickListener onClickItemLitener;

    //构造方法，初始化变量
    public NewGiftAdapter(List<NoviceResult.ListsBean> datas, Context context) {
        // The list is kept by reference, so the caller's later changes show up once the caller
        // notifies the adapter.
        this.datas = datas;
        this.context = context;
    }

    //ItemViewHolder持有和加载View
    class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looks up the row's views once. The button's text and colors are read here, before any
         * bind changes them, so they keep the layout's own values for the restore in
         * onBindViewHolder.
         */
        public ItemViewHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.tv_content);
            tv2 = (TextView) view.findViewById(R.id.game_tv_content);
            tv3 = (TextView) view.findViewById(R.id.game_tv_size);
            btn = (Button) view.findViewById(R.id.btn_download);
            game_item_sdv = (ImageView) view.findViewById(R.id.game_item_sdv);
            defaultBtnText = btn.getText();
            defaultBtnColors = btn.getTextColors();
        }

        TextView tv;
        TextView tv2;
        TextView tv3;
        Button btn;
        ImageView game_item_sdv;
        CharSequence defaultBtnText;
        ColorStateList defaultBtnColors;
    }

    //FootViewHolder持有和加载View
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.tv_refresh);
        }

        private TextView textView;
    }


    //根据Type状态加载布局，并且加载layoutand和holder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are inflated with no parent, which drops their root layout params. Explicit
        // MATCH_PARENT by WRAP_CONTENT params are therefore set so rows fill the list width. Any
        // other type returns null, but getItemViewType only ever yields these two.
        if (viewType == TYPE_ITEM) {
            //加载布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_hotbag_item, null);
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

    //操作数据和绑定Holder
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            //图片加载 Glide
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.wancms_bg)
                    .error(R.mipmap.no_png);
            // The placeholder shows while the card image loads, and no_png replaces it if loading
            // fails.
            RequestBuilder<Drawable> builder = Glide.with(context).load(Uri.parse(datas.get(position)
                    .getCard_image()))
                    .apply(options);
            builder.into(((ItemViewHolder) holder).game_item_sdv);

            ((ItemViewHolder) holder).tv.setText(datas.get(position).getName());
            ((ItemViewHolder) holder).tv3.setText("剩余：" + datas.get(position).getRemain_num() + "个");
            ((ItemViewHolder) holder).tv2.setText(datas.get(position).getExcerpt());
            // Status 1 marks a claimed gift. Other statuses restore the button's layout text and
            // color, so a recycled holder does not keep the claimed look.
            if (datas.get(position).getStatus() == 1) {
                ((ItemViewHolder) holder).btn.setText("已领取");
                ((ItemViewHolder) holder).btn.setTextColor(context.getResources().getColor(R.color.common_text_gray_l));
            } else {
                ((ItemViewHolder) holder).btn.setText(((ItemViewHolder) holder).defaultBtnText);
                ((ItemViewHolder) holder).btn.setTextColor(((ItemViewHolder) holder).defaultBtnColors);
            }
            ((ItemViewHolder) holder).btn.setOnClickListener(new View.OnClickListener() {
                // Reports the position captured when this holder was bound, together with the row
                // view.
                @Override
                public void onClick(View v) {
                    if (onClickItemLitener != null) {
                        onClickItemLitener.onButtonClick(position, holder.itemView);
                    }
                }
            });
            //为每个Item设置监听事件，点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItemLitener != null) {
                        onClickItemLitener.onItemClick(position, holder.itemView);
                    }
                }
            });
        }

        //FootView相关内容操作
        if (holder instanceof FooterViewHolder && datas.size() != 0) {
            // The footer sits at position datas.size(), so position - 1 is the last entry. When
            // that entry's id equals the lastid carried by the first entry, the end-of-list text
            // is set; otherwise the text is left as it is. A null lastid throws here.
            if (datas.get(0).getLastid().equals(datas.get(position - 1).getId())) {
                ((FooterViewHolder) holder).textView.setText("没有更多的礼包了");
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    //返回Item总条数
    @Override
    public int getItemCount() {
        //注意数据为0时，要不要返回FootView的条数
        return datas.size() == 0 ? 0 : datas.size() + 1;
    }

    //判断当前item是否是FootView，若是添加，FootView，否则添加Item
    @Override
    public int getItemViewType(int position) {
        // With 5 entries getItemCount is 6, so position 5 is the footer and positions 0 to 4 are
        // gifts. An empty list gives a count of 0, so no footer appears.
        if (position + 1 == getItemCount()) {
            //最后一个item设置为FootView
            return TYPE_FOOTER;
        } else {
            //其它的设置为Item
            return TYPE_ITEM;
        }
    }

    //点击监听接口，两个点击事件，一个子Item部分点击，一个Item整体点击
    public interface OnItemClickListener {
        void onItemClick(int position, View view);

        void onButtonClick(int position, View view);
    }
}
