/*
 * Drives the video tab of MainActivity under Robolectric as a signed-in user with a fresh uid per
 * test, checking the paged feed, likes, comments, bullet comments, the liked-videos list and the
 * video player. videoTab builds a new home screen and switches to the video tab; page and text
 * read a laid-out row; bullets reads the comments a page's DanmakuView holds through reflection.
 * Building the tab again after a change rereads the feed, which is how the tests check that likes
 * and comments persist for the uid.
 */
package com.box.aiqu.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.box.aiqu.AppHost;
import com.box.aiqu.MyApplication;
import com.box.aiqu.R;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.activity.main.MainActivity;
import com.box.aiqu.activity.main.VideoPlayerActivity;
import com.box.aiqu.activity.video.HistoryVideoDetailActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.ui.widget.DanmakuView;

/** The video tab: the feed paged one video at a time, likes, and bullet comments sent and shown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VideoJobsTest {
    /**
     * Counter appended to each uid, so two setUps that see the same nanoTime still get different
     * users.
     */
    private static int users;

    @Before
    public void setUp() {
        AppHost.signIn();
        // A user of its own per test, so likes from other tests do not show as this user's.
        SaveUserInfoManager.getInstance(MyApplication.getContext()).save("uid", "video" + System.nanoTime() + (users++));
    }

    @Test
    public void feedPagesLikesAndSendsBulletComments() throws Exception {
        RecyclerView feed = videoTab();
        View first = page(feed, 0);
        assertEquals("星海远征", text(first, R.id.tv_game_name));
        assertEquals("送VIP", text(first, R.id.game_item_label1));
        assertEquals("礼包", text(first, R.id.game_item_label3));
        // Bullet comments arrive after the page shows, so the test waits for both before reading
        // their texts in order.
        AppHost.waitFor(() -> bullets(first).size() == 2);
        assertEquals("[舰队好帅, 画面不错]", bullets(first).toString());

        // Smooth scrolling runs on looper time, so two seconds of idling let the feed settle on
        // page 1 before its holder is read.
        feed.smoothScrollToPosition(1);
        AppHost.idle(Duration.ofSeconds(2));
        View second = page(feed, 1);
        assertEquals("剑影江湖", text(second, R.id.tv_game_name));
        assertEquals(View.GONE, second.findViewById(R.id.game_item_label3).getVisibility());
        // The count is read first so the check holds whatever it starts at: 10 must become 11
        // after the tap.
        int likes = Integer.parseInt(text(second, R.id.good_num));
        second.findViewById(R.id.good_num).performClick();
        AppHost.waitFor(() -> ("" + (likes + 1)).equals(text(second, R.id.good_num)));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());

        // The comment count opens the comment panel in the same window, so its views are looked up
        // from the root view.
        second.findViewById(R.id.comment_num).performClick();
        View screen = feed.getRootView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_comment).getVisibility());
        assertEquals("3条评论", text(screen, R.id.tv_comments_num));
        // Sending with an empty box is refused with a toast; after text is set, 100 ms of idling
        // lets the edit settle before the second send.
        screen.findViewById(R.id.comment_detail_send).performClick();
        assertEquals("文章内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.comment_detail_et)).setText("这招好帅");
        AppHost.idle(Duration.ofMillis(100));
        screen.findViewById(R.id.comment_detail_send).performClick();
        AppHost.waitFor(() -> "评论发布成功！".equals(ShadowToast.getTextOfLatestToast()));

        // A later read of the feed: the like stays this user's and the comment flies with the others.
        RecyclerView again = videoTab();
        again.smoothScrollToPosition(1);
        AppHost.idle(Duration.ofSeconds(2));
        View liked = page(again, 1);
        assertEquals("" + (likes + 1), text(liked, R.id.good_num));
        assertEquals("4", text(liked, R.id.comment_num));
        // Four bullets: the three earlier comments plus the one just sent, which comes last.
        AppHost.waitFor(() -> bullets(liked).size() == 4);
        assertEquals("[剑法好看, 求组队, 打击感强, 这招好帅]", bullets(liked).toString());
        // A second like by the same uid is refused and the count stays at likes + 1.
        liked.findViewById(R.id.good_num).performClick();
        AppHost.waitFor(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("" + (likes + 1), text(liked, R.id.good_num));
    }

    @Test
    public void likedVideosListOpensTheTappedVideo() throws Exception {
        // Both likes are stored before the tab is built, so the liked list shows them on its first
        // load.
        like("103");
        like("105");
        RecyclerView feed = videoTab();
        feed.getRootView().findViewById(R.id.tv_like).performClick();
        // The liked list is page 1 of the pager; it is ready once its second row is bound.
        assertEquals(1, ((ViewPager) feed.getRootView().findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView history = feed.getRootView().findViewById(R.id.rv_history);
        AppHost.waitFor(() -> history.getAdapter() != null && history.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, history.getAdapter().getItemCount());
        assertEquals("极速狂飙", text(page(history, 0), R.id.game_name));
        assertEquals("萌宠大作战", text(page(history, 1), R.id.game_name));
        assertEquals("2000人玩过", text(page(history, 1), R.id.game_download_num));

        // Tapping a liked row opens HistoryVideoDetailActivity; built from that intent, its pager
        // shows the same game at position 1 with that video's one bullet comment.
        page(history, 1).performClick();
        Intent open = shadowOf((Activity) history.getContext()).getNextStartedActivity();
        assertEquals(HistoryVideoDetailActivity.class.getName(), open.getComponent().getClassName());
        HistoryVideoDetailActivity detail = Robolectric.buildActivity(HistoryVideoDetailActivity.class, open).setup().get();
        RecyclerView pages = detail.findViewById(R.id.recyclerview);
        AppHost.waitFor(() -> pages.findViewHolderForAdapterPosition(1) != null && bullets(page(pages, 1)).size() == 1);
        assertEquals("萌宠大作战", text(page(pages, 1), R.id.tv_game_name));
        assertEquals("[好萌]", bullets(page(pages, 1)).toString());
    }

    @Test
    public void likedListIsEmptyForANewUserAndAsksStrangersToSignIn() throws Exception {
        RecyclerView feed = videoTab();
        View screen = feed.getRootView();
        screen.findViewById(R.id.tv_like).performClick();
        RecyclerView history = screen.findViewById(R.id.rv_history);
        // The fresh uid has no likes, so the list shows the empty-state text instead of rows.
        AppHost.waitFor(() -> history.getAdapter() != null && screen.findViewById(R.id.tv_no_data) != null);
        assertEquals("你还没有收藏过视频哦", text(screen, R.id.tv_no_data));

        // Signed out, the like tab leaves the pager on page 0 and starts the login screen.
        AppService.isLogined = false;
        RecyclerView stranger = videoTab();
        AppHost.idle(Duration.ofMillis(100));
        stranger.getRootView().findViewById(R.id.tv_like).performClick();
        assertEquals(0, ((ViewPager) stranger.getRootView().findViewById(R.id.viewpager)).getCurrentItem());
        Intent login = shadowOf((Activity) stranger.getContext()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void gameVideoPlaysTheAddressGiven() {
        // The url extra reaches the VideoView unchanged, and the view is left in the started
        // state.
        Intent intent = new Intent(MyApplication.getContext(), VideoPlayerActivity.class);
        intent.putExtra("url", AppHost.api().base() + "video/101.mp4");
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        VideoView view = player.findViewById(R.id.video_view);
        assertEquals(AppHost.api().base() + "video/101.mp4", shadowOf(view).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
    }

    /** Likes a video as the signed-in user, through the app's own request. */
    private static void like(String gid) throws Exception {
        // A one-element array, because the anonymous callback can only write to an effectively
        // final local through its contents.
        String[] answer = new String[1];
        NetWork.getInstance().setVideoGood(SaveUserInfoManager.getInstance(MyApplication.getContext()).get("uid"), gid,
                new OkHttpClientManager.ResultCallback<ABCResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(ABCResult result) {
                        answer[0] = result.getA();
                    }
                });
        // onError does nothing, so a failed request leaves answer[0] null and this wait never sees
        // "1".
        AppHost.waitFor(() -> "1".equals(answer[0]));
    }

    /**
     * Builds a new MainActivity on each call, taps the video entry and waits until the feed has
     * more than six items and its first page is bound.
     */
    static RecyclerView videoTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_video).performClick();
        AppHost.idle(Duration.ofMillis(100));
        RecyclerView feed = main.findViewById(R.id.recyclerview);
        AppHost.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 6
                && feed.findViewHolderForAdapterPosition(0) != null);
        return feed;
    }

    /**
     * Throws NullPointerException when the row is not laid out, so callers wait or scroll first.
     */
    static View page(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The comments the page's bullet overlay holds (the stand-in view draws none). */
    static List<String> bullets(View page) {
        try {
            // DanmakuView keeps its comments in a private field named danmakus, read here by
            // reflection.
            Field field = DanmakuView.class.getDeclaredField("danmakus");
            field.setAccessible(true);
            List<String> texts = new ArrayList<>();
            // The list is copied before the loop, so the test walks a snapshot even if the overlay
            // adds comments meanwhile.
            for (BaseDanmaku danmaku : new ArrayList<>((List<BaseDanmaku>) field.get(page.findViewById(R.id.sv_danmaku)))) {
                texts.add(danmaku.text.toString());
            }
            return texts;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
