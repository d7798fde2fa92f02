/*
 * Scroll view that reports each vertical scroll offset change to an optional listener registered
 * through setOnScrollListener.
 */
package com.alneto.aiqu.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class JudgeNestedScrollView extends NestedScrollView {
    private OnScrollListener mScrollListener;

    public JudgeNestedScrollView(Context context) {
        super(context);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Delegates unchanged; the annotation only silences the restricted-API lint check on this
     * override.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }


    /**
     * Package-private, so only classes in this package can implement it, even though the setter is
     * public.
     */
    interface OnScrollListener {
        void onScroll(int scrollY);
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        mScrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            // t is the new vertical scroll offset in pixels, passed on after the superclass has
            // handled the change.
            mScrollListener.onScroll(t);
        }
    }
}
