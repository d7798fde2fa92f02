package com.box.aiqu.util;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.aiqu.domain.FilterGameBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One-layout list adapter: subclasses fill each row in bindData and handle a row tap in
 * onItemViewClick, passing the item on to mListener.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<CommonRecyclerAdapter.CommonHolder> {
    private final List<T> mList;
    private final int mLayout;
    protected OnItemClickListener mListener;

    public CommonRecyclerAdapter(Collection<T> mList, int mLayout) {
        // The collection is copied, so later changes to the caller's collection are not shown
        // until setData.
        this.mList = new ArrayList<>(mList);
        this.mLayout = mLayout;
    }

    /**
     * Replaces the rows; the caller then calls notifyDataSetChanged.
     */
    public void setData(Collection<T> data) {
        // Clearing before adding works even when data came from this adapter's own rows.
        mList.clear();
        mList.addAll(data);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    protected abstract void onItemViewClick(View view, T item);

    protected abstract void bindData(CommonHolder holder, T item);

    @Override
    public CommonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonHolder(LayoutInflater.from(parent.getContext()).inflate(mLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        final T item = mList.get(position);
        bindData(holder, item);
        // A new listener is set on every bind, so a recycled row always reports the item it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemViewClick(v, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The game filter list is the one list on this adapter, so the listener takes its item.
     */
    public interface OnItemClickListener {
        /**
         * The item type is fixed to FilterGameBean.CBean, so subclasses for other item types
         * cannot pass their items to this listener.
         */
        void onClick(FilterGameBean.CBean bean);
    }

    public static class CommonHolder extends RecyclerView.ViewHolder {

        public CommonHolder(View itemView) {
            super(itemView);
        }

        /**
         * The id must name a TextView in the row layout, or the cast throws.
         */
        public void setText(int id, String text) {
            ((TextView) itemView.findViewById(id)).setText(text);
        }

        /**
         * Loads the image at url into the ImageView with that id.
         */
        public void setImage(int id, String url) {
            // Glide ties the load to the row's context and replaces any earlier request on that
            // ImageView.
            Glide.with(itemView.getContext()).load(url).into((ImageView) itemView.findViewById(id));
        }
    }
}
