/*
 * A ViewPager that ignores drag gestures unless setSlide(true) is called. While sliding is
 * disabled, it neither intercepts nor consumes touches, so child views still receive them.
 */
package com.alneto.aiqu.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NotSlideViewpager extends ViewPager {
    /**
     * Defaults to false, so swiping is off from construction.
     */
    private boolean isSlide = false;
    public NotSlideViewpager(Context context) {
        super(context);
    }

    public NotSlideViewpager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so the pager's own handling never runs while disabled.
        return isSlide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isSlide && super.onTouchEvent(ev);
    }

    public void setSlide(boolean slide) {
        isSlide = slide;
    }
}
