/*
 * Exercises the gift center and the user's gift list under Robolectric, using WelfareHost to open
 * screens, wait for list rows and read them. There is no shared setup: each test prepares its own
 * user, either a new one through freshUser or a signed-out one. claim and clipboard connect a
 * row's claim button to the code dialog and to what the dialog's copy button leaves on the
 * clipboard.
 */
package com.box.aiqu.activity.function;

import static com.box.aiqu.AppHost.freshUser;
import static com.box.aiqu.activity.function.WelfareHost.next;
import static com.box.aiqu.activity.function.WelfareHost.open;
import static com.box.aiqu.activity.function.WelfareHost.row;
import static com.box.aiqu.activity.function.WelfareHost.text;
import static com.box.aiqu.activity.function.WelfareHost.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.box.aiqu.AppHost;
import com.box.aiqu.MyApplication;
import com.box.aiqu.R;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.service.AppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The gift center's lists and claims, and the user's gifts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GiftJobsTest {
    private static String clipboard() {
        // Reads the first item of the primary clip; it throws if nothing has been copied yet.
        ClipboardManager clipboard = (ClipboardManager) MyApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Claims gift at row of list; answers the code the dialog shows, copied with the dialog's button. */
    private static String claim(RecyclerView list, int position) throws Exception {
        // The dialog shown before the click is kept, so the wait only passes for a new dialog and
        // not one left from an earlier claim.
        Dialog before = ShadowDialog.getLatestDialog();
        row(list, position).findViewById(R.id.btn_download).performClick();
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String code = text(dialog, R.id.dialog_tv_text);
        // This button copies the code, which callers then compare with the clipboard.
        dialog.findViewById(R.id.dialog_btn_nolonger).performClick();
        return code;
    }

    @Test
    public void claimedGiftsShowTheirCodesAndListInMyGifts() throws Exception {
        freshUser();
        // A fresh user has claimed nothing, and the expected gift codes are built from this uid.
        String uid = SaveUserInfoManager.getInstance(MyApplication.getContext()).get("uid");
        GiftActivity gifts = open(GiftActivity.class);
        RecyclerView hot = gifts.findViewById(R.id.gift_rv);
        waitForRows(hot, 4);
        assertEquals("剑影江湖豪华礼包", text(row(hot, 1), R.id.tv_content));
        // What remains depends on the claims of earlier tests.
        assertTrue(text(row(hot, 1), R.id.game_tv_size).matches("剩余：\\d+"));

        // The claim code is the AQ202 prefix followed by the uid, and afterwards row 1 shows the
        // claimed label.
        assertEquals("AQ202" + uid, claim(hot, 1));
        assertEquals("AQ202" + uid, clipboard());
        assertEquals("已领取", text(row(hot, 1), R.id.btn_download));
        // Claiming the same gift again is refused with the server's reason.
        row(hot, 1).findViewById(R.id.btn_download).performClick();
        AppHost.waitFor(() -> "您已领取过该礼包".equals(ShadowToast.getTextOfLatestToast()));

        // tv_2 switches to the novice tab, whose fourth row is the no-more-gifts footer.
        gifts.findViewById(R.id.tv_2).performClick();
        RecyclerView novice = gifts.findViewById(R.id.gift2_rv);
        waitForRows(novice, 4);
        assertEquals("没有更多的礼包了", text(row(novice, 3), R.id.tv_refresh));
        // Row 2 still shows 100 left before it is claimed, and its code uses the AQ233 prefix.
        assertEquals("剩余：100个", text(row(novice, 2), R.id.game_tv_size));
        assertEquals("AQ233" + uid, claim(novice, 2));
        // The claimed label stays when the list is drawn again, as after a next page.
        novice.getAdapter().notifyDataSetChanged();
        assertEquals("已领取", text(row(novice, 2), R.id.btn_download));

        MyGiftActivity mine = open(MyGiftActivity.class);
        RecyclerView list = mine.findViewById(R.id.mygift_rv);
        // My gifts lists this test's two claims and then the footer. Row 1 holds the earlier
        // hot-list claim, so row 0 is the novice one.
        waitForRows(list, 3);
        assertEquals("仙途奇缘新游礼包", text(row(list, 0), R.id.tv_content));
        assertEquals("礼包码：AQ202" + uid, text(row(list, 1), R.id.game_tv_size));
        assertEquals("没有更多的数据了", text(row(list, 2), R.id.tv_refresh));
        // Claiming from my gifts shows and copies the same code again.
        assertEquals("AQ202" + uid, claim(list, 1));
        assertEquals("AQ202" + uid, clipboard());
    }

    @Test
    public void signedOutUsersAreSentToLoginAndHaveNoGifts() throws Exception {
        // Clears the sign-in flag and the stored uid, so both screens below see no user.
        AppService.isLogined = false;
        SaveUserInfoManager.getInstance(MyApplication.getContext()).save("uid", "");
        GiftActivity gifts = open(GiftActivity.class);
        RecyclerView hot = gifts.findViewById(R.id.gift_rv);
        waitForRows(hot, 4);
        // With no user, a claim click starts LoginActivity instead of showing a code.
        row(hot, 0).findViewById(R.id.btn_download).performClick();
        next(gifts, LoginActivity.class);

        open(MyGiftActivity.class);
        // My gifts loads nothing and shows the log-in-first toast.
        AppHost.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
