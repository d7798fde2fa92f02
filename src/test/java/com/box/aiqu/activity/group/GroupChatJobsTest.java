/*
 * Exercises the group-chat screens under Robolectric, using ImServer to create groups, add members
 * and send messages as other users. Before every test the IM client logs out and the user signs in
 * again. Screens are reached the way the app reaches them. groups() builds the message centre and
 * finds the group list in whichever fragment holds it. openRow clicks a group and returns the chat
 * intent, and settings and members follow the settings icon and member button onward. The file's
 * own next, row and text helpers wait for the started intent or the adapter row before reading,
 * because lists and screens fill asynchronously. Messages sent through ImServer reach open
 * screens, which the tests check by row counts.
 */
package com.box.aiqu.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.im.android.api.ImServer;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.api.BasicCallback;

import com.box.aiqu.AppHost;
import com.box.aiqu.R;
import com.box.aiqu.activity.function.MessageCenterActivity;
import com.box.aiqu.activity.function.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Group chat: the group list, chatting in a group, its members with mute, and its settings. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatJobsTest {
    @Before
    public void setUp() {
        // Logging out first drops any IM session left by an earlier test, so signIn always starts
        // from the same state.
        JMessageClient.logout();
        AppHost.signIn();
    }

    @Test
    public void groupListShowsMyGroupsAndOpensOne() throws Exception {
        // Row 0 is group 30001, the one chatShowsHistorySendsAndReceives sends to, and row 1 is
        // group 30002.
        RecyclerView list = groups();
        assertEquals("星海远征官方群聊", text(list, 0, R.id.group_name));
        assertEquals("剑影江湖官方群聊", text(list, 1, R.id.group_name));

        // The row click starts ChatActivity with the group id as a string extra.
        Intent chat = openRow(list, 1);
        assertEquals("30002", chat.getStringExtra("groupid"));

        // A message from a group that the user was added to meanwhile reloads the list.
        int shown = list.getAdapter().getItemCount();
        ImServer.createGroup(30009, "新服", "player2");
        ImServer.addMember(30009, "player1", false);
        ImServer.send("player2", 30009, new TextContent("欢迎"));
        // The list grows by exactly one, and the new group lands at the end, at index shown.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == shown + 1);
        assertEquals("新服官方群聊", text(list, shown, R.id.group_name));
        // Leaving group 30009 afterwards removes the extra group from the user's groups; the
        // exit's result is ignored.
        JMessageClient.exitGroup(30009, new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
            }
        });
    }

    @Test
    public void aNewUserIsOfferedTheHotGroupsAndChatsInTheOneJoined() throws Exception {
        // A fresh account is registered through the normal form, and the empty state asserted
        // below confirms that it has no groups yet.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.normal_register).performClick();
        ((EditText) register.findViewById(R.id.rg_et_username)).setText("chatter01");
        ((EditText) register.findViewById(R.id.et_yzm)).setText("abc123");
        ((EditText) register.findViewById(R.id.et_pwd)).setText("abc123");
        register.findViewById(R.id.btn_login).performClick();
        AppHost.waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView list = groups();
        // The hot-group cards fill after the empty list is shown, so the fourth card's name
        // becoming non-empty marks them as loaded.
        AppHost.waitFor(() -> !"".contentEquals(((TextView) list.getRootView().findViewById(R.id.group_name4)).getText()));
        View empty = list.getRootView();
        assertEquals("您还没有群聊，快加几个玩玩吧", ((TextView) empty.findViewById(R.id.tv_login)).getText().toString());
        // Long names are cut on the cards: 萌宠大作战 shows as 萌宠大作....
        assertEquals("星海远征...", ((TextView) empty.findViewById(R.id.group_name)).getText().toString());
        assertEquals("萌宠大作...", ((TextView) empty.findViewById(R.id.group_name3)).getText().toString());
        assertEquals("4人", ((TextView) empty.findViewById(R.id.num_unread)).getText().toString());

        // constraint_2 is the 萌宠大作战 card, whose click starts the chat with that group's id and
        // game name.
        empty.findViewById(R.id.constraint_2).performClick();
        Intent chat = next(list, ChatActivity.class);
        assertEquals("30003", chat.getStringExtra("groupid"));
        assertEquals("萌宠大作战", chat.getStringExtra("gamename"));
        ChatActivity room = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        RecyclerView messages = room.findViewById(R.id.rv_message);
        ((EditText) room.findViewById(R.id.edit_message)).setText("新人报到");
        room.findViewById(R.id.btn_send).performClick();
        // The sent message is the first row and uses the own-message view my_text, while a message
        // from someone else uses chat_text.
        AppHost.waitFor(() -> messages.getAdapter().getItemCount() == 1);
        assertEquals("新人报到", text(messages, 0, R.id.my_text));
        ImServer.send("player3", 30003, new TextContent("欢迎"));
        AppHost.waitFor(() -> messages.getAdapter().getItemCount() == 2);
        assertEquals("欢迎", text(messages, 1, R.id.chat_text));
        // After chatting, the group list's first row is the group joined from the card.
        assertEquals("萌宠大作战官方群聊", text(groups(), 0, R.id.group_name));
    }

    @Test
    public void chatShowsHistorySendsAndReceives() throws Exception {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, openRow(groups(), 0)).setup().get();
        RecyclerView messages = chat.findViewById(R.id.rv_message);
        // history is whatever the group already holds, at least two messages, and later indexes
        // are counted from it.
        int history = messages.getAdapter().getItemCount();
        assertTrue(history >= 2);
        assertEquals("星海GM", text(messages, 0, R.id.chat_name));
        assertEquals("今晚一起打副本吗", text(messages, 1, R.id.chat_text));

        chat.findViewById(R.id.btn_send).performClick();
        // Sending with an empty input only raises a toast.
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
        EditText input = chat.findViewById(R.id.edit_message);
        input.setText("大家好");
        chat.findViewById(R.id.btn_send).performClick();
        // A second of idle lets the send finish; the input is then cleared and the message sits at
        // index history.
        AppHost.idle(Duration.ofSeconds(1));
        assertEquals("", input.getText().toString());
        assertEquals("大家好", text(messages, history, R.id.my_text));

        ImServer.send("player2", 30001, new TextContent("来了"));
        // A 4 × 4 PNG is written to the cache directory so the image message has a real file to
        // carry.
        File picture = new File(chat.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ImServer.send("gm_101", 30001, new ImageContent(picture));
        // The two messages from others follow the own message: text at history + 1 and the picture
        // at history + 2.
        AppHost.waitFor(() -> messages.getAdapter().getItemCount() == history + 3);
        assertEquals("来了", text(messages, history + 1, R.id.chat_text));
        assertEquals("星海GM", text(messages, history + 2, R.id.chat_name));
        assertEquals(View.VISIBLE, row(messages, history + 2).findViewById(R.id.chat_pic).getVisibility());
    }

    @Test
    public void keeperMutesAndUnmutesAMember() throws Exception {
        // Group 0's settings lead to its members, where the signed-in user can manage others, as
        // the visible text_manger shows.
        GroupMembersActivity members = members(settings(0));
        RecyclerView list = members.findViewById(R.id.rv_member);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("群主", text(list, 0, R.id.user_type));
        assertEquals("管理员", text(list, 1, R.id.user_type));
        assertEquals("普通组员", text(list, 3, R.id.user_type));
        TextView manager = members.findViewById(R.id.text_manger);
        assertEquals(View.VISIBLE, manager.getVisibility());

        // The manager label starts select mode, and its text changes to the cancel label.
        manager.performClick();
        AppHost.idle(Duration.ofMillis(100));
        assertEquals("取消", manager.getText().toString());
        // In select mode each tap on a member's iv_select toggles the mute: the first tap mutes
        // for a year, the second lifts it with a five-minute delay, and each is reported by a
        // toast.
        row(list, 3).findViewById(R.id.iv_select).performClick();
        assertEquals("玩家玩家三被禁言一年", ShadowToast.getTextOfLatestToast());
        row(list, 3).findViewById(R.id.iv_select).performClick();
        assertEquals("禁言解除，玩家玩家三5分钟后即可聊天", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPlainMemberGetsNoMuteButton() throws Exception {
        // In group 1 the user is a plain member, so the manage label is gone.
        GroupMembersActivity members = members(settings(1));
        assertEquals(View.GONE, members.findViewById(R.id.text_manger).getVisibility());
    }

    @Test
    public void settingsShowMembersNoDisturbAndQuit() throws Exception {
        RecyclerView list = groups();
        // last is the index of the final group; after quitting it the count equals last, one fewer
        // than before.
        int last = list.getAdapter().getItemCount() - 1;
        assertEquals("三国霸业官方群聊", text(list, last, R.id.group_name));
        GroupSettingActivity settings = settings(last);
        assertEquals("4人", ((TextView) settings.findViewById(R.id.btn_member)).getText().toString());
        assertEquals("三国GM", ((TextView) settings.findViewById(R.id.tv_member1)).getText().toString());
        // The first member is marked by a visible tv_zhu1, the second's tv_zhu2 holds the admin
        // label, and the third has no mark.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_zhu1).getVisibility());
        assertEquals("管理员", ((TextView) settings.findViewById(R.id.tv_zhu2)).getText().toString());
        assertEquals(View.GONE, settings.findViewById(R.id.tv_zhu3).getVisibility());

        // The switch keeps its state in a string tag, "1" after one click, and a newly opened
        // settings screen reads the same tag, so the setting outlives the screen.
        settings.findViewById(R.id.distrub_switch).performClick();
        assertEquals("1", settings.findViewById(R.id.distrub_switch).getTag());
        GroupSettingActivity again = settings(last);
        assertEquals("1", again.findViewById(R.id.distrub_switch).getTag());

        // Quitting finishes the settings screen and removes the group from the list.
        again.findViewById(R.id.btn_quit).performClick();
        assertTrue(again.isFinishing());
        RecyclerView after = groups();
        assertEquals(last, after.getAdapter().getItemCount());
    }

    /** The message centre's group tab, as the me tab opens it, once its list has loaded. */
    private RecyclerView groups() throws Exception {
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        ((ViewPager) center.findViewById(R.id.view_pager_message)).setCurrentItem(2);
        // Pager item 2 is the group tab, and three seconds of idle let its fragment load the
        // groups.
        AppHost.idle(Duration.ofSeconds(3));
        RecyclerView list = null;
        // The list is taken from whichever fragment's view holds rv_chat_list; if none does, null
        // is returned and the caller fails on it.
        for (android.support.v4.app.Fragment fragment : center.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && fragment.getView().findViewById(R.id.rv_chat_list) != null) {
                list = fragment.getView().findViewById(R.id.rv_chat_list);
            }
        }
        AppHost.idle(Duration.ofMillis(100));
        return list;
    }

    private Intent openRow(RecyclerView list, int position) throws Exception {
        row(list, position).performClick();
        return next(list, ChatActivity.class);
    }

    /** The group's settings, opened from its chat's settings icon. */
    private GroupSettingActivity settings(int position) throws Exception {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, openRow(groups(), position)).setup().get();
        // iv_ingame opens the group settings; the intent is read without a wait, so the click must
        // start the screen at once.
        chat.findViewById(R.id.iv_ingame).performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        GroupSettingActivity settings = Robolectric.buildActivity(GroupSettingActivity.class, intent).setup().get();
        AppHost.idle(Duration.ofMillis(100));
        return settings;
    }

    private GroupMembersActivity members(GroupSettingActivity settings) {
        settings.findViewById(R.id.btn_member).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        GroupMembersActivity members = Robolectric.buildActivity(GroupMembersActivity.class, intent).setup().get();
        AppHost.idle(Duration.ofMillis(100));
        return members;
    }

    private Intent next(View view, Class<? extends Activity> screen) throws Exception {
        Activity activity = (Activity) view.getContext();
        // The one-element array lets the lambda keep the intent it polled, because
        // getNextStartedActivity removes the intent from the queue and a second call would return
        // null.
        Intent[] started = new Intent[1];
        AppHost.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    private static View row(RecyclerView list, int position) throws InterruptedException {
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        // Unlike WelfareHost.row, this always lays the list out at 1080 by 20000 after waiting for
        // the position to exist, and the tall fixed size lets far rows get a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position, int id) throws InterruptedException {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
