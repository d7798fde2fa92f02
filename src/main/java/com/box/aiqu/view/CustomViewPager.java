/*
 * Pager that decides on each touch move whether its parent may intercept, favoring its own
 * horizontal paging, and that can resize itself to one page's height. resetHeight measures the
 * chosen child at the pager's current width and writes the result into the layout params. Before
 * the first layout, getWidth is 0, so the page is measured at zero width.
 */
package com.box.aiqu.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 横向滑动时不让父控件拦截触摸事件
 */
public class CustomViewPager extends ViewPager {
    private int current;
    private int height = 0;
    /**
     * Last raw touch point. It is updated only on MOVE events, so the first move of a gesture is
     * compared with the previous gesture's last point, or with -1.
     */
    int lastX = -1;
    int lastY = -1;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomViewPager(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void resetHeight(int current) {
        this.current = current;
        // The layout params must be RelativeLayout.LayoutParams, so the parent is expected to be a
        // RelativeLayout. height becomes the current page's full height at the pager's width.
        if (getChildCount() > current) {
            getChildAt(current).measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = getChildAt(current).getMeasuredHeight();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            } else {
                layoutParams.height = height;
            }
            setLayoutParams(layoutParams);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        // The deltas are local, so each MOVE compares only the distance since the previous MOVE;
        // raw screen coordinates keep them independent of where the pager itself sits.
        int dealtX = 0;
        int dealtY = 0;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every gesture starts with the parent blocked, so the first MOVE decides before
                // the parent can take over.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                dealtX += Math.abs(x - lastX);
                dealtY += Math.abs(y - lastY);

                // Ties go to horizontal: a move of 6 px across and 6 px down still keeps the
                // parent out, while 3 px across and 10 px down lets it intercept.
                if (dealtX >= dealtY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastX = x;
                lastY = y;
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

}
