/*
 * Drives the treasure-draw screens under Robolectric: the draw list, a draw's detail with its
 * pager tabs, the buy dialog, the purchase screen, and the record screen with four tabs. Two
 * helpers do the navigating. page taps a tab and takes the list from the fragment the pager
 * adapter gives for that index. draw opens the list and follows the started intent to a draw's
 * detail once its surplus count has loaded. Dialogs are found through WelfareHost.dialogWith by a
 * view id they contain, and the shared user info from AppService is changed by the tests, so steps
 * that read it depend on the order in which it is set.
 */
package com.box.aiqu.activity.function;

import static com.box.aiqu.activity.function.WelfareHost.dialogWith;
import static com.box.aiqu.AppHost.freshUser;
import static com.box.aiqu.activity.function.WelfareHost.next;
import static com.box.aiqu.activity.function.WelfareHost.open;
import static com.box.aiqu.activity.function.WelfareHost.row;
import static com.box.aiqu.activity.function.WelfareHost.text;
import static com.box.aiqu.activity.function.WelfareHost.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.box.aiqu.AppHost;
import com.box.aiqu.R;
import com.box.aiqu.service.AppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Treasure draws: the draws, a draw's three tabs, buying shares, the purchase, the records and results. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TreasureJobsTest {
    /** The list on page index of the screen's pager, after its tab was tapped. */
    private static RecyclerView page(Activity screen, int pager, int index, int list) {
        // The tab view is chosen by indexing into the four ids, so index must be 0 to 3.
        screen.findViewById(new int[]{R.id.tab_ll_1, R.id.tab_ll_2, R.id.tab_ll_3, R.id.tab_ll_4}[index]).performClick();
        ViewPager pages = screen.findViewById(pager);
        // The list is read from the view of the fragment that getItem returns for index, after the
        // tab click above has selected that page.
        return ((FragmentPagerAdapter) pages.getAdapter()).getItem(index).getView().findViewById(list);
    }

    /** Opens the draw at position of the draws' list (under its header). */
    private static SnatchTreasureDetailActivity draw(int position) throws InterruptedException {
        SnatchTreaSureMainActivity draws = open(SnatchTreaSureMainActivity.class);
        RecyclerView list = draws.findViewById(R.id.recyclerView);
        // Four rows means the header plus the three draws the tests open.
        waitForRows(list, 4);
        // Adapter position 0 is the header, so draw(0) clicks row 1 and draw(2) clicks row 3.
        row(list, position + 1).performClick();
        SnatchTreasureDetailActivity detail = next(draws, SnatchTreasureDetailActivity.class);
        // The surplus count is filled once the draw's data arrives, so a non-empty value marks the
        // detail as loaded.
        AppHost.waitFor(() -> text(detail, R.id.tv_surplus_count).length() > 0);
        return detail;
    }

    @Test
    public void recordsPageThroughAllRoundsAndShowEachResult() throws Exception {
        freshUser();
        SnatchTreasureRecordActivity records = open(SnatchTreasureRecordActivity.class);
        RecyclerView all = page(records, R.id.vp_content2, 0, R.id.message_rv);
        // The first page of all rounds brings ten rows.
        waitForRows(all, 10);
        // The refresh header closes a second after the first page; then the list is scrolled to its end.
        AppHost.idle(Duration.ofSeconds(1));
        // Scrolling far past the end loads the next page; after waiting for twelve, the exact
        // count of twelve shows that one more page of two rows arrived.
        all.scrollBy(0, 100000);
        waitForRows(all, 12);
        assertEquals(12, all.getAdapter().getItemCount());

        // Index 2 is the won tab.
        RecyclerView won = page(records, R.id.vp_content2, 2, R.id.message_rv);
        waitForRows(won, 1);
        assertEquals("已中奖", text(row(won, 0), R.id.tv_state));
        // For a won record, enter_btn shows a dialog holding the exchange code; it is found by
        // that view because loading dialogs may be shown in between.
        row(won, 0).findViewById(R.id.enter_btn).performClick();
        AppHost.waitFor(() -> dialogWith(R.id.tv_exchange_code) != null);
        Dialog prize = dialogWith(R.id.tv_exchange_code);
        assertEquals("Q币50个", text(prize, R.id.tv_title));
        assertEquals(View.VISIBLE, prize.findViewById(R.id.ll_win).getVisibility());
        prize.findViewById(R.id.iv_close).performClick();

        // Index 3 is the lost tab.
        RecyclerView lost = page(records, R.id.vp_content2, 3, R.id.message_rv);
        waitForRows(lost, 10);
        assertEquals("未中奖", text(row(lost, 0), R.id.tv_state));
        row(lost, 0).findViewById(R.id.enter_btn).performClick();
        // For a lost record, enter_btn shows a different dialog with the winning number and the
        // round's winners, told apart by tv_number.
        AppHost.waitFor(() -> dialogWith(R.id.tv_number) != null);
        Dialog winner = dialogWith(R.id.tv_number);
        assertEquals("获奖号码：10000321", text(winner, R.id.tv_number));
        assertEquals("20240505期获奖用户", text(winner, R.id.tv_qishu));
    }

    @Test
    public void buyingSharesOfADrawShowsThePurchaseAndItsRecord() throws Exception {
        // The returned name is compared at the end with the newest buyer of the draw.
        String me = freshUser();
        // The coins to pay with: a red packet of 10.
        AllRedPacketActivity packets = open(AllRedPacketActivity.class);
        RecyclerView today = packets.findViewById(R.id.redpacket_rv);
        waitForRows(today, 6);
        // The red packet is taken before the draw is opened, so the balance is in place when
        // buying.
        RedPacketJobsTest.take(packets, today, 5);

        SnatchTreasureDetailActivity detail = draw(0);
        assertEquals("iPhone 15 128G", text(detail, R.id.tv_game_name));
        assertEquals("未开奖", text(detail, R.id.tv_state));
        // The count reads remaining over total: 380 of 500 are left before buying.
        assertEquals("剩余380/500", text(detail, R.id.tv_surplus_count));
        assertEquals("商品期号：20240512", text(detail, R.id.good_date_number));
        // Tab 0 lists the latest purchases, with ten rows on the first load.
        RecyclerView joins = page(detail, R.id.customViewPager, 0, R.id.list_moment);
        waitForRows(joins, 10);
        assertEquals("购买10个夺宝码", text(row(joins, 0), R.id.tv_buy_count));
        // Tab 1 lists past rounds with their winning number and winner.
        RecyclerView rounds = page(detail, R.id.customViewPager, 1, R.id.list_moment);
        waitForRows(rounds, 2);
        assertEquals("获奖号码：10000321", text(row(rounds, 0), R.id.text_award_number));
        assertEquals("获奖用户：风**起", text(row(rounds, 1), R.id.tv_award_user));
        // The third tab is tapped directly and checked only for switching the pager to item 2.
        detail.findViewById(R.id.tab_ll_3).performClick();
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.customViewPager)).getCurrentItem());

        // Runs the main looper's pending work so the tab switch has settled before the buy button
        // is pressed.
        shadowOf(detail.getMainLooper()).idle();
        // A verified user.
        AppService.getUserInfo().setIs_real("1");
        // With is_real set to 1, the click opens the buy dialog instead of the verification prompt
        // seen in the last test.
        detail.findViewById(R.id.btn_buy).performClick();
        AppHost.waitFor(() -> dialogWith(R.id.tv_bili) != null);
        Dialog buy = dialogWith(R.id.tv_bili);
        // The dialog prices one code at ten coins and caps each user at fifty codes per round.
        assertEquals("10金币=1夺宝码", text(buy, R.id.tv_bili));
        assertEquals("每人每期限购50个", text(buy, R.id.tv_can_buy_count));
        // Not below one code; two cost more coins than the packet gave.
        buy.findViewById(R.id.btn_sub).performClick();
        // The total stays at 10 after the minus click, because the count cannot go below one;
        // after one plus it is 2 × 10 = 20.
        assertEquals("10金币", text(buy, R.id.tv_total_coin));
        buy.findViewById(R.id.btn_add).performClick();
        assertEquals("20金币", text(buy, R.id.tv_total_coin));
        buy.findViewById(R.id.btn_buy).performClick();
        // The refused purchase raises a toast and closes the dialog, so a new dialog must be
        // opened for the next attempt.
        AppHost.waitFor(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(buy.isShowing());

        detail.findViewById(R.id.btn_buy).performClick();
        // The new dialog starts again at one code for 10 coins, which the packet covers.
        dialogWith(R.id.tv_bili).findViewById(R.id.btn_buy).performClick();
        // The purchase screen starts only after the answer arrives, so the intent is awaited
        // before it is followed.
        AppHost.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        SnatchTreasureBuyDetailActivity bought = next(detail, SnatchTreasureBuyDetailActivity.class);
        assertEquals("iPhone 15 128G", text(bought, R.id.tv_good));
        assertEquals("20240512", text(bought, R.id.tv_date_number));
        assertEquals("1", text(bought, R.id.tv_num));
        // The code text shown ends with a comma after the code.
        assertEquals("10000121,", text(bought, R.id.tv_code));
        assertEquals("合计：10金币", text(bought, R.id.tv_total_coin));
        // The detail refreshes after the purchase: one bought, 380 − 1 = 379 remaining, and the
        // buy button disabled with a used-up label.
        AppHost.waitFor(() -> text(detail, R.id.btn_have_buy).equals("已购买1个"));
        assertEquals("您本期夺宝次数已经用完", text(detail, R.id.btn_buy));
        assertFalse(detail.findViewById(R.id.btn_buy).isEnabled());
        assertEquals("剩余379/500", text(detail, R.id.tv_surplus_count));
        // Tapping the bought count lists the user's codes in a dialog.
        detail.findViewById(R.id.btn_have_buy).performClick();
        assertEquals("10000121,", text(dialogWith(R.id.tv_content), R.id.tv_content));

        AppHost.idle(Duration.ofMillis(100));
        bought.findViewById(R.id.btn_record).performClick();
        SnatchTreasureRecordActivity records = next(bought, SnatchTreasureRecordActivity.class);
        // Index 1 is the running tab, where the round just bought into appears with a count of
        // one.
        RecyclerView running = page(records, R.id.vp_content2, 1, R.id.message_rv);
        waitForRows(running, 1);
        assertEquals("iPhone 15 128G", text(row(running, 0), R.id.tv_gamename));
        assertEquals("进行中", text(row(running, 0), R.id.tv_state));
        assertEquals("购买数量：1", text(row(running, 0), R.id.text_count));
        // Reopening the draw shows the user's name at the top of the latest purchases, the same
        // name freshUser returned.
        SnatchTreasureDetailActivity again = draw(0);
        RecyclerView newest = page(again, R.id.customViewPager, 0, R.id.list_moment);
        waitForRows(newest, 10);
        assertEquals(me, text(row(newest, 0), R.id.tv_title));
    }

    @Test
    public void aDrawnRoundOrAnUnverifiedUserCannotBuy() throws Exception {
        freshUser();
        // draw(2) opens a round that is already drawn, whose buy button is disabled with the drawn
        // label.
        SnatchTreasureDetailActivity drawn = draw(2);
        assertEquals("已开奖", text(drawn, R.id.tv_state));
        assertEquals("已开奖，下次再来", text(drawn, R.id.btn_buy));
        assertFalse(drawn.findViewById(R.id.btn_buy).isEnabled());

        SnatchTreasureDetailActivity open = draw(1);
        // With the mobile number cleared, the buy click asks the user to bind a phone.
        AppService.getUserInfo().setMobile("");
        open.findViewById(R.id.btn_buy).performClick();
        assertEquals("请绑定手机号后再购买哦！", text(dialogWith(R.id.tv_content), R.id.tv_content));
        // Cancel closes the prompt and stays on the detail.
        dialogWith(R.id.tv_cancel).findViewById(R.id.tv_cancel).performClick();
        // is_real is saved here and restored in the finally block, because the user info is shared
        // with later steps.
        String real = AppService.getUserInfo().getIs_real();
        AppService.getUserInfo().setIs_real("0");
        try {
            AppHost.idle(Duration.ofMillis(100));
            open.findViewById(R.id.btn_buy).performClick();
            // With is_real at 0, the same click asks for real-name verification instead, even
            // though the mobile number is still empty.
            assertEquals("请完成实名认证后再购买哦！", text(dialogWith(R.id.tv_content), R.id.tv_content));
        } finally {
            AppService.getUserInfo().setIs_real(real);
        }
        // Confirming the verification prompt leads to the user settings screen, which next checks
        // by class.
        dialogWith(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        next(open, UserSettingActivity.class);
    }
}
