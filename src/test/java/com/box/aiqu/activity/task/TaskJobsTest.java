/*
 * Robolectric tests that drive the task screens from click to visible text: the task tab inside
 * MainActivity, DailyTaskActivity in the modes picked by its "type" extra, SignActivity, and the
 * try-play chain of TaskTryActivity, TaskDetailActivity and TaskRecordActivity. Each test first
 * sets the login state, builds an activity, clicks views, then waits through AppHost for
 * asynchronous results such as a toast or an adapter's item count before asserting. A screen
 * opened from another is built from the intent its opener recorded on its shadow, so navigation
 * and the extras passed along are both exercised.
 */
package com.box.aiqu.activity.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.box.aiqu.AppHost;
import com.box.aiqu.MyApplication;
import com.box.aiqu.R;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.activity.function.UserSettingActivity;
import com.box.aiqu.activity.main.GameDetailActivity;
import com.box.aiqu.activity.main.MainActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.service.AppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;



/** The task tab with its daily, newbie and achievement tasks, the daily sign-in and the try-play tasks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TaskJobsTest {

    /**
     * The view must be a TextView, or the cast throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that has not been laid out, so
     * callers must idle the looper first, as waitForRows does.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * Polls until the latest toast has this exact text. Only the most recent toast is checked, so
     * an expected text that matches the toast shown just before it would pass at once.
     */
    private static void waitForToast(String text) throws InterruptedException {
        AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Waits until the adapter is set and holds exactly count items. For example, the daily list
     * needs 5, and the record list needs 2, one row plus its load-more row.
     */
    private static RecyclerView waitForRows(Activity activity, int id, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // Idling lets the RecyclerView lay out its rows, so row() finds view holders instead of
        // null.
        shadowOf(activity.getMainLooper()).idle();
        return list;
    }

    /** Signs in as player1 but under a uid of its own, so sign-ins and task states start afresh. */
    private static void freshUser() {
        AppHost.signIn();
        // The nanoTime suffix gives each call a uid not used before in the run.
        SaveUserInfoManager.getInstance(MyApplication.getContext()).save("uid", "u" + System.nanoTime());
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start and resume before settle lets its
        // pending work finish.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        AppHost.settle();
        return activity;
    }

    @Test
    public void taskTabOpensTheDailyTasksWhereAClaimPaysTheReward() throws Exception {
        AppHost.freshUser();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // This click shows the task tab, whose views the following assertions read.
        main.findViewById(R.id.ll_message).performClick();
        // A fresh user sees 30 unclaimed coins. After the 5-coin login reward is claimed, the
        // total should read 25.
        AppHost.waitFor(() -> text(main, R.id.taskcenter_unfinished_task).equals("今天还有30金币任务未领取"));
        assertEquals("未完成", text(main, R.id.taskcenter_tv_task_finish));

        main.findViewById(R.id.taskcenter_rl_task).performClick();
        // Pausing MainActivity here means the later resume acts as a return to the tab, after
        // which the unclaimed total is expected to drop.
        controller.pause();
        // The daily screen is built from the intent the task row click started.
        DailyTaskActivity daily = open(DailyTaskActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView list = waitForRows(daily, R.id.task_recyclerView, 5);
        assertEquals("每日任务", text(daily, R.id.navigation_title));
        assertEquals("每日登录", rowText(list, 0, R.id.taskitem_tv_title));
        assertEquals("+5金币", rowText(list, 0, R.id.taskitem_tv_price));
        assertEquals("领取", rowText(list, 0, R.id.taskitem_tv_state));
        assertEquals("去分享", rowText(list, 2, R.id.taskitem_tv_state));
        assertEquals("+2元抵扣券", rowText(list, 4, R.id.taskitem_tv_price));

        row(list, 0).findViewById(R.id.taskitem_tv_state).performClick();
        waitForToast("领取成功，获得5金币");
        // Idling lets the rebound row pick up its new state before it is read.
        shadowOf(daily.getMainLooper()).idle();
        assertEquals("已领取", rowText(list, 0, R.id.taskitem_tv_state));

        controller.resume();
        // 30 minus the 5 just claimed gives 25.
        AppHost.waitFor(() -> text(main, R.id.taskcenter_unfinished_task).equals("今天还有25金币任务未领取"));
    }

    @Test
    public void leavingTheTaskTabBeforeItsRequestsAnswerDoesNotCrash() throws Exception {
        AppHost.freshUser();
        // Clearing A means the wait below ends only once the user info request has answered.
        AppService.getUserInfo().setA(null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.ll_message).performClick();
        // The activity is destroyed before its requests return. The test passes if their late
        // callbacks throw nothing.
        controller.pause().stop().destroy();
        AppHost.waitFor(() -> AppService.getUserInfo().getA() != null);
        AppHost.settle();
    }

    @Test
    public void anActivityGiftCodeFromTheTaskTabAddsItsCoinsOnce() throws Exception {
        AppHost.freshUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_message).performClick();
        AppHost.settle();
        // A fresh user starts with 0 coins.
        assertEquals("0", text(main, R.id.taskcenter_tv_goidnum));

        // This row opens the exchange dialog that the following lines use.
        main.findViewById(R.id.rl_5).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_sure).performClick();
        // The empty-code check answers at once, so no wait is needed.
        assertEquals("兑换码为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_exchange_code)).setText("HUODONG100");
        dialog.findViewById(R.id.btn_sure).performClick();
        waitForToast("兑换成功");
        // The 100 coins from the code appear on the tab.
        AppHost.waitFor(() -> text(main, R.id.taskcenter_tv_goidnum).equals("100"));

        // The dialog still holds the same code, so a second submit is refused.
        dialog.findViewById(R.id.btn_sure).performClick();
        waitForToast("该兑换码已使用");
    }

    @Test
    public void newbieFollowTaskTakesTheOfficialAccountsCodeThenPays() throws Exception {
        freshUser();
        // type 1 opens the newbie task list.
        DailyTaskActivity newbie = open(DailyTaskActivity.class, new Intent(MyApplication.getContext(), DailyTaskActivity.class).putExtra("type", 1));
        RecyclerView list = waitForRows(newbie, R.id.task_recyclerView, 5);
        assertEquals("新手任务", text(newbie, R.id.tv_title2));
        assertEquals("关注公众号", rowText(list, 3, R.id.taskitem_tv_title));
        assertEquals("去完成", rowText(list, 3, R.id.taskitem_tv_state));

        row(list, 3).findViewById(R.id.taskitem_tv_state).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_sure).performClick();
        // The empty-code toast is shown synchronously, as on the task tab.
        assertEquals("兑换码为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_exchange_code)).setText("abc");
        dialog.findViewById(R.id.btn_sure).performClick();
        waitForToast("兑换码错误");
        ((EditText) dialog.findViewById(R.id.et_exchange_code)).setText("GZH888");
        dialog.findViewById(R.id.btn_sure).performClick();
        waitForToast("兑换成功");
        // Dismissing the dialog lets the list refresh, after which row 3 becomes claimable.
        dialog.dismiss();
        // The holder check guards against a rebind leaving position 3 briefly without a view
        // holder, which would make rowText throw.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 5 && list.findViewHolderForAdapterPosition(3) != null
                && "领取".equals(rowText(list, 3, R.id.taskitem_tv_state)));

        row(list, 3).findViewById(R.id.taskitem_tv_state).performClick();
        waitForToast("领取成功，获得50金币");
        // A task still to do leads to the screen where it is done.
        row(list, 1).findViewById(R.id.taskitem_tv_state).performClick();
        // Row 1's task is done in UserSettingActivity.
        assertEquals(UserSettingActivity.class.getName(), shadowOf(newbie).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void achievementTasksOfferTheirSharesAndPayTheOneDone() throws Exception {
        freshUser();
        // type 2 opens the achievement list, which has three rows.
        DailyTaskActivity achievements = open(DailyTaskActivity.class, new Intent(MyApplication.getContext(), DailyTaskActivity.class).putExtra("type", 2));
        RecyclerView list = waitForRows(achievements, R.id.task_recyclerView, 3);
        assertEquals("成就任务", text(achievements, R.id.navigation_title));
        assertEquals("去分享", rowText(list, 0, R.id.taskitem_tv_state));
        assertEquals("去分享", rowText(list, 1, R.id.taskitem_tv_state));
        // Rows 0 and 1 still offer a share, while row 2 is already done and pays 15 coins.
        row(list, 2).findViewById(R.id.taskitem_tv_state).performClick();
        waitForToast("领取成功，获得15金币");
        // Idling lets the row rebind before its state is read.
        shadowOf(achievements.getMainLooper()).idle();
        assertEquals("已领取", rowText(list, 2, R.id.taskitem_tv_state));
    }

    @Test
    public void signInOncePerDayThenTheSignTaskBecomesClaimable() throws Exception {
        freshUser();
        SignActivity sign = open(SignActivity.class, new Intent(MyApplication.getContext(), SignActivity.class));
        AppHost.waitFor(() -> text(sign, R.id.daily_qddays).equals("敢签我就敢送金币"));
        // Before signing in, the seventh day's reward slot is empty. It shows "+5" once today's
        // sign-in is recorded.
        assertEquals("", text(sign, R.id.sign_gold_7));

        sign.findViewById(R.id.daily_tv_signin).performClick();
        waitForToast("签到成功，获得5金币");
        AppHost.waitFor(() -> text(sign, R.id.daily_qdhint).equals("今日签到获得5金币"));
        assertEquals("+5", text(sign, R.id.sign_gold_7));
        assertEquals("已签到", text(sign, R.id.daily_tv_signin));

        sign.findViewById(R.id.daily_tv_signin).performClick();
        // A second sign-in on the same day is refused.
        waitForToast("今天已经签到过了");

        // The daily task of signing in is now claimable.
        DailyTaskActivity daily = open(DailyTaskActivity.class, new Intent(MyApplication.getContext(), DailyTaskActivity.class).putExtra("type", 0));
        // The sign-in task is the second row of the daily list and pays 10 coins once the user has
        // signed in.
        RecyclerView list = waitForRows(daily, R.id.task_recyclerView, 5);
        assertEquals("每日签到", rowText(list, 1, R.id.taskitem_tv_title));
        row(list, 1).findViewById(R.id.taskitem_tv_state).performClick();
        waitForToast("领取成功，获得10金币");
    }

    @Test
    public void loggedOutTaskTabShowsDefaultsAndLeadsToTheLogin() throws Exception {
        // The login flag is cleared directly, so the tab shows its logged-out defaults without any
        // request and is asserted without waiting.
        AppService.isLogined = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_message).performClick();
        assertEquals("请先登陆/注册", text(main, R.id.taskcenter_tv_rolename));
        assertEquals("今天还有0金币任务未领取", text(main, R.id.taskcenter_unfinished_task));
        assertEquals("未完成", text(main, R.id.taskcenter_tv_qd_finish));
        // Tapping the sign-in row while logged out starts LoginActivity.
        main.findViewById(R.id.taskcenter_rl_qd).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tryPlayTaskIsTakenInTheListRewardedInTheDetailAndRecorded() throws Exception {
        // Unlike the tests above, this one keeps player1's own uid.
        AppHost.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_message).performClick();
        main.findViewById(R.id.taskcenter_try_task).performClick();
        TaskTryActivity tasks = open(TaskTryActivity.class, shadowOf(main).getNextStartedActivity());
        // The try-play list has four tasks. Rows 2 and 3 are full or ended, and only row 1 can be
        // taken.
        RecyclerView list = waitForRows(tasks, R.id.rv_task_1, 4);
        assertEquals("领取任务，达到要求重新登陆游戏,返回当前页面领取奖励。当前已有71人完成了~", text(tasks, R.id.tv_finish));
        assertEquals("剑影江湖", rowText(list, 1, R.id.task_name));
        assertEquals("+80金币", rowText(list, 1, R.id.task_reward));
        assertEquals("人数已满", rowText(list, 2, R.id.task_btn));
        assertEquals("已结束", rowText(list, 3, R.id.task_btn));

        // Tapping the row's button takes the task, and the button then reads "进行中".
        row(list, 1).findViewById(R.id.task_btn).performClick();
        waitForToast("领取成功，请按要求完成任务");
        shadowOf(tasks.getMainLooper()).idle();
        assertEquals("进行中", rowText(list, 1, R.id.task_btn));

        // Tapping the row itself, rather than its button, opens the task's detail screen.
        row(list, 1).performClick();
        Intent detailIntent = shadowOf(tasks).getNextStartedActivity();
        TaskDetailActivity detail = open(TaskDetailActivity.class, detailIntent);
        // The detail shows the claim button once its data has loaded.
        AppHost.waitFor(() -> text(detail, R.id.tv_get).equals("领取奖励"));
        assertEquals("8人完成", text(detail, R.id.finish_num));
        assertEquals("任务要求：累计在线30分钟", text(detail, R.id.task_content));
        detail.findViewById(R.id.tv_get).performClick();
        waitForToast("领取成功，获得80金币");
        // Claiming raises the completion count from 8 to 9.
        AppHost.waitFor(() -> text(detail, R.id.finish_num).equals("9人完成"));
        assertEquals("已完成", text(detail, R.id.tv_get));

        // The record view lives on the list screen, which is still alive after the detail screen.
        tasks.findViewById(R.id.task_record).performClick();
        TaskRecordActivity records = open(TaskRecordActivity.class, shadowOf(tasks).getNextStartedActivity());
        // One record, and the load-more row telling there is no more.
        RecyclerView taken = waitForRows(records, R.id.rv_task_record, 2);
        // The taken task appears in the record as completed.
        assertEquals("剑影江湖", rowText(taken, 0, R.id.task_name));
        assertEquals("已完成", rowText(taken, 0, R.id.task_btn));
    }

}
