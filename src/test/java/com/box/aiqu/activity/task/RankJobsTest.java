/*
 * Robolectric tests for a user's page, built directly from an intent carrying userid, headurl and
 * nickname, and for the screens its sections open. The recent-games, reserved-games and comments
 * sections each open RecentGameActivity, and the coin-rank entry opens RankActivity on its third
 * tab. Clicks are followed by building the activity from the intent they started, without checking
 * its class. Lists are read after waitForRows polls until the adapter holds an exact row count and
 * the main looper has idled.
 */
package com.box.aiqu.activity.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.box.aiqu.AppHost;
import com.box.aiqu.MyApplication;
import com.box.aiqu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The leaderboards in their four tabs, and a user's page with their recent games, reserved games and comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RankJobsTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // No scrolling is done here, so the position must already be laid out.
        return text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    private static RecyclerView waitForRows(View screen, int id, int count) throws InterruptedException {
        AppHost.waitFor(() -> {
            // The list is looked up inside the poll, so it may appear later, as on a page whose
            // view is inflated after a tab switch.
            RecyclerView list = screen.findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
        // Idles the application's main looper so the counted rows are bound to view holders.
        shadowOf(MyApplication.getContext().getMainLooper()).idle();
        return screen.findViewById(id);
    }

    /** The leaderboard page the pager shows. */
    private static View shown(RankActivity rank) {
        // The page shown is the fragment whose user-visible hint is set; an AssertionError is
        // thrown if none is.
        for (Fragment page : rank.getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint()) {
                return page.getView();
            }
        }
        throw new AssertionError("no page shown");
    }

    private static OtherUserActivity userPage(String userid, String nickname) {
        Intent intent = new Intent(MyApplication.getContext(), OtherUserActivity.class)
                .putExtra("userid", userid).putExtra("headurl", "").putExtra("nickname", nickname);
        return Robolectric.buildActivity(OtherUserActivity.class, intent).setup().get();
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // A null intent would reach buildActivity if the click started nothing.
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void ownPageCountsGamesAndLeadsToTheRecentGames() throws Exception {
        AppHost.signIn();
        // userid 1001 opens the signed-in user's own page, titled "我的主页"; 1009 below opens another
        // user's page, titled "TA的主页".
        OtherUserActivity page = userPage("1001", "玩家一");
        // The recent-game count reaching "3" shows the page's data has loaded before the other
        // counts are read.
        AppHost.waitFor(() -> text(page, R.id.num_recent_game).equals("3"));
        assertEquals("我的主页", text(page, R.id.navigation_title));
        assertEquals("我的游戏足迹", text(page, R.id.tv_ziji));
        assertEquals("2", text(page, R.id.num_order_game));
        assertEquals("2", text(page, R.id.num_comments));
        assertEquals("第6名", text(page, R.id.rank_rich));

        page.findViewById(R.id.ll_recent_game).performClick();
        RecentGameActivity recent = next(page, RecentGameActivity.class);
        RecyclerView games = waitForRows(recent.getWindow().getDecorView(), R.id.rv_recent_game, 3);
        assertEquals("当前共有3款游戏在玩", text(recent, R.id.tv_recent_game));
        assertEquals("极速狂飙", rowText(games, 2, R.id.tv_game_name));
        assertEquals("首充", rowText(games, 0, R.id.tv3));

        page.findViewById(R.id.ll_comments).performClick();
        // The same activity class opens for comments, titled "历史评论", with comment rows in the same
        // list id.
        RecentGameActivity comments = next(page, RecentGameActivity.class);
        RecyclerView rows = waitForRows(comments.getWindow().getDecorView(), R.id.rv_recent_game, 2);
        assertEquals("历史评论", text(comments, R.id.navigation_title));
        assertEquals("打击感不错", rowText(rows, 1, R.id.comment_content));
    }

    @Test
    public void anotherUsersPageWithoutReservationsSaysSo() throws Exception {
        AppHost.signIn();
        OtherUserActivity page = userPage("1009", "river");
        AppHost.waitFor(() -> text(page, R.id.num_recent_game).equals("0"));
        assertEquals("TA的主页", text(page, R.id.navigation_title));
        assertEquals("未上榜", text(page, R.id.rank_rich));
        assertEquals("第9名", text(page, R.id.rank_score));

        page.findViewById(R.id.ll_order_game).performClick();
        RecentGameActivity reserved = next(page, RecentGameActivity.class);
        // An empty reserved list shows "没有记录" in the count line instead of a count.
        AppHost.waitFor(() -> text(reserved, R.id.tv_recent_game).equals("没有记录"));
        assertEquals("预约游戏", text(reserved, R.id.navigation_title));
    }

    @Test
    public void leaderboardsOpenOnTheChosenTabAndSwitchTabs() throws Exception {
        AppHost.signIn();
        OtherUserActivity page = userPage("1001", "玩家一");
        page.findViewById(R.id.ll_score).performClick();
        RankActivity rank = next(page, RankActivity.class);
        TabLayout tabs = rank.findViewById(R.id.rank_tab);
        // The score entry opens the rank screen with tab 2, "金币榜", selected.
        assertEquals(2, tabs.getSelectedTabPosition());
        assertEquals("金币榜", tabs.getTabAt(2).getText().toString());

        // Twelve users on the coin board: the header and the first ten, and the load-more row.
        RecyclerView coins = waitForRows(shown(rank), R.id.rv_rank, 12);
        View coinPage = shown(rank);
        assertEquals("我的排名：6", text(coinPage, R.id.my_rank));
        assertEquals("恭喜\t风行者\t雄踞榜首", text(coinPage, R.id.rank_winner_name));
        // Row 0 is the header, so row index equals rank: row 2 is third place and row 4 shows "4".
        assertEquals("gamer3", rowText(coins, 2, R.id.rank_user_name));
        assertEquals("金币:4650", rowText(coins, 2, R.id.tv_total));
        assertEquals("4", rowText(coins, 4, R.id.rank_detail));
        // Scrolled to its end, the board shows the other two, and then no more.
        coins.scrollToPosition(11);
        // Scrolling to row 11, the load-more row, loads the last two users: 1 header + 12 users +
        // the load-more row = 14.
        waitForRows(coinPage, R.id.rv_rank, 14);
        coins.scrollToPosition(12);
        shadowOf(rank.getMainLooper()).idle();
        // Row 12 is the twelfth user, so its rank is "12".
        assertEquals("落叶", rowText(coins, 12, R.id.rank_user_name));
        assertEquals("12", rowText(coins, 12, R.id.rank_detail));

        tabs.getTabAt(0).select();
        shadowOf(rank.getMainLooper()).idle();
        // shown is called again because selecting tab 0 makes a different fragment visible.
        View weekPage = shown(rank);
        RecyclerView week = waitForRows(weekPage, R.id.rv_rank, 7);
        assertEquals("我的排名：未上榜", text(weekPage, R.id.my_rank));
        // The weekly board's total shows the week's recharge sum in yuan instead of coins.
        assertEquals("本周累计充值:600元", rowText(week, 1, R.id.tv_total));
    }
}
