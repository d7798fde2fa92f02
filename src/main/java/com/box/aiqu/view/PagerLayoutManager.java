package com.box.aiqu.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.box.aiqu.myinterface.OnViewPagerListener;

/**
 * A list that moves one full page at a time, like a ViewPager, and tells its listener when the
 * first page is laid out, when a page leaves the screen and when a new page has settled.
 */
public class PagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    private RecyclerView recyclerView;
    /**
     * The last scroll's direction: positive towards the next page.
     */
    private int drift;
    private int selected = RecyclerView.NO_POSITION;

    public PagerLayoutManager(Context context, int orientation) {
        // false keeps the order unreversed, so the first item sits at the top or left.
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        // The snap helper makes a fling end on a whole page. It is unhooked again in
        // onDetachedFromWindow.
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(this);
        snapHelper.attachToRecyclerView(null);
        recyclerView = null;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // The first page to appear in an empty list is the first page of the list.
        if (selected == RecyclerView.NO_POSITION && listener != null && recyclerView.getChildCount() == 1) {
            selected = getPosition(view);
            listener.onInitComplete(view);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (listener != null) {
            // The direction is that of the last scroll step; a drift of 0 counts as forward.
            listener.onPageRelease(drift >= 0, getPosition(view), view);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || listener == null) {
            return;
        }
        // The snapped page is known only once scrolling has stopped; a page that settles where it
        // began reports nothing.
        View view = snapHelper.findSnapView(this);
        if (view == null) {
            return;
        }
        int position = getPosition(view);
        if (position != selected) {
            selected = position;
            // The second argument tells the listener the last item is shown.
            listener.onPageSelected(position, position == getItemCount() - 1, view);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The requested distance is kept, not the distance scrolled, so a pull past the end still
        // sets the direction.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
