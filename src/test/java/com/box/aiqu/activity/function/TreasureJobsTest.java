package com.box.aiqu.activity.function;

import static com.box.aiqu.activity.function.WelfareHost.dialogWith;
import static com.box.aiqu.activity.function.WelfareHost.freshUser;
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
        screen.findViewById(new int[]{R.id.tab_ll_1, R.id.tab_ll_2, R.id.tab_ll_3, R.id.tab_ll_4}[index]).performClick();
        ViewPager pages = screen.findViewById(pager);
        return ((FragmentPagerAdapter) pages.getAdapter()).getItem(index).getView().findViewById(list);
    }

    /** Opens the draw at position of the draws' list (under its header). */
    private static SnatchTreasureDetailActivity draw(int position) throws InterruptedException {
        SnatchTreaSureMainActivity draws = open(SnatchTreaSureMainActivity.class);
        RecyclerView list = draws.findViewById(R.id.recyclerView);
        waitForRows(list, 4);
        row(list, position + 1).performClick();
        SnatchTreasureDetailActivity detail = next(draws, SnatchTreasureDetailActivity.class);
        AppHost.waitFor(() -> text(detail, R.id.tv_surplus_count).length() > 0);
        return detail;
    }

    @Test
    public void recordsPageThroughAllRoundsAndShowEachResult() throws Exception {
        freshUser();
        SnatchTreasureRecordActivity records = open(SnatchTreasureRecordActivity.class);
        RecyclerView all = page(records, R.id.vp_content2, 0, R.id.message_rv);
        waitForRows(all, 10);
        // The refresh header closes a second after the first page; then the list is scrolled to its end.
        AppHost.idle(Duration.ofSeconds(1));
        all.scrollBy(0, 100000);
        waitForRows(all, 12);
        assertEquals(12, all.getAdapter().getItemCount());

        RecyclerView won = page(records, R.id.vp_content2, 2, R.id.message_rv);
        waitForRows(won, 1);
        assertEquals("已中奖", text(row(won, 0), R.id.tv_state));
        row(won, 0).findViewById(R.id.enter_btn).performClick();
        AppHost.waitFor(() -> dialogWith(R.id.tv_exchange_code) != null);
        Dialog prize = dialogWith(R.id.tv_exchange_code);
        assertEquals("Q币50个", text(prize, R.id.tv_title));
        assertEquals(View.VISIBLE, prize.findViewById(R.id.ll_win).getVisibility());
        prize.findViewById(R.id.iv_close).performClick();

        RecyclerView lost = page(records, R.id.vp_content2, 3, R.id.message_rv);
        waitForRows(lost, 10);
        assertEquals("未中奖", text(row(lost, 0), R.id.tv_state));
        row(lost, 0).findViewById(R.id.enter_btn).performClick();
        AppHost.waitFor(() -> dialogWith(R.id.tv_number) != null);
        Dialog winner = dialogWith(R.id.tv_number);
        assertEquals("获奖号码：10000321", text(winner, R.id.tv_number));
        assertEquals("20240505期获奖用户", text(winner, R.id.tv_qishu));
    }

    @Test
    public void aDrawnRoundOrAnUnverifiedUserCannotBuy() throws Exception {
        freshUser();
        SnatchTreasureDetailActivity drawn = draw(2);
        assertEquals("已开奖", text(drawn, R.id.tv_state));
        assertEquals("已开奖，下次再来", text(drawn, R.id.btn_buy));
        assertFalse(drawn.findViewById(R.id.btn_buy).isEnabled());

        SnatchTreasureDetailActivity open = draw(1);
        AppService.getUserInfo().setMobile("");
        open.findViewById(R.id.btn_buy).performClick();
        assertEquals("请绑定手机号后再购买哦！", text(dialogWith(R.id.tv_content), R.id.tv_content));
        dialogWith(R.id.tv_cancel).findViewById(R.id.tv_cancel).performClick();
        String real = AppService.getUserInfo().getIs_real();
        AppService.getUserInfo().setIs_real("0");
        try {
            AppHost.idle(Duration.ofMillis(100));
            open.findViewById(R.id.btn_buy).performClick();
            assertEquals("请完成实名认证后再购买哦！", text(dialogWith(R.id.tv_content), R.id.tv_content));
        } finally {
            AppService.getUserInfo().setIs_real(real);
        }
        dialogWith(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        next(open, UserSettingActivity.class);
    }
}
