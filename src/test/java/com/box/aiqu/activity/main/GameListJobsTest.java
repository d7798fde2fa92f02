/*
 * Robolectric tests for finding games: the game hall by edition and category, GM games and their
 * web page, H5 games with their detail and play pages, first-pay games with their vouchers, and
 * search with its history. Here rows waits for an exact adapter count and then idles the main
 * looper, and row scrolls to a position before reading its view holder. Because of that, rows
 * outside the first layout can still be read. Most screens are reached by building MainActivity
 * and clicking an entry, or by calling a startSelf-style method. next then checks the started
 * intent, and open builds the target from it. Sign-in state is set through AppService.isLogined or
 * AppHost.signIn before each flow that depends on it.
 */
package com.box.aiqu.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.box.aiqu.AppHost;
import com.box.aiqu.R;
import com.box.aiqu.activity.function.DeductionRecordActivity;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.DateUtils;
import com.box.aiqu.view.CustomViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.greenrobot.eventbus.EventBus;

import java.net.URLEncoder;

/** Finding games: the game hall, H5 games, GM games, first-pay games and awards, and the search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GameListJobsTest {

    private static RecyclerView rows(Activity activity, int id, int count) throws InterruptedException {
        // Finds the list from the activity's decor view, so it works for lists inside fragments
        // too.
        return rows(activity.getWindow().getDecorView(), id, count);
    }

    private static RecyclerView rows(View root, int id, int count) throws InterruptedException {
        RecyclerView list = root.findViewById(id);
        // The count must match exactly, so a list still showing a previous category's rows keeps
        // the wait going.
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // Idling runs the layout the adapter change posted, so holders for the new rows get bound.
        shadowOf(root.getContext().getMainLooper()).idle();
        return list;
    }

    /** The row at position, scrolled into view first. */
    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds bound holders. Scrolling and then idling
        // runs the layout that binds the requested row.
        list.scrollToPosition(position);
        shadowOf(list.getContext().getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks, then lets the main looper run what the click posted (ButterKnife's click debounce too). */
    private static void click(View view) {
        view.performClick();
        // Idling right after the click lets any work the click posted run before the caller checks
        // for a started screen or a toast.
        shadowOf(view.getContext().getMainLooper()).idle();
    }

    private static Intent next(Activity activity, Class<?> screen) {
        // Takes the intent off Robolectric's queue. It fails on a wrong screen and throws when
        // nothing was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        AppHost.settle();
        return activity;
    }

    /** The intent the home tab's entry with the given id starts. */
    private static Intent fromHome(int entry, Class<?> screen) throws InterruptedException {
        // A new MainActivity is built each time. The test waits until the newest-game list has
        // rows, so the home tab has loaded before an entry is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.waitFor(() -> ((RecyclerView) main.findViewById(R.id.newest_game_rv)).getAdapter().getItemCount() > 0);
        click(main.findViewById(entry));
        return next(main, screen);
    }

    @Test
    public void gameHallListsAnEditionsGamesByCategory() throws Exception {
        // Signed out on purpose, so the search button at the end goes to login.
        AppService.isLogined = false;
        GameHallActivity hall = open(GameHallActivity.class, fromHome(R.id.btn_bt, GameHallActivity.class));
        // The hall shows five categories and, for the first one, six games.
        RecyclerView types = rows(hall, R.id.rv_tab, 5);
        assertEquals("武侠仙侠", rowText(types, 2, R.id.gametype_iv_name));
        RecyclerView games = rows(hall, R.id.rv_newserver, 6);
        assertEquals("萌宠大作战", rowText(games, 2, R.id.tv_game_name));

        // Choosing category 2 narrows the list to its 2 games.
        click(row(types, 2));
        games = rows(hall, R.id.rv_newserver, 2);
        assertEquals("剑影江湖", rowText(games, 0, R.id.tv_game_name));
        assertEquals("仙途奇缘", rowText(games, 1, R.id.tv_game_name));
        click(row(games, 1));
        Intent detail = next(hall, GameDetailActivity.class);
        // The detail intent carries the game's gid and the hall's edition "0" as gametype.
        assertEquals("106", detail.getStringExtra("gid"));
        assertEquals("0", detail.getStringExtra("gametype"));

        // The discount edition lists its own games, from the first category again.
        click(hall.findViewById(R.id.gamehall_rl_discount));
        // Switching to the discount edition reloads from the first category, which holds 2 games
        // here.
        games = rows(hall, R.id.rv_newserver, 2);
        assertEquals("剑影江湖", rowText(games, 0, R.id.tv_game_name));
        assertEquals("极速狂飙", rowText(games, 1, R.id.tv_game_name));
        assertEquals("5.0折", rowText(games, 1, R.id.game_item_discount));
        // The discount edition's marker is visible and the other edition's is hidden, which shows
        // which edition is active.
        assertEquals(View.VISIBLE, hall.findViewById(R.id.gamehall_img_discount).getVisibility());
        assertEquals(View.INVISIBLE, hall.findViewById(R.id.gamehall_img_bt).getVisibility());

        // Searching is for signed-in users.
        click(hall.findViewById(R.id.gamehall_search));
        // The search button's click sends a signed-out user to login.
        next(hall, LoginActivity.class);
    }

    @Test
    public void gameHallOpensOnTheCategoryAskedForOrTheFirstWhenThereIsNoSuch() throws Exception {
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // startself with edition "0" and category index 2 opens on that category's two games.
        GameHallActivity.startself(host, "0", 2);
        GameHallActivity hall = open(GameHallActivity.class, next(host, GameHallActivity.class));
        RecyclerView games = rows(hall, R.id.rv_newserver, 2);
        assertEquals("仙途奇缘", rowText(games, 1, R.id.tv_game_name));

        // Index 9 has no category among the 5, so the hall falls back to the first one. That is
        // checked by the first tab's selected text colour.
        GameHallActivity.startself(host, "0", 9);
        hall = open(GameHallActivity.class, next(host, GameHallActivity.class));
        rows(hall, R.id.rv_newserver, 6);
        RecyclerView types = rows(hall, R.id.rv_tab, 5);
        int selected = hall.getResources().getColor(R.color.new_primary_color);
        assertEquals(selected, ((TextView) row(types, 0).findViewById(R.id.gametype_iv_name)).getCurrentTextColor());
    }

    @Test
    public void firstPayGamesListAndAGamesVouchersAreClaimedOnce() throws Exception {
        AppHost.signIn();
        FirstPayGameActivity games = open(FirstPayGameActivity.class, fromHome(R.id.main_tv_first_pay, FirstPayGameActivity.class));
        assertEquals("免费首充", text(games, R.id.navigation_title));
        RecyclerView list = rows(games, R.id.recyclerView, 3);
        assertEquals("剑影江湖", rowText(list, 0, R.id.tv_game_name));
        assertEquals("6.5折", rowText(list, 0, R.id.game_item_discount));
        assertEquals("极速狂飙", rowText(list, 2, R.id.tv_game_name));
        click(row(list, 1));
        assertEquals("103", next(games, GameDetailActivity.class).getStringExtra("gid"));

        // The game page hands the game over as it opens the vouchers (GameDetailActivity, cl_1).
        AppService.getUserInfo().setUser_login("claimer" + System.nanoTime());
        // postSticky keeps the event for the award screen, which subscribes only after it is
        // built. The new login set just before gives a user with no vouchers claimed yet.
        EventBus.getDefault().postSticky(new EventCenter<String>(300, "102"));
        FirstPayAwardActivity awards = open(FirstPayAwardActivity.class, new Intent(games, FirstPayAwardActivity.class));
        RecyclerView vouchers = rows(awards, R.id.rv_content, 2);
        assertEquals("￥30", rowText(vouchers, 1, R.id.text_status));
        assertEquals("满98元可用", rowText(vouchers, 1, R.id.text_auditing_remark));
        assertEquals("领取", rowText(vouchers, 1, R.id.text_deal_price));
        click(row(vouchers, 1).findViewById(R.id.text_deal_price));
        AppHost.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已领取", rowText(vouchers, 1, R.id.text_deal_price));
        // The expected expiry is formatted with DateUtils from the same timestamp, so it matches
        // whatever time zone the test runs in.
        assertEquals(DateUtils.stampToDate("1924905600", "yyyy-MM-dd HH:mm:ss") + "过期", rowText(vouchers, 1, R.id.tv_time));
        // A second claim of the same voucher is refused with a toast from the server.
        click(row(vouchers, 1).findViewById(R.id.text_deal_price));
        AppHost.waitFor(() -> "您已领取过该抵扣券".equals(ShadowToast.getTextOfLatestToast()));
        // The claimed voucher is the first of the user's unused coupons.
        DeductionRecordActivity coupons = open(DeductionRecordActivity.class, new Intent(games, DeductionRecordActivity.class));
        // The claimed voucher is listed first among this user's four unused coupons.
        assertEquals("剑影江湖30抵扣券", rowText(rows(coupons, R.id.recyclerView, 4), 0, R.id.deduction_gamename));

        // A claim needs a bound phone.
        AppService.getUserInfo().setMobile("");
        // With the mobile number emptied, the claim shows a prompt to bind a phone, and row 0
        // stays unclaimed.
        click(row(vouchers, 0).findViewById(R.id.text_deal_price));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("请先绑定手机号哦！", ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("领取", rowText(vouchers, 0, R.id.text_deal_price));
    }

    @Test
    public void gmGamesAndTheAssistantsGmPage() throws Exception {
        AppService.isLogined = false;
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        GMGameActivity.startSelf(host);
        GMGameActivity gm = open(GMGameActivity.class, next(host, GMGameActivity.class));
        assertEquals("GM版", text(gm, R.id.navigation_title));
        // The GM screen's page 0 lists two GM games.
        RecyclerView games = rows(page(gm, 0), R.id.rv_newserver, 2);
        assertEquals("萌宠大作战", rowText(games, 0, R.id.tv_game_name));
        assertEquals("仙途奇缘", rowText(games, 1, R.id.tv_game_name));

        click(gm.findViewById(R.id.gm_rl_gmhelp));
        // The assistant button moves the pager to page 1, which has its own list of three games.
        assertEquals(1, ((ViewPager) gm.findViewById(R.id.gm_rv_game)).getCurrentItem());
        RecyclerView assistant = rows(page(gm, 1), R.id.rv_newserver, 3);
        assertEquals("三国霸业", rowText(assistant, 2, R.id.tv_game_name));
        // The GM page is for signed-in users.
        click(row(assistant, 1).findViewById(R.id.game_item_rl_download));
        // The assistant's download button on row 1 sends a signed-out user to login.
        next(gm, LoginActivity.class);
        AppHost.signIn();
        click(row(assistant, 1).findViewById(R.id.game_item_rl_download));
        GmWebActivity web = open(GmWebActivity.class, next(gm, GmWebActivity.class));
        assertEquals("仙途奇缘", text(web, R.id.navigation_title));
        // Signed in, the same button opens a GM page whose URL holds the user name player1 and
        // game 106.
        assertEquals(AppHost.api().base() + "gm/player1/106.html", shadowOf((WebView) web.findViewById(R.id.gm_webview)).getLastLoadedUrl());
        click(row(assistant, 0));
        Intent page = next(gm, GameDetailActivity.class);
        // Opening a game from the assistant list passes gametype "2".
        assertEquals("2", page.getStringExtra("gametype"));
        // A GM game's page has the GM button, which opens the same GM page.
        GameDetailActivity detail = open(GameDetailActivity.class, page);
        // The GM button on the detail page appears only after the game's data loads, so the test
        // waits for it.
        AppHost.waitFor(() -> detail.findViewById(R.id.btn_enter_permission).getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.btn_enter_permission));
        GmWebActivity gmPage = open(GmWebActivity.class, next(detail, GmWebActivity.class));
        assertEquals(AppHost.api().base() + "gm/player1/103.html", shadowOf((WebView) gmPage.findViewById(R.id.gm_webview)).getLastLoadedUrl());

        // The GM tip screen is built directly and only its title is checked.
        GmTipActivity tip = open(GmTipActivity.class, new Intent(gm, GmTipActivity.class));
        assertEquals("GM攻略", text(tip, R.id.toolbar_title));
    }

    @Test
    public void h5GamesByCategoryOpenTheirDetailAndThePlayPage() throws Exception {
        AppService.isLogined = false;
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        H5BtGameActivity.startself(host);
        H5BtGameActivity h5 = open(H5BtGameActivity.class, next(host, H5BtGameActivity.class));
        TabLayout tabs = h5.findViewById(R.id.recycler_tab_layout);
        // The tabs are filled from a request, so the test waits for all three before reading the
        // first tab's four games.
        AppHost.waitFor(() -> tabs.getTabCount() == 3);
        RecyclerView games = rows(h5, R.id.rv_newserver, 4);
        assertEquals("星海远征", rowText(games, 0, R.id.tv_game_name));
        assertEquals("开始", rowText(games, 0, R.id.game_download_tv));
        // Selecting tab 2 reloads the list with that category's three games.
        tabs.getTabAt(2).select();
        games = rows(h5, R.id.rv_newserver, 3);
        assertEquals("萌宠大作战", rowText(games, 0, R.id.tv_game_name));
        assertEquals("极速狂飙", rowText(games, 1, R.id.tv_game_name));
        click(row(games, 1));
        Intent intent = next(h5, H5GameDetailActivity.class);
        assertEquals("105", intent.getStringExtra("gid"));

        H5GameDetailActivity detail = open(H5GameDetailActivity.class, intent);
        AppHost.waitFor(() -> text(detail, R.id.tv_game_name).equals("极速狂飙"));
        assertEquals("5.0折", text(detail, R.id.game_item_discount));
        assertEquals("折扣", text(detail, R.id.gamedetail_item_label1));
        assertEquals("竞速 | H5", text(detail, R.id.gamedetail_item_style));
        CustomViewPager pages = detail.findViewById(R.id.game_details_viewpager);
        // resetHeight(0) should give the detail pager a positive height, measured from page 0.
        pages.resetHeight(0);
        assertTrue(pages.getLayoutParams().height > 0);
        // Playing is for signed-in users.
        click(detail.findViewById(R.id.game_details_btn_download));
        // The play button sends a signed-out user to login.
        next(detail, LoginActivity.class);
        AppHost.signIn();
        click(detail.findViewById(R.id.game_details_btn_download));
        Intent play = next(detail, H5GameWebActivity.class);
        // Signed in, it starts the web screen with the game's play URL under "web_url".
        assertEquals(AppHost.api().base() + "Gamebox/play/105.html", play.getStringExtra("web_url"));

        H5GameWebActivity web = open(H5GameWebActivity.class, play);
        String url = shadowOf((WebView) web.findViewById(R.id.h5_gameweb)).getLastLoadedUrl();
        // The loaded URL is a login link for player1 that carries the play URL, URL-encoded,
        // followed by a sign parameter. Only the start of the URL and its url part are checked.
        assertTrue(url, url.startsWith(AppHost.api().base() + "h5/Gamebox/user/login?username=player1&"));
        assertTrue(url, url.contains("&url=" + URLEncoder.encode(play.getStringExtra("web_url"), "UTF-8") + "&sign="));

        // The page's other H5 games open their own page.
        RecyclerView others = rows(detail, R.id.gamedetails_rv_game, 2);
        // detail is still the earlier screen, and its related-games list holds two H5 games.
        assertEquals("星海远征", rowText(others, 0, R.id.tv_game_name));
        click(row(others, 1));
        assertEquals("103", next(detail, H5GameDetailActivity.class).getStringExtra("gid"));
    }

    @Test
    public void searchFindsGamesAndKeepsTheChosenOnesAsHistory() throws Exception {
        AppHost.signIn();
        AppService.getUserInfo().setUser_login("seeker" + System.nanoTime());
        GameHallActivity hall = open(GameHallActivity.class, fromHome(R.id.btn_bt, GameHallActivity.class));
        click(hall.findViewById(R.id.gamehall_search));
        Intent intent = next(hall, SearchActivity.class);
        SearchActivity search = open(SearchActivity.class, intent);
        // The screen's own history request answers first, as it does before anyone types.
        AppHost.settle();
        RecyclerView list = search.findViewById(R.id.rlv_search_content);
        for (String word : new String[]{"剑影", "三国"}) {
            ((EditText) search.findViewById(R.id.et_charge_title)).setText(word);
            // Each word is searched, and its first hit is opened, so both games end up in the
            // history.
            click(search.findViewById(R.id.tv_search));
            list = rows(search, R.id.rlv_search_content, 1);
            RecyclerView found = list;
            // Right after a search the list may still show an old row or none bound. rowText then
            // throws, and that is treated as not ready yet.
            AppHost.waitFor(() -> {
                try {
                    return rowText(found, 0, R.id.tv_game_name).startsWith(word);
                } catch (RuntimeException stillLoading) {
                    return false;
                }
            });
            click(row(list, 0));
            // Starting the detail screen happens after the click's posted work, so the test waits
            // until an activity has been started.
            AppHost.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
            next(search, GameDetailActivity.class);
        }
        assertEquals("网游", rowText(list, 0, R.id.tv_type));
        // The delete icon stays hidden on search results; it is shown only for history rows.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.iv_delete).getVisibility());

        // A name that no game has.
        ((EditText) search.findViewById(R.id.et_charge_title)).setText("不存在的游戏");
        click(search.findViewById(R.id.tv_search));
        // With no hits, the list is replaced by a no-data view, so the test waits for that view to
        // exist.
        AppHost.waitFor(() -> search.findViewById(R.id.tv_no_data) != null);
        assertEquals("没有搜索的这款游戏～", text(search, R.id.tv_no_data));

        // Opened again, the screen shows the chosen games, the latest first, with a clear-all footer.
        SearchActivity again = open(SearchActivity.class, intent);
        // Three rows: the two chosen games with the latest first, plus the clear-all footer.
        list = rows(again, R.id.rlv_search_content, 3);
        assertEquals("三国霸业", rowText(list, 0, R.id.tv_game_name));
        assertEquals("剑影江湖", rowText(list, 1, R.id.tv_game_name));
        assertEquals("折扣手游", rowText(list, 1, R.id.tv_type));
        assertEquals("清空搜索历史", rowText(list, 2, R.id.tv_no_data));
        // Deleting row 0 leaves one game and the footer.
        click(row(list, 0).findViewById(R.id.iv_delete));
        list = rows(again, R.id.rlv_search_content, 2);
        assertEquals("剑影江湖", rowText(list, 0, R.id.tv_game_name));
        // The footer clears the rest of the history.
        click(row(list, 1).findViewById(R.id.tv_no_data));
        rows(again, R.id.rlv_search_content, 0);
        // A newly opened screen also shows no history, so the clearing reached the server and was
        // not kept only on screen.
        assertEquals(0, rows(open(SearchActivity.class, intent), R.id.rlv_search_content, 0).getAdapter().getItemCount());
    }

    /** The view of the pager's page at index. */
    private static View page(android.support.v4.app.FragmentActivity screen, int index) {
        // Assumes the fragment manager lists the pager's pages in index order. It does not wait,
        // so callers use it only after open has settled the screen.
        return screen.getSupportFragmentManager().getFragments().get(index).getView();
    }
}
