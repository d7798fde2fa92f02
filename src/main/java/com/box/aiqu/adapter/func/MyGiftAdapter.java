/*
 * Lists the user's gifts in a RecyclerView with a footer row after them. getItemCount adds one
 * slot when the list is non-empty, getItemViewType marks the last slot as the footer, and
 * onCreateViewHolder and onBindViewHolder pick layout and content by that type. Gift rows show
 * image, name, a red gift code and time. Button and row taps go to the listener set through
 * setOnClickItemLitener. Setting the public flag to true and then rebinding turns the footer text
 * into a no-more-data message.
 */
package com.box.aiqu.adapter.func;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.domain.MyGift;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

public class MyGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    private List<MyGift.CBean.ListsBean> datas;

    public MyGiftAdapter(List<MyGift.CBean.ListsBean> datas, Context context) {
        this.datas = datas;
        this.mContext = context;
    }

    // 定义两种type
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * Read only when the footer is bound. While it is false, the layout's own footer text stays,
     * and a change shows only once the footer is rebound, for example after notifyDataSetChanged.
     */
    public boolean flag = false;


    @Override
    public int getItemViewType(int position) {

        // The last slot is the footer: with 4 gifts getItemCount is 5, so positions 0 to 3 are
        // items and 4 is the footer.
        if (position + 1 == getItemCount()) {
            //最后一个item设置为footerView
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_hotbag_item, null);
            // Inflating with a null root drops the layout's own width and height, so full-width,
            // wrap-content parameters are set here by hand.
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_item_foot, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(view);
        }
        // Reached by no type that getItemViewType returns.
        return null;
    }


    private OnItemClickListener onClickItemLitener;

    public void setOnClickItemLitener(OnItemClickListener listener){
        this.onClickItemLitener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position, View view);
        void onButtonClick(int position, View view);
    }



    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Only item holders index datas, because the footer's position equals datas.size() and
        // would be out of range.
        if (holder instanceof ItemViewHolder) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load(datas.get(position).getCard_image());
            ((ItemViewHolder) holder).tv.setText(datas.get(position).getName());
            ((ItemViewHolder) holder).tv3.setText("礼包码："+datas.get(position).getCard_info());
            ((ItemViewHolder) holder).tv3.setTextColor(Color.parseColor("#ec3a3e"));
            ((ItemViewHolder)holder).tv2.setText(datas.get(position).getTime());
            // Starts the Glide request built from the card image URL, after the text fields are
            // filled.
            requestBuilder.into(((ItemViewHolder) holder).game_item_sdv);
            ((ItemViewHolder)holder).btn.setText("复制");

            //button点击事件
            ((ItemViewHolder)holder).btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both callbacks get the position captured at bind time and the whole row
                    // view, even for a button tap. With no listener set, the tap is ignored.
                    if (onClickItemLitener != null){
                        onClickItemLitener.onButtonClick(position,holder.itemView);
                    }
                }
            });

            // 设置Item点击
            ((ItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (onClickItemLitener!=null){
                        onClickItemLitener.onItemClick(position,holder.itemView);
                    }
                }
            });
        }
        if (holder instanceof FooterViewHolder) {
            if (flag) {
                ((FooterViewHolder) holder).textView.setText("没有更多的数据了");
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }


    @Override
    public int getItemCount() {
        // An empty list gives no rows at all, so no footer shows until there is data.
        return datas.size() == 0 ? 0 : datas.size() + 1;
    }

    /**
     * tv holds the gift name, tv2 the time, tv3 the gift code and btn the copy button.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv,tv2,tv3;
        ImageView game_item_sdv;
        Button btn;

        public ItemViewHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.tv_content);
            tv2 = (TextView) view.findViewById(R.id.game_tv_content);
            tv3 = (TextView) view.findViewById(R.id.game_tv_size);
            btn = (Button) view.findViewById(R.id.btn_download);
            game_item_sdv = (ImageView)view.findViewById(R.id.game_item_sdv);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public FooterViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.tv_refresh);
        }
    }
}
