/*
 * Hides the soft keyboard when a touch falls outside the bounds of the given EditText; for any
 * other view or null it does nothing, and any exception is only logged.
 */
package com.box.aiqu.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtil {
    public static void hideKeyboard(MotionEvent event, View view, Activity context) {
        try {
            if (view != null && view instanceof EditText) {

                int[] l = {0, 0};

                view.getLocationInWindow(l);

                // The bounds are the view's position in its window plus its size: a view at
                // (20,100) that is 200x50 spans x 20 to 220 and y 100 to 150.
                int left = l[0], top = l[1], bottom = top + view.getHeight(),
                        right = left + view.getWidth();
                //判断点击的点是否在EditText内
                if (event.getRawX() < left || event.getRawX() > right
                        || event.getY() < top || event.getRawY() > bottom) {
                    //收起键盘
                    IBinder token = view.getWindowToken();
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(token,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
