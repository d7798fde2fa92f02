/*
 * Extends NestedScrollView to report each vertical scroll position to one registered listener. It
 * also overrides computeVerticalScrollRange unchanged, with the restricted-API lint check
 * suppressed.
 */
package com.box.aiqu.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class JudgeNestedScrollView extends NestedScrollView {

    public JudgeNestedScrollView(Context context) {
        super(context);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    private OnScrollListener mScrollListener;

    interface OnScrollListener {
        void onScroll(int scrollY);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    /**
     * Passes only the new top offset t. With no listener, the default, the callback is skipped,
     * and setting a listener replaces the previous one.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            mScrollListener.onScroll(t);
        }
    }
}
