package com.box.aiqu;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.concurrent.Executors;

/**
 * Robolectric uses this in place of MyApplication in every test: the API stand-in is up and the
 * app points at it before any of the app's code runs.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        AppHost.api();
        enableButterKnifeClicks();
        // AsyncTask's serial executor is shared by the whole run; a task that an earlier test left
        // unfinished would hold back every later execute(). Each test gets its own serial executor.
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
        super.onCreate();
    }

    /**
     * ButterKnife turns its static click switch back on in a task on the main looper; a test that
     * ends right after a click leaves it off for the next one, whose looper no longer holds that task.
     */
    private static void enableButterKnifeClicks() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
