package com.box.aiqu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.service.AppService;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/** The API stand-in that the tests' app talks to, and waits for its answers on the main looper. */
public final class AppHost {
    private static ApiServer api;

    private AppHost() {
    }

    /** Starts the stand-in once per test run and points the app at it (before HttpUrl loads). */
    public static synchronized ApiServer api() {
        if (api == null) {
            try {
                api = ApiServer.start(0, new File("stubs/seed"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("aiqu.server", api.base());
        }
        return api;
    }

    /**
     * Leaves the app signed in as the stand-in's seeded account player1 (uid 1001), as LoginActivity
     * does after a successful login, for tests of jobs that start behind the login.
     */
    public static void signIn() {
        AppService.getUserInfo().setUser_login("player1");
        AppService.getUserInfo().setUser_nicename("玩家一");
        AppService.getUserInfo().setMobile("13800000001");
        AppService.isLogined = true;
        SaveUserInfoManager.getInstance(MyApplication.getContext()).save("isLogined", "1");
        SaveUserInfoManager.getInstance(MyApplication.getContext()).save("uid", "1001");
    }

    public static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Runs the main looper until condition holds, for up to thirty seconds of real time. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
