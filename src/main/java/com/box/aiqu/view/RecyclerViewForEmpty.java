/*
 * A RecyclerView that trades visibility with a separate empty view. Whenever the adapter reports
 * any change, a count of zero shows the empty view and hides the list, and any other count does
 * the reverse. setEmptyView must be called before setAdapter, because the observer uses emptyView
 * straight away.
 */
package com.box.aiqu.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerViewForEmpty extends RecyclerView {
    private View emptyView;
    public RecyclerViewForEmpty(Context context) {
        super(context);
    }

    public RecyclerViewForEmpty(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view is both stored and added to the root of this view's hierarchy, so it must not
     * already have a parent.
     */
    public void setEmptyView(View empty) {
        this.emptyView = empty;
        ((ViewGroup)getRootView()).addView(empty);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // Detaching the old adapter stops its later changes from toggling visibility.
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        adapter.registerAdapterDataObserver(observer);
        // Running the check at once sets the starting visibility without waiting for the first
        // data notification.
        observer.onChanged();
    }

    /**
     * One observer instance is shared across adapters, so it can be unregistered on a later
     * setAdapter call.
     */
    private AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (getAdapter().getItemCount()==0){
                emptyView.setVisibility(View.VISIBLE);
                setVisibility(View.GONE);
            }else {
                emptyView.setVisibility(View.GONE);
                setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Every range callback falls back to the full check, because only the total count
            // matters. Removing the last item (count 1 to 0) shows the empty view.
            onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };
}
