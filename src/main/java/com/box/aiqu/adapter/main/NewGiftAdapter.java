/*
 * Shows gift packs in a RecyclerView with one footer row after the data, and passes row and button
 * taps to a listener the caller sets. getItemCount adds one slot past the data and getItemViewType
 * marks that last slot as the footer, so onCreateViewHolder and onBindViewHolder both branch on
 * the row type. Item rows load the card image, name, excerpt and remaining count, and style the
 * button by claim status. An empty list gives no rows at all, not even the footer. The list is
 * stored as passed in, not copied.
 */
package com.box.aiqu.adapter.main;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.domain.NoviceResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class NewGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Used at bind time for Glide loads and for reading colour resources.
     */
    private Context context;
    private static final int TYPE_FOOTER  = 1;  //说明是带有Footer的
    private static final int TYPE_ITEM    = 0;  //说明是不带有header和footer的
    private List<NoviceResult.ListsBean> datas;
    /**
     * May stay null; both click handlers check it before calling.
     */
    private OnItemClickListener onClickItemLitener;

    /**
     * Can be set after rows are bound, because the click handlers read this field when a tap
     * happens, not when the row is bound.
     */
    public void setOnClickItemLitener(OnItemClickListener onClickItemLitener) {
        this.onClickItemLitener = onClickItemLitener;
    }

    public NewGiftAdapter(List<NoviceResult.ListsBean> datas, Context context) {
        this.datas = datas;
        this.context=context;
    }


    @Override
    public int getItemViewType(int position) {
        // The last slot is the footer: with 5 items getItemCount is 6, so position 5 gives
        // TYPE_FOOTER and positions 0 to 4 give TYPE_ITEM.
        if (position+1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    //创建新View，被LayoutManager所调用
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if(viewType == TYPE_ITEM){
            // Inflated with no parent, so the root's XML layout params are not applied; the next
            // line sets them by hand so the row spans the list's width.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gift_hotbag_item,null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new ItemViewHolder(view);
        }
        if(viewType == TYPE_FOOTER){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.game_item_foot,null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(view);
        }
        // Reached only for a view type other than the two getItemViewType returns.
        return null;
    }
    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if(holder instanceof ItemViewHolder){
            // The placeholder shows while the card image loads and no_png replaces it if the load
            // fails.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.wancms_bg)
                    .error(R.mipmap.no_png);
            Glide.with(context).load(Uri.parse(datas.get(position).getCard_image())).apply(options).into(((ItemViewHolder) holder).game_item_sdv);
            ((ItemViewHolder)holder).tv.setText(datas.get(position).getName());
            ((ItemViewHolder)holder).tv3.setText("剩余："+datas.get(position).getRemain_num()+"个");
            ((ItemViewHolder)holder).tv2.setText(datas.get(position).getExcerpt());
            // Status 1 shows the claimed button; other statuses restore the layout's text and
            // colour, so a reused view does not keep the claimed look.
            if (datas.get(position).getStatus()==1){
                ((ItemViewHolder)holder).btn.setText("已领取");
                ((ItemViewHolder)holder).btn.setTextColor(context.getResources().getColor(R.color.common_text_gray_l));
            }else {
                ((ItemViewHolder)holder).btn.setText(((ItemViewHolder)holder).defaultBtnText);
                ((ItemViewHolder)holder).btn.setTextColor(((ItemViewHolder)holder).defaultBtnColors);
            }
            ((ItemViewHolder)holder).btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the value captured when this bind ran and is passed on together
                    // with the row view.
                    if (onClickItemLitener!=null){
                        onClickItemLitener.onButtonClick(position,holder.itemView);
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickItemLitener!=null){
                        onClickItemLitener.onItemClick(position,holder.itemView);
                    }
                }
            });
        }
        // The footer sits at index datas.size(), so position - 1 is the last data item. The
        // no-more text is set when the first item's lastid equals that last item's id.
        if(holder instanceof FooterViewHolder&&datas.size()!=0){
            // Example: ids 7, 8, 9 with lastid 9 on the first item put the footer at position 3,
            // which compares 9 with 9 and shows "没有更多的礼包了".
            if (datas.get(0).getLastid().equals(datas.get(position-1).getId())){
                ((FooterViewHolder)holder).textView.setText("没有更多的礼包了");
            }
        }
    }
//回收holder的资源，自动执行
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }
//返回数据的总数，被LayoutManager所调用
    @Override
    public int getItemCount() {
        // Empty data gives 0 so not even the footer appears; otherwise one slot is added for the
        // footer, so 10 items give 11.
        return datas.size()==0 ?  0 :  datas.size()+1;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView tv;
        TextView tv2;
        TextView tv3;
        Button btn;
        ImageView game_item_sdv;
        /**
         * Read once from the freshly inflated layout, so binding can put back the unclaimed text
         * and colour whenever a claimed row is reused.
         */
        CharSequence defaultBtnText;
        ColorStateList defaultBtnColors;


        public ItemViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_content);
            tv2=(TextView)itemView.findViewById(R.id.game_tv_content);
            tv3=(TextView)itemView.findViewById(R.id.game_tv_size);
            btn=(Button)itemView.findViewById(R.id.btn_download);
            game_item_sdv=(ImageView)itemView.findViewById(R.id.game_item_sdv);
            defaultBtnText=btn.getText();
            defaultBtnColors=btn.getTextColors();
        }
    }

    /**
     * Holds tv_refresh, whose text changes only when the no-more check in onBindViewHolder
     * matches.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder{
        private TextView textView;
        public FooterViewHolder(View footerView) {
            super(footerView);
            textView = (TextView) footerView.findViewById(R.id.tv_refresh);
        }
    }
    /**
     * onItemClick fires for a tap on the whole row, onButtonClick for the button; both get the
     * bound position and the row view.
     */
    public interface OnItemClickListener {
        void onItemClick(int position,View v);
        void onButtonClick(int position,View v);
    }
}
