/*
 * Blends two colors channel by channel for a fraction v and returns an opaque color; the setters
 * change the endpoints used by later getColor calls.
 */
package com.box.aiqu.util;

import android.graphics.Color;

public class LinearGradientUtil {
    private int mStartColor;
    private int mEndColor;

    public LinearGradientUtil(int startColor, int endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
    }

    public void setStartColor(int mStartColor) {
        this.mStartColor = mStartColor;
    }

    public void setEndColor(int mEndColor) {
        this.mEndColor = mEndColor;
    }

    public int getColor(float v) {
        int startRed = Color.red(mStartColor);
        int startBlue = Color.blue(mStartColor);
        int startGreen = Color.green(mStartColor);
        int endRed = Color.red(mEndColor);
        int endBlue = Color.blue(mEndColor);
        int endGreen = Color.green(mEndColor);
        // Alpha is always 255, and adding 0.5 rounds each channel: red from 0 to 255 at v = 0.5
        // gives 127.5 + 0.5 = 128.
        return Color.argb(255,
                (int) (startRed + ((endRed - startRed) * v + 0.5)),
                (int) (startGreen + ((endGreen - startGreen) * v + 0.5)),
                (int) (startBlue + ((endBlue - startBlue) * v + 0.5)));
    }

}
