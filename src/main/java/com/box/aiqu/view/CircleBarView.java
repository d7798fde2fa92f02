package com.box.aiqu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round progress button of the new-server list rows; nothing sets a value on it, so it
 * draws only its background.
 */
public class CircleBarView extends View {

    /**
     * Only the inflation constructor exists, so this view is made from layouts.
     */
    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
