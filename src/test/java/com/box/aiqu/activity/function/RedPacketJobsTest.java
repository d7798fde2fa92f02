/*
 * Robolectric tests for red packets. They cover the list of today's and upcoming packets, the
 * dialog of a taken packet, a user's records, exchanging packets for coupons, and the coupon list
 * by state. Navigation and list helpers come from WelfareHost, and AppHost.freshUser gives a user
 * whose takes and records start empty. freshUser returns the name the takers list shows for that
 * user. The take helper taps a packet row, waits for the DialogRedPacket fragment under its
 * class-name tag and for its takers list to get an adapter, then returns the dialog's view.
 * RedPacketFragment is also hosted directly in a plain FragmentActivity to check its own layout,
 * its handling of signed-out users and its teardown before data arrives.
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

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.box.aiqu.AppHost;
import com.box.aiqu.R;
import com.box.aiqu.fragment.function.DialogRedPacket;
import com.box.aiqu.fragment.function.RedPacketFragment;
import com.box.aiqu.service.AppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Red packets: today's and coming packets, taking one, the records, exchanging them for coupons; and the coupons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RedPacketJobsTest {
    /** Taps the packet at position and answers the dialog of the packet taken. */
    static View take(FragmentActivity screen, RecyclerView today, int position) throws InterruptedException {
        row(today, position).performClick();
        // The dialog appears only after the take request answers. The test first waits for the
        // fragment by tag, then for its view and adapter, because the view is created later than
        // the fragment is added.
        AppHost.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(DialogRedPacket.class.getName()) != null);
        DialogRedPacket dialog = (DialogRedPacket) screen.getSupportFragmentManager().findFragmentByTag(DialogRedPacket.class.getName());
        AppHost.waitFor(() -> dialog.getView() != null && ((RecyclerView) dialog.getView().findViewById(R.id.recyclerDia)).getAdapter() != null);
        return dialog.getView();
    }

    @Test
    public void takingAPacketShowsWhoTookItAndUsesOneOfTheDaysTakes() throws Exception {
        String me = freshUser();
        AllRedPacketActivity packets = open(AllRedPacketActivity.class);
        RecyclerView today = packets.findViewById(R.id.redpacket_rv);
        RecyclerView coming = packets.findViewById(R.id.recyclerPre);
        // Today's list is awaited first. The upcoming list is then read directly, as it holds its
        // 2 rows by that point.
        waitForRows(today, 6);
        assertEquals(2, coming.getAdapter().getItemCount());
        // Before any take, the tip reports three takes left today.
        assertEquals("您今日剩余领取次数3次，更多机会立即邀请", text(packets, R.id.tvTip));
        assertEquals("已领取:2/100", text(row(today, 0), R.id.tvRemainPack));
        assertEquals("即将开始", text(row(today, 2), R.id.tvState));
        // A packet that has not started yet cannot be taken.
        row(today, 2).performClick();
        assertEquals("该红包暂未开放", ShadowToast.getTextOfLatestToast());

        // Taking packet 0 puts this user first among three takers and shows the 10 coins won.
        View dialog = take(packets, today, 0);
        assertEquals("10", text(dialog, R.id.tvMoney));
        RecyclerView takers = dialog.findViewById(R.id.recyclerDia);
        assertEquals(3, takers.getAdapter().getItemCount());
        assertEquals(me, text(row(takers, 0), R.id.tvName));
        assertEquals("10金币", text(row(takers, 0), R.id.tvMoney));
        // tvToUse leads on to the coin exchange screen.
        dialog.findViewById(R.id.tvToUse).performClick();
        next(packets, CoinExchangeActivity.class);

        // All of a packet taken, or taken already: the server says so.
        ShadowToast.reset();
        // Toasts are reset so neither wait below can match a toast left over from earlier clicks.
        row(today, 1).performClick();
        AppHost.waitFor(() -> "红包已抢完".equals(ShadowToast.getTextOfLatestToast()));
        row(today, 0).performClick();
        AppHost.waitFor(() -> "您已经领取过该红包".equals(ShadowToast.getTextOfLatestToast()));

        // Reopened, the counts reflect the take: takes left drop from 3 to 2, and packet 0's taken
        // count goes from 2/100 to 3/100.
        AllRedPacketActivity again = open(AllRedPacketActivity.class);
        RecyclerView reloaded = again.findViewById(R.id.redpacket_rv);
        waitForRows(reloaded, 6);
        assertEquals("您今日剩余领取次数2次，更多机会立即邀请", text(again, R.id.tvTip));
        assertEquals("已领取:3/100", text(row(reloaded, 0), R.id.tvRemainPack));
        assertEquals("共30/1000金币", text(row(reloaded, 0), R.id.tvRemainMoney));
    }

    @Test
    public void thePacketPageTakesAPacketAndSendsSignedOutUsersToLogin() throws Exception {
        freshUser();
        // A bare FragmentActivity hosts the fragment, and in this host the fragment hides its
        // navigation bar.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RedPacketFragment()).commitNow();
        RecyclerView today = host.findViewById(R.id.redpacket_rv);
        waitForRows(today, 6);
        assertEquals(View.GONE, host.findViewById(R.id.rl_navigation).getVisibility());
        assertEquals("已结束", text(row(today, 3), R.id.tvState));
        // Row 3 has ended, so tapping it only shows a toast.
        row(today, 3).performClick();
        assertEquals("该红包已经结束", ShadowToast.getTextOfLatestToast());
        // Packet 4 is open, and the take helper returns its dialog showing 3 coins.
        assertEquals("3", text(take(host, today, 4), R.id.tvMoney));

        // The tip layout opens the invite screen.
        host.findViewById(R.id.layoutTip).performClick();
        next(host, InvateActivity.class);
        // Once signed out, tapping a packet sends the user to login instead of taking it.
        AppService.isLogined = false;
        row(today, 0).performClick();
        next(host, LoginActivity.class);
    }

    @Test
    public void leavingThePacketPageBeforeItsDataArrivesDoesNotCrash() throws Exception {
        freshUser();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RedPacketFragment()).commitNow();
        // The host is torn down right after the fragment is added, before its requests answer.
        // settle then lets those replies arrive, and the test passes as long as nothing throws.
        controller.pause().stop().destroy();
        AppHost.settle();
    }

    @Test
    public void takenPacketsAreRecordedAndExchangedForACoupon() throws Exception {
        // player1, whose cash (what the exchange page shows as its balance) covers the 3 coins of the packet taken.
        AppHost.signIn();
        AllRedPacketActivity packets = open(AllRedPacketActivity.class);
        RecyclerView today = packets.findViewById(R.id.redpacket_rv);
        waitForRows(today, 6);
        // Packet 4 is the one worth 3 coins, so its record below shows "3".
        take(packets, today, 4);

        RedPacketActivity mine = open(RedPacketActivity.class);
        RecyclerView records = mine.findViewById(R.id.redpacket_record_rv);
        waitForRows(records, 1);
        assertEquals("下午茶红包", text(row(records, 0), R.id.tvRpName));
        assertEquals("3", text(row(records, 0), R.id.tvMoney));

        // transfer_rl_record switches the screen to its exchange view. The short idle lets that
        // switch happen before the spinner is read.
        mine.findViewById(R.id.transfer_rl_record).performClick();
        AppHost.idle(java.time.Duration.ofMillis(100));
        Spinner games = mine.findViewById(R.id.exchange_spinner);
        // Waits for more than one game in the spinner and for the balance text to arrive.
        AppHost.waitFor(() -> games.getAdapter().getCount() > 1 && text(mine, R.id.tv_goldcoin_content).length() > 0);
        assertEquals("player1", text(mine, R.id.tv_count_content));
        EditText amount = mine.findViewById(R.id.rl_goldcoin_et_ptb);
        // An emptied amount goes back to 1.
        amount.setText("");
        assertEquals("1", amount.getText().toString());
        amount.setText("3");
        // With an amount of 3, the needed coins shown are also 3.
        assertEquals("3", text(mine, R.id.rl_goldcoin_tv_needgoldcoin));
        games.setSelection(1);
        AppHost.idle(java.time.Duration.ofMillis(100));
        mine.findViewById(R.id.ptb_btn_charge).performClick();
        // The success toast comes after a server reply, so it is awaited rather than read at once.
        AppHost.waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));

        DeductionRecordActivity coupons = open(DeductionRecordActivity.class);
        RecyclerView unused = coupons.findViewById(R.id.recyclerView);
        // player1's unused list now holds 4 coupons, with the new one first.
        waitForRows(unused, 4);
        assertEquals("剑影江湖3抵扣券", text(row(unused, 0), R.id.deduction_gamename));
        assertEquals("剑影江湖专用", text(row(unused, 0), R.id.deduction_server2));
    }

    @Test
    public void couponsAreListedByStateWithHowToUseThem() throws Exception {
        freshUser();
        DeductionRecordActivity coupons = open(DeductionRecordActivity.class);
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        // A fresh user's unused tab starts with three coupons.
        waitForRows(list, 3);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("星海远征10抵扣券", text(row(list, 0), R.id.deduction_gamename));
        assertEquals("全部游戏5抵扣券", text(row(list, 1), R.id.deduction_gamename));
        assertEquals("全部游戏通用", text(row(list, 1), R.id.deduction_server2));
        assertEquals("GM版通用", text(row(list, 2), R.id.deduction_server2));
        assertEquals("满200元可用", text(row(list, 2), R.id.deduction_conditions));
        row(list, 0).findViewById(R.id.deduction_use).performClick();
        // The use button opens a how-to dialog, found through WelfareHost by its title view.
        Dialog howTo = dialogWith(R.id.tv_title);
        assertEquals("使用方法", text(howTo, R.id.tv_title));
        howTo.findViewById(R.id.tv_confirm).performClick();

        // btn2 and btn3 switch between coupon states. Each wait also checks the first row's game,
        // so a stale list that happens to hold one row does not pass.
        coupons.findViewById(R.id.btn2).performClick();
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 1 && text(row(list, 0), R.id.deduction_gamename).startsWith("萌宠"));
        assertEquals("萌宠大作战8抵扣券", text(row(list, 0), R.id.deduction_gamename));
        coupons.findViewById(R.id.btn3).performClick();
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 1 && text(row(list, 0), R.id.deduction_gamename).startsWith("三国"));
        assertEquals("2024-01-31过期", text(row(list, 0), R.id.deduction_time));
    }
}
