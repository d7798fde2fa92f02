/*
 * Binds gift pack rows in a RecyclerView from whichever of two lists the constructor kept. Each
 * row shows an image, name, remaining count and excerpt. Its button switches between a claimed
 * look and the text and color it had when inflated. Row taps and button taps go to one listener,
 * which reaches only rows bound after it is set.
 */
package com.box.aiqu.adapter.main;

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

import com.box.aiqu.R;
import com.box.aiqu.domain.GameDetialGiftBag;
import com.box.aiqu.domain.NoviceResult;
import com.box.aiqu.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

/**
 * 礼包列表：type 为 "1" 时显示 data1，否则显示 data2
 */

public class GiftAndGamedetialsGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<NoviceResult.ListsBean> data1;
    private String type;
    private OnClickItemLitener onClickItemLitener;
    List<GameDetialGiftBag.CBean.ListsBean> data2;

    public void setOnClickItemLitener(OnClickItemLitener onClickItemLitener) {
        this.onClickItemLitener = onClickItemLitener;
    }

    /**
     * type must be non-null because equals is called on it. The list not chosen stays null, so
     * counting and binding read only the chosen one.
     */
    public GiftAndGamedetialsGiftAdapter(Context context, List<NoviceResult.ListsBean> data1, String type, List<GameDetialGiftBag.CBean.ListsBean> data2) {
        this.context = context;
        if (type.equals("1")) {
            this.data1 = data1;
        } else {
            this.data2 = data2;
        }
        this.type = type;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gift_hotbag_item, parent, false);
        // Every row uses the same layout, so viewType is ignored.
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            if (type.equals("1")) {
                // Novice images load through Glide, while the detail branch sets the URI on the
                // ImageView directly.
                RequestBuilder<Drawable> builder = Glide.with(context).load(Uri.parse(data1.get(position).getCard_image()));
                builder.into(((ItemViewHolder) holder).game_item_sdv);
                ((ItemViewHolder) holder).tv.setText(data1.get(position).getName());
                ((ItemViewHolder) holder).tv3.setText("剩余：" + data1.get(position).getRemain_num());
                ((ItemViewHolder) holder).tv2.setText(data1.get(position).getExcerpt());
                // Novice status is compared as an int: 1 gets the gray claimed look, and any other
                // value restores the saved button text and color.
                if (data1.get(position).getStatus() == 1) {
                    ((ItemViewHolder) holder).btn.setText("已领取");
                    ((ItemViewHolder) holder).btn.setTextColor(context.getResources().getColor(R.color.common_text_gray_l));
                } else {
                    ((ItemViewHolder) holder).btn.setText(((ItemViewHolder) holder).btnText);
                    ((ItemViewHolder) holder).btn.setTextColor(((ItemViewHolder) holder).btnColors);
                }
            } else {
                // Logs each detail row's image URL as it is bound; below, the detail status is a
                // String compared with "1", so it must be non-null.
                LogUtils.e("礼包数据"+data2.get(position).getCard_image());
                ((ItemViewHolder) holder).game_item_sdv.setImageURI(Uri.parse(data2.get(position).getCard_image()));
                ((ItemViewHolder) holder).tv.setText(data2.get(position).getName());
                ((ItemViewHolder) holder).tv3.setText("剩余：" + data2.get(position).getRemain_num());
                ((ItemViewHolder) holder).tv2.setText(data2.get(position).getExcerpt());

                // The button shows the claimed text and color for status 1 and is restored to its
                // layout text and color otherwise, so a recycled row does not keep the claimed look.
                if (data2.get(position).getStatus().equals("1")) {
                    ((ItemViewHolder) holder).btn.setText("已领取");
                    ((ItemViewHolder) holder).btn.setTextColor(context.getResources().getColor(R.color.common_text_gray_l));
                } else {
                    ((ItemViewHolder) holder).btn.setText(((ItemViewHolder) holder).btnText);
                    ((ItemViewHolder) holder).btn.setTextColor(((ItemViewHolder) holder).btnColors);
                }
            }
            //如果设置了回调，则设置点击事件
            if (onClickItemLitener != null) {
                // Listeners are attached only if one is set at bind time; rows bound before that
                // get none until they are bound again.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickItemLitener.onItemOnClick();
                    }
                });
                ((ItemViewHolder) holder).btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The index passed is the position of this bind, captured in the closure,
                        // not read again at click time.
                        onClickItemLitener.onButtonClick(holder.itemView, position);
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        // The count comes from the list chosen by type; if that list is null, this throws
        // NullPointerException.
        if (type.equals("1")) {
            return data1.size();
        } else {
            return data2.size();
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        TextView tv2;
        TextView tv3;
        Button btn;
        CharSequence btnText;
        ColorStateList btnColors;
        ImageView game_item_sdv;

        public ItemViewHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.tv_content);
            tv2 = (TextView) view.findViewById(R.id.game_tv_content);
            tv3 = (TextView) view.findViewById(R.id.game_tv_size);
            btn = (Button) view.findViewById(R.id.btn_download);
            // Read once, before any bind changes the button, as the default look that unclaimed
            // rows are set back to.
            btnText = btn.getText();
            btnColors = btn.getTextColors();
            game_item_sdv = (ImageView) view.findViewById(R.id.game_item_sdv);
        }
    }

    /**
     * Row taps report no position, while button taps pass the row view and its bound position.
     */
    public interface OnClickItemLitener {
        void onItemOnClick();

        void onButtonClick(View view, int position);
    }
}
