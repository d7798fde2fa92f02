/*
 * Drives the home tab of MainActivity under Robolectric on a 360x640dp screen and checks what its
 * lists, banner, notice and entry buttons show and which screen each tap starts. The helpers wait
 * for a list to reach a given size, bring a row into view, click and drain the main looper, then
 * pop the next started intent and check its class. Intents are read in the order the clicks
 * started them. Login state and the saved point_time are process-wide, so each test sets them
 * before building the activity.
 */
package com.box.aiqu.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.box.aiqu.AppHost;
import com.box.aiqu.MyApplication;
import com.box.aiqu.R;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.activity.main.FirstPayGameActivity;
import com.box.aiqu.activity.main.GameDetailActivity;
import com.box.aiqu.activity.main.GameHallActivity;
import com.box.aiqu.activity.main.HejiActivity;
import com.box.aiqu.activity.main.MainActivity;
import com.box.aiqu.activity.main.NewGameActivity;
import com.box.aiqu.activity.main.StartServerActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.service.AppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home tab: banners, notices, the recommended, hot and editor lists, and the entries they open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeJobsTest {

    /**
     * Waits until the adapter holds exactly count items, then idles the main looper so rows are
     * laid out before callers ask for view holders.
     */
    private static RecyclerView rows(Activity activity, int id, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        shadowOf(activity.getMainLooper()).idle();
        return list;
    }

    /** The row at position, scrolled into view first. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(list.getContext().getMainLooper()).idle();
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which would
        // throw here; the scroll and idle above lay it out first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Clicks, then lets the main looper run what the click posted (ButterKnife's click debounce too). */
    private static void click(View view) {
        view.performClick();
        shadowOf(view.getContext().getMainLooper()).idle();
    }

    /**
     * Pops the oldest activity start not yet read and fails unless it targets screen; if nothing
     * was started, the null intent fails with a NullPointerException.
     */
    private static Intent next(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * A new activity taken through create, start and resume, so each call reflects the current
     * saved state, such as the point_time the dot test writes.
     */
    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void homeTabShowsItsListsAndOpensTheirGames() throws Exception {
        // Signed out, so the collection icon at the end must lead to the login page.
        AppService.isLogined = false;
        MainActivity main = home();
        RecyclerView hot = rows(main, R.id.newest_game_rv, 6);
        assertEquals("剑影江湖", rowText(hot, 1, R.id.tv_game_name));
        assertEquals("首充", rowText(hot, 1, R.id.game_item_label2));
        RecyclerView boutique = rows(main, R.id.boutique_recommend_rv, 4);
        assertEquals("萌宠大作战", rowText(boutique, 1, R.id.tv_game_name));
        assertEquals("首充免费", rowText(boutique, 1, R.id.tv_red_label));
        // The editor picks of the only page, then the block of the second collection ad: the page
        // adds that block only when the ads answered first (TabMainFragment.getData), so it may be absent.
        RecyclerView editor = main.findViewById(R.id.editor_recommend_rv);
        // At least five rows: position 4 is checked either way, and a sixth row is only tested
        // below when it is present.
        AppHost.waitFor(() -> editor.getAdapter() != null && editor.getAdapter().getItemCount() >= 5);
        shadowOf(main.getMainLooper()).idle();
        assertEquals("极速狂飙", rowText(editor, 4, R.id.tv_game_name));
        assertEquals("5.0折", rowText(editor, 4, R.id.game_item_discount));

        click(row(hot, 3));
        assertEquals("104", next(main, GameDetailActivity.class).getStringExtra("gid"));
        // Six rows means the collection block was added: its row shows the image, hides the inner
        // game list, and its second game and more button open the game and the collection with hid
        // 2.
        if (editor.getAdapter().getItemCount() == 6) {
            assertEquals(View.VISIBLE, row(editor, 5).findViewById(R.id.game_item_img).getVisibility());
            assertEquals(View.GONE, row(editor, 5).findViewById(R.id.game_rv_item).getVisibility());
            click(row(editor, 5).findViewById(R.id.iv_game2));
            assertEquals("105", next(main, GameDetailActivity.class).getStringExtra("gid"));
            click(row(editor, 5).findViewById(R.id.btn_more));
            assertEquals("2", next(main, HejiActivity.class).getStringExtra("hid"));
        }
        click(row(boutique, 3));
        assertEquals("106", next(main, GameDetailActivity.class).getStringExtra("gid"));

        // The banner's ViewPager is the first child of the cb_tab container; the indicator list
        // must have one dot per banner page, 3 here.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.cb_tab)).getChildAt(0);
        AppHost.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3);
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.rv_indicator)).getAdapter().getItemCount());
        click(banner.getChildAt(0));
        assertEquals("101", next(main, GameDetailActivity.class).getStringExtra("gid"));

        TextSwitcher notice = main.findViewById(R.id.main_test);
        // The notice switcher changes text over time, so the test waits for the expected notice
        // before tapping its row.
        AppHost.waitFor(() -> ((TextView) notice.getCurrentView()).getText().toString().equals("恭喜玩家一在游戏《剑影江湖》50元返利到账"));
        click(main.findViewById(R.id.ll_message_course));
        assertEquals("102", next(main, GameDetailActivity.class).getStringExtra("gid"));

        click(main.findViewById(R.id.main_rl_newgame));
        // A default of -1 makes a missing tab_index fail; after this tap the new-game dot is
        // hidden, matching the point_time rule tested below.
        assertEquals(0, next(main, NewGameActivity.class).getIntExtra("tab_index", -1));
        assertEquals(View.GONE, main.findViewById(R.id.iv_point).getVisibility());
        click(main.findViewById(R.id.rl_game_center));
        next(main, StartServerActivity.class);
        click(main.findViewById(R.id.main_tv_first_pay));
        next(main, FirstPayGameActivity.class);
        click(main.findViewById(R.id.btn_gm));
        next(main, GameHallActivity.class);
        // The game hall's type is read from the static GameHallActivity.gameType, not from an
        // intent extra.
        assertEquals("2", GameHallActivity.gameType);

        // The collection icon is for signed-in users: without a login it leads to the login page.
        AppHost.waitFor(() -> main.findViewById(R.id.iv_heji).getVisibility() == View.VISIBLE);
        click(main.findViewById(R.id.iv_heji));
        next(main, LoginActivity.class);
    }

    @Test
    public void collectionIconOpensTheCollectionItsSchemeNames() throws Exception {
        // Signed in this time, so the same icon opens the collection screen, which is then built
        // from the captured intent to check its title, rows and taps.
        AppHost.signIn();
        MainActivity main = home();
        AppHost.waitFor(() -> main.findViewById(R.id.iv_heji).getVisibility() == View.VISIBLE);
        click(main.findViewById(R.id.iv_heji));
        Intent intent = next(main, HejiActivity.class);
        HejiActivity heji = Robolectric.buildActivity(HejiActivity.class, intent).setup().get();
        RecyclerView games = rows(heji, R.id.rv_heji, 4);
        assertEquals("冒险合集", ((TextView) heji.findViewById(R.id.navigation_title)).getText().toString());
        assertEquals("星海远征", rowText(games, 1, R.id.tv_game_name));
        click(row(games, 2));
        assertEquals("102", next(heji, GameDetailActivity.class).getStringExtra("gid"));
    }

    @Test
    public void newGamesDotStaysHiddenForADayAfterTheEntryWasOpened() throws Exception {
        SaveUserInfoManager store = SaveUserInfoManager.getInstance(MyApplication.getContext());
        // 3600000 ms is one hour; a point_time one hour old is within a day, so the dot stays
        // hidden.
        store.save("point_time", String.valueOf(System.currentTimeMillis() - 3600000L));
        assertEquals(View.GONE, home().findViewById(R.id.iv_point).getVisibility());
        // 25 * 3600000 ms is 25 hours, past a day, so a freshly built home shows the dot again.
        store.save("point_time", String.valueOf(System.currentTimeMillis() - 25 * 3600000L));
        assertEquals(View.VISIBLE, home().findViewById(R.id.iv_point).getVisibility());
    }
}
