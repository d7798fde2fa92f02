/*
 * Robolectric tests that drive downloads through GameDetailActivity and GameManageActivity and
 * check the button labels, progress bar, files and OkDownload tasks they leave behind, with each
 * task looked up by the game id. setUp resets FileProvider's root cache, grants storage
 * permissions and signs in. tearDown removes the task of every id in GAMES and clears sticky
 * events, so each test starts with no downloads. The helpers follow one path: openGame waits for
 * the page's data, download takes it to the end or to a pause, and install plays the system's part
 * once a package is installed. next reads the intents the app started, and row and tap run queued
 * main-thread work before the test reads the screen.
 */
package com.box.aiqu.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.box.aiqu.AppHost;
import com.box.aiqu.R;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.service.AppService;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;

import apistub.Downloads;

/** Downloads: a game from its page or the download list, pause and resume, game management, installs. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    /**
     * Each id a test may download; tearDown only removes tasks for these, so a test using another
     * id would leave its task for later tests.
     */
    private static final String[] GAMES = {"101", "102", "103", "104", "105", "106"};

    @Before
    public void setUp() {
        // FileProvider keeps the roots it read in a static cache: this test's storage folder is a new one.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // Granted before any page is built, as each package is written under external storage (see
        // apk).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each test starts signed in; the signed-out path is tested by setting
        // AppService.isLogined by hand.
        AppHost.signIn();
    }

    /** Tasks live in OkDownload's singleton and the manage toggle in a sticky event, which outlive a test. */
    @After
    public void tearDown() {
        for (String gid : GAMES) {
            DownloadTask task = OkDownload.getInstance().getTask(gid);
            if (task != null) {
                // The true argument makes OkDownload delete the downloaded file too, so apk()
                // paths start absent in the next test.
                task.remove(true);
            }
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * The page button moves through its labels: 下载, then 已下载… while running, 继续下载 when paused, 安装
     * when done, and each click acts on the current state.
     */
    @Test
    public void downloadFromTheGamePageWithPauseAndResume() throws Exception {
        GameDetailActivity page = openGame("101");
        TextView button = page.findViewById(R.id.text_download);
        ProgressBar bar = page.findViewById(R.id.progress_download);
        assertEquals("下载", text(button));

        // Setting the flag alone is enough for the page to send the user to LoginActivity and
        // leave the label at 下载.
        AppService.isLogined = false;
        button.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals("下载", text(button));

        AppService.isLogined = true;
        button.performClick();
        assertEquals("即将开始自动下载请稍后！", ShadowToast.getTextOfLatestToast());
        // The bar runs from 0 to 10000, so a value strictly between means the download is under
        // way but not finished.
        AppHost.waitFor(() -> text(button).startsWith("已下载"));
        assertTrue(bar.getProgress() > 0 && bar.getProgress() < 10000);

        // A click on a running download pauses it.
        button.performClick();
        AppHost.waitFor(() -> text(button).equals("继续下载"));
        assertTrue(bar.getProgress() < 10000);

        // Resuming runs to the end: the label turns to 安装 and the bar reaches its maximum of
        // 10000.
        button.performClick();
        AppHost.waitFor(() -> text(button).equals("安装"));
        assertEquals(10000, bar.getProgress());
        File apk = apk("101");
        // A complete file has exactly the length that the stub reports as Downloads.SIZE.
        assertEquals(Downloads.SIZE, apk.length());

        // The install click starts ACTION_VIEW with the package-archive type and keeps the apk's
        // absolute path in AppService.packageName.
        button.performClick();
        Intent install = next(page, Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), AppService.packageName);
        // Installed, the downloaded package is deleted once the user agrees.
        install("com.example.game101", "星海远征");
        // The delete question comes after the PACKAGE_ADDED broadcast is handled, so the test
        // waits for the dialog to exist.
        AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        tap(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(apk.exists());
    }

    /**
     * Game 101 is left paused and 102 finished; the manager lists them in that order, with a
     * button per row that resumes, pauses, installs or, in manage mode, deletes.
     */
    @Test
    public void downloadListResumesPausesAndDeletesTasks() throws Exception {
        download("101", false);
        GameDetailActivity page = download("102", true);
        // The page's download icon starts GameManageActivity, which is then built from that
        // intent.
        page.findViewById(R.id.gamedetail_iv_download).performClick();
        GameManageActivity manage = Robolectric.buildActivity(GameManageActivity.class,
                next(page, GameManageActivity.class.getName())).setup().get();
        assertEquals("游戏管理", text(manage.findViewById(R.id.navigation_title)));
        RecyclerView list = manage.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        View second = row(list, 1);
        assertEquals("星海远征", text(first, R.id.text_name));
        assertEquals("暂停中", text(first, R.id.text_status));
        assertEquals("剑影江湖", text(second, R.id.text_name));
        assertEquals("下载完成", text(second, R.id.text_status));
        assertEquals("安装", text(second, R.id.text_button));

        TextView firstButton = first.findViewById(R.id.text_button);
        assertEquals("继续", text(firstButton));
        // In the list the row button cycles 继续 → 暂停 → 继续 and the status follows; a third click
        // runs the download to 安装.
        firstButton.performClick();
        AppHost.waitFor(() -> text(firstButton).equals("暂停"));
        firstButton.performClick();
        AppHost.waitFor(() -> text(firstButton).equals("继续"));
        assertEquals("暂停中", text(first, R.id.text_status));
        firstButton.performClick();
        AppHost.waitFor(() -> text(firstButton).equals("安装"));
        assertEquals("下载完成", text(first, R.id.text_status));
        assertEquals(Downloads.SIZE, apk("101").length());

        TextView manager = manage.findViewById(R.id.text_manger);
        // The manage toggle turns to 取消 and switches every row button to 删除.
        manager.performClick();
        assertEquals("取消", text(manager));
        assertEquals("删除", text(row(list, 1), R.id.text_button));
        row(list, 1).findViewById(R.id.text_button).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否删除游戏？", shadowOf(ask).getMessage().toString());
        // Cancelling the delete question keeps both rows.
        tap(ask, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 1).findViewById(R.id.text_button).performClick();
        // Confirming removes the row, the package file and the OkDownload task together.
        tap(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(apk("102").exists());
        assertNull(OkDownload.getInstance().getTask("102"));

        // Toggling back shows 管理 again, and the row left over gets back its normal 安装 button.
        manager.performClick();
        assertEquals("管理", text(manager));
        assertEquals("星海远征", text(row(list, 0), R.id.text_name));
        assertEquals("安装", text(row(list, 0), R.id.text_button));
    }

    /** The app may be ended in the middle of a download: its next start brings the download back, paused. */
    @Test
    public void unfinishedDownloadIsRestoredWhenTheAppStartsAgain() throws Exception {
        GameDetailActivity before = download("103", false);
        int progress = ((ProgressBar) before.findViewById(R.id.progress_download)).getProgress();
        // Dropping the task from OkDownload's in-memory set stands in for the process ending;
        // calling the application's onCreate again must restore it.
        OkDownload.getInstance().removeTask("103");
        RuntimeEnvironment.getApplication().onCreate();

        GameDetailActivity page = openGame("103");
        TextView button = page.findViewById(R.id.text_download);
        assertEquals("继续下载", text(button));
        // The restored bar shows the same progress read before the restart, and resuming completes
        // the file.
        assertEquals(progress, ((ProgressBar) page.findViewById(R.id.progress_download)).getProgress());
        button.performClick();
        AppHost.waitFor(() -> text(button).equals("安装"));
        assertEquals(Downloads.SIZE, apk("103").length());
    }

    /** A finished download whose package was deleted offers the download again, in the list and on the page. */
    @Test
    public void finishedDownloadWithoutItsFileIsOfferedAgain() throws Exception {
        download("105", true);
        // Deleting only the file leaves the finished task in place, which the manager reports as
        // 文件已删除.
        assertTrue(apk("105").delete());
        GameManageActivity manage = Robolectric.buildActivity(GameManageActivity.class).setup().get();
        RecyclerView list = manage.findViewById(R.id.recyclerView);
        assertEquals("文件已删除", text(row(list, 0), R.id.text_status));
        TextView button = row(list, 0).findViewById(R.id.text_button);
        assertEquals("下载", text(button));

        GameDetailActivity page = openGame("105");
        assertEquals("下载", text(page.findViewById(R.id.text_download)));
        // By the time the page has opened, no task for 105 is left, and the page offers a fresh
        // download.
        assertNull(OkDownload.getInstance().getTask("105"));
    }

    @Test
    public void installsAndRemovalsShowInTheGameManager() throws Exception {
        download("104", true);
        // The controller is kept so that screen.pause().resume() can run onResume again, which
        // refreshes the rows.
        ActivityController<GameManageActivity> screen = Robolectric.buildActivity(GameManageActivity.class).setup();
        GameManageActivity manage = screen.get();
        RecyclerView list = manage.findViewById(R.id.recyclerView);
        TextView button = row(list, 0).findViewById(R.id.text_button);
        assertEquals("安装", text(button));
        button.performClick();
        // The package is shared through FileProvider, whose root named external maps to external
        // storage; this is why setUp clears its cache.
        assertEquals(Uri.parse("content://com.box.aiqu.fileProvider/external/Download/game104.apk"),
                next(manage, Intent.ACTION_VIEW).getData());

        // An unrelated package is installed first; only the downloaded game's install is expected
        // to bring up the delete question.
        install("com.example.game105", "极速狂飙");
        install("com.example.game104", "三国霸业");
        AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除?", shadowOf(ask).getMessage().toString());
        tap(ask, DialogInterface.BUTTON_NEGATIVE);
        // Declining shows a toast, and the downloaded package stays.
        assertEquals("您已经取消！", ShadowToast.getTextOfLatestToast());

        // Now that 104 is installed, the row's button reads 打开 and launches the package's main
        // activity.
        screen.pause().resume();
        button = row(list, 0).findViewById(R.id.text_button);
        assertEquals("打开", text(button));
        button.performClick();
        assertEquals("com.example.game104", next(manage, Intent.ACTION_MAIN).getPackage());

        // Opened again, the second page lists the installed games; its button asks the system to uninstall one.
        GameManageActivity again = Robolectric.buildActivity(GameManageActivity.class).setup().get();
        ((ViewPager) again.findViewById(R.id.viewPager)).setCurrentItem(1);
        ListView installed = again.findViewById(R.id.lv_download);
        AppHost.waitFor(() -> installed.getAdapter() != null);
        assertEquals(2, installed.getAdapter().getCount());
        // The installed list is not in a fixed order, so the row showing 三国霸业 is located first.
        int at = text(installed.getAdapter().getView(0, null, installed), R.id.tv_content).equals("三国霸业") ? 0 : 1;
        View game = installed.getAdapter().getView(at, null, installed);
        assertEquals("com.example.game104", text(game, R.id.game_tv_size));
        game.findViewById(R.id.btn_download).performClick();
        // The uninstall button starts ACTION_DELETE, and the list drops that row at once, before
        // the system has removed anything.
        assertEquals(Uri.parse("package:com.example.game104"), next(again, Intent.ACTION_DELETE).getData());
        assertEquals(1, installed.getAdapter().getCount());
        assertEquals("极速狂飙", text(installed.getAdapter().getView(0, null, installed), R.id.tv_content));

        // Once the package manager really removes it, the row falls back to 安装 because the
        // downloaded file is still there.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.example.game104");
        screen.pause().resume();
        assertEquals("安装", text(row(list, 0), R.id.text_button));
    }

    /** The game page as a list's item opens it: GameDetailActivity.startSelf(context, gid, "0"). */
    private static GameDetailActivity openGame(String gid) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("gametype", "0");
        GameDetailActivity page = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
        TextView name = page.findViewById(R.id.tv_game_name);
        // The name is only filled once the page's detail request has returned.
        AppHost.waitFor(() -> name.getText().length() > 0);
        return page;
    }

    /** Downloads the game from its page, to the end or paused part way. */
    private static GameDetailActivity download(String gid, boolean toTheEnd) throws InterruptedException {
        GameDetailActivity page = openGame(gid);
        TextView button = page.findViewById(R.id.text_download);
        button.performClick();
        if (toTheEnd) {
            // Finished: the page shows 安装.
            AppHost.waitFor(() -> text(button).equals("安装"));
        } else {
            // Paused part way: wait for the running label, then click once to pause.
            AppHost.waitFor(() -> text(button).startsWith("已下载"));
            button.performClick();
            AppHost.waitFor(() -> text(button).equals("继续下载"));
        }
        return page;
    }

    /** The system installs a package (label, launcher screen) and tells the app. */
    private static void install(String packageName, String label) throws ClassNotFoundException {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Sets the label the package manager reports for the app, which the installed list shows.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // A launcher entry is registered so that the app can resolve an ACTION_MAIN intent for the
        // package.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher,
                resolve(packageName));
        // As the system does: to the receivers that the manifest names for the broadcast.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
        // Only receivers declared in the manifest are found; each one is built with its
        // no-argument constructor and called on the test thread.
        for (ResolveInfo receiver : RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(added, 0)) {
            ((BroadcastReceiver) ReflectionHelpers.callConstructor(Class.forName(receiver.activityInfo.name)))
                    .onReceive(RuntimeEnvironment.getApplication(), added);
        }
    }

    private static ResolveInfo resolve(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        // The launcher activity's name is the package name followed by .MainActivity; no such
        // class needs to exist.
        info.activityInfo.name = packageName + ".MainActivity";
        return info;
    }

    private static void tap(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs what the click posted to the main looper, such as dismissing the dialog and
        // refreshing the list.
        AppHost.idle(Duration.ZERO);
    }

    private static File apk(String gid) {
        // Each game's package is stored as game<gid>.apk in the external Download folder.
        return new File(Environment.getExternalStorageDirectory(), "Download/game" + gid + ".apk");
    }

    /** The list's row at position, laid out. */
    private static View row(RecyclerView list, int position) {
        // Idling lets the RecyclerView lay out and bind; an unbound position gives null and a
        // NullPointerException here.
        AppHost.idle(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next activity started from activity with this action or component class name. */
    private static Intent next(Activity activity, String actionOrClass) {
        // Each call takes an intent off the queue of started activities, so intents skipped while
        // looking are gone for later calls.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (actionOrClass.equals(intent.getAction())
                    || intent.getComponent() != null && actionOrClass.equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        // Reached when the queue runs out without a match.
        throw new AssertionError("not started: " + actionOrClass);
    }

    private static String text(View view) {
        // The view must be a TextView, or a ClassCastException is thrown.
        return ((TextView) view).getText().toString();
    }

    private static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }
}
