package com.box.aiqu;

import com.box.aiqu.network.OkHttpClientManager;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Robolectric uses this in place of MyApplication in every test: the API stand-in is up and the
 * app points at it before any of the app's code runs.
 */
public class TestMyApplication extends MyApplication {
    private ExecutorService tasks;

    @Override
    public void onCreate() {
        // Must stay ahead of super.onCreate(), where the app's own code starts.
        AppHost.api();
        enableButterKnifeClicks();
        // AsyncTask's serial executor is shared by the whole run; a task that an earlier test left
        // unfinished would hold back every later execute(). Each test gets its own serial executor.
        tasks = Executors.newSingleThreadExecutor();
        // Set before super.onCreate() so no AsyncTask of the app reaches the shared executor.
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        super.onCreate();
    }

    /**
     * Robolectric ends each test here and then clears the main looper. The test's AsyncTasks and HTTP
     * calls are stopped and waited for first, so that none of their answers reaches the next test
     * (an earlier test's user info answer would replace the next test's signed-in user).
     */
    @Override
    public void onTerminate() {
        // shutdownNow interrupts the running task and drops queued ones.
        tasks.shutdownNow();
        Dispatcher calls = httpCalls();
        // Cancelling does not wait; calls already running may still deliver, hence the wait below.
        calls.cancelAll();
        try {
            tasks.awaitTermination(10, TimeUnit.SECONDS);
            // Each wait is capped at ten seconds; whatever is still running then is left behind
            // and the test ends anyway.
            long end = System.currentTimeMillis() + 10000;
            while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            // Keeps the interrupt visible to the caller after this method returns.
            Thread.currentThread().interrupt();
        }
        super.onTerminate();
    }

    static Dispatcher httpCalls() {
        try {
            // The field is read by name; if it is renamed, every test fails here with
            // IllegalStateException.
            Field client = OkHttpClientManager.class.getDeclaredField("client");
            client.setAccessible(true);
            return ((OkHttpClient) client.get(null)).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ButterKnife turns its static click switch back on in a task on the main looper; a test that
     * ends right after a click leaves it off for the next one, whose looper no longer holds that task.
     */
    private static void enableButterKnifeClicks() {
        try {
            // The class is named as a string, so renaming this library class or field fails at
            // start-up.
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
