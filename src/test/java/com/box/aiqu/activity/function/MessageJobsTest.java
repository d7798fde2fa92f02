/*
 * Robolectric tests that drive the message centre, notices and news, the complaint and feedback
 * forms with their records, the customer service screen and a web page's JavaScript bridge, each
 * through the real activities. Small helpers build an activity from an intent, and wait through
 * AppHost until a list's adapter holds an exact row count. They then measure and lay out that
 * RecyclerView so its view holders exist before any row is read. A screen reached by a click is
 * checked through the intent the previous activity started, then built from that same intent.
 * Tests that read per-user server state first sign in under a new uid.
 */
package com.box.aiqu.activity.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.box.aiqu.AppHost;
import com.box.aiqu.MyApplication;
import com.box.aiqu.R;
import com.box.aiqu.activity.main.GameDetailActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.myinterface.JsBrigeInterface;
import com.box.aiqu.service.AppService;
import com.donkingliang.imageselector.ImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** The message centre and notices, complaints and feedback with their records, customer service, web pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MessageJobsTest {

    /** Signs in as player1 under a uid of its own, so what the stand-in keeps per user starts afresh. */
    private static void signInAfresh() {
        AppHost.signIn();
        // The uid is "9" followed by the last six digits of the nanosecond clock. For example,
        // nanoTime 123456789012 gives 789012, so the uid is "9789012". It is written after signIn,
        // so it is the uid left in SaveUserInfoManager.
        SaveUserInfoManager.getInstance(MyApplication.getContext()).save("uid", "9" + System.nanoTime() % 1000000);
    }

    private static <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        // setup() runs create, start and resume and attaches the window. AppHost.settle is called
        // before returning, so callers look at the screen after its startup work.
        T activity = Robolectric.buildActivity(screen, new Intent(MyApplication.getContext(), screen)).setup().get();
        AppHost.settle();
        return activity;
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if a different screen was started, and throws if none was.
        // getNextStartedActivity also takes the intent off Robolectric's queue, so each started
        // screen is checked only once.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list with the id inside the page the pager shows, once it holds count rows. */
    private static RecyclerView rows(View page, int id, int count) throws InterruptedException {
        // Polls because the adapter is set and filled after the screen's requests answer. The null
        // checks cover the moments before the view or its adapter exists.
        AppHost.waitFor(() -> {
            RecyclerView list = page.findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
        RecyclerView list = page.findViewById(id);
        // Gives the list an exact 1080-pixel width and up to 20000 pixels of height, then lays it
        // out. RecyclerView binds view holders only during layout, so without this
        // findViewHolderForAdapterPosition would find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Throws NullPointerException when no holder is bound at position, for example a row lying
        // below the height that rows laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks a view a moment after the last click, as ButterKnife's listeners take one click a frame. */
    private static void click(View root, int id) {
        AppHost.idle(java.time.Duration.ofSeconds(1));
        root.findViewById(id).performClick();
    }

    /** The view of the screen's page of the given kind, once it is shown. */
    private static View page(android.support.v4.app.FragmentActivity screen, Class<?> kind) throws InterruptedException {
        // Pager pages get their views lazily, so this waits for a fragment of that kind whose view
        // exists. The second lookup then returns the view of the first such fragment.
        AppHost.waitFor(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> kind.isInstance(f) && f.getView() != null));
        return screen.getSupportFragmentManager().getFragments().stream().filter(kind::isInstance).findFirst().get().getView();
    }

    /** Picks the files through the ImageSelector stand-in that the form opens from its add tile. */
    private static void pickPictures(Activity screen, View form, int count) throws Exception {
        // Before any picture is picked, the photo list holds one row: the tile whose image opens
        // the picker.
        RecyclerView photos = rows(form, R.id.recycler_photo, 1);
        row(photos, 0).findViewById(R.id.image_photo).performClick();
        // getNextStartedActivityForResult keeps the request code with the intent. receiveResult
        // then hands the result back to the screen under that code.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // createTempFile gives each picture its own path, and each file gets different bytes.
            File picture = File.createTempFile("picture", ".png");
            Files.write(picture.toPath(), ("picture " + i).getBytes("UTF-8"));
            paths.add(picture.getPath());
        }
        // The chosen paths go back as a string list under the "select_result" extra.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        // Picking count files grows the list to count + 1 rows. For example, 2 pictures plus the
        // add tile make 3 rows.
        rows(form, R.id.recycler_photo, count + 1);
    }

    @Test
    public void systemMessagesOpenAndStayRead() throws Exception {
        // A new uid means all three messages in the centre start without a read mark.
        signInAfresh();
        MessageCenterActivity centre = open(MessageCenterActivity.class);
        RecyclerView list = rows(centre.getWindow().getDecorView(), R.id.recyclerView, 3);
        assertEquals("星海远征返利已到账", text(row(list, 0), R.id.text_title));
        assertEquals("返利消息", text(row(list, 0), R.id.text_type));
        assertEquals("系统消息", text(row(list, 1), R.id.text_type));
        // The dot on row 0 is visible before the message is opened, so the INVISIBLE check after
        // reopening shows a real change.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_point).getVisibility());
        row(list, 0).performClick();
        Intent page = shadowOf(centre).getNextStartedActivity();
        assertEquals("消息详情", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith("message/501.html"));
        // Gives the read mark from the click a second to finish before the centre is built again.
        AppHost.idle(java.time.Duration.ofSeconds(1));

        MessageCenterActivity again = open(MessageCenterActivity.class);
        RecyclerView read = rows(again.getWindow().getDecorView(), R.id.recyclerView, 3);
        // Row 0's dot is awaited because the reopened list binds it only after its data loads. Row
        // 1 was never opened, so it keeps its dot.
        AppHost.waitFor(() -> row(read, 0).findViewById(R.id.iv_point).getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, row(read, 1).findViewById(R.id.iv_point).getVisibility());
    }

    @Test
    public void noticesAndNewsByTab() throws Exception {
        FunctionActivity function = open(FunctionActivity.class);
        // The notice entry on the function screen opens the news screen, whose first tab lists
        // three items.
        function.findViewById(R.id.ll_gonggao).performClick();
        MessageActivity news = next(function, MessageActivity.class);
        View screen = news.getWindow().getDecorView();
        RecyclerView first = rows(screen, R.id.message_rv, 3);
        assertEquals("星海远征新版本前瞻", text(row(first, 0), R.id.event_title));
        assertEquals("活动时间：2024-05-09", text(row(first, 1), R.id.event_time));
        // The second tab moves the pager to page 1. That page loads its own list, which ends with
        // two rows.
        news.findViewById(R.id.tab_ll_2).performClick();
        ViewPager pager = news.findViewById(R.id.view_pager_event);
        assertEquals(1, pager.getCurrentItem());
        // getChildAt(1) is the pager's second attached child. Waiting on its adapter count covers
        // that page's separate load before rows lays it out.
        AppHost.waitFor(() -> {
            View shown = pager.getChildAt(1);
            return shown != null && ((RecyclerView) shown.findViewById(R.id.message_rv)).getAdapter().getItemCount() == 2;
        });
        RecyclerView events = rows(pager.getChildAt(1), R.id.message_rv, 2);
        assertEquals("三国霸业五一活动", text(row(events, 0), R.id.event_title));
        row(events, 1).performClick();
        assertEquals("咨讯详情", shadowOf(news).getNextStartedActivity().getStringExtra("title"));

        // The notice screen is built directly from an intent rather than reached by a click.
        FunctionMessageActivity notices = open(FunctionMessageActivity.class);
        RecyclerView list = rows(notices.getWindow().getDecorView(), R.id.rv_message, 3);
        assertEquals("交易功能调整", text(row(list, 1), R.id.tv_title));
    }

    @Test
    public void gameFeedbackWithPicturesShowsInTheRecords() throws Exception {
        signInAfresh();
        ComplaintFeedBackActivity feedback = open(ComplaintFeedBackActivity.class);
        View form = feedback.getWindow().getDecorView();
        GridView types = form.findViewById(R.id.type_gv);
        // The grid of feedback types is filled by a request. Waiting for its 3 entries makes sure
        // the form is ready before typing.
        AppHost.waitFor(() -> types.getAdapter().getCount() == 3);
        EditText game = form.findViewById(R.id.et_game_name);
        // A partial name starts the game search. Picking its single hit fills in the full name and
        // hides the hit list.
        game.setText("剑");
        RecyclerView found = rows(form, R.id.rv_game, 1);
        row(found, 0).performClick();
        assertEquals("剑影江湖", game.getText().toString());
        assertEquals(View.GONE, found.getVisibility());
        ((EditText) form.findViewById(R.id.et_content)).setText("进入副本闪退");
        ((EditText) form.findViewById(R.id.et_me_contact)).setText("12345");
        ((EditText) form.findViewById(R.id.et_yzm)).setText("x");
        pickPictures(feedback, form, 2);
        // The code field still holds "x", so the commit stops at the code check and shows a toast.
        form.findViewById(R.id.btn_commit).performClick();
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_yzm)).setText(text(form, R.id.tv_yzm));
        // The correct code was copied from tv_yzm on the line before. click waits a second first,
        // because the earlier commit was too recent for the debounced listener to take another
        // click.
        click(form, R.id.btn_commit);
        // A successful commit finishes the form, so isFinishing marks when the reply has been
        // handled.
        AppHost.waitFor(feedback::isFinishing);
        assertEquals("反馈成功，请在我的举报和反馈中查看处理结果~", ShadowToast.getTextOfLatestToast());

        // text_manger leads to the records screen, where the new feedback is the only row.
        feedback.findViewById(R.id.text_manger).performClick();
        ComplaintFeedBackRecordActivity records = next(feedback, ComplaintFeedBackRecordActivity.class);
        RecyclerView list = rows(records.getWindow().getDecorView(), R.id.rv_message, 1);
        assertEquals("投诉对象：剑影江湖", text(row(list, 0), R.id.tv_title));
        assertEquals("投诉内容：进入副本闪退", text(row(list, 0), R.id.tv_content));
    }

    @Test
    public void complaintChecksItsFieldsAndJoinsTheRecords() throws Exception {
        signInAfresh();
        ComplaintFeedBackRecordActivity none = open(ComplaintFeedBackRecordActivity.class);
        RecyclerView empty = none.findViewById(R.id.rv_message);
        // Even a user with no records gets one row in the record list, so the exact count to wait
        // for is 1.
        AppHost.waitFor(() -> empty.getAdapter().getItemCount() == 1);

        ComplaintFeedBackActivity feedback = open(ComplaintFeedBackActivity.class);
        // The second tab shows the complaint form. Its view is fetched through page because the
        // pager attaches that fragment lazily.
        feedback.findViewById(R.id.tab_ll_2).performClick();
        ViewPager pager = feedback.findViewById(R.id.viewpager);
        View form = page(feedback, com.box.aiqu.fragment.function.ReportComplaintsFragment.class);
        // Submitting with every field empty stops at the first required field, the complaint
        // target.
        form.findViewById(R.id.btn_commit).performClick();
        assertEquals("投诉对象不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_he)).setText("卖家小王");
        ((EditText) form.findViewById(R.id.et_him_contact)).setText("QQ 55555");
        ((EditText) form.findViewById(R.id.et_me)).setText("玩家一");
        ((EditText) form.findViewById(R.id.et_content)).setText("交易后找回账号");
        ((EditText) form.findViewById(R.id.et_me_contact)).setText("12345");
        // One picture is enough here, so the photo list ends at 2 rows.
        pickPictures(feedback, form, 1);
        click(form, R.id.btn_commit);
        AppHost.waitFor(feedback::isFinishing);
        assertEquals("举报成功，请在我的举报中查看处理结果~", ShadowToast.getTextOfLatestToast());

        ComplaintFeedBackRecordActivity records = open(ComplaintFeedBackRecordActivity.class);
        // Opened again, the record list has the complaint as its only row, with the target
        // prefixed in the title.
        RecyclerView list = rows(records.getWindow().getDecorView(), R.id.rv_message, 1);
        assertEquals("投诉对象：卖家小王", text(row(list, 0), R.id.tv_title));
    }

    @Test
    public void customerServiceShowsContactsAndCopiesWechat() throws Exception {
        AppHost.signIn();
        ServiceActivity service = open(ServiceActivity.class);
        // The phone number arrives from a request, so the test waits for it before reading the
        // other contact fields.
        AppHost.waitFor(() -> text(service.getWindow().getDecorView(), R.id.tv_costumer_phoneNumber).equals("400-000-0000"));
        assertEquals("玩家交流群 123456789", text(service.getWindow().getDecorView(), R.id.tv_player_group));
        // The WeChat button puts the account id on the system clipboard as the first item of the
        // primary clip.
        service.findViewById(R.id.wechat_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("aiqu_kefu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // No app for this button is installed under Robolectric, so it only shows a toast.
        service.findViewById(R.id.service_btn_qq).performClick();
        assertEquals("未安装手机qq", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webPageBridgeOpensScreensOrTheLogin() throws Exception {
        Activity host = open(FunctionActivity.class);
        // startSelf takes the page URL and the title. The started intent is then built into the
        // web screen, which loads that URL first.
        H5WebActivity.startSelf(host, AppHost.api().base() + "Gamebox/info/1.html", "咨讯详情");
        H5WebActivity web = next(host, H5WebActivity.class);
        WebView view = web.findViewById(R.id.gm_webview);
        assertEquals(AppHost.api().base() + "Gamebox/info/1.html", shadowOf(view).getLastLoadedUrl());
        // The bridge registered under "JsBridge" is taken from the WebView shadow, so the test can
        // call it as a page would.
        JsBrigeInterface bridge = (JsBrigeInterface) shadowOf(view).getJavascriptInterface("JsBridge");

        // Signed out, a game link in the bridge starts the login screen instead of the game.
        AppService.isLogined = false;
        bridge.onGameClick("GameDetail//102", "1");
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        AppHost.signIn();
        // "GameDetail//102" opens the detail of game 102 and passes "102" as the gid extra.
        bridge.onGameClick("GameDetail//102", "1");
        Intent detail = shadowOf(web).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("gid"));
        // A "MakePoint" link marks the started screen with its own gametype extra.
        bridge.onGameClick("MakePoint//105", "1");
        assertEquals("MakePointGame", shadowOf(web).getNextStartedActivity().getStringExtra("gametype"));
        bridge.onGameClick("FanLi", "");
        assertEquals(RebateActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // A page calls the bridge on its own thread; the link is loaded on the UI thread.
        Thread page = new Thread(() -> bridge.onGameClick(AppHost.api().base() + "Gamebox/info/2.html", ""));
        // join waits until the bridge call has returned on the other thread.
        page.start();
        page.join();
        // The last URL is still 1.html after join, which shows the new load was posted to the UI
        // thread rather than run on the calling thread.
        assertEquals(AppHost.api().base() + "Gamebox/info/1.html", shadowOf(view).getLastLoadedUrl());
        AppHost.waitFor(() -> (AppHost.api().base() + "Gamebox/info/2.html").equals(shadowOf(view).getLastLoadedUrl()));
    }
}
