/*
 * Robolectric tests that open the new-game and server-opening screens from the home tab and check
 * their lists, the top-ten page, the sign-in gate on appointments, and the calendar reminder an
 * appointment adds and its cancel removes. Every test first builds MainActivity, waits for its
 * newest-games list to fill, clicks an entry and builds the next activity from the intent that
 * click started. The list helpers wait until an adapter holds an exact row count, then idle the
 * main looper so rows are bound before their text is read. The in-memory calendar provider's
 * static tables let a test read back the events and reminders the app inserted.
 */
package com.box.aiqu.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.box.aiqu.AppHost;
import com.box.aiqu.R;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** New games, the top ten and the appointments with their calendar reminders; the server openings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewGameJobsTest {

    /** The phone's calendar: rows of calendars, events and reminders, kept in memory. */
    public static class Calendar extends ContentProvider {
        static final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
        /**
         * Ids are shared by all tables of one provider instance, start at 1 and rise by one on
         * each insert.
         */
        private long nextId = 1;

        private static List<Map<String, Object>> table(Uri uri) {
            // computeIfAbsent creates a table on first use, so querying a table nothing was
            // written to yields an empty cursor.
            return tables.computeIfAbsent(uri.getPathSegments().get(0), k -> new ArrayList<>());
        }

        @Override
        public boolean onCreate() {
            tables.clear();
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Map<String, Object> row : table(uri)) {
                boolean match = true;
                // Selections are read only as "column = ? AND column = ?" terms, and term i is
                // compared with args[i] as a string; for example "calendar_id = ?" with arg "1"
                // matches a row whose calendar_id is 1L. A null selection matches every row.
                String[] terms = selection == null ? new String[0] : selection.split(" AND ");
                for (int i = 0; i < terms.length; i++) {
                    // A column the row lacks compares as "null", so that row does not match a real
                    // argument.
                    match &= args[i].equals(String.valueOf(row.get(terms[i].replace(" = ?", "").trim())));
                }
                if (match) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        // Projected columns the row lacks come back as null.
                        values[i] = row.get(projection[i]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            Map<String, Object> row = new HashMap<>();
            for (String key : values.keySet()) {
                row.put(key, values.get(key));
            }
            // The id is stored as a Long, which is what delete compares against after parsing the
            // URI.
            row.put("_id", nextId);
            table(uri).add(row);
            // The returned URI ends in the new id; delete reads only that id back.
            return ContentUris.withAppendedId(uri, nextId++);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            long id = ContentUris.parseId(uri);
            // The selection is ignored; this reports 1 if any row with that id was removed, else
            // 0.
            return table(uri).removeIf(row -> row.get("_id").equals(id)) ? 1 : 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /**
     * The list is looked up once, before waiting, so it must already be in the layout; the idle
     * after the wait lets the adapter's rows be laid out.
     */
    private static RecyclerView rows(View root, int id, int count) throws InterruptedException {
        RecyclerView list = root.findViewById(id);
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        shadowOf(root.getContext().getMainLooper()).idle();
        return list;
    }

    /** The row at position, scrolled into view first. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(list.getContext().getMainLooper()).idle();
        // Scrolling and idling first gives the position a bound view holder, so the lookup does
        // not return null for an off-screen row.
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
     * Pops the next started intent and fails unless it targets the given screen class.
     */
    private static Intent next(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The intent the home tab's entry with the given id starts. */
    private static Intent fromHome(int entry, Class<?> screen) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab's newest-games list having rows shows its data has loaded before the entry
        // is clicked.
        AppHost.waitFor(() -> ((RecyclerView) main.findViewById(R.id.newest_game_rv)).getAdapter().getItemCount() > 0);
        click(main.findViewById(entry));
        return next(main, screen);
    }

    /** The page of the pager now shown. */
    private static View page(NewGameActivity screen) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // Takes the fragment at the pager's current index, so the fragment manager's order must
        // follow the pager's pages.
        return screen.getSupportFragmentManager().getFragments().get(pager.getCurrentItem()).getView();
    }

    @Test
    public void newGamesShowByDayThenTheTopTen() throws Exception {
        AppService.isLogined = false;
        NewGameActivity screen = Robolectric.buildActivity(NewGameActivity.class, fromHome(R.id.main_rl_newgame, NewGameActivity.class)).setup().get();
        // Four days with games: today, yesterday, three and six days ago.
        RecyclerView days = rows(page(screen), R.id.rv_new, 10);
        assertEquals("今日首发", rowText(days, 0, R.id.header_title));
        assertEquals("仙途奇缘", rowText(days, 1, R.id.tv_game_name));
        assertEquals("10:00", rowText(days, 1, R.id.tv_time));
        assertEquals("昨日首发", rowText(days, 3, R.id.header_title));
        // Headers older than yesterday show the date as MM-dd; 3 × 86400000 ms goes back three
        // days from now.
        String threeDaysAgo = new SimpleDateFormat("MM-dd").format(new Date(System.currentTimeMillis() - 3 * 86400000L));
        assertEquals(threeDaysAgo + "首发", rowText(days, 5, R.id.header_title));
        // Row 4 is the game under the yesterday header, and its click carries gid "104".
        click(row(days, 4));
        assertEquals("104", next(screen, GameDetailActivity.class).getStringExtra("gid"));

        // This switches the pager to the top-ten page; its rows are ranked from 1, so row 0 shows
        // "1" and row 5 shows "6".
        click(screen.findViewById(R.id.gamehall_rl_dis));
        RecyclerView top = rows(page(screen), R.id.recyclerview, 6);
        assertEquals("仙途奇缘", rowText(top, 0, R.id.tv_game_name));
        assertEquals("1", rowText(top, 0, R.id.tv_paiminmg));
        assertEquals("星海远征", rowText(top, 5, R.id.tv_game_name));
        assertEquals("6", rowText(top, 5, R.id.tv_paiminmg));

        // Appointments are for signed-in users.
        click(screen.findViewById(R.id.gamehall_rl_h5));
        next(screen, LoginActivity.class);
        // Signed out, the tap starts LoginActivity and the pager stays on item 1, the top-ten
        // page.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void anAppointmentAddsACalendarReminderAndItsCancelRemovesIt() throws Exception {
        // Registered under the calendar authority, the app's calendar writes land in
        // Calendar.tables, and onCreate empties them.
        Robolectric.setupContentProvider(Calendar.class, "com.android.calendar");
        AppHost.signIn();
        // System.nanoTime gives each run a different login name.
        AppService.getUserInfo().setUser_login("booker" + System.nanoTime());
        NewGameActivity screen = Robolectric.buildActivity(NewGameActivity.class, fromHome(R.id.main_rl_newgame, NewGameActivity.class)).setup().get();
        // Both calendar permissions are granted before the booking click that writes the reminder.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        click(screen.findViewById(R.id.gamehall_rl_h5));
        // The note on top, then three games to come.
        RecyclerView games = rows(page(screen), R.id.rv_make_appoint, 4);
        // Row 0 is the note; the first game's start, 1893456000 seconds, is shown as MM-dd, while
        // row 3, a game with no date, shows "敬请期待".
        assertEquals(DateUtils.stampToDate("1893456000", "MM-dd"), rowText(games, 1, R.id.tv_time));
        assertEquals("敬请期待", rowText(games, 3, R.id.tv_time));
        assertEquals("预约", rowText(games, 1, R.id.booking_btn));

        click(row(games, 1).findViewById(R.id.booking_btn));
        // The toast marks the server reply; the idle then lets the row rebind its button text.
        AppHost.waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(screen.getMainLooper()).idle();
        assertEquals("已预约", rowText(games, 1, R.id.booking_btn));
        List<Map<String, Object>> events = Calendar.tables.get("events");
        assertEquals(1, events.size());
        assertEquals("仙途奇缘-首发上线提醒", events.get(0).get("title"));
        // The event start is in milliseconds: 1893456000 s × 1000 = 1893456000000.
        assertEquals(1893456000000L, events.get(0).get("dtstart"));
        assertEquals(30, Calendar.tables.get("reminders").get(0).get("minutes"));

        click(row(games, 1).findViewById(R.id.booking_btn));
        AppHost.waitFor(() -> "已取消预约".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(screen.getMainLooper()).idle();
        assertEquals("预约", rowText(games, 1, R.id.booking_btn));
        // events is the same list the provider holds, so the cancel's delete by id empties it.
        assertTrue(events.isEmpty());
    }

    @Test
    public void serverOpeningsShowUnderTheirTimesForEachChoice() throws Exception {
        StartServerActivity screen = Robolectric.buildActivity(StartServerActivity.class, fromHome(R.id.rl_game_center, StartServerActivity.class)).setup().get();
        // Opened today: two servers at one time share its header.
        RecyclerView servers = rows(screen.getWindow().getDecorView(), R.id.recycler_service, 5);
        // Five rows: two time headers and three servers. The two servers at 1893477600 share
        // header 0 as rows 1 and 2, and header 3 holds the one at 1893492000.
        assertEquals("今日 | " + DateUtils.stampToDate("1893477600", "HH:mm"), rowText(servers, 0, R.id.header_title));
        assertEquals("星海远征", rowText(servers, 1, R.id.text_game_name));
        assertEquals("双线5服", rowText(servers, 2, R.id.text_open_service_zone));
        assertEquals("今日 | " + DateUtils.stampToDate("1893492000", "HH:mm"), rowText(servers, 3, R.id.header_title));
        assertEquals("三国霸业", rowText(servers, 4, R.id.text_game_name));

        // After this choice there are three rows, one header and two servers; headers for days
        // other than today show MM-dd | HH:mm instead of "今日".
        click(screen.findViewById(R.id.btn3));
        servers = rows(screen.getWindow().getDecorView(), R.id.recycler_service, 3);
        assertEquals(DateUtils.stampToDate("1893564000", "MM-dd | HH:mm"), rowText(servers, 0, R.id.header_title));
        assertEquals("极速狂飙", rowText(servers, 1, R.id.text_game_name));
        click(row(servers, 2));
        // Row 2 is the second server under that header; its click opens game detail with gid
        // "101".
        assertEquals("101", next(screen, GameDetailActivity.class).getStringExtra("gid"));
    }
}
