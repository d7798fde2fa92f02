/*
 * Robolectric tests of a game's page and the screens it leads to, each run against the stub API
 * behind AppHost: gift claims and codes, comments and replies, questions and answers, transfer
 * requests, and the signed browser link for H5 games. Each test builds an activity, waits for its
 * asynchronous loads with AppHost.waitFor, follows the started intent with open to build the next
 * screen, and reads rows and dialogs through the helpers. freshUser stores a new uid before tests
 * that claim gifts or write, since gift codes end with the uid and the server refuses a second
 * claim or like. row measures a list tall enough to bind every row, and shown returns null rather
 * than failing, so polling lambdas can call it before a row exists.
 */
package com.box.aiqu.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.box.aiqu.AppHost;
import com.box.aiqu.MyApplication;
import com.box.aiqu.R;
import com.box.aiqu.activity.function.GiftActivity;
import com.box.aiqu.activity.function.ImageActivity;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.activity.function.ScrollImageViewActivity;
import com.box.aiqu.activity.function.SlideImageViewActivity;
import com.box.aiqu.activity.task.OtherUserActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.GameDetail;
import com.box.aiqu.fragment.function.NewGiftFragment;
import com.box.aiqu.fragment.main.HotGiftFragment;
import com.box.aiqu.fragment.main.StandAloneJianjieFragment;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.Encrypt;
import com.box.aiqu.util.Md5Util;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A game's page: details and intro, gifts, comments, questions and answers, transfers, the signed-in browser page. */
@RunWith(RobolectricTestRunner.class)
public class GamePageJobsTest {
    @Before
    public void setUp() {
        // After signing in, the user's name is player1, as the comments and the browser link show.
        AppHost.signIn();
    }

