package com.box.aiqu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.service.AppService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The API stand-in that the tests' app talks to, and waits for its answers on the main looper. */
public final class AppHost {
    private static ApiServer api;
    private static int users;

    private AppHost() {
    }

    /** Starts the stand-in once per test run and points the app at it (before HttpUrl loads). */
    public static synchronized ApiServer api() {
        if (api == null) {
            try {
                // Port 0 lets the system pick a free port; the seed folder gives the server its
                // starting data.
                api = ApiServer.start(0, new File("stubs/seed"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // base() carries the chosen port, so the app reaches this run's server.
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

    /**
     * Signs up a new account at the stand-in and leaves the app signed in with it, as signIn does for
     * player1, so that what the stand-in keeps per user (balances too) starts afresh. Returns its username.
     */
    public static String freshUser() throws IOException {
        // The counter keeps names apart within a run and the nanoTime tail across runs, giving
        // e.g. "fresh3t4821".
        String name = "fresh" + (++users) + "t" + System.nanoTime() % 100000;
        call("user/GeneralReg", "user_login", name, "password", "pass123");
        // The login reply holds the new account's id at c.id; it replaces the 1001 that signIn
        // saves.
        String uid = call("user/login", "username", name, "password", "pass123").getAsJsonObject("c").get("id").getAsString();
        // signIn sets the signed-in flags, then its player1 fields are overwritten below.
        signIn();
        AppService.getUserInfo().setUser_login(name);
        AppService.getUserInfo().setUser_nicename(name);
        SaveUserInfoManager.getInstance(MyApplication.getContext()).save("uid", uid);
        return name;
    }

    private static JsonObject call(String path, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        // form holds name and value pairs; an odd count throws on the last name.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url(api().base() + "GoldBox/" + path).post(body.build()).build();
        // try-with-resources closes the response after its body is read once.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    public static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Runs the main looper until every HTTP call the app made has been answered and delivered. */
    public static void settle() throws InterruptedException {
        Dispatcher calls = TestMyApplication.httpCalls();
        // Queued calls count too, or a call still waiting for a free slot would be missed. The
        // last idle delivers callbacks posted as calls finished.
        waitFor(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until condition holds, for up to thirty seconds of real time. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The limit is wall time, not looper time; the looper is idled every 20 ms so posted work
        // keeps moving.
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
