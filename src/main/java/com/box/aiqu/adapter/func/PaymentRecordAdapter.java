/*
 * Shows a list of payment records in a RecyclerView, followed by one footer row when the list is
 * not empty. getItemCount and getItemViewType together make the last position the footer, so
 * onCreateViewHolder builds a footer holder there and a record holder elsewhere. onBindViewHolder
 * fills the time, amount, method and state of each record. It puts the "no more records" text in
 * the footer only when the first record's lastid equals the id of the final record. The adapter
 * reads the list it is given at every call, so changes to that list show after the adapter is
 * notified.
 */
package com.box.aiqu.adapter.func;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.domain.PayRecordsResult;

import java.util.List;

/**
 * 消费记录adapter
 */

public class PaymentRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The list passed to the constructor, read directly on every count and bind; the footer logic
     * reads lastid from its first element.
     */
    private List<PayRecordsResult.DataBean.ListsBean>lists;

    // 普通条目的item类型
    private static final int TYPE_ITEM = 0;
    // 底部footView的item类型
    private static final int TYPE_FOOTER = 1;

    public PaymentRecordAdapter(Context context, List<PayRecordsResult.DataBean.ListsBean> lists){
        this.context = context;
        this.lists = lists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            // Inflating with a null root drops any layout params from the XML, so the next line
            // sets MATCH_PARENT width (-1) and WRAP_CONTENT height (-2) itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_item, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            holder = new PaymentRecordAdapter.ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_item_foot, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            holder = new PaymentRecordAdapter.FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every bound holder is marked non-recyclable, so RecyclerView will not reuse these rows
        // for other positions.
        holder.setIsRecyclable(false);
        if (holder instanceof PaymentRecordAdapter.ItemViewHolder) {
            PaymentRecordAdapter.ItemViewHolder itemViewHolder = (PaymentRecordAdapter.ItemViewHolder) holder;
            itemViewHolder.tv_time.setText(lists.get(position).getTime());
            itemViewHolder.tv_money.setText(lists.get(position).getMoney());
            itemViewHolder.tv_payway.setText(lists.get(position).getOther());
            itemViewHolder.tv_state.setText(lists.get(position).getState());
        }
        if (holder instanceof PaymentRecordAdapter.FooterViewHolder) {
            PaymentRecordAdapter.FooterViewHolder footerViewHolder = (PaymentRecordAdapter.FooterViewHolder) holder;
            // The footer's position is lists.size(), so position - 1 is the last record; with 3
            // records the footer is at 3 and is compared with record 2. If the ids differ, the
            // footer keeps whatever text its layout or earlier bind gave it.
            if (lists.size() != 0) {
                if (lists.get(0).getLastid().equals(lists.get(position - 1).getId())) {
                    footerViewHolder.textView.setText("没有更多的记录了");
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // 如果有数据，则使用 条目数量+1 ,为 footView 预留一个位置
        return lists.size() == 0 ? 0 : lists.size() + 1;

    }

    // 根据位置判断，对应的 itemView 类型
    @Override
    public int getItemViewType(int position) {
        // With 3 records the count is 4, so position 3 (3 + 1 == 4) is the footer and positions 0
        // to 2 are records; with no records the count is 0 and this is never asked.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;

        } else {
            return TYPE_ITEM;
        }

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_time,tv_money,tv_payway,tv_state;

        public ItemViewHolder(View view) {
            super(view);
            tv_time = view.findViewById(R.id.tv_time);   //付款时间
            tv_money = view.findViewById(R.id.tv_money);   //付款金额
            tv_payway = view.findViewById(R.id.tv_paypay);   //付款方式
            tv_state = view.findViewById(R.id.tv_state);   //付款状态
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public FooterViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tv_refresh);
        }
    }
}
