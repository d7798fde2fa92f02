/*
 * Drives the app's coin and payment screens under Robolectric against the apistub Coins data,
 * checking what each screen shows and which toast or next screen a click produces.
 * Coins.resetForTest runs before and after every test, so each test sees the same starting
 * balances: 3600 gold coins, 120 platform coins and 8.50 cash. signIn puts player1 in place before
 * any screen is built. The helpers chain together: meTab opens the main screen on its me tab,
 * follow clicks an entry and builds the screen the resulting intent names, and text, row and
 * waitForToast read what that screen then shows. No payment in these tests completes; each route
 * ends unpaid or refused.
 */
package com.box.aiqu.activity.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.box.aiqu.AppHost;
import com.box.aiqu.R;
import com.box.aiqu.activity.main.MainActivity;
import com.box.aiqu.service.AppService;
import com.box.aiqu.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import apistub.Coins;

/**
 * VIP and the month card, top-ups of platform coins and balance, where every payment route ends
 * (unpaid), coin and cash exchanges, and the withdrawal and payment records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CoinsJobsTest {

    @Before
    public void signIn() {
        Coins.resetForTest();
        AppHost.signIn();
    }

    @After
    public void reset() {
        // Runs even when a test fails partway, so balances changed by a purchase or exchange are
        // undone before the next test.
        Coins.resetForTest();
    }

    /**
     * Reads a view's current text by id. A ClassCastException here means the id names a view that
     * is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks, then lets the main looper run (ButterKnife takes no second click before that). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(activity.getMainLooper()).idle();
    }

    private static void waitForToast(String text) throws InterruptedException {
        // Polls until the newest toast has exactly this text. An earlier toast with the same text
        // also satisfies it if it is still the latest one.
        AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolls first because findViewHolderForAdapterPosition returns null for positions that
        // are not laid out, and itemView would then throw. The 100 ms idle lets the layout pass
        // run after the scroll.
        list.scrollToPosition(position);
        AppHost.idle(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The me tab of the app, its user info loaded. */
    private static MainActivity meTab() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_user);
        // The tab counts as ready once tv_ptb shows any text, which marks the user info as loaded.
        AppHost.waitFor(() -> text(main, R.id.tv_ptb).length() > 0);
        return main;
    }

    /** Opens the screen that a click on id in from starts. */
    private static <T extends Activity> T follow(Activity from, int id, Class<T> screen) {
        click(from, id);
        // getNextStartedActivity removes the intent it returns. This lets the exchange tests call
        // follow several times on one main screen, each call seeing only the intent from its own
        // click.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Building from the captured intent gives the screen the same extras a real start would.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void monthCardTierIsBoughtUnpaidAndTheDailyCoinsAreClaimedOnce() throws Exception {
        MouthCardActivity card = follow(meTab(), R.id.ll_vip, MouthCardActivity.class);
        // rl_2 picks the card tier before btn_pay. The dialog then shows that tier, 96 days for
        // 150.00 yuan.
        click(card, R.id.rl_2);
        click(card, R.id.btn_pay);
        // The pay dialog appears asynchronously, so the wait needs both a dialog and its pay_rv
        // grid; an earlier dialog without the grid does not pass.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pay_rv) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("月卡（96天）", text(pay.getWindow().getDecorView(), R.id.tv_product_name));
        assertEquals("150.00元", text(pay.getWindow().getDecorView(), R.id.tv_price));
        GridView ways = pay.findViewById(R.id.pay_rv);
        // Five payment ways are offered. Clicking position 1 ends in the payment-failed toast,
        // with nothing charged.
        assertEquals(5, ways.getAdapter().getCount());
        ways.performItemClick(null, 1, 1);
        waitForToast("支付失败");

        // player1's card, as the user info reports it.
        AppService.getUserInfo().setMothcard("1");
        // With the card flag set, the first claim of the day succeeds and a second one is refused
        // with the already-claimed message.
        click(card, R.id.btn_get_coin);
        waitForToast("今日领取金币成功");
        // Clears the toast history, so the wait below can only be met by a toast raised after the
        // second click.
        ShadowToast.reset();
        click(card, R.id.btn_get_coin);
        waitForToast("今日已领取，请明天再来");

        CoinExchangeActivity coins = Robolectric.buildActivity(CoinExchangeActivity.class).setup().get();
        // Gold starts at 3600 after the reset, as the exchange tests show. So 3700 means the one
        // successful claim added 100 coins and the refused claim added none.
        AppHost.waitFor(() -> "3700".equals(text(coins, R.id.tv_goldcoin_content)));
    }

    @Test
    public void platformCoinTopUpReachesAlipayAndStaysUnpaidInTheRecords() throws Exception {
        PtbActivity ptb = follow(meTab(), R.id.function_ll_ptb, PtbActivity.class);
        GridView ways = ptb.findViewById(R.id.pay_rv);
        // The screen is ready once the five ways and the 120 platform-coin balance have loaded;
        // the account field shows the signed-in player1.
        AppHost.waitFor(() -> ways.getAdapter().getCount() == 5 && "120".equals(text(ptb, R.id.tv_ptb_content)));
        assertEquals("player1", text(ptb, R.id.tv_count_content));

        ((EditText) ptb.findViewById(R.id.ptb_et)).setText("0");
        // Charging 0 is refused with the wrong-amount toast.
        click(ptb, R.id.ptb_btn_charge);
        waitForToast("充值金额错误");

        ((EditText) ptb.findViewById(R.id.ptb_et)).setText("250");
        // Position 1 is the way the record later names Alipay. The 250-coin charge fails, and the
        // balance stays at 120.
        ways.performItemClick(null, 1, 1);
        click(ptb, R.id.ptb_btn_charge);
        waitForToast("支付失败");
        assertEquals("120", text(ptb, R.id.tv_ptb_content));

        PaymentsRecordActivity records = Robolectric.buildActivity(PaymentsRecordActivity.class).setup().get();
        RecyclerView rows = records.findViewById(R.id.rv_payment);
        AppHost.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        View order = row(rows, 0);
        // The new order is row 0: 250 platform coins are recorded as 25.00 yuan (ten coins to the
        // yuan), with the Alipay way and the unpaid state.
        assertEquals("25.00元", text(order, R.id.tv_money));
        assertEquals("支付宝", text(order, R.id.tv_paypay));
        assertEquals("未支付", text(order, R.id.tv_state));
    }

    @Test
    public void vipChargeWithoutWeChatStopsAndTheWebPaymentReturnsUnpaid() throws Exception {
        VIPActivity vip = Robolectric.buildActivity(VIPActivity.class).setup().get();
        GridView ways = vip.findViewById(R.id.pay_rv);
        // The page counts as loaded once the five ways are listed and iv_vip is hidden for this
        // user.
        AppHost.waitFor(() -> ways.getAdapter().getCount() == 5 && vip.findViewById(R.id.iv_vip).getVisibility() == View.GONE);

        click(vip, R.id.ptb_btn_300);
        click(vip, R.id.ptb_btn_charge);
        // Charging the 300 option with no way clicked ends at the install-WeChat toast, because
        // WeChat is not reported as installed.
        waitForToast("请安装微信后在进行授权登录");

        // Position 3 is the web route: the charge starts JZWebPayActivity with pay_type zfb_h5
        // instead of handing off to an app.
        ways.performItemClick(null, 3, 3);
        click(vip, R.id.ptb_btn_charge);
        AppHost.waitFor(() -> shadowOf(vip).peekNextStartedActivity() != null);
        Intent web = shadowOf(vip).getNextStartedActivity();
        assertEquals(JZWebPayActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("zfb_h5", web.getStringExtra("pay_type"));
        JZWebPayActivity page = Robolectric.buildActivity(JZWebPayActivity.class, web).setup().get();
        // The title carries the price of the selected 300 option, 49.0 yuan.
        assertEquals("支付49.0元", text(page, R.id.navigation_title));
        click(page, R.id.tv_back);
        // Leaving with tv_back reports the payment as not done: result code 900, is_success "0",
        // and the page finishes.
        assertEquals(900, shadowOf(page).getResultCode());
        assertEquals("0", shadowOf(page).getResultIntent().getStringExtra("is_success"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void weChatPaymentsEndUnpaidWhetherOrNotWeChatIsThere() throws Exception {
        CashExchangeActivity exchange = follow(meTab(), R.id.function_ll_cash, CashExchangeActivity.class);
        // The buy screen is reached through the cash exchange screen's charge button, the way a
        // user gets there.
        BuyCashActivity buy = follow(exchange, R.id.btn_charge, BuyCashActivity.class);
        GridView ways = buy.findViewById(R.id.pay_gv);
        AppHost.waitFor(() -> ways.getAdapter().getCount() == 5);
        ((TextView) buy.findViewById(R.id.et_cash)).setText(".");
        click(buy, R.id.btn_charge);
        // A lone dot is not an amount. The toast is asserted without waiting, so the refusal is
        // raised during the click itself.
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        click(buy, R.id.tv_400);
        // Choosing tv_400 fills the amount field with 500.
        assertEquals("500", text(buy, R.id.et_cash));
        WXAPIFactory.setWXAppInstalledForTest(true);
        // The installed flag holds only around the charge and is cleared in finally. A failing
        // wait therefore cannot leave WeChat reported as installed for the rest of this test or
        // for later tests.
        try {
            click(buy, R.id.btn_charge);
            AppHost.waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
        } finally {
            WXAPIFactory.setWXAppInstalledForTest(false);
        }
        Intent answer = shadowOf(buy).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // The charge hands off to WXPayEntryActivity. Built from that intent, it reports a
        // cancelled payment with result code 600 and finishes.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        assertEquals("您取消了支付!", ShadowToast.getTextOfLatestToast());
        assertEquals(600, shadowOf(entry).getResultCode());
        assertTrue(entry.isFinishing());

        Intent pay = new Intent().putExtra("WeChatType", "WeChatPay").putExtra("appid", "wx0000000000000000").putExtra("prepayid", "wx1");
        // Started directly with a WeChatPay request while WeChat is again not installed, the
        // screen shows the install toast and starts nothing.
        WeChatPayActivity weChat = Robolectric.buildActivity(WeChatPayActivity.class, pay).setup().get();
        assertEquals("请安装微信后在进行授权登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(weChat).getNextStartedActivity());
    }

    @Test
    public void goldCoinsBecomeVouchersAndCashBecomesPlatformCoinsBehindThePassword() throws Exception {
        MainActivity main = meTab();
        CoinExchangeActivity coins = follow(main, R.id.function_ll_jb, CoinExchangeActivity.class);
        Spinner games = coins.findViewById(R.id.exchange_spinner);
        // The six spinner entries and the 3600 gold coins must both be loaded before the first
        // click. With no count entered, that click asks for a voucher count.
        AppHost.waitFor(() -> games.getAdapter().getCount() == 6 && "3600".equals(text(coins, R.id.tv_goldcoin_content)));
        click(coins, R.id.ptb_btn_charge);
        waitForToast("请输入代金券数量");
        games.setSelection(2);
        ((EditText) coins.findViewById(R.id.rl_goldcoin_et_ptb)).setText("3");
        // Three vouchers need 300 gold coins, 100 each, and the cost shows as soon as the count is
        // typed.
        assertEquals("300", text(coins, R.id.rl_goldcoin_tv_needgoldcoin));
        click(coins, R.id.ptb_btn_charge);
        waitForToast("兑换成功，消耗300金币，获得3张代金券");
        assertTrue(coins.isFinishing());
        CoinExchangeActivity again = follow(main, R.id.function_ll_jb, CoinExchangeActivity.class);
        // A successful exchange finishes the screen; a fresh one shows 3600 − 300 = 3300.
        AppHost.waitFor(() -> "3300".equals(text(again, R.id.tv_goldcoin_content)));

        CashExchangeActivity cash = follow(main, R.id.function_ll_cash, CashExchangeActivity.class);
        AppHost.waitFor(() -> "120".equals(text(cash, R.id.tv_ptb_content)) && "8.50".equals(text(cash, R.id.tv_cash_content)));
        ((EditText) cash.findViewById(R.id.et_money)).setText("50");
        // The cash screen starts at 120 platform coins and 8.50 cash. Typing 50 platform coins
        // shows a cost of 5.0 cash, ten coins to one unit.
        assertEquals("5.0", text(cash, R.id.tv_ptb));
        ((EditText) cash.findViewById(R.id.et_pwd)).setText("pass123");
        click(cash, R.id.btn_exchange);
        waitForToast("兑换成功");
        assertTrue(cash.isFinishing());
        CashExchangeActivity after = follow(main, R.id.function_ll_cash, CashExchangeActivity.class);
        // With the right password the exchange finishes the screen. A fresh one shows 120 + 50 =
        // 170 coins and 8.50 − 5.00 = 3.50 cash.
        AppHost.waitFor(() -> "170".equals(text(after, R.id.tv_ptb_content)) && "3.50".equals(text(after, R.id.tv_cash_content)));
    }

    @Test
    public void exchangesBeyondTheBalancesOrWithoutTheRightPasswordAreRefused() throws Exception {
        MainActivity main = meTab();
        CoinExchangeActivity coins = follow(main, R.id.function_ll_jb, CoinExchangeActivity.class);
        AppHost.waitFor(() -> "3600".equals(text(coins, R.id.tv_goldcoin_content)) && coins.<Spinner>findViewById(R.id.exchange_spinner).getAdapter().getCount() > 0);
        ((EditText) coins.findViewById(R.id.rl_goldcoin_et_ptb)).setText("37");
        click(coins, R.id.ptb_btn_charge);
        // 37 vouchers would need 3700 gold coins against the 3600 held, so the exchange is
        // refused.
        waitForToast("你的金币不足，请确定兑换数量");

        CashExchangeActivity cash = follow(main, R.id.function_ll_cash, CashExchangeActivity.class);
        AppHost.waitFor(() -> "8.50".equals(text(cash, R.id.tv_cash_content)));
        ((EditText) cash.findViewById(R.id.et_money)).setText("90");
        // 90 coins would cost 9.00 cash, more than the 8.50 held. The checks come in order:
        // missing password, then wrong password, and only with pass123 the balance check.
        click(cash, R.id.btn_exchange);
        waitForToast("请输入密码");
        ((EditText) cash.findViewById(R.id.et_pwd)).setText("pass12");
        click(cash, R.id.btn_exchange);
        waitForToast("密码错误");
        ((EditText) cash.findViewById(R.id.et_pwd)).setText("pass123");
        click(cash, R.id.btn_exchange);
        waitForToast("余额不足");
        // Every refusal leaves the screen open.
        assertFalse(cash.isFinishing());
    }

    @Test
    public void recordsListTheWithdrawalsAndTheGamePayments() throws Exception {
        CashExchangeActivity cash = follow(meTab(), R.id.function_ll_cash, CashExchangeActivity.class);
        WithdrawRecordActivity withdrawals = follow(cash, R.id.text_manger, WithdrawRecordActivity.class);
        RecyclerView rows = withdrawals.findViewById(R.id.rv_payment);
        // text_manger on the cash screen opens the withdrawal records, which hold three rows.
        AppHost.waitFor(() -> rows.getAdapter().getItemCount() == 3);
        String[] states = {"处理中", "提现成功", "提现失败"};
        // Each row has a different state, in this order: processing, succeeded, failed.
        for (int i = 0; i < 3; i++) {
            assertEquals(states[i], text(row(rows, i), R.id.tv_state));
        }
        assertEquals("20.00", text(row(rows, 0), R.id.tv_money));
        // Row 0 is a withdrawal of 20.00 to Alipay, with its arrival note.
        assertEquals("提现到支付宝(五个工作日内到账)", text(row(rows, 0), R.id.tv_paypay));

        PaymentsRecordActivity payments = Robolectric.buildActivity(PaymentsRecordActivity.class).setup().get();
        // The default tab has no records for this user, so the no-data view shows before the tab
        // switch.
        AppHost.waitFor(() -> payments.findViewById(R.id.payment_ll_nodata).getVisibility() == View.VISIBLE);
        click(payments, R.id.payment_btn2);
        RecyclerView games = payments.findViewById(R.id.rv_payment);
        // payment_btn2 switches to game payments. Of the four rows, the last is the
        // no-more-records footer, so there are three game payments.
        AppHost.waitFor(() -> games.getAdapter().getItemCount() == 4);
        assertEquals("充值游戏", text(payments, R.id.payments_tv_payway));
        assertEquals("剑影江湖", text(row(games, 0), R.id.tv_paypay));
        assertEquals("没有更多的记录了", text(row(games, 3), R.id.tv_refresh));
    }
}
