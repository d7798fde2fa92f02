/*
 * A bubble of choices pointing at a spot on the screen, laid over a container. Builder collects
 * the choices and the listener; create turns the screen spot into the container's coordinates and
 * adds the view over the whole container. Each onDraw first runs layoutItems, which rebuilds the
 * bubble and the per-choice rectangles, then draws the arrow, the body, the titles and the
 * dividers. onTouchEvent tests taps against the rectangles from the last layout, then removes the
 * view and calls dismiss. A listener must be set before the first tap, since it is called without
 * a null check.
 */
package com.box.aiqu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A dark bubble of choices in a row, pointing up at a spot on the screen, laid over a container.
 * A tap on a choice reports it; any tap closes the bubble. Made through TipView.Builder.
 */
public class TipView extends View {
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrow = new Path();
    private final RectF bubble = new RectF();
    private final float density;
    private final List<TipItem> items = new ArrayList<>();
    private final List<RectF> itemRects = new ArrayList<>();
    private ViewGroup container;
    private OnItemClickListener listener;
    /**
     * The spot pointed at, in this view's coordinates.
     */
    private float pointX;
    private float pointY;

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        bubblePaint.setColor(Color.parseColor("#E6333333"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The layout is redone on every draw, so the rectangles always match the current width and
        // titles.
        layoutItems();
        float arrowSize = 6 * density;
        arrow.reset();
        arrow.moveTo(pointX, pointY);
        // The arrow's tip is at the spot and its base lies on the bubble's top edge, 12dp wide;
        // the bubble starts 6dp below the spot, so the arrow is 6dp tall.
        arrow.lineTo(pointX - arrowSize, bubble.top);
        arrow.lineTo(pointX + arrowSize, bubble.top);
        arrow.close();
        canvas.drawPath(arrow, bubblePaint);
        canvas.drawRoundRect(bubble, 4 * density, 4 * density, bubblePaint);
        // Ascent is negative, so this centers the text around the bubble's middle; with ascent -13
        // and descent 3, the baseline sits 5 pixels below the center.
        float baseline = bubble.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < items.size(); i++) {
            RectF rect = itemRects.get(i);
            canvas.drawText(items.get(i).getTitle(), rect.centerX(), baseline, textPaint);
            if (i > 0) {
                // Each choice after the first gets a vertical divider on its left edge, inset 8dp
                // from top and bottom.
                canvas.drawLine(rect.left, rect.top + 8 * density, rect.left, rect.bottom - 8 * density, textPaint);
            }
        }
    }

    /**
     * Places the bubble under the spot, kept inside this view, and each choice in it.
     */
    private void layoutItems() {
        // Each choice is its text width plus 14dp on each side, and the total is the bubble's
        // width.
        float padding = 14 * density;
        float total = 0;
        for (TipItem item : items) {
            total += textPaint.measureText(item.getTitle()) + 2 * padding;
        }
        // The bubble is centered under the spot and then clamped to the view; with a view 360
        // wide, a total of 200 and pointX 330, the left edge is min(230, 160) = 160. When the
        // total is wider than the view, left is 0 and the bubble runs past the right edge.
        float left = Math.max(0, Math.min(pointX - total / 2, getWidth() - total));
        float top = pointY + 6 * density;
        bubble.set(left, top, left + total, top + 40 * density);
        itemRects.clear();
        for (TipItem item : items) {
            float width = textPaint.measureText(item.getTitle()) + 2 * padding;
            // The choices are placed left to right in the order they were added, each as tall as
            // the bubble.
            itemRects.add(new RectF(left, bubble.top, left + width, bubble.bottom));
            left += width;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed, so touches never reach the views under the bubble; only the
        // finger lifting acts.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        for (int i = 0; i < itemRects.size(); i++) {
            if (itemRects.get(i).contains(event.getX(), event.getY())) {
                // A tap outside every choice reports nothing but still closes the bubble below.
                listener.onItemClick(items.get(i).getTitle(), i);
                break;
            }
        }
        // The view is removed from its container before dismiss is called.
        container.removeView(this);
        listener.dismiss();
        return true;
    }

    public interface OnItemClickListener {
        void onItemClick(String item, int itemIndex);

        void dismiss();
    }

    public static class Builder {
        private final TipView tipView;
        private final int x;
        private final int y;

        /**
         * x and y are the spot to point at, in screen coordinates.
         */
        public Builder(Context context, ViewGroup container, int x, int y) {
            tipView = new TipView(context, null);
            tipView.container = container;
            this.x = x;
            this.y = y;
        }

        public Builder addItem(TipItem item) {
            tipView.items.add(item);
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            tipView.listener = listener;
            return this;
        }

        /**
         * Lays the bubble over the whole container and returns it.
         */
        public TipView create() {
            int[] location = new int[2];
            tipView.container.getLocationOnScreen(location);
            // Subtracting the container's screen position gives container coordinates; a container
            // at (0, 200) and a spot at (100, 500) give (100, 300). These are the view's
            // coordinates when it sits at the container's top-left.
            tipView.pointX = x - location[0];
            tipView.pointY = y - location[1];
            // The view is added as the container's last child and fills it, so it is drawn above
            // the other children and receives the touches it covers.
            tipView.container.addView(tipView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return tipView;
        }
    }
}
