package com.box.aiqu.activity.function;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.box.aiqu.AppHost;
import com.box.aiqu.MyApplication;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Helpers of the welfare jobs' tests: screens started as the app starts them, rows. */
final class WelfareHost {
    private WelfareHost() {
    }

    static <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        return started(screen, new Intent(MyApplication.getContext(), screen));
    }

    /** Builds the screen and lets its first requests answer, as they would on a phone, before the test goes on. */
    private static <T extends Activity> T started(Class<T> screen, Intent intent) throws InterruptedException {
        // setup() takes the screen through create, start, resume and visible before its requests
        // are let to answer.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        AppHost.settle();
        return activity;
    }

    /** The screen that from started last, built from the intent it started. */
    static <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Throws when nothing was started or another screen was. getNextStartedActivity consumes
        // the intent, so each start is taken only once.
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", started " + intent);
        }
        return started(screen, intent);
    }

    static void waitForRows(RecyclerView list, int count) throws InterruptedException {
        // The adapter may be unset until the screen has loaded. Counting at least count lets a
        // longer list pass.
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
    }

    /** The row at the adapter's position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // A scroll only takes effect at the next layout, so the list is measured and laid out by
        // hand.
        list.scrollToPosition(position);
        if (list.getHeight() > 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        } else {
            // A list never laid out has height 0. It is given 1080px of width and up to 20000px of
            // height so that rows far down get bound.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // There is no holder when the position is out of range or was not laid out.
        if (holder == null) {
            throw new AssertionError("no row " + position + " of " + list.getAdapter().getItemCount());
        }
        return holder.itemView;
    }

    /** The last dialog shown that holds a view with id (loading dialogs come and go in between), or null. */
    static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // This walks newest first and skips dismissed dialogs still in the list, so a passing
        // loading dialog is never returned.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    static String text(View root, int id) {
        // Throws if the id is missing or is not a TextView. There are three overloads because each
        // owner has its own findViewById.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
