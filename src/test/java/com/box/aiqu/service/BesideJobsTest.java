/*
 * Checks the app's background pieces under Robolectric: the AppService the application starts and
 * its shared user state, push messages on the splash screen, the version-update dialog and package
 * download, the patch test screen, the blur transform, and the no-network screen with its retry.
 * setUp grants storage and phone-state permissions and signs out. tearDown clears sticky EventBus
 * events and sets Updates.version back to 2, so a test that changes either leaves the next one
 * unaffected. Helpers find the showing update dialog and read started intents until the error
 * screen's.
 */
package com.box.aiqu.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.box.aiqu.AppHost;
import com.box.aiqu.R;
import com.box.aiqu.activity.NetWorkErrorActivity;
import com.box.aiqu.activity.SplishActivity;
import com.box.aiqu.activity.main.GameDetailActivity;
import com.box.aiqu.activity.main.MainActivity;
import com.box.aiqu.activity.main.TestActivity;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.UserInfo;
import com.box.aiqu.util.GlideBlurTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import apistub.Downloads;
import apistub.Updates;

/** What runs beside the screens: the app service, push, version update, hot patches, the no-network screen. */
@RunWith(RobolectricTestRunner.class)
public class BesideJobsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        AppService.isLogined = false;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
        Updates.version = 2;
    }

    @Test
    public void applicationStartsTheServiceAndItsUserStateIsShared() {
        // The application queued this service start while launching, before any test code runs.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AppService.class.getName(), started.getComponent().getClassName());
        ServiceController<AppService> service = Robolectric.buildService(AppService.class, started).create();
        // START_STICKY asks the system to recreate the service after killing it.
        assertEquals(Service.START_STICKY, service.get().onStartCommand(null, 0, 1));
        // Creating the service registers two receivers of AppService's own classes, and destroying
        // it unregisters both.
        assertEquals(2, receivers());
        service.destroy();
        assertEquals(0, receivers());

        // Screens keep the instance they read; a new login's values show in it.
        UserInfo seen = AppService.getUserInfo();
        UserInfo login = new UserInfo();
        login.setUser_nicename("玩家二");
        login.setGoldcoin(30);
        AppService.setUserInfo(login);
        assertSame(seen, AppService.getUserInfo());
        assertEquals("玩家二", seen.getUser_nicename());
        assertEquals(30, seen.getGoldcoin());
        assertEquals("com.box.aiqu", AppService.getMboxSettingBean().getPackageName());
    }

    /**
     * Counts registered receivers whose class name starts with AppService's, which includes nested
     * and anonymous classes such as AppService$1.
     */
    private int receivers() {
        int n = 0;
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.getBroadcastReceiver().getClass().getName().startsWith(AppService.class.getName())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void splashShowsAPushedMessageWithItsExtrasOnlyWhenThereAreAny() {
        SplishActivity splash = Robolectric.buildActivity(SplishActivity.class).setup().get();
        Intent push = new Intent(SplishActivity.MESSAGE_RECEIVED_ACTION);
        push.putExtra(SplishActivity.KEY_MESSAGE, "新游上线");
        push.putExtra(SplishActivity.KEY_EXTRAS, "{\"gid\":\"101\"}");
        // Sent through LocalBroadcastManager, so only receivers registered with it get it; idling
        // lets the delivery and its toast run.
        LocalBroadcastManager.getInstance(splash).sendBroadcast(push);
        AppHost.idle(Duration.ofMillis(100));
        assertEquals("message : 新游上线\nextras : {\"gid\":\"101\"}\n", ShadowToast.getTextOfLatestToast());

        // An empty extras string drops the extras line, leaving only the message line.
        push.putExtra(SplishActivity.KEY_EXTRAS, "");
        LocalBroadcastManager.getInstance(splash).sendBroadcast(push);
        AppHost.idle(Duration.ofMillis(100));
        assertEquals("message : 新游上线\n", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mainOffersTheNewerVersionAndDownloadsItsPackage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Updates.version is 2 here against the manifest's version code 1, so the dialog is
        // expected to appear.
        AppHost.waitFor(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertEquals("1.修复已知问题\n2.下载更快", ((TextView) dialog.findViewById(R.id.dialog_update_content)).getText().toString());
        dialog.findViewById(R.id.dialog_update_download).performClick();
        AppHost.waitFor(() -> !dialog.isShowing());

        // The bar ends at 10000 once the download has completed and the dialog has closed.
        assertEquals(10000, ((ProgressBar) dialog.findViewById(R.id.progress_download)).getProgress());
        // The task is found by its url: Downloads' private static base plus aiqu2.apk.
        String url = ReflectionHelpers.getStaticField(Downloads.class, "base") + "aiqu2.apk";
        DownloadTask task = OkDownload.getInstance().getTask(url);
        // Not signed as this app: the package is deleted, not installed.
        assertFalse(new File(task.progress.filePath).exists());
        // Drains every started activity and checks that none carries the APK MIME type, so no
        // install screen was opened.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse("application/vnd.android.package-archive".equals(next.getType()));
        }
        // Removes the task together with its file, so later tests find no leftover download.
        task.remove(true);
    }

    @Test
    public void noDialogWhenTheServerVersionIsTheInstalledOne() throws Exception {
        // The manifest's version code.
        Updates.version = 1;
        Robolectric.buildActivity(MainActivity.class).setup().get();
        // Twenty rounds of a 50 ms sleep and 50 ms of looper time give the version check about two
        // seconds to answer before asserting that no dialog appeared.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            AppHost.idle(Duration.ofMillis(50));
        }
        assertNull(updateDialog());
    }

    /**
     * Returns the first showing dialog that holds the update content view, or null.
     */
    private static Dialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.dialog_update_content) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void testScreenLoadsPatchesButNoneIsApplied() throws Exception {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        TextView text = test.findViewById(R.id.text2);
        // The screen lists 0 to 9, one per line; loading patches leaves that text unchanged.
        assertEquals("0\n1\n2\n3\n4\n5\n6\n7\n8\n9\n", text.getText().toString());
        test.findViewById(R.id.btn_load).performClick();
        // The sleep gives background work real time, and the idle runs what it posted back before
        // the text is read again.
        Thread.sleep(200);
        AppHost.idle(Duration.ofMillis(100));
        assertEquals("0\n1\n2\n3\n4\n5\n6\n7\n8\n9\n", text.getText().toString());
    }

    @Test
    public void gamePageBackgroundIsBlurredFromATenthOfItsSize() {
        Bitmap picture = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        Resource<Bitmap> blurred = new GlideBlurTransformation(app).transform(app,
                BitmapResource.obtain(picture, Glide.get(app).getBitmapPool()), 400, 300);
        assertEquals(40, blurred.get().getWidth());
        assertEquals(30, blurred.get().getHeight());
    }

    @Test
    public void lostNetworkOnMainOpensTheErrorScreenWhoseRetryReloadsHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the default connected network, a connectivity broadcast starts no error screen.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idle(Duration.ofMillis(100));
        assertNull(errorScreen(main));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // A null active network reads as offline; the next broadcast makes MainActivity start the
        // error screen.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idle(Duration.ofMillis(100));
        NetWorkErrorActivity error = openError(main);
        // Retrying while still offline shows a toast and keeps the error screen open.
        error.findViewById(R.id.btn_retry).performClick();
        assertEquals("网络未连接，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertFalse(error.isFinishing());

        // Once a connected Wi-Fi network is set, retry finishes the error screen and posts a
        // sticky MAIN_FRAGMENT_NETWORK_ERROR event for the home page.
        shadowOf(connectivity).setDefaultNetworkActive(true);
        shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        error.findViewById(R.id.btn_retry).performClick();
        assertTrue(error.isFinishing());
        assertEquals(EventCenter.EventCode.MAIN_FRAGMENT_NETWORK_ERROR, EventBus.getDefault().getStickyEvent(EventCenter.class).getEventCode());
    }

    @Test
    public void lostNetworkOnAGamePageReopensThatGameOnRetry() {
        Intent intent = new Intent(app, GameDetailActivity.class).putExtra("gid", "102").putExtra("gametype", "BT");
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // The connected network info is kept so it can be restored before retry.
        android.net.NetworkInfo connected = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idle(Duration.ofMillis(100));
        // Going offline finishes the game page itself, and its retry starts it again with the same
        // gid and gametype extras.
        assertTrue(detail.isFinishing());
        NetWorkErrorActivity error = openError(detail);
        shadowOf(connectivity).setActiveNetworkInfo(connected);
        error.findViewById(R.id.btn_retry).performClick();
        Intent again = shadowOf(error).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("102", again.getStringExtra("gid"));
        assertEquals("BT", again.getStringExtra("gametype"));
        // A game page's retry posts no sticky event; tearDown clears those left by earlier tests,
        // so this check holds.
        assertNull(EventBus.getDefault().getStickyEvent(EventCenter.class));
    }

    /** The error screen's intent among those from started, or null. */
    private static Intent errorScreen(android.app.Activity from) {
        // Every started intent before the error screen's is consumed and dropped; when none
        // matches, the loop ends on null.
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null
                && !NetWorkErrorActivity.class.getName().equals(next.getComponent().getClassName())) {
        }
        return next;
    }

    /**
     * Builds the error screen from its intent after asserting that one was started, and checks its
     * title.
     */
    private static NetWorkErrorActivity openError(android.app.Activity from) {
        Intent next = errorScreen(from);
        assertNotNull(next);
        NetWorkErrorActivity error = Robolectric.buildActivity(NetWorkErrorActivity.class, next).setup().get();
        assertEquals("网络异常", ((TextView) error.findViewById(R.id.navigation_title)).getText().toString());
        return error;
    }
}
