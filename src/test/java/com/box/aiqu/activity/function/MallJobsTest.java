/*
 * Walks the score mall under Robolectric: buying a good with score, reading and copying exchange
 * records, filling in a shipping address, claiming score tasks and loading the lottery page.
 * Coins.resetForTest runs before and after each test, and AppHost.signIn signs in player1, so
 * every test starts from the same score and stock. The helpers form a chain: a click starts a
 * screen, open takes that intent and builds the screen, rows waits for a list to reach a count,
 * and row reads one bound item.
 */
package com.box.aiqu.activity.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.box.aiqu.AppHost;
import com.box.aiqu.MyApplication;
import com.box.aiqu.R;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.service.AppService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import apistub.Coins;

/** The score mall: goods, their detail, exchanges and their records, earning score, and the lottery. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MallJobsTest {

    @Before
    public void signIn() {
        Coins.resetForTest();
        AppHost.signIn();
    }

    @After
    public void reset() {
        // Runs even when a test fails, so exchanges and claims are undone before the next test.
        Coins.resetForTest();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Looks up from the window's decor view, the activity's whole view tree.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void waitForToast(String text) throws InterruptedException {
        AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static <T extends Activity> T open(Activity from, Class<T> screen) throws InterruptedException {
        // Unlike a click-and-follow helper, this does not click. The caller clicks first, and open
        // takes the intent that click started, then lets the new screen's startup work settle.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        AppHost.settle();
        return activity;
    }

    private static RecyclerView rows(Activity activity, int id, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == count);
        // The adapter can reach the count before its rows are laid out; the extra 100 ms idle lets
        // layout run so row can find them.
        AppHost.idle(Duration.ofMillis(100));
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first matters because findViewHolderForAdapterPosition returns null for
        // positions that are not laid out.
        list.scrollToPosition(position);
        AppHost.idle(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aGoodIsExchangedForScoreAndItsGiftCodeIsCopiedFromTheRecords() throws Exception {
        MallActivity mall = Robolectric.buildActivity(MallActivity.class).setup().get();
        GridView goods = mall.findViewById(R.id.mall_gv_content);
        AppHost.waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 8);
        // getView with no recycled view builds a standalone item view, and clicking it still
        // starts the detail screen.
        View first = goods.getAdapter().getView(0, null, goods);
        assertEquals("100积分", text(first, R.id.mall_item_tv_score));
        first.performClick();
        MallDetailActivity detail = open(mall, MallDetailActivity.class);
        // The detail screen shows a stock of 50 for this good, and exchanging it costs its 100
        // score.
        AppHost.waitFor(() -> "库存50".equals(text(detail, R.id.malldetail_tv_inventory)));
        assertEquals("星海远征豪华礼包", text(detail, R.id.malldetail_tv_name));
        detail.findViewById(R.id.malldetail_btn_exchage).performClick();
        waitForToast("兑换成功，消耗100积分");

        mall.findViewById(R.id.mall_ll_virtual).performClick();
        ExchageActivity virtual = open(mall, ExchageActivity.class);
        RecyclerView list = rows(virtual, R.id.mall_exchage_rv, 5);
        // The list has four goods and the footer. Row 0 shows 49 left, one fewer than the 50 on
        // the detail screen before the exchange.
        assertEquals("还剩49件", text(row(list, 0), R.id.exchage_tv_quatity));
        assertEquals("没有更多了", text(row(list, 4), R.id.tv_refresh));
        // Row 3 is out of stock, so its exchange is refused.
        row(list, 3).findViewById(R.id.exchage_btn_exchage).performClick();
        waitForToast("库存不足");

        virtual.findViewById(R.id.exchage_btn_record).performClick();
        ExchageRecordActivity records = open(virtual, ExchageRecordActivity.class);
        RecyclerView done = rows(records, R.id.mall_exchage_rv, 2);
        String code = text(row(done, 0), R.id.exchangerecord_tv_virtual);
        // Row 0's code is the label followed by GB1 and six digits. The copy button copies it
        // without the four-character label, hence substring(4).
        assertTrue(code, code.matches("礼包码：GB1\\d{6}"));
        row(done, 0).findViewById(R.id.exchage_btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) MyApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code.substring(4), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void materialGoodsCostMoreScoreThanTheUserHasAndShipToTheAddressGiven() throws Exception {
        // type "2" makes the exchange screen list material goods.
        ExchageActivity material = Robolectric.buildActivity(ExchageActivity.class, new Intent().putExtra("type", "2")).setup().get();
        RecyclerView list = rows(material, R.id.mall_exchage_rv, 5);
        // Row 3 costs more score than the user has. Row 0 costs 300 and succeeds once, then fails,
        // so the starting score is at least 300 but below 600.
        row(list, 3).findViewById(R.id.exchage_btn_exchage).performClick();
        waitForToast("积分不足");
        row(list, 0).findViewById(R.id.exchage_btn_exchage).performClick();
        waitForToast("兑换成功，消耗300积分");
        row(list, 0).findViewById(R.id.exchage_btn_exchage).performClick();
        waitForToast("积分不足");

        ExchageRecordActivity records = Robolectric.buildActivity(ExchageRecordActivity.class).setup().get();
        RecyclerView done = rows(records, R.id.mall_exchage_rv, 2);
        // Material records hide the virtual code field.
        assertEquals(View.GONE, row(done, 0).findViewById(R.id.exchangerecord_tv_virtual).getVisibility());
        // The not-filled address link opens the address form, and submitting it finishes the form
        // once saved.
        row(done, 0).findViewById(R.id.exchagerecord_tv_notwrite).performClick();
        AddressActivity address = open(records, AddressActivity.class);
        ((EditText) address.findViewById(R.id.address_et_name)).setText("张三");
        ((EditText) address.findViewById(R.id.address_et_phonenumber)).setText("13800000001");
        ((EditText) address.findViewById(R.id.address_et_adress)).setText("北京市海淀区一号");
        address.findViewById(R.id.address_btn_sure).performClick();
        AppHost.waitFor(address::isFinishing);

        ExchageRecordActivity shipped = Robolectric.buildActivity(ExchageRecordActivity.class).setup().get();
        View record = row(rows(shipped, R.id.mall_exchage_rv, 2), 0);
        // A new record screen shows the shipment pending, with the name and address just entered.
        assertEquals("状态：待发货", text(record, R.id.exchagerecord_tv_tai));
        assertEquals("收货人：张三", text(record, R.id.exchagerecord_tv_name));
        assertEquals("收获地址：北京市海淀区一号", text(record, R.id.exchagerecord_tv_address));
    }

    @Test
    public void scoreTasksAreClaimedOnceAndSignedOutUsersAreSentToTheLogin() throws Exception {
        MakeScoreActivity tasks = Robolectric.buildActivity(MakeScoreActivity.class).setup().get();
        GridView common = tasks.findViewById(R.id.makescore_item_gv1);
        AppHost.waitFor(() -> common.getAdapter() != null);
        // The three task groups hold three, one and two tasks.
        assertEquals(3, common.getAdapter().getCount());
        assertEquals(1, tasks.<GridView>findViewById(R.id.makescore_item_gv2).getAdapter().getCount());
        assertEquals(2, tasks.<GridView>findViewById(R.id.makescore_item_gv3).getAdapter().getCount());
        View register = common.getAdapter().getView(0, null, common);
        register.findViewById(R.id.mall_item_btn).performClick();
        // The register task pays 20 score once; a second click is refused.
        waitForToast("领取成功，获得20积分");
        register.findViewById(R.id.mall_item_btn).performClick();
        waitForToast("奖励已领取");
        View firstPay = common.getAdapter().getView(2, null, common);
        // An unfinished task shows the go-do button, and for first pay it opens the platform coin
        // top-up.
        assertEquals("去做任务", text(firstPay, R.id.mall_item_btn));
        firstPay.findViewById(R.id.mall_item_btn).performClick();
        assertEquals(PtbActivity.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());

        MakeScoreActivity again = Robolectric.buildActivity(MakeScoreActivity.class).setup().get();
        GridView claimed = again.findViewById(R.id.makescore_item_gv1);
        AppHost.waitFor(() -> claimed.getAdapter() != null);
        // A fresh screen shows the register task as claimed, so the claim was kept by the server
        // and not only by the first screen's views.
        assertEquals("已领取", text(claimed.getAdapter().getView(0, null, claimed), R.id.mall_item_btn));

        AppService.isLogined = false;
        SaveUserInfoManager.getInstance(MyApplication.getContext()).save("uid", "");
        MakeScoreActivity out = Robolectric.buildActivity(MakeScoreActivity.class).setup().get();
        GridView signedOut = out.findViewById(R.id.makescore_item_gv1);
        AppHost.waitFor(() -> signedOut.getAdapter() != null);
        signedOut.getAdapter().getView(0, null, signedOut).findViewById(R.id.mall_item_btn).performClick();
        // Signed out, the register task's button sends the user to LoginActivity instead of
        // claiming.
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lotteryOpensTheSignedDrawPageOfTheServer() {
        LotteryActivity lottery = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        String url = shadowOf(lottery.<WebView>findViewById(R.id.wv_lottery)).getLastLoadedUrl();
        // Setup loads the draw page at once. The URL carries player1, a 14-digit login time, a
        // 32-character lowercase hex sign and the appid, and is checked by pattern because the
        // time changes.
        assertTrue(url, url.matches(AppHost.api().base() + "GoldBox/draw/index\\?username=player1&logintime=\\d{14}&sign=[0-9a-f]{32}&appid=cps001"));
        assertEquals("金币抽奖", text(lottery, R.id.navigation_title));
    }
}
