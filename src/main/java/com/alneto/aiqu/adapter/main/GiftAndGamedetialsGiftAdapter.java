/*
 * Lists gift packs in a RecyclerView from one of two lists. When type is "1" it shows novice packs
 * from data1; otherwise it shows packs from data2, and the unused list stays null. Each row shows
 * an image, name, remaining count, excerpt and a claim button, and claimed items get a grey
 * claimed label. An optional OnClickItemLitener receives row taps and button taps.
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
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.GameDetialGiftBag;
import com.alneto.aiqu.domain.NoviceResult;
import com.alneto.aiqu.util.LogUtils;

import java.util.List;

/**
 * 礼包列表适配器
 */

public class GiftAndGamedetialsGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private OnClickItemLitener onClickItemLitener;
    /**
     * Set only when type is "1"; otherwise it stays null, so every access is guarded by the same
     * type test.
     */
    private List<NoviceResult.ListsBean> data1;//！=1是礼包，==1时新手
    /**
     * Set only when type is anything other than "1".
     */
    List<GameDetialGiftBag.CBean.ListsBean> data2;
    //当为1时，表示新手礼包，其他的表示礼包
    private String type;

    public void setOnClickItemLitener(OnClickItemLitener onClickItemLitener) {
        this.onClickItemLitener = onClickItemLitener;
    }

    public GiftAndGamedetialsGiftAdapter(Context context, List<NoviceResult.ListsBean> data1, String type, List<GameDetialGiftBag.CBean.ListsBean> data2) {
        this.context = context;
        // type must not be null here, since equals is called on it.
        if (type.equals("1")) {//==1时为新手礼包
            this.data1 = data1;
        } else {
            this.data2 = data2;
        }
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gift_hotbag_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            // The same test as in the constructor, so this reads the list that was actually
            // stored.
            if (type.equals("1")) {//==1为新手礼包
                RequestBuilder<Drawable> request = Glide.with(context).load(Uri.parse(data1.get(position).getCard_image()));
                request.into(((ItemViewHolder) holder).game_item_sdv);
                ((ItemViewHolder) holder).tv.setText(data1.get(position).getName());
                ((ItemViewHolder) holder).tv3.setText("剩余：" + data1.get(position).getRemain_num());
                ((ItemViewHolder) holder).tv2.setText(data1.get(position).getExcerpt());
                // The button is changed for claimed items and restored to its layout text and color
                // otherwise, so a recycled view does not keep the claimed look.
                if (data1.get(position).getStatus() == 1) {//已领取
                    ((ItemViewHolder) holder).btn.setText("已领取");
                    ((ItemViewHolder) holder).btn.setTextColor(context.getResources().getColor(R.color.common_text_gray_l));
                } else {
                    ((ItemViewHolder) holder).btn.setText(((ItemViewHolder) holder).btnText);
                    ((ItemViewHolder) holder).btn.setTextColor(((ItemViewHolder) holder).btnColors);
                }
            } else {
                // Logs each image address before it is set on the view.
                LogUtils.e("礼包数据" + data2.get(position).getCard_image());
                ((ItemViewHolder) holder).game_item_sdv.setImageURI(Uri.parse(data2.get(position).getCard_image()));
                ((ItemViewHolder) holder).tv.setText(data2.get(position).getName());
                ((ItemViewHolder) holder).tv3.setText("剩余：" + data2.get(position).getRemain_num());
                ((ItemViewHolder) holder).tv2.setText(data2.get(position).getExcerpt());
                // Here status is a String compared with "1", while the novice list's status is
                // compared as an int.
                if (data2.get(position).getStatus().equals("1")) {//已领取
                    ((ItemViewHolder) holder).btn.setText("已领取");
                    ((ItemViewHolder) holder).btn.setTextColor(context.getResources().getColor(R.color.common_text_gray_l));
                } else {
                    ((ItemViewHolder) holder).btn.setText(((ItemViewHolder) holder).btnText);
                    ((ItemViewHolder) holder).btn.setTextColor(((ItemViewHolder) holder).btnColors);
                }
            }
            //如果设置了回调，则设置点击事件
            if (onClickItemLitener != null) {
                // The listeners are replaced on each bind, so a recycled row reports taps for its
                // current item.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickItemLitener.onItemOnClick();
                    }
                });
                ((ItemViewHolder) holder).btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the position passed in at bind time, which this listener
                        // captures.
                        onClickItemLitener.onButtonClick(holder.itemView, position);
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        // The count comes from whichever list the type selected; the other list is null.
        if (type.equals("1")) {//1为新手礼包
            return data1.size();
        } else {
            return data2.size();
        }
    }

    /**
     * Row taps arrive with no arguments, while button taps arrive with the row view and its
     * position.
     */
    public interface OnClickItemLitener {
        void onItemOnClick();

        void onButtonClick(View view, int position);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        TextView tv2;
        TextView tv3;
        Button btn;
        /**
         * Read once from the inflated layout, before any bind changes the button.
         */
        CharSequence btnText;
        ColorStateList btnColors;
        ImageView game_item_sdv;

        public ItemViewHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.tv_content);
            tv2 = (TextView) view.findViewById(R.id.game_tv_content);
            tv3 = (TextView) view.findViewById(R.id.game_tv_size);
            btn = (Button) view.findViewById(R.id.btn_download);
            btnText = btn.getText();
            btnColors = btn.getTextColors();
            game_item_sdv = (ImageView) view.findViewById(R.id.game_item_sdv);
        }
    }
}
