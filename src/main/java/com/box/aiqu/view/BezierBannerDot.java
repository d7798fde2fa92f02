package com.box.aiqu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page dots under a ViewPager. While the pages move, the selected dot stretches towards the next
 * one: its front runs ahead in the first half of the move, its back follows in the second, and
 * the two ends are joined by a waist of quadratic Bezier curves.
 */
public class BezierBannerDot extends View implements ViewPager.OnPageChangeListener {
    private static final int NORMAL_COLOR = Color.parseColor("#CCCCCC");
    private static final int SELECTED_COLOR = Color.parseColor("#FF5A5A");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float radius;
    private final float spacing;
    private int count;
    private int position;
    private float offset;

    public BezierBannerDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 4 * density;
        spacing = 16 * density;
    }

    /**
     * Draws one dot per page of the pager's adapter and follows its scrolling from now on.
     */
    public void attachToViewpager(ViewPager viewPager) {
        // The pager must already have an adapter. The count is read once, so pages added later get
        // no dot until this is called again.
        count = viewPager.getAdapter().getCount();
        position = viewPager.getCurrentItem();
        offset = 0;
        viewPager.addOnPageChangeListener(this);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes spacing of width, and the height is twice a dot's diameter.
        int width = (int) (count * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (4 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count == 0) {
            return;
        }
        // Centres are spacing apart and the row is centred. For example, width 100 with 3 dots at
        // spacing 16 gives startX 34 and dots at 34, 50 and 66.
        float startX = (getWidth() - (count - 1) * spacing) / 2;
        float cy = getHeight() / 2f;
        paint.setColor(NORMAL_COLOR);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * spacing, cy, radius, paint);
        }

        float from = startX + position * spacing;
        // The head covers the whole spacing during the first half of the offset, then stops. The
        // tail waits, then moves in the second half. At 0.25 the head is half-way and the tail
        // still at from; at 0.75 the head is at the next dot and the tail is half-way.
        float head = from + spacing * Math.min(1f, offset * 2);
        float tail = from + spacing * Math.max(0f, offset * 2 - 1);
        float middle = (head + tail) / 2;
        // The waist is thinnest half-way through the move.
        float waist = radius * (1 - Math.min(offset, 1 - offset));
        paint.setColor(SELECTED_COLOR);
        canvas.drawCircle(tail, cy, radius, paint);
        canvas.drawCircle(head, cy, radius, paint);
        path.reset();
        // The outline runs along the top from tail to head, down the head's side, and back along
        // the bottom, so both circles and the band fill as one shape.
        path.moveTo(tail, cy - radius);
        path.quadTo(middle, cy - waist, head, cy - radius);
        path.lineTo(head, cy + radius);
        path.quadTo(middle, cy + waist, tail, cy + radius);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is always the left page of the pair. Scrolling back, offset runs from 1 to 0,
        // so the same drawing serves both directions.
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
