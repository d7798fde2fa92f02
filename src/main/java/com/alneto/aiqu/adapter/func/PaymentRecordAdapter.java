/*
 * Feeds a RecyclerView with payment records followed by one trailing footer row. getItemCount adds
 * the footer only when the list has data, and getItemViewType marks the last position as the
 * footer. onCreateViewHolder and onBindViewHolder then build and fill the matching holder. The
 * footer switches to an end-of-list message once the last record's id equals the lastid carried on
 * the first record.
 */
package com.alneto.aiqu.adapter.func;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.PayRecordsResult;

import java.util.List;

public class PaymentRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<PayRecordsResult.DataBean.ListsBean> lists;
    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView

    public PaymentRecordAdapter(Context context,List<PayRecordsResult.DataBean.ListsBean> lists){
        this.context = context;
        this.lists = lists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // 进行判断显示类型，来创建返回不同的View
                if (viewType == TYPE_ITEM) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_item, null);
                    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                    ItemViewHolder holder = new ItemViewHolder(view);
                    return holder;
                } else if (viewType == TYPE_FOOTER) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_item_foot, null);
                    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                    FooterViewHolder holder = new FooterViewHolder(view);
                    return holder;
                }
                // Not reached through getItemViewType, which only ever returns TYPE_ITEM or
                // TYPE_FOOTER.
                return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each bound holder is marked non-recyclable, so its views are not handed back to the pool
        // for another position.
        holder.setIsRecyclable(false);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemholder = (ItemViewHolder) holder;
            // Item rows show the record's time, money, getOther() text and state exactly as given,
            // with no formatting.
            itemholder.tv_time.setText(lists.get(position).getTime());
            itemholder.tv_money.setText(lists.get(position).getMoney());
            itemholder.tv_payway.setText(lists.get(position).getOther());
            itemholder.tv_state.setText(lists.get(position).getState());

        }
        if (holder instanceof FooterViewHolder) {
            // The footer sits at position lists.size(), so position-1 is the last record. For
            // example, with 3 records the footer is position 3 and record 2's id is compared with
            // record 0's getLastid(). When they differ, the footer keeps its layout text.
            FooterViewHolder footViewHolder = (FooterViewHolder) holder;
            // 列表最后一条刚好是服务端返回的最后一条数据
            if (lists.size()!=0 && lists.get(0).getLastid().equals(lists.get(position-1).getId())) {

                footViewHolder.textView.setText("没有更多的记录了");
            }
        }
    }

    //返回数据数量
    @Override
    public int getItemCount() {
        //如果无信息  空列表
        // 数据源个数+1（增加了一条数据用于显示加载尾项）
            return lists.size() == 0 ? 0 : lists.size() + 1;
    }

    /**
     * Finds the four TextViews of the payment_item layout once per holder; tv_payway is bound to
     * the view whose id is tv_paypay.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_time;
        private TextView tv_money;
        private TextView tv_payway;
        private TextView tv_state;

        public ItemViewHolder(View view) {
            super(view);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_payway = (TextView) view.findViewById(R.id.tv_paypay);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public FooterViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.tv_refresh);
        }
    }
    @Override
    public int getItemViewType(int position) {
        // With n records the count is n+1, so position n is the footer. With no records the count
        // is 0 and no position is ever asked for.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Only defers to the default; no per-row cleanup happens here.
        super.onViewRecycled(holder);
    }
}
