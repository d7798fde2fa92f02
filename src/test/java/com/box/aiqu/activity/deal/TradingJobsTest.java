/*
 * Drives the app's account-trading screens under Robolectric, from the main screen's trade tab
 * through listing details, buying, selling, records, wanted posts and help pages, and checks the
 * texts, toasts and screens each step leads to. Robolectric records a started activity without
 * running it, so each test takes the intent with getNextStartedActivity and builds the next screen
 * from it, and hands results back with receiveResult. Server answers arrive asynchronously, so
 * checks wait through AppHost.waitFor for a list size or text instead of reading at once. Rows are
 * read through rowView, which lays the list out so its holders exist, and count, which skips
 * non-row view types.
 */
package com.box.aiqu.activity.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.box.aiqu.AppHost;
import com.box.aiqu.R;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.activity.function.ServiceActivity;
import com.box.aiqu.activity.main.AddBuyActivity;
import com.box.aiqu.activity.main.GameDetailActivity;
import com.box.aiqu.activity.main.GameDetailMoreDealActivity;
import com.box.aiqu.activity.main.MainActivity;
import com.box.aiqu.fragment.deal.DialogDealHowtouse;
import com.box.aiqu.fragment.deal.DialogDealSellInput;
import com.box.aiqu.fragment.deal.DialogDealSellNotice;
import com.box.aiqu.fragment.main.IWantBuyFragment;
import com.donkingliang.imageselector.ImageSelectorActivity;
import com.box.aiqu.service.AppService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

import apistub.Trading;

/** Account trading: the trade tab, buying, selling, records, wanted posts, notices and help. */
@RunWith(RobolectricTestRunner.class)
public class TradingJobsTest {
    /**
     * Runs before every test so that no sticky EventBus event and no signed-out state from an
     * earlier test carries over; several tests set AppService.isLogined to false.
     */
    @Before
    public void setUp() {
        // Sticky events would otherwise be delivered to the first subscriber the next test
        // registers.
        EventBus.getDefault().removeAllStickyEvents();
        AppHost.signIn();
    }

