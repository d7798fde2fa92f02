package com.box.aiqu;

/**
 * Robolectric uses this in place of MyApplication in every test: the API stand-in is up and the
 * app points at it before any of the app's code runs.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        AppHost.api();
        super.onCreate();
    }
}
