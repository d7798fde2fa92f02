/*
 * Drives the rebate screens under Robolectric, each test starting from freshUser so the listed
 * recharges, record rows and statuses match what is asserted. Screens are opened with
 * WelfareHost.open, and the screen a click starts is followed with next. Lists, fields and toasts
 * are awaited with AppHost.waitFor because the screens fill themselves after they are built. The
 * submit helper turns a form submission into a blocking step that ends on the toast raised by the
 * answer. The tests cover applying and the record list, withdrawing and resubmitting, which
 * records reopen the form, and the guide.
 */
package com.box.aiqu.activity.function;

import static com.box.aiqu.AppHost.freshUser;
import static com.box.aiqu.activity.function.WelfareHost.next;
import static com.box.aiqu.activity.function.WelfareHost.open;
import static com.box.aiqu.activity.function.WelfareHost.row;
import static com.box.aiqu.activity.function.WelfareHost.text;
import static com.box.aiqu.activity.function.WelfareHost.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.box.aiqu.AppHost;
import com.box.aiqu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Rebates: the recharges to apply for, the form with the role data, records, withdrawal and resubmission, the guide. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RebateJobsTest {
    /** Submits the form and waits for the server's answer. */
    private static void submit(RebateInfoActivity form) throws InterruptedException {
        // Clearing toasts first matters: otherwise the wait below could end at once on a toast
        // left by an earlier step, and the caller would read stale text.
        ShadowToast.reset();
        form.findViewById(R.id.button_rebate_commit).performClick();
        // Ends on the first toast after the click, whether it reports success or a rejected field,
        // so callers can assert on getTextOfLatestToast straight after.
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void applyingForARebateFillsTheRoleAndListsTheApplication() throws Exception {
        freshUser();
        RebateActivity rebates = open(RebateActivity.class);
        RecyclerView list = rebates.findViewById(R.id.recycler_rebate);
        // This waits for at least three rows, not exactly three; an exact count is checked only on
        // the second visit at the end.
        waitForRows(list, 3);
        assertEquals("游戏：剑影江湖", text(row(list, 1), R.id.text_rebate_game_name));
        assertEquals("金额:328", text(row(list, 1), R.id.text_rebate_money));

        // Applies for the recharge at index 1, the one worth 328, so the form opens with that
        // recharge's data.
        row(list, 1).findViewById(R.id.button_rebate_apply).performClick();
        RebateInfoActivity form = next(rebates, RebateInfoActivity.class);
        EditText roleName = form.findViewById(R.id.rebate_info_role_name);
        // The role fields are filled some time after the form opens, so the name is awaited before
        // any prefilled field is read.
        AppHost.waitFor(() -> roleName.getText().length() > 0);
        assertEquals("剑影无双", roleName.getText().toString());
        assertEquals("江湖3服", ((EditText) form.findViewById(R.id.rebate_info_zone)).getText().toString());
        assertEquals("2024-05-02 21:30:00", text(form, R.id.tv_time));
        assertEquals("328", text(form, R.id.tv_can_apply));
        // This game wants the role id too: left empty, the form stays.
        ((EditText) form.findViewById(R.id.rebate_info_role_id)).setText("");
        // The rejection toast comes back and the form stays open, which the second submit on the
        // same form relies on.
        submit(form);
        assertEquals("角色名为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.rebate_info_role_id)).setText("880299");
        // With the id filled in, the same form goes through, and a successful answer closes it, as
        // isFinishing shows.
        submit(form);
        assertEquals("提交成功，请耐心等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        // The records open from the rebate list's record entry, because the form has already
        // finished.
        rebates.findViewById(R.id.ll_record).performClick();
        RebateRecordActivity records = next(rebates, RebateRecordActivity.class);
        RecyclerView applied = records.findViewById(R.id.recycler_rebate_record);
        waitForRows(applied, 3);
        // The new application comes first in the records with the pending status, ahead of a
        // rejected row and a processed row.
        assertEquals("剑影江湖", text(row(applied, 0), R.id.text_rebate_game_name));
        assertEquals("待处理", text(row(applied, 0), R.id.iv_status));
        assertEquals("申请金额:328元", text(row(applied, 0), R.id.text_rebate_money));
        assertEquals("驳回", text(row(applied, 1), R.id.iv_status));
        assertEquals("已处理", text(row(applied, 2), R.id.iv_status));

        // The recharge applied for has left the list.
        RebateActivity again = open(RebateActivity.class);
        RecyclerView left = again.findViewById(R.id.recycler_rebate);
        // The list is opened afresh so it reloads, and the exact count of two shows that the
        // applied recharge is gone and not just moved.
        waitForRows(left, 2);
        assertEquals(2, left.getAdapter().getItemCount());
        assertEquals("游戏：三国霸业", text(row(left, 1), R.id.text_rebate_game_name));
    }

    @Test
    public void anApplicationIsWithdrawnThenResubmitted() throws Exception {
        freshUser();
        RebateActivity rebates = open(RebateActivity.class);
        RecyclerView list = rebates.findViewById(R.id.recycler_rebate);
        waitForRows(list, 3);
        // Applies for the first recharge; the remark typed below should reappear in the record's
        // detail.
        row(list, 0).findViewById(R.id.button_rebate_apply).performClick();
        RebateInfoActivity form = next(rebates, RebateInfoActivity.class);
        AppHost.waitFor(() -> ((EditText) form.findViewById(R.id.rebate_info_role_name)).getText().length() > 0);
        ((EditText) form.findViewById(R.id.rebate_info_beizhu)).setText("请发到邮箱");
        submit(form);

        // The records are opened directly, and the new application is expected at row 0.
        RebateRecordActivity records = open(RebateRecordActivity.class);
        RecyclerView applied = records.findViewById(R.id.recycler_rebate_record);
        waitForRows(applied, 3);
        // The detail opens from the row's iv_copy view and not from a click on the row, which the
        // third test shows reopens the form for a rejected record.
        row(applied, 0).findViewById(R.id.iv_copy).performClick();
        RebateDetailActivity detail = next(records, RebateDetailActivity.class);
        // The detail loads its state later, so waiting for the pending state also ensures the
        // fields read below are filled.
        AppHost.waitFor(() -> text(detail, R.id.tv_state).equals("待处理"));
        assertEquals("星海远征", text(detail, R.id.tv_game_name));
        assertEquals("xh_****", text(detail, R.id.tv_small_account));
        assertEquals("星际旅人", text(detail, R.id.tv_role_name));
        assertEquals("请发到邮箱", text(detail, R.id.tv_note));
        // For a pending application btn_cancel withdraws it; the detail then finishes and the
        // toast confirms the withdrawal.
        detail.findViewById(R.id.btn_cancel).performClick();
        AppHost.waitFor(detail::isFinishing);
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());

        RebateRecordActivity after = open(RebateRecordActivity.class);
        RecyclerView withdrawn = after.findViewById(R.id.recycler_rebate_record);
        waitForRows(withdrawn, 3);
        // The withdrawn record keeps row 0 and shows the withdrawn status.
        assertEquals("撤销", text(row(withdrawn, 0), R.id.iv_status));
        row(withdrawn, 0).findViewById(R.id.iv_copy).performClick();
        RebateDetailActivity again = next(after, RebateDetailActivity.class);
        AppHost.waitFor(() -> text(again, R.id.tv_state).equals("撤销"));
        // After withdrawal the same btn_cancel carries the resubmit label and starts the form
        // instead of withdrawing.
        assertEquals("重新提交", text(again, R.id.btn_cancel));
        again.findViewById(R.id.btn_cancel).performClick();
        RebateInfoActivity resubmit = next(again, RebateInfoActivity.class);
        // The game name is present when the form is built, but the role name still arrives later,
        // hence the wait.
        assertEquals("星海远征", text(resubmit, R.id.tv_game_name));
        AppHost.waitFor(() -> ((EditText) resubmit.findViewById(R.id.rebate_info_role_name)).getText().length() > 0);
        submit(resubmit);
        assertEquals("提交成功，请耐心等待审核", ShadowToast.getTextOfLatestToast());

        RebateRecordActivity last = open(RebateRecordActivity.class);
        RecyclerView pending = last.findViewById(R.id.recycler_rebate_record);
        waitForRows(pending, 3);
        // There are still three records, so resubmitting turns the withdrawn application back to
        // pending rather than adding a row.
        assertEquals(3, pending.getAdapter().getItemCount());
        assertEquals("待处理", text(row(pending, 0), R.id.iv_status));
    }

    @Test
    public void onlyRejectedOrWithdrawnRecordsReopenTheForm() throws Exception {
        freshUser();
        RebateRecordActivity records = open(RebateRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recycler_rebate_record);
        waitForRows(list, 2);
        row(list, 1).performClick();
        // Clicking row 1 starts no screen, so getNextStartedActivity stays null.
        assertNull(shadowOf(records).getNextStartedActivity());
        row(list, 0).performClick();
        // Row 0 is the rejected record, as the detail below confirms; its click reopens the form
        // filled from the record's money, zone and role.
        RebateInfoActivity form = next(records, RebateInfoActivity.class);
        assertEquals("极速狂飙", text(form, R.id.tv_game_name));
        assertEquals("200", text(form, R.id.tv_money));
        assertEquals("极速2服", text(form, R.id.rebate_info_zone));
        assertEquals("飙车王", text(form, R.id.rebate_info_role_name));

        row(list, 0).findViewById(R.id.iv_copy).performClick();
        RebateDetailActivity detail = next(records, RebateDetailActivity.class);
        // The detail shows the rejection reason, and btn_cancel offers resubmission just as it
        // does for a withdrawn record.
        AppHost.waitFor(() -> text(detail, R.id.tv_state).equals("驳回"));
        assertEquals("角色名与游戏内不符，请核对后重新提交", text(detail, R.id.tv_deal_result));
        assertEquals("重新提交", text(detail, R.id.btn_cancel));
    }

    @Test
    public void theGuideOpensFromTheRebateList() throws Exception {
        freshUser();
        RebateActivity rebates = open(RebateActivity.class);
        // The guide opens from the list's question entry; the test asks no more of its content
        // than a title and more than one group in the expandable list.
        rebates.findViewById(R.id.ll_question).performClick();
        RebateGuideActivity guide = next(rebates, RebateGuideActivity.class);
        ExpandableListView questions = guide.findViewById(R.id.elv_guide);
        assertEquals("返利指南", text(guide, R.id.toolbar_title));
        assertTrue(questions.getExpandableListAdapter().getGroupCount() > 1);
    }
}