    /**
     * The trade tab's list, paging, price order, game filter and the detail of a listing for sale.
     */
    @Test
    public void tradeTabListsFiltersByGameOrdersAndOpensTheDetailByItsState() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first requests are sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_gift).performClick();
        RecyclerView list = main.findViewById(R.id.deal_recycler);
        // The first page holds 10 rows; the assertions below read the first of them.
        AppHost.waitFor(() -> count(list) == 10);
        assertEquals("满级战士 全套史诗装备", row(list, 0, R.id.text_deal_title));
        assertEquals("累充：1880元", row(list, 0, R.id.tv_total_charge));
        // A drag up from the list's end asks for the next page, which adds one row, so the count
        // goes from 10 to 11.
        pullUp(main.findViewById(R.id.smartRefreshLayout));
        AppHost.waitFor(() -> count(list) == 11);
        assertEquals("剑影江湖 百级刀客", row(list, 10, R.id.text_deal_title));

        // Price: high to low, then low to high.
        main.findViewById(R.id.rank_price).performClick();
        // Both orders also give 10 rows, so each wait checks the first price too; waiting on the
        // count alone could end on the list from before the click.
        AppHost.waitFor(() -> count(list) == 10 && row(list, 0, R.id.text_deal_price).equals("520"));
        main.findViewById(R.id.rank_price).performClick();
        AppHost.waitFor(() -> count(list) == 10 && row(list, 0, R.id.text_deal_price).equals("45"));

        main.findViewById(R.id.filtrate_game).performClick();
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once.
        Intent intent = shadowOf(main).getNextStartedActivity();
        DealGameFilterActivity filter = Robolectric.buildActivity(DealGameFilterActivity.class, intent).setup().get();
        // Searching with the name field still empty shows a toast and sends nothing.
        assertEquals("请输入游戏名", click(filter, R.id.search_text));
        type(filter, R.id.edit_search_game_name, "星海");
        filter.findViewById(R.id.search_text).performClick();
        RecyclerView games = filter.findViewById(R.id.recycler_filter);
        AppHost.waitFor(() -> count(games) == 1);
        assertEquals("星海远征", row(games, 0, R.id.item_filter_game_name));
        rowView(games, 0).performClick();
        // Tapping a game closes the filter screen; the main screen's list then reloads for that
        // game, which the wait below observes.
        assertTrue(filter.isFinishing());

        // The chosen game resets the order to time and lists that game's listings.
        AppHost.waitFor(() -> count(list) == 3 && row(list, 0, R.id.text_deal_price).equals("388"));
        // The chosen game's name replaces the filter label on the main screen.
        assertEquals("星海远征", ((TextView) main.findViewById(R.id.filtrate_game_name)).getText().toString());
        assertEquals("星海远征 新手号 送时装", row(list, 1, R.id.text_deal_title));

        rowView(list, 1).performClick();
        // The second row of the filtered list is the 66 listing checked below.
        DealDetailActivity detail = Robolectric.buildActivity(DealDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView related = detail.findViewById(R.id.rv_trade);
        // The related list gets its adapter only once the detail has loaded, so its presence marks
        // the end of loading.
        AppHost.waitFor(() -> related.getAdapter() != null);
        assertEquals("66", text(detail, R.id.text_price));
        assertEquals("此小号已经创建90天，累计充值300元", text(detail, R.id.text_day_hint));
        assertEquals("立即购买", text(detail, R.id.btn_buy));
        assertEquals("星海远征的相关商品", text(detail, R.id.tv_other_title));
        assertEquals(2, count(related));
        // A listing for sale by someone else shows the buy zone and hides the seller's modify bar.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottom_zone_model_a).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_modify).getVisibility());
    }

    /**
     * From a listing's buy button through the buyer's notice to the pay screen, where every
     * payment attempt ends without payment.
     */
    @Test
    public void buyingAListingChecksThePasswordAndEndsUnpaid() throws Exception {
        MainActivity main = tradeTab();
        RecyclerView list = main.findViewById(R.id.deal_recycler);
        rowView(list, 1).performClick();
        DealDetailActivity detail = Robolectric.buildActivity(DealDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The second row of the first page is the 520 listing; its price appearing shows the
        // detail has loaded.
        AppHost.waitFor(() -> text(detail, R.id.text_price).equals("520"));
        detail.findViewById(R.id.btn_buy).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        // With the buyer's notice box unchecked the notice refuses to go on and shows a toast.
        assertEquals("请先同意买家必读", click(notice.findViewById(R.id.verity_button)));
        ((CheckBox) notice.findViewById(R.id.rb_select)).setChecked(true);
        notice.findViewById(R.id.verity_button).performClick();
        // The checked notice starts the pay screen; its intent is checked before the screen is
        // built.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(DealPayActivity.class.getName(), intent.getComponent().getClassName());

        DealPayActivity pay = Robolectric.buildActivity(DealPayActivity.class, intent).setup().get();
        GridView ways = pay.findViewById(R.id.pay_rv);
        // The pay ways load after the screen opens; more than one entry is needed because the
        // second way is picked below.
        AppHost.waitFor(() -> ways.getAdapter().getCount() > 1);
        assertEquals("剑影江湖 区服第一剑客", text(pay, R.id.text_deal_title));
        assertEquals("剑影江湖", text(pay, R.id.text_deal_game_name));
        assertEquals("累充：3200元", text(pay, R.id.tv_total_charge));
        // The password is checked in order: empty, then wrong, then the right one, whose toast
        // comes from the chosen pay way.
        assertEquals("请输入密码", click(pay, R.id.btn_pay));
        type(pay, R.id.et_pwd, "pass12");
        assertEquals("密码错误", click(pay, R.id.btn_pay));
        type(pay, R.id.et_pwd, "pass123");
        // The first way, WeChat, is preselected: its app is not installed.
        assertEquals("请安装微信后在进行支付", click(pay, R.id.btn_pay));
        // performItemClick with position 1 selects the second pay way in place of the preselected
        // first one.
        ways.performItemClick(ways.getAdapter().getView(1, null, ways), 1, 1);
        assertEquals("支付失败", click(pay, R.id.btn_pay));
        // A failed payment leaves the pay screen open.
        assertFalse(pay.isFinishing());
    }

    /**
     * A sub-account is sold from the trade tab: game and sub-account picked, form filled, three
     * photos added, code confirmed, and the fee payment fails.
     */
    @Test
    public void sellingASubAccountPostsItWithPhotosAndItWaitsUnpaidForItsFee() throws Exception {
        MainActivity main = tradeTab();
        main.findViewById(R.id.image_sell).performClick();
        // The sell screen is not started at once, so the test waits; peekNextStartedActivity
        // leaves the intent in place for getNextStartedActivity below.
        AppHost.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        DealSellActivity sell = Robolectric.buildActivity(DealSellActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The sell screen opens with a dialog whose confirm button lets the form stay open; its
        // cancel button closes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Letting the main looper run commits the DialogFragment notice, which is then found under
        // its class name as tag.
        AppHost.idle(Duration.ofMillis(100));
        DialogFragment notice = (DialogFragment) sell.getSupportFragmentManager().findFragmentByTag(DialogDealSellNotice.class.getName());
        notice.getView().findViewById(R.id.button_confirm).performClick();

        sell.findViewById(R.id.select_game_root).performClick();
        // The picker is started for a result, and the result must be handed back by hand with
        // receiveResult once the picker is done.
        ShadowActivity.IntentForResult pick = shadowOf(sell).getNextStartedActivityForResult();
        DealSellSelectActivity select = Robolectric.buildActivity(DealSellSelectActivity.class, pick.intent).setup().get();
        RecyclerView games = select.findViewById(R.id.recycler_game_select);
        // The picker first lists the user's games; tapping one loads that game's sub-accounts.
        AppHost.waitFor(() -> count(games) == 6);
        assertEquals("星海远征", row(games, 0, R.id.text_game));
        rowView(games, 0).performClick();
        RecyclerView subAccounts = select.findViewById(R.id.recycler_xiaohao_select);
        // The sub-account of the listing in review is not offered.
        AppHost.waitFor(() -> count(subAccounts) == 2);
        assertEquals("累计充值1200元", row(subAccounts, 1, R.id.text_hint));
        rowView(subAccounts, 1).performClick();
        select.findViewById(R.id.btn_sure).performClick();
        // The picker's result code and intent go back to the sell screen under the same request
        // the sell screen started it with.
        shadowOf(sell).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("星海远征", text(sell, R.id.show_game));
        assertEquals("星海三号", text(sell, R.id.show_xiaohao));

        sell.findViewById(R.id.select_device_root).performClick();
        // The device choice is a popup window; its first entry is the one the screen shows as 安卓.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text_pop_1).performClick();
        assertEquals("安卓", text(sell, R.id.text_device));
        type(sell, R.id.input_zone, "双线2区");
        type(sell, R.id.input_price, "100");
        // The expected earnings follow the price as typed: 100 gives 95.
        assertEquals("95余额", text(sell, R.id.show_earnings));
        // A title of three characters is shorter than the 6 to 20 the dialog asks for, so it is
        // refused with a toast.
        assertEquals("请输入6-20个字", input(sell, R.id.title_root, "满级号"));
        input(sell, R.id.title_root, "星海三号 满级 机甲齐全");
        input(sell, R.id.description_root, "满级猎手，机甲三台，星图全开，公会贡献高。");
        assertEquals("星海三号 满级 机甲齐全", text(sell, R.id.title_show));
        // With no photos, and again below with two, the sell button refuses because fewer than
        // three screenshots are attached.
        assertEquals("游戏截图不少于3张", click(sell, R.id.btn_sell));
        RecyclerView photos = sell.findViewById(R.id.recycler_photo);
        for (int i = 1; i <= 2; i++) {
            addPhoto(sell, photos, "shot" + i);
        }
        assertEquals("游戏截图不少于3张", click(sell, R.id.btn_sell));
        addPhoto(sell, photos, "shot3");
        // Three photos plus the add slot make 4 rows, since count includes the slot.
        assertEquals(4, count(photos));

        sell.findViewById(R.id.btn_sell).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("本次出售可得95余额", ((TextView) confirm.findViewById(R.id.text_earning)).getText().toString());
        // Sending the code shows a toast; Trading.smsTo then gives the code for "1001" to type.
        assertEquals("验证码已发送", click(confirm.findViewById(R.id.btn_send)));
        ((EditText) confirm.findViewById(R.id.edit_yzm)).setText(Trading.smsTo("1001"));
        confirm.findViewById(R.id.btn_sure).performClick();
        // The confirm dialog can stay the latest dialog for a while, so the wait needs a different
        // dialog that holds the pay ways; that is the fee dialog.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().findViewById(R.id.pay_rv) != null);
        Dialog fee = ShadowDialog.getLatestDialog();
        // The new listing's fee is asked as its own payment.
        assertEquals("5.00元", ((TextView) fee.findViewById(R.id.tv_price)).getText().toString());
        GridView ways = fee.findViewById(R.id.pay_rv);
        // Cleared so that the toast the wait below sees comes from this payment and not from an
        // earlier step.
        ShadowToast.reset();
        ways.performItemClick(ways.getAdapter().getView(1, null, ways), 1, 1);
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // The new listing is the newest record, unpaid.
        DealRecordActivity records = Robolectric.buildActivity(DealRecordActivity.class).setup().get();
        RecyclerView all = records.findViewById(R.id.recycler_record);
        // The new listing must be among the loaded records before the first row is read.
        AppHost.waitFor(() -> count(all) > 1);
        assertEquals("星海三号 满级 机甲齐全", row(all, 0, R.id.text_deal_title));
        assertEquals("未支付", row(all, 0, R.id.text_status));
    }

    /**
     * A listing refused in review is edited from its detail, resubmitted with more photos and a
     * new price, and comes back in review.
     */
    @Test
    public void editingARefusedListingSendsItBackToReview() throws Exception {
        // Built with no intent: the records screen opens on its default list.
        DealRecordActivity records = Robolectric.buildActivity(DealRecordActivity.class).setup().get();
        RecyclerView all = records.findViewById(R.id.recycler_record);
        // More than 5 rows are needed for the refused listing to be among them; its row is then
        // found by title, not by a fixed position.
        AppHost.waitFor(() -> count(all) > 5);
        int refused = position(all, "萌宠大作战 宠物五只");
        assertEquals("审核未通过", row(all, refused, R.id.text_status));
        assertEquals("截图与角色信息不符", row(all, refused, R.id.text_auditing_remark));
        // The row opens the detail of the refused listing, which shows the modify bar.
        rowView(all, refused).performClick();
        DealDetailActivity detail = Robolectric.buildActivity(DealDetailActivity.class, shadowOf(records).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_modify).getVisibility());
        assertEquals("审核未通过", text(detail, R.id.text_status));
        detail.findViewById(R.id.text_modify).performClick();
        // Choosing to modify closes the detail and starts the sell screen for this listing.
        assertTrue(detail.isFinishing());

        // The listing's pictures are copied to the SD card.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The sell screen opened from the detail fills its fields from the listing, which the
        // waits below observe.
        DealSellActivity sell = Robolectric.buildActivity(DealSellActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        AppHost.waitFor(() -> text(sell, R.id.show_game).equals("萌宠大作战"));
        assertEquals("萌宠一号", text(sell, R.id.show_xiaohao));
        assertEquals("36", text(sell, R.id.input_price));
        // In edit mode the game cannot be changed; tapping it only shows a toast.
        assertEquals("游戏名无法修改", click(sell, R.id.select_game_root));
        RecyclerView photos = sell.findViewById(R.id.recycler_photo);
        // The listing's existing pictures load into the photo list before new ones are added after
        // them.
        AppHost.waitFor(() -> count(photos) == 2);
        addPhoto(sell, photos, "pet1");
        addPhoto(sell, photos, "pet2");
        // The new price 40 gives expected earnings of 35.
        type(sell, R.id.input_price, "40");
        assertEquals("35余额", text(sell, R.id.show_earnings));
        input(sell, R.id.title_root, "萌宠大作战 宠物五只 皮肤三款");
        sell.findViewById(R.id.btn_sell).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.btn_send));
        ((EditText) confirm.findViewById(R.id.edit_yzm)).setText(Trading.smsTo("1001"));
        confirm.findViewById(R.id.btn_sure).performClick();
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().findViewById(R.id.pay_rv) != null);
        // Cancelling the fee dialog leaves the edited listing saved, as the records below show.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_cancel).performClick();

        DealRecordActivity again = Robolectric.buildActivity(DealRecordActivity.class).setup().get();
        RecyclerView edited = again.findViewById(R.id.recycler_record);
        AppHost.waitFor(() -> count(edited) > 5);
        int row = position(edited, "萌宠大作战 宠物五只 皮肤三款");
        // The edited listing is back in review with the new price.
        assertEquals("审核中", row(edited, row, R.id.text_status));
        assertEquals("40", row(edited, row, R.id.text_deal_price));
    }

    /**
     * The records screen's tabs, a how-to-use dialog, taking a listing off sale, completed deals,
     * a sold listing's detail and the other listings of its game.
     */
    @Test
    public void dealRecordsInFourTabsCompletedDealsAndAGamesOtherDeals() throws Exception {
        MainActivity main = tradeTab();
        main.findViewById(R.id.image_deal_record).performClick();
        DealRecordActivity records = Robolectric.buildActivity(DealRecordActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TabLayout tabs = records.findViewById(R.id.tab_layout_deal_record);
        // Four tabs; index 1 holds bought listings, 2 those on sale and 3 sold ones.
        assertEquals(4, tabs.getTabCount());
        assertEquals("已出售", tabs.getTabAt(3).getText().toString());
        RecyclerView bought = recordTab(records, 1);
        AppHost.waitFor(() -> count(bought) == 2);
        assertEquals("仙途奇缘 元婴期 灵宠两只", row(bought, 0, R.id.text_deal_title));
        assertEquals("已购买", row(bought, 1, R.id.text_status));
        // The how-to-use link inside a bought row opens DialogDealHowtouse, found by its class
        // name once the looper has run.
        rowView(bought, 1).findViewById(R.id.text_how_to_use).performClick();
        AppHost.idle(Duration.ofMillis(100));
        assertTrue(records.getSupportFragmentManager().findFragmentByTag(DialogDealHowtouse.class.getName()) != null);

        RecyclerView sold = recordTab(records, 3);
        AppHost.waitFor(() -> count(sold) == 2);
        assertEquals("三国霸业 四星武将多", row(sold, 0, R.id.text_deal_title));
        RecyclerView selling = recordTab(records, 2);
        AppHost.waitFor(() -> count(selling) > 1);
        int inReview = position(selling, "仙途奇缘 筑基期 灵根上品");
        assertEquals("审核中", row(selling, inReview, R.id.text_status));
        // Taking off a listing in review shows a toast and changes that row's status in place.
        assertEquals("下架成功", click(rowView(selling, inReview).findViewById(R.id.text_offshelf)));
        assertEquals("已下架", row(selling, inReview, R.id.text_status));

        main.findViewById(R.id.image_notice).performClick();
        DealDynamicActivity dynamic = Robolectric.buildActivity(DealDynamicActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView done = dynamic.findViewById(R.id.recycler_dynamic);
        // The notice screen lists 5 completed deals, newest first.
        AppHost.waitFor(() -> count(done) == 5);
        assertEquals("成交时间：2024-04-30 20:00", row(done, 0, R.id.text_deal_time));
        // Opening a sold listing shows a detail whose buy button reads as sold, together with the
        // model description.
        rowView(done, position(done, "星海远征 猎手满级 机甲三台")).performClick();
        DealDetailActivity detail = Robolectric.buildActivity(DealDetailActivity.class, shadowOf(dynamic).getNextStartedActivity()).setup().get();
        AppHost.waitFor(() -> text(detail, R.id.text_price).equals("240"));
        assertEquals("角色已售出", text(detail, R.id.btn_buy));
        assertTrue(detail.findViewById(R.id.text_model_des).isShown());
        // A related listing opened from the sold one is still for sale and can be bought.
        rowView(detail.findViewById(R.id.rv_trade), 0).performClick();
        DealDetailActivity related = Robolectric.buildActivity(DealDetailActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        AppHost.waitFor(() -> text(related, R.id.text_price).length() > 0);
        assertEquals("立即购买", text(related, R.id.btn_buy));
        detail.findViewById(R.id.tv_more).performClick();
        GameDetailMoreDealActivity more = Robolectric.buildActivity(GameDetailMoreDealActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView others = more.findViewById(R.id.deal_recycler);
        // The game's listings on sale and sold.
        AppHost.waitFor(() -> count(others) == 5);
        assertEquals("星海远征的相关商品", text(more, R.id.navigation_title));

        detail.findViewById(R.id.tv_game_download).performClick();
        GameDetailActivity game = Robolectric.buildActivity(GameDetailActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // The game screen's pager gets its adapter after the game detail has loaded.
        AppHost.waitFor(() -> ((ViewPager) game.findViewById(R.id.game_details_viewpager)).getAdapter() != null);
        game.findViewById(R.id.tab_ll_3).performClick();
        // The deal tab's fragment, and so its list, exists only after the tab is chosen, so the
        // null check sits inside the wait.
        AppHost.waitFor(() -> game.findViewById(R.id.fragment_deal) != null && count(game.findViewById(R.id.fragment_deal)) == 3);
        assertEquals("满级战士 全套史诗装备", row(game.findViewById(R.id.fragment_deal), 0, R.id.text_deal_title));
    }

    /**
     * A wanted post is added for the game with id "102" and then shows at the top of that game's
     * wanted list.
     */
    @Test
    public void postingAWantedAccountShowsItInTheGamesWantedList() throws Exception {
        FragmentActivity host = wantedList("102");
        RecyclerView list = host.findViewById(R.id.rv_buy);
        // Before the post the game has one wanted post, whose estimated price is 450.
        AppHost.waitFor(() -> count(list) == 1);
        assertEquals("预估价格：￥450", row(list, 0, R.id.tv_price));
        host.findViewById(R.id.btn_go_add).performClick();
        AddBuyActivity add = Robolectric.buildActivity(AddBuyActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // An empty title is refused with a toast.
        assertEquals("标题不能为空", click(add, R.id.btn_add));
        type(add, R.id.editText2, "收剑影江湖苹果号");
        type(add, R.id.editText3, "百级以上，门派不限。");
        add.findViewById(R.id.btn_right).performClick();
        // A post that passes the checks is sent for review and the add screen closes.
        assertEquals("发布成功,请等待审核", click(add, R.id.btn_add));
        assertTrue(add.isFinishing());

        // A fresh fragment reloads the list, which now starts with the new post.
        FragmentActivity again = wantedList("102");
        RecyclerView posts = again.findViewById(R.id.rv_buy);
        AppHost.waitFor(() -> count(posts) == 2);
        assertEquals("收剑影江湖苹果号", row(posts, 0, R.id.tv_title));
        assertEquals("苹果", row(posts, 0, R.id.tv_device));
        // The new post was sent without an estimated price, so its row reads none.
        assertEquals("预估价格：无", row(posts, 0, R.id.tv_price));
        assertEquals("安卓", row(posts, 1, R.id.tv_device));
        // A seller answers a post from its row.
        rowView(posts, 1).findViewById(R.id.btn_sell).performClick();
        // A seller's button on a post opens the sell screen.
        assertEquals(DealSellActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The trading notice closes from its own button; the help centre opens a topic page, the
     * service chat and, when signed out, the login screen.
     */
    @Test
    public void theTradingNoticeAndTheHelpCentre() throws Exception {
        MainActivity main = tradeTab();
        main.findViewById(R.id.tv_need_know).performClick();
        DealNoticeActivity notice = Robolectric.buildActivity(DealNoticeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        notice.findViewById(R.id.image_finish).performClick();
        assertTrue(notice.isFinishing());

        main.findViewById(R.id.image_contact_service).performClick();
        DealServiceActivity help = Robolectric.buildActivity(DealServiceActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("客服中心", text(help, R.id.navigation_title));
        help.findViewById(R.id.service_3_root).performClick();
        DealServiceDetailActivity page = Robolectric.buildActivity(DealServiceDetailActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
        assertEquals("账户安全", text(page, R.id.toolbar_title));
        // The topic page for the third entry shows that section and hides the others.
        assertEquals(View.VISIBLE, page.findViewById(R.id.service_3_root).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.service_1_root).getVisibility());
        help.findViewById(R.id.contact_text_right).performClick();
        assertEquals(ServiceActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        // Signing out by flag sends the feedback link to the login screen; setUp signs in again
        // for the next test.
        AppService.isLogined = false;
        help.findViewById(R.id.contact_text_fankui).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The sell form's checks run in a fixed order, one toast per missing field, and the server
     * refuses a code that is not the one it sent.
     */
    @Test
    public void sellingChecksTheFormInOrderAndTheServerRefusesAWrongCode() throws Exception {
        // Cancelling the opening dialog closes the sell screen.
        DealSellActivity declined = Robolectric.buildActivity(DealSellActivity.class, sellIntent()).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(declined.isFinishing());

        DealSellActivity sell = Robolectric.buildActivity(DealSellActivity.class, sellIntent()).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The first check is the game; the zone, price, title and photos follow as each is filled.
        assertEquals("请选择游戏", click(sell, R.id.btn_sell));
        // The sub-account row opens the same picker as the game row.
        sell.findViewById(R.id.select_xiaohao_root).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(sell).getNextStartedActivityForResult();
        DealSellSelectActivity select = Robolectric.buildActivity(DealSellSelectActivity.class, pick.intent).setup().get();
        RecyclerView games = select.findViewById(R.id.recycler_game_select);
        AppHost.waitFor(() -> count(games) > 1);
        rowView(games, 1).performClick();
        RecyclerView subAccounts = select.findViewById(R.id.recycler_xiaohao_select);
        // The second game has one sub-account, the one shown below.
        AppHost.waitFor(() -> count(subAccounts) == 1);
        rowView(subAccounts, 0).performClick();
        select.findViewById(R.id.btn_sure).performClick();
        shadowOf(sell).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("剑客二号", text(sell, R.id.show_xiaohao));
        assertEquals("请填写游戏区服", click(sell, R.id.btn_sell));
        type(sell, R.id.input_zone, "江湖一区");
        // A price under 5 is raised to 5, which leaves nothing to earn, and is still refused.
        type(sell, R.id.input_price, "3");
        assertEquals("0余额", text(sell, R.id.show_earnings));
        // Even after being raised, the price is still below the minimum the sell button asks for.
        assertEquals("不低于6元", click(sell, R.id.btn_sell));
        type(sell, R.id.input_price, "210");
        // A price of 210 gives expected earnings of 199.
        assertEquals("199余额", text(sell, R.id.show_earnings));
        assertEquals("请设置标题", click(sell, R.id.btn_sell));
        input(sell, R.id.title_root, "剑影江湖 轻功号 好友多");
        RecyclerView photos = sell.findViewById(R.id.recycler_photo);
        for (int i = 1; i <= 3; i++) {
            addPhoto(sell, photos, "sword" + i);
        }
        sell.findViewById(R.id.btn_sell).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.btn_send));
        String code = Trading.smsTo("1001");
        ((EditText) confirm.findViewById(R.id.edit_yzm)).setText(code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", click(confirm.findViewById(R.id.btn_sure)));
    }

    /**
     * The detail screen's buttons and status follow the deal type it is opened with, taking off
     * sale holds only once, and "more" from the trade tab filters the tab.
     */
    @Test
    public void theDetailFollowsTheListingsStateAndItsSellersActions() throws Exception {
        // The seller's own listing on sale cannot be bought, only taken off sale.
        DealDetailActivity own = detail("211", DealDetailActivity.Deal_Selling, 2);
        // The seller's own listing on sale: the buy button is disabled and the take-off bar is
        // shown.
        AppHost.waitFor(() -> text(own, R.id.text_price).equals("128"));
        assertFalse(own.findViewById(R.id.btn_buy).isEnabled());
        assertEquals(View.VISIBLE, own.findViewById(R.id.ll_offshelf).getVisibility());
        DealDetailActivity bought = detail("216", DealDetailActivity.Deal_Have_Buy, 2);
        assertEquals("已购买", text(bought, R.id.text_status));
        // A bought listing's how-to-use link opens the same dialog as the records row does.
        bought.findViewById(R.id.text_howtouse).performClick();
        AppHost.idle(Duration.ofMillis(100));
        assertTrue(bought.getSupportFragmentManager().findFragmentByTag(DialogDealHowtouse.class.getName()) != null);
        assertEquals("未支付", text(detail("212", DealDetailActivity.Deal_Not_Pay, 2), R.id.text_status));

        // Taken off sale from one screen, the listing can no longer be taken off from a stale one.
        DealDetailActivity first = detail("221", DealDetailActivity.Deal_Checking, 2);
        DealDetailActivity stale = detail("221", DealDetailActivity.Deal_Checking, 2);
        assertEquals("下架成功", click(first, R.id.text_offshelf));
        assertEquals(DealRecordActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());
        // The server refuses the second take-off because the listing is already off sale.
        assertEquals("该商品当前不能下架", click(stale, R.id.text_offshelf));

        // "More" on a detail opened from the trade tab filters the tab by the listing's game.
        MainActivity main = tradeTab();
        RecyclerView list = main.findViewById(R.id.deal_recycler);
        rowView(list, 1).performClick();
        DealDetailActivity fromTab = Robolectric.buildActivity(DealDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppHost.waitFor(() -> text(fromTab, R.id.text_game_name).equals("剑影江湖"));
        fromTab.findViewById(R.id.tv_more).performClick();
        // "More" closes the detail and the main screen's list reloads with only that game's 3
        // listings.
        assertTrue(fromTab.isFinishing());
        AppHost.waitFor(() -> count(list) == 3);
        assertEquals("剑影江湖", text(main, R.id.filtrate_game_name));
    }

    /**
     * Signed out, the trade tab's record and sell buttons and a detail's buy button lead to login;
     * a game search that finds nothing empties the filter list.
     */
    @Test
    public void theTradeTabAsksForALoginAndAFilterWithNoMatchIsCleared() throws Exception {
        MainActivity main = tradeTab();
        // The flag is changed after the tab has loaded, so the tab stays open while its buttons
        // now ask for a login.
        AppService.isLogined = false;
        assertEquals("请先登陆!", click(main, R.id.image_deal_record));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.image_sell).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        DealDetailActivity detail = detail("201", DealDetailActivity.Deal_Selling, 1);
        AppHost.waitFor(() -> text(detail, R.id.text_price).equals("388"));
        assertEquals("请先登陆!", click(detail, R.id.btn_buy));
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // The game name label opens the same filter screen as the filter button.
        main.findViewById(R.id.filtrate_game_name).performClick();
        DealGameFilterActivity filter = Robolectric.buildActivity(DealGameFilterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView games = filter.findViewById(R.id.recycler_filter);
        type(filter, R.id.edit_search_game_name, "仙途");
        filter.findViewById(R.id.search_text).performClick();
        // A first search with one match fills the list, so the emptying below is visible.
        AppHost.waitFor(() -> count(games) == 1);
        type(filter, R.id.edit_search_game_name, "无此游戏");
        assertEquals("没有搜索到你想要的游戏", click(filter, R.id.search_text));
        // The failed search leaves no rows, not the previous result.
        assertEquals(0, count(games));
    }

    /**
     * The sell screen's intent as startSelfNew builds it, started from a bare activity whose
     * started intent is then taken.
     */
    private static Intent sellIntent() {
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DealSellActivity.startSelfNew(from);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The detail screen as DealDetailActivity.startSelf opens it. */
    private static DealDetailActivity detail(String id, int dealType, int type) {
        // A bare activity is used only to receive the intent that startSelf starts.
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DealDetailActivity.startSelf(from, id, dealType, type);
        return Robolectric.buildActivity(DealDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** IWantBuyFragment for the game, in a host screen (no screen of the app hosts it). */
    private static FragmentActivity wantedList(String gid) {
        // commitNow adds the fragment at once, so its views and first request exist when this
        // returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, IWantBuyFragment.getInstance(gid)).commitNow();
        return host;
    }

    /** Selects the records tab and returns its list. */
    private static RecyclerView recordTab(DealRecordActivity records, int position) {
        ((TabLayout) records.findViewById(R.id.tab_layout_deal_record)).getTabAt(position).select();
        // The pager changes page on the main looper, so the looper runs before the page is read.
        AppHost.idle(Duration.ofMillis(100));
        ViewPager pager = records.findViewById(R.id.view_pager_deal_record);
        // The list is read from the view of the fragment the pager's adapter gives for that
        // position.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.recycler_record);
    }

    /** The position of the row showing title. */
    private static int position(RecyclerView list, String title) {
        // The list is laid out again for each row; rows without a title view are skipped, and a
        // title that is not found fails the test.
        for (int i = 0; i < count(list); i++) {
            TextView view = rowView(list, i).findViewById(R.id.text_deal_title);
            if (view != null && view.getText().toString().equals(title)) {
                return i;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Opens the trade tab signed in, its first page shown. */
    private static MainActivity tradeTab() throws InterruptedException {
        // The same opening as the first test: the trade tab entry shows the deal list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_gift).performClick();
        RecyclerView list = main.findViewById(R.id.deal_recycler);
        // More than one row means the first page has arrived.
        AppHost.waitFor(() -> count(list) > 1);
        return main;
    }

    /** Opens the sell screen's input dialog from the row, types text and confirms; returns the toast, if any. */
    private static String input(DealSellActivity sell, int rowId, String text) throws InterruptedException {
        // The row opens DialogDealSellInput, which becomes findable under its class name once the
        // looper has run.
        sell.findViewById(rowId).performClick();
        AppHost.idle(Duration.ofMillis(100));
        DialogFragment dialog = (DialogFragment) sell.getSupportFragmentManager().findFragmentByTag(DialogDealSellInput.class.getName());
        ((EditText) dialog.getView().findViewById(R.id.edit_content)).setText(text);
        // Cleared so that a toast from an earlier step is not returned; without a new toast the
        // result is null.
        ShadowToast.reset();
        dialog.getView().findViewById(R.id.button_confirm).performClick();
        AppHost.idle(Duration.ofMillis(100));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the add-photo slot and picks a picture (a file of the given name) from the gallery. */
    private static void addPhoto(Activity sell, RecyclerView photos, String name) throws Exception {
        // The add slot is the list's last row, whose picture opens the gallery for a result.
        rowView(photos, count(photos) - 1).findViewById(R.id.image_photo).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(sell).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), gallery.intent.getComponent().getClassName());
        // A small file in the app's cache stands for the picture; only its path is handed back.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("picture " + name).getBytes(StandardCharsets.UTF_8));
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        // The gallery's answer is RESULT_OK with the chosen paths under
        // ImageSelectorActivity.SELECT_RESULT.
        shadowOf(sell).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(ImageSelectorActivity.SELECT_RESULT, paths));
    }

    /** The rows the list shows (not its header, footer, empty or load-more views). */
    private static int count(RecyclerView list) {
        int rows = 0;
        // Only view type 0 is counted; with no adapter yet the count is 0, which lets waits start
        // before a list loads.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            rows += list.getAdapter().getItemViewType(i) == 0 ? 1 : 0;
        }
        return rows;
    }

    /** The row view at position, laid out as the list shows it. */
    private static View rowView(RecyclerView list, int position) {
        // Laying the list out 1080 wide and 20000 tall lets it bind enough rows; a position not
        // laid out has no holder, and the call fails on null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) rowView(list, position).findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view and returns the toast it leads to. */
    private static String click(Activity activity, int id) throws InterruptedException {
        // The toast comes from the view's click, waited for as the overload below does.
        return click(activity.findViewById(id));
    }

    private static String click(View view) throws InterruptedException {
        // Cleared first so that a toast from an earlier step cannot end the wait.
        ShadowToast.reset();
        view.performClick();
        // The wait ends only once the click has shown a toast.
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Drags the content up from its end, as a user asks for the next page. */
    private static void pullUp(View layout) {
        // A press at y 900 moved to 600 and then to 200, 50 ms per step, then released: a
        // 700-pixel drag toward the top.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 900, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 200, 0));
    }
}
