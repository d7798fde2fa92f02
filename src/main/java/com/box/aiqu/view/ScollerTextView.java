package com.box.aiqu.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line notice board: shows the lines one after another, each sliding up out of view as the
 * next slides in, and reports the index of the line now shown.
 */
public class ScollerTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    /**
     * Milliseconds between changes of line; the 500 ms slide takes place inside this interval.
     */
    private static final long INTERVAL = 3000;
    private static final long ANIMATION_TIME = 500;

    private List<SpannableString> list = new ArrayList<>();
    private int index;
    private ItemChangeListener itemChangeListener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // The modulo wraps the index; with three lines, index 2 is followed by 0.
            show((index + 1) % list.size());
            postDelayed(this, INTERVAL);
        }
    };

    public ScollerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        // The offsets are fractions of the view's own height: the new line starts one height below
        // and ends in place, and the old line moves one height up.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIMATION_TIME);
        return animation;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    public void setItemChangeListener(ItemChangeListener itemChangeListener) {
        this.itemChangeListener = itemChangeListener;
    }

    public void setList(List<SpannableString> list) {
        this.list = list;
    }

    /**
     * Starts again from the first line; with no lines nothing is shown.
     */
    public void startScroll() {
        // Without this removal, calling startScroll again would leave two chains posted, and lines
        // would change twice as often.
        removeCallbacks(next);
        if (list.isEmpty()) {
            return;
        }
        show(0);
        postDelayed(next, INTERVAL);
    }

    private void show(int position) {
        index = position;
        setText(list.get(position));
        if (itemChangeListener != null) {
            itemChangeListener.itemChanged(position);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-posting chain once the view leaves the window.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    public interface ItemChangeListener {
        void itemChanged(int position);
    }
}
