/*
 * Checks the invite page, its share sheet and the reward records, with a fresh user per test so
 * that rewards start unsettled. The first test follows one reward from its record row into the
 * invite page's total. The second opens two record screens on the same data: a reward settled in
 * one is refused in the other, and the stale row keeps its label.
 */
package com.box.aiqu.activity.function;

import static com.box.aiqu.AppHost.freshUser;
import static com.box.aiqu.activity.function.WelfareHost.next;
import static com.box.aiqu.activity.function.WelfareHost.open;
import static com.box.aiqu.activity.function.WelfareHost.row;
import static com.box.aiqu.activity.function.WelfareHost.text;
import static com.box.aiqu.activity.function.WelfareHost.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.box.aiqu.AppHost;
import com.box.aiqu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Invites: the invite page and its share sheet, the reward records and settling a reward. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class InviteJobsTest {
    @Test
    public void sharingTheInviteAndSettlingARewardAddsToTheTotal() throws Exception {
        freshUser();
        InvateActivity invite = open(InvateActivity.class);
        // A fresh user starts with two invites and 20.0 platform coins earned.
        AppHost.waitFor(() -> text(invite, R.id.invate_tv_number).equals("2\n个"));
        assertEquals("20.0\n(平台币)", text(invite, R.id.invate_tv_ruleconten));

        invite.findViewById(R.id.btn_invate).performClick();
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.socialize_imageview_wechat).performClick();
        // The share stand-in has no WeChat to hand the page to.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // The failed share also dismisses the sheet.
        assertFalse(share.isShowing());

        invite.findViewById(R.id.tv_jiangji).performClick();
        InvateAwardRecordActivity records = next(invite, InvateAwardRecordActivity.class);
        RecyclerView rewards = records.findViewById(R.id.recyclerview);
        waitForRows(rewards, 3);
        assertEquals("138***678", text(row(rewards, 0), R.id.tv_friend_account));
        // Row 0 is unsettled, shown with a masked friend account and the claim button. Row 2 was
        // already settled for 20.0, the total the invite page showed.
        assertEquals("领取奖励", text(row(rewards, 0), R.id.btn_add));
        assertEquals("20.0平台币", text(row(rewards, 2), R.id.btn_add));
        row(rewards, 0).findViewById(R.id.btn_add).performClick();
        // Settling row 0 turns its button into the amount paid, 13.6.
        AppHost.waitFor(() -> text(row(rewards, 0), R.id.btn_add).equals("13.6平台币"));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());

        InvateActivity again = open(InvateActivity.class);
        // The invite page's total becomes 20.0 + 13.6 = 33.6.
        AppHost.waitFor(() -> text(again, R.id.invate_tv_ruleconten).equals("33.6\n(平台币)"));
    }

    @Test
    public void aRewardSettledElsewhereStaysAsItWasWithTheServersReason() throws Exception {
        freshUser();
        InvateAwardRecordActivity first = open(InvateAwardRecordActivity.class);
        InvateAwardRecordActivity second = open(InvateAwardRecordActivity.class);
        RecyclerView one = first.findViewById(R.id.recyclerview);
        RecyclerView other = second.findViewById(R.id.recyclerview);
        waitForRows(one, 3);
        // Both screens load the same three rewards before either settles anything.
        waitForRows(other, 3);
        row(one, 1).findViewById(R.id.btn_add).performClick();
        // Settling row 1 in the first screen pays 6.0.
        AppHost.waitFor(() -> text(row(one, 1), R.id.btn_add).equals("6.0平台币"));

        row(other, 1).findViewById(R.id.btn_add).performClick();
        AppHost.waitFor(() -> "该奖励已领取".equals(ShadowToast.getTextOfLatestToast()));
        // The second screen's stale row 1 is refused with the server's already-settled reason and
        // keeps its claim label.
        assertEquals("领取奖励", text(row(other, 1), R.id.btn_add));
    }
}