    /** Runs what the last click left queued, such as ButterKnife letting the next click through (a flag of all views). */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Follows the newest-games list on the home tab to a game's page, checks its header, intro and
     * lists, then opens a screenshot in the image viewer.
     */
    @Test
    public void aGameFromTheHomeTabShowsItsDetailIntroAndScreenshots() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView hot = main.findViewById(R.id.newest_game_rv);
        // More than one item means data has arrived, not only an empty adapter.
        AppHost.waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() > 1);
        row(hot, 0).performClick();
        GameDetailActivity detail = open(main, GameDetailActivity.class);
        TextView name = detail.findViewById(R.id.tv_game_name);
        AppHost.waitFor(() -> name.getText().length() > 0);
        assertEquals("星海远征", name.getText().toString());
        assertEquals("返利", text(detail, R.id.gamedetail_item_label3));
        assertEquals("角色扮演 | 100MB", text(detail, R.id.detail_game_describe));

        RecyclerView others = detail.findViewById(R.id.gamedetails_rv_game);
        // The other-games list is only found once the intro tab is built, so the test waits for
        // the view and its five items.
        AppHost.waitFor(() -> others != null && others.getAdapter().getItemCount() == 5);
        assertEquals("驾驶星舰探索未知星域，组建舰队与外星文明争夺资源。", text(detail, R.id.jianjie_tv_introduce));
        assertEquals(2, count(detail, R.id.game_details_rvgift));
        assertEquals(2, count(detail, R.id.game_details_lvservice));
        assertEquals(2, count(detail, R.id.game_details_lvactivity));
        assertEquals("剑影江湖", text(row(others, 0), R.id.tv_game_name));

        RecyclerView shots = detail.findViewById(R.id.rv_photo);
        assertEquals(4, shots.getAdapter().getItemCount());
        // Tapping the third screenshot opens the viewer with all four images, positioned on index
        // 2.
        row(shots, 2).performClick();
        ImageActivity image = open(detail, ImageActivity.class);
        ViewPager pager = image.findViewById(R.id.image_vp);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void claimAGiftOnTheIntroTabThenCopyTheOwnedCode() throws Exception {
        // A fresh uid makes sure this user owns no gift yet.
        freshUser();
        GameDetailActivity detail = detail("102");
        RecyclerView gifts = detail.findViewById(R.id.game_details_rvgift);
        AppHost.waitFor(() -> gifts.getAdapter() != null && gifts.getAdapter().getItemCount() == 2);
        View gift = row(gifts, 1);
        assertEquals("领取", text(gift, R.id.gift_item_receive));
        gift.findViewById(R.id.gift_item_receive).performClick();
        // The claim is answered asynchronously; shown returns null until the row and its button
        // exist.
        AppHost.waitFor(() -> "复制".equals(shown(gifts, 1, R.id.gift_item_receive)));
        String code = text(row(gifts, 1), R.id.gift_item_number);
        // Other tests show a code as a fixed prefix followed by the uid, so here only the prefix
        // is checked.
        assertTrue(code, code.startsWith("AQ222"));
        assertEquals("礼包码已复制", text(dialog(R.id.tv_title)));

        // On an owned gift the same button copies the code to the clipboard.
        row(gifts, 1).findViewById(R.id.gift_item_receive).performClick();
        assertEquals(code, clipboard());

        // Opened again, the page shows the gift as owned, with its code.
        RecyclerView again = detail("102").findViewById(R.id.game_details_rvgift);
        AppHost.waitFor(() -> "复制".equals(shown(again, 1, R.id.gift_item_receive)));
        assertEquals(code, text(row(again, 1), R.id.gift_item_number));
    }

    @Test
    public void claimAGiftOnItsDetailPageThenCopyIt() throws Exception {
        freshUser();
        GameDetailActivity detail = detail("104");
        RecyclerView gifts = detail.findViewById(R.id.game_details_rvgift);
        AppHost.waitFor(() -> gifts.getAdapter() != null && gifts.getAdapter().getItemCount() == 1);
        // Tapping the gift row, not its button, opens GiftDetailActivity for that gift.
        row(gifts, 0).performClick();
        GiftDetailActivity gift = open(detail, GiftDetailActivity.class);
        assertEquals("三国霸业限定礼包", text(gift, R.id.gift_item_giftname));
        assertEquals("无条件", text(gift, R.id.dialog_gift_limit));
        assertEquals("三国霸业", text(gift, R.id.tv_game_name));
        assertEquals("领取", text(gift, R.id.gift_item_receive));
        // The first tap claims and shows a dialog telling how to redeem; the second copies a code
        // made of the gift's prefix and the uid.
        gift.findViewById(R.id.gift_item_receive).performClick();
        assertEquals("进入游戏后在设置-兑换码中输入礼包码领取", text(dialog(R.id.dialog_code_code)));

        gift.findViewById(R.id.gift_item_receive).performClick();
        assertEquals("AQ204" + SaveUserInfoManager.getInstance(gift).get("uid"), clipboard());
    }

    @Test
    public void theGiftCentreListsClaimsAndRefusesASecondClaim() throws Exception {
        freshUser();
        GiftActivity centre = Robolectric.buildActivity(GiftActivity.class).setup().get();
        // The hot list's fragment is told apart from others of its type by index 1; the novice
        // list uses 0, which takes the first NewGiftFragment found.
        RecyclerView hot = list(centre, HotGiftFragment.class, 1, R.id.gift_rv);
        RecyclerView novice = list(centre, NewGiftFragment.class, 0, R.id.gift2_rv);
        // Four rows each; in the novice list the last row is the end-of-list row and not a gift.
        AppHost.waitFor(() -> hot.getAdapter().getItemCount() == 4 && novice.getAdapter().getItemCount() == 4);
        assertEquals("没有更多的礼包了", text(row(novice, 3), R.id.tv_refresh));
        assertEquals("剑影江湖豪华礼包", text(row(hot, 1), R.id.tv_content));

        // Claiming shows the code in a dialog; its button copies it, and the row then reads 已领取.
        row(hot, 1).findViewById(R.id.btn_download).performClick();
        String code = "AQ202" + SaveUserInfoManager.getInstance(centre).get("uid");
        assertEquals(code, text(dialog(R.id.dialog_tv_text)));
        dialog(R.id.dialog_btn_nolonger).performClick();
        assertEquals(code, clipboard());
        assertEquals("已领取", text(row(hot, 1), R.id.btn_download));

        // A second claim of the same gift is refused by the server with a toast.
        row(hot, 1).findViewById(R.id.btn_download).performClick();
        AppHost.waitFor(() -> "您已领取过该礼包".equals(toast()));
    }

    @Test
    public void claimingSignedOutLeadsToTheLogin() throws Exception {
        GameDetailActivity detail = detail("101");
        RecyclerView gifts = detail.findViewById(R.id.game_details_rvgift);
        AppHost.waitFor(() -> gifts.getAdapter() != null && gifts.getAdapter().getItemCount() == 2);
        // Signed out only after the page has loaded, so a claim click is what must lead to
        // LoginActivity.
        AppService.isLogined = false;
        row(gifts, 0).findViewById(R.id.gift_item_receive).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Walks the comments tab: a seeded comment and its author's page, a like, a new comment, and
     * replies in the comment's detail page.
     */
    @Test
    public void readWriteAndLikeCommentsAndReplyToOne() throws Exception {
        freshUser();
        GameDetailActivity detail = detail("101");
        RecyclerView comments = comments(detail);
        AppHost.waitFor(() -> comments.getAdapter().getItemCount() >= 3);
        // The seeded comments come last, after any written ones, newest first.
        int seeded = comments.getAdapter().getItemCount() - 3;
        View first = row(comments, seeded);
        assertEquals("星际旅人", text(first, R.id.rv_comments_tv_username));
        assertEquals("06-01 10:20", text(first, R.id.rv_comments_tv_time));
        // The reply preview shows the replier's name masked and joined to the text by a colon.
        assertEquals("独***剑:同感，舰队战很爽", text(first, R.id.comment_tv_1));
        first.findViewById(R.id.rv_comments_iv_usericon).performClick();
        OtherUserActivity commenter = open(detail, OtherUserActivity.class);
        // The author's page receives the commenter's id as the userid extra.
        assertEquals("2001", commenter.getIntent().getStringExtra("userid"));
        assertEquals("星际旅人", text(commenter, R.id.tv_nickname));
        assertEquals("TA的游戏足迹", text(commenter, R.id.tv_ziji));
        assertEquals("TA的榜单排名", text(commenter, R.id.tips));
        // The count is read before liking, and the test polls until the row shows it plus one.
        String likes = text(row(comments, seeded + 1), R.id.comments_tv_zan_count);
        row(comments, seeded + 1).findViewById(R.id.comments_iv_like).performClick();
        AppHost.waitFor(() -> String.valueOf(Integer.parseInt(likes) + 1).equals(shown(comments, seeded + 1, R.id.comments_tv_zan_count)));
        assertEquals("点赞成功", toast());

        detail.findViewById(R.id.gamedetail_iv_comment).performClick();
        WriteCommentsActivity write = open(detail, WriteCommentsActivity.class);
        // An empty comment is refused with a toast before anything is sent.
        write.findViewById(R.id.btn_comment_send).performClick();
        assertEquals("评论内容不能为空", toast());
        ((TextView) write.findViewById(R.id.et_comment_content)).setText("舰队玩法很有意思");
        write.findViewById(R.id.btn_comment_send).performClick();
        // seeded written ones, plus the three seeded comments, plus the new one, which comes first
        // at row 0.
        AppHost.waitFor(() -> comments.getAdapter().getItemCount() == seeded + 4);
        assertTrue(write.isFinishing());
        assertEquals("舰队玩法很有意思", text(row(comments, 0), R.id.rv_comments_tv_comments));
        assertEquals("player1", text(row(comments, 0), R.id.rv_comments_tv_username));

        // The detail page lists the comment itself at row 0; row 1 shows the no-reply placeholder
        // until a reply is sent.
        row(comments, seeded + 2).performClick();
        CommentDetailActivity replies = open(detail, CommentDetailActivity.class);
        RecyclerView list = replies.findViewById(R.id.comment_detail_rv);
        assertEquals("新手引导清晰，福利也多。", text(row(list, 0), R.id.rv_comments_tv_comments));
        AppHost.waitFor(() -> "还没有收到回复～".equals(shown(list, 1, R.id.tv_no_data)));
        ((TextView) replies.findViewById(R.id.comment_detail_et)).setText("同意");
        replies.findViewById(R.id.comment_detail_send).performClick();
        AppHost.waitFor(() -> "回复成功".equals(toast()));
        AppHost.waitFor(() -> "同意".equals(shown(list, 1, R.id.tv_content)));
        assertEquals("player1", text(row(list, 1), R.id.tv_username));
        ((TextView) replies.findViewById(R.id.comment_detail_et)).setText("同意@星际旅人");
        replies.findViewById(R.id.comment_detail_send).performClick();
        // A second reply, containing an @mention, is added after the first at row 2.
        AppHost.waitFor(() -> "同意@星际旅人".equals(shown(list, 2, R.id.tv_content)));
    }

    @Test
    public void readAQuestionOfTheGameAndAnswerIt() throws Exception {
        GameDetailActivity detail = detail("101");
        detail.findViewById(R.id.cl_2).performClick();
        StudyGameActivity study = open(detail, StudyGameActivity.class);
        RecyclerView questions = study.findViewById(R.id.rv_study);
        // Lists with load-more count one row more than their items: the load-more row.
        AppHost.waitFor(() -> questions.getAdapter().getItemCount() == 3 && text(study, R.id.tv_answer_content).length() > 0);
        // The header sums the game's player count, questions and answers.
        assertEquals("有1250人玩过该游戏", text(study, R.id.tv_answer_title));
        assertEquals("共2条问题，收到2个回答，去逛逛吧！", text(study, R.id.tv_answer_content));
        assertEquals("共2条玩家回答", text(row(questions, 0), R.id.tv_answer_count));
        assertEquals("多做每日任务，星舰经验很多。", text(row(questions, 0), R.id.tv_reply1));

        // The first question opens AnswerDetailActivity: two answers plus the load-more row, and
        // its reply button shown once loaded.
        row(questions, 0).performClick();
        AnswerDetailActivity answers = open(study, AnswerDetailActivity.class);
        RecyclerView list = answers.findViewById(R.id.recyclerview);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 3 && answers.findViewById(R.id.btn_reply).getVisibility() == View.VISIBLE);
        assertEquals("星舰怎么快速升级？", text(answers, R.id.tv_answer));
        assertEquals("查看全部2个问题 >>", text(answers, R.id.tv_answer_count));
        assertEquals("星***人", text(row(list, 0), R.id.textView));
        answers.findViewById(R.id.btn_reply).performClick();
        // An empty answer is refused with a toast.
        assertEquals("回复内容为空！", toast());
        ((TextView) answers.findViewById(R.id.editText)).setText("先把主线做完");
        answers.findViewById(R.id.btn_reply).performClick();
        // The new answer adds one row and sits at row 2, after the two existing answers and before
        // the load-more row.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("回答成功", toast());
        assertEquals("先把主线做完", text(row(list, 2), R.id.textView2));
    }

    @Test
    public void applyForATransferFromTheZoneAndSeeItInTheRecords() throws Exception {
        TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class).setup().get();
        RecyclerView zone = transfer.findViewById(R.id.fragment_transfer_rv);
        // With load-more set, a list counts one row more than its items.
        AppHost.waitFor(() -> zone.getAdapter().getItemCount() == 5);
        EditText search = transfer.findViewById(R.id.etSearch);
        search.setText("星海");
        // The search runs on the IME search action; one match plus the load-more row gives two.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitFor(() -> zone.getAdapter().getItemCount() == 2);
        assertEquals("星海远征", text(row(zone, 0), R.id.tv_game_name));
        row(zone, 0).performClick();

        TransGameDetailActivity game = open(transfer, TransGameDetailActivity.class);
        RecyclerView plans = game.findViewById(R.id.activity_trans_detail_recyclerview);
        AppHost.waitFor(() -> plans.getAdapter().getItemCount() == 3);
        // The page shows 150 points, while the plan in row 2 asks for 300.
        assertEquals("150", text(game, R.id.activity_trans_detail_point));
        assertEquals("300", text(row(plans, 2), R.id.tvTransFormPoint));
        row(plans, 2).findViewById(R.id.tvApplyFor).performClick();
        // Applying for that plan starts no activity; the plan in row 1 opens the application form.
        assertNull(shadowOf(game).getNextStartedActivity());
        row(plans, 1).findViewById(R.id.tvApplyFor).performClick();

        TransGameapplyActivity apply = open(game, TransGameapplyActivity.class);
        // Submitting with empty fields is refused with a toast; once they are filled, the form
        // submits and finishes.
        apply.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写完整的区服和角色信息", toast());
        ((TextView) apply.findViewById(R.id.et_server_name)).setText("双线1服");
        ((TextView) apply.findViewById(R.id.et_role_id)).setText("880012");
        ((TextView) apply.findViewById(R.id.et_role_name)).setText("星际舰长");
        apply.findViewById(R.id.btn_submit).performClick();
        AppHost.waitFor(apply::isFinishing);
        assertEquals("申请已提交，请等待审核", toast());

        ((TabLayout) transfer.findViewById(R.id.tab_layout_transfer)).getTabAt(1).select();
        // The records fragment only builds its view after its tab is selected, so the wait checks
        // for the view before reading its adapter.
        AppHost.waitFor(() -> transfer.findViewById(R.id.fragment_record_recycleView) != null
                && ((RecyclerView) transfer.findViewById(R.id.fragment_record_recycleView)).getAdapter().getItemCount() == 2);
        View record = row(transfer.findViewById(R.id.fragment_record_recycleView), 0);
        assertEquals("星海远征", text(record, R.id.text_rebate_game_name));
        assertEquals("需充值:100元", text(record, R.id.tv_need_money));
        // The note joins the server name and the role name entered in the form.
        assertEquals("备注：双线1服 星际舰长", text(record, R.id.text_note));
    }

    @Test
    public void transferServerGamesOpenTheirPages() throws Exception {
        ZhuanfuActivity games = Robolectric.buildActivity(ZhuanfuActivity.class).setup().get();
        RecyclerView list = games.findViewById(R.id.recyclerView);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("剑影江湖", text(row(list, 1), R.id.tv_game_name));
        row(list, 1).performClick();
        // The tapped game's page is started with its id in the gid extra.
        assertEquals("102", shadowOf(games).getNextStartedActivity().getStringExtra("gid"));
    }

    @Test
    public void anH5GameOfAGiftOpensSignedInInTheBrowser() throws Exception {
        // Game 106 is an H5 game: its gift detail offers 开始, and the game row opens
        // ExternalBrowserActivity, which in turn starts an ACTION_VIEW for a sign-in link.
        GameDetailActivity detail = detail("106");
        RecyclerView gifts = detail.findViewById(R.id.game_details_rvgift);
        AppHost.waitFor(() -> gifts.getAdapter() != null && gifts.getAdapter().getItemCount() == 1);
        row(gifts, 0).performClick();
        GiftDetailActivity gift = open(detail, GiftDetailActivity.class);
        assertEquals("开始", text(gift, R.id.game_download_tv));
        gift.findViewById(R.id.game_rv_item).performClick();
        ExternalBrowserActivity browser = open(gift, ExternalBrowserActivity.class);

        Intent view = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        Uri page = view.getData();
        // The game's web address is built on the stub's base address.
        String web = AppHost.api().base() + "h5/game106.html";
        assertEquals("/h5/Gamebox/user/loginTwo", page.getPath());
        assertEquals(web, page.getQueryParameter("url"));
        assertEquals(Encrypt.encode("player1"), page.getQueryParameter("username"));
        // The signature is the MD5 of the query fields in this fixed order, with an empty password
        // and a constant at the end; time and cpsId vary, so they are read back from the link
        // itself.
        assertEquals(Md5Util.md5("url=" + web + "&type=an&username=player1&password=&time=" + page.getQueryParameter("time")
                + "&cpsId=" + page.getQueryParameter("cpsId") + "&YOUR_SIGN_SALT"), page.getQueryParameter("sign"));
    }

    @Test
    public void theStandAloneIntroShowsScreenshotsAndOtherGames() throws Exception {
        // The fragment is hosted alone, so the game detail it reads is posted as a sticky
        // EventCenter with code 30, built from the stub's data for game 103, before it is added.
        JsonElement game = AppHost.api().seed("/GoldBox/gamevc/GameDetails_New/103");
        EventBus.getDefault().postSticky(new EventCenter<>(30, new Gson().fromJson(game, GameDetail.class)));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, StandAloneJianjieFragment.getInstance("103", "0")).commitNow();
        RecyclerView others = host.findViewById(R.id.gamedetails_rv_game);
        AppHost.waitFor(() -> others.getAdapter().getItemCount() == 5);
        assertEquals("收集上百种萌宠，组成小队闯关冒险。", text(host, R.id.jianjie_tv_introduce));
        RecyclerView shots = host.findViewById(R.id.game_details_rv_propaganda);
        assertEquals(3, shots.getAdapter().getItemCount());
        // Tapping the second of three screenshots starts a viewer intent carrying index 1 and all
        // three image addresses.
        row(shots, 1).performClick();
        Intent image = shadowOf(host).getNextStartedActivity();
        assertEquals(1, image.getIntExtra("index", -1));
        assertEquals(3, image.getStringArrayExtra("imgurl").length);
    }

    @Test
    public void theGiftTabsShowAndClaimTheirOwnList() throws Exception {
        freshUser();
        GameDetailActivity detail = detail("105");
        RecyclerView gifts = detail.findViewById(R.id.game_details_rvgift);
        AppHost.waitFor(() -> gifts.getAdapter() != null && gifts.getAdapter().getItemCount() == 1);
        assertEquals("极速狂飙新游礼包", text(row(gifts, 0), R.id.gift_item_giftname));
        // Each tab button lets the next click through once the main looper has run.
        detail.findViewById(R.id.btn_right2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second gift tab has no gifts and shows its empty row; the first tab shows a
        // different gift from the intro's list.
        assertEquals("暂无最新礼包，晚点再来", text(row(gifts, 0), R.id.tv_no_data));
        detail.findViewById(R.id.btn_right).performClick();
        assertEquals("极速狂飙高级礼包", text(row(gifts, 0), R.id.gift_item_giftname));

        row(gifts, 0).findViewById(R.id.gift_item_receive).performClick();
        AppHost.waitFor(() -> "复制".equals(shown(gifts, 0, R.id.gift_item_receive)));
        // The claimed code is this gift's prefix followed by the fresh uid.
        assertEquals("AQ211" + SaveUserInfoManager.getInstance(detail).get("uid"), text(row(gifts, 0), R.id.gift_item_number));
        row(gifts, 0).performClick();
        GiftDetailActivity gift = open(detail, GiftDetailActivity.class);
        // The detail page shows the gift's condition and, as it is owned, the copy button.
        assertEquals("累计充值满648元", text(gift, R.id.dialog_gift_limit));
        assertEquals("复制", text(gift, R.id.gift_item_receive));
    }

    @Test
    public void commentRulesOwnRepliesLikesOnceAndPictures() throws Exception {
        freshUser();
        GameDetailActivity detail = detail("102");
        RecyclerView comments = comments(detail);
        AppHost.waitFor(() -> comments.getAdapter().getItemCount() >= 1);
        // Game 102 has one seeded comment, listed last after any written ones.
        int seeded = comments.getAdapter().getItemCount() - 1;
        // The reply icon opens a dialog; after sending, the row's preview shows the masked replier
        // and the text.
        row(comments, seeded).findViewById(R.id.comment_iv_comment).performClick();
        ((TextView) dialog(R.id.comment_detail_et)).setText("有道理");
        dialog(R.id.comment_detail_send).performClick();
        AppHost.waitFor(() -> "p***1:有道理".equals(shown(comments, seeded, R.id.comment_tv_1)));
        row(comments, seeded).findViewById(R.id.comments_iv_like).performClick();
        AppHost.waitFor(() -> "点赞成功".equals(toast()));

        row(comments, seeded).findViewById(R.id.rv_comments_tv_reward).performClick();
        ScrollImageViewActivity reward = open(detail, ScrollImageViewActivity.class);
        assertEquals("点评奖励说明", text(reward, R.id.navigation_title));

        // In the detail page, liking again is refused because the comment was already liked from
        // the list, and replying to one's own reply is refused too.
        row(comments, seeded).performClick();
        CommentDetailActivity replies = open(detail, CommentDetailActivity.class);
        RecyclerView list = replies.findViewById(R.id.comment_detail_rv);
        AppHost.waitFor(() -> "有道理".equals(shown(list, 1, R.id.tv_content)));
        replies.findViewById(R.id.rv_comments_iv_like).performClick();
        AppHost.waitFor(() -> "您已经赞过了".equals(toast()));
        row(list, 1).performClick();
        ((TextView) dialog(R.id.comment_detail_et)).setText("再说一句");
        dialog(R.id.comment_detail_send).performClick();
        assertEquals("您不能回复自己的评论哦！", toast());
    }

    @Test
    public void eachGamePageListsItsOwnGamesComments() throws Exception {
        GameDetailActivity first = detail("101");
        // Opening a second game's page must leave the first page's comments as they were.
        detail("102");
        RecyclerView comments = comments(first);
        AppHost.waitFor(() -> comments.getAdapter().getItemCount() >= 3);
        assertEquals("星际旅人", text(row(comments, comments.getAdapter().getItemCount() - 3), R.id.rv_comments_tv_username));
    }

    @Test
    public void commentPicturesOpenAtTheTappedOne() throws Exception {
        GameDetailActivity detail = detail("101");
        RecyclerView comments = comments(detail);
        AppHost.waitFor(() -> comments.getAdapter().getItemCount() >= 3);
        int first = comments.getAdapter().getItemCount() - 3;
        // Tapping a comment's second picture opens the slide viewer with both pictures, on index
        // 1.
        row(comments, first).findViewById(R.id.comment_iv_2).performClick();
        SlideImageViewActivity pictures = open(detail, SlideImageViewActivity.class);
        ViewPager pager = pictures.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void anAskedQuestionIsListedAndItsAskerCannotAnswerIt() throws Exception {
        GameDetailActivity detail = detail("102");
        detail.findViewById(R.id.cl_2).performClick();
        // The same intent is used twice, so the second StudyGameActivity reloads the list for the
        // same game.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        StudyGameActivity study = Robolectric.buildActivity(StudyGameActivity.class, intent).setup().get();
        AppHost.waitFor(() -> text(study, R.id.tv_answer_content).length() > 0);
        // Asking goes through a dialog; success shows a toast.
        study.findViewById(R.id.btn_send_answer).performClick();
        ((TextView) dialog(R.id.answer_detail_et)).setText("剑法怎么搭配？");
        dialog(R.id.answer_detail_send).performClick();
        AppHost.waitFor(() -> "提问成功".equals(toast()));

        StudyGameActivity again = Robolectric.buildActivity(StudyGameActivity.class, intent).setup().get();
        RecyclerView questions = again.findViewById(R.id.rv_study);
        AppHost.waitFor(() -> questions.getAdapter().getItemCount() > 1);
        assertEquals("剑法怎么搭配？", text(row(questions, 0), R.id.tv_answer));
        // The new question comes first, with no answers yet.
        assertEquals("共0条玩家回答", text(row(questions, 0), R.id.tv_answer_count));
        row(questions, 0).performClick();
        AnswerDetailActivity answers = open(again, AnswerDetailActivity.class);
        ((TextView) answers.findViewById(R.id.editText)).setText("我自己来答");
        answers.findViewById(R.id.btn_reply).performClick();
        // The asker's own answer is refused before anything is sent.
        assertEquals("您不能回答自己的问题！", toast());
    }

    private static void freshUser() {
        // Gives a uid from 5000 up, based on the clock; for example, a nanoTime ending in 12345
        // gives 17345.
        SaveUserInfoManager.getInstance(MyApplication.getContext()).save("uid", String.valueOf(5000 + System.nanoTime() % 100000));
    }

    /** The comments tab of the page, opened by its tab. */
    private static RecyclerView comments(GameDetailActivity detail) throws InterruptedException {
        detail.findViewById(R.id.tab_ll_2).performClick();
        // The comments fragment builds its list after the tab is chosen, so wait for the view and
        // then for its adapter.
        AppHost.waitFor(() -> detail.findViewById(R.id.list_moment) != null
                && ((RecyclerView) detail.findViewById(R.id.list_moment)).getAdapter() != null);
        return detail.findViewById(R.id.list_moment);
    }

    private static GameDetailActivity detail(String gid) throws InterruptedException {
        Intent intent = new Intent(MyApplication.getContext(), GameDetailActivity.class).putExtra("gid", gid).putExtra("gametype", "0");
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.tv_game_name);
        // The name is set once the page's detail request returns.
        AppHost.waitFor(() -> name.getText().length() > 0);
        return detail;
    }

    /** The list in host's page fragment of the type (a HotGiftFragment by its index argument). */
    private static RecyclerView list(FragmentActivity host, Class<?> type, int index, int id) {
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            // With index 0, the first fragment of the type matches without reading its arguments;
            // otherwise the index argument must equal the one given.
            if (type.isInstance(fragment) && (index == 0 || fragment.getArguments().getInt("index") == index)) {
                return fragment.getView().findViewById(id);
            }
        }
        // No fragment matched.
        throw new AssertionError(type.getName());
    }

    /** The activity that from started last, built from its intent. */
    private static <T extends Activity> T open(Activity from, Class<T> type) throws InterruptedException {
        // Takes the latest started intent off the queue and checks that it targets the expected
        // class before building it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Lets the new screen's first loads finish before the test reads it.
        AppHost.settle();
        return activity;
    }

    /** The row at position, laid out in a tall list so that every row is bound. */
    private static View row(RecyclerView list, int position) {
        // An exact 20000-pixel size binds every row of these short lists; a position past the end
        // still gives null and a NullPointerException.
        int size = View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 20000, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the view in the row at position, or null while the list has no such row or view. */
    private static String shown(RecyclerView list, int position, int id) {
        // Returning null instead of failing lets waitFor poll before the row or the view exists.
        if (position >= list.getAdapter().getItemCount()) {
            return null;
        }
        View view = row(list, position).findViewById(id);
        return view == null ? null : text(view);
    }

    private static int count(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The view of the dialog shown last, once a dialog with that view is shown. */
    private static View dialog(int id) throws InterruptedException {
        // Only the latest dialog is checked, so an older dialog still showing does not satisfy the
        // wait.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) MyApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip; with nothing copied, this fails.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
