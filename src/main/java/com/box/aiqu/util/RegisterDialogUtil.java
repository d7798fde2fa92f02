package com.box.aiqu.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One shared wait dialog with a message for the login and register steps; showing a new one
 * closes the one before.
 */
public class RegisterDialogUtil {
    private static ProgressDialog dialog;

    public static void showDialog(Context context, String msg) {
        // Closing the previous dialog first keeps at most one on screen and drops the old
        // reference.
        dismissDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // Back cannot close it, so every showDialog must be followed by dismissDialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared so that isShowing reports false and a second dismiss does nothing.
            dialog = null;
        }
    }
}
