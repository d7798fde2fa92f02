/*
 * Lists every member of one group in a vertical RecyclerView and lets the group owner or a keeper
 * mute or unmute single members. The group id arrives through event 240, and initView needs it
 * already set, because getGroupMembers and each mute step parse it with Long.valueOf.
 * getGroupMembers fills the member list, refreshes the adapter and, when the logged-in user is
 * owner or keeper, shows a toggle that switches the adapter's mute mode on and off. In that mode,
 * a tap on a row's iv_select icon queries that member's silence state and flips it through nested
 * SDK callbacks.
 */
package com.box.aiqu.activity.group;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.SilenceInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.adapter.chat.GroupMemberAdapter;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.service.AppService;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class GroupMembersActivity extends BaseActivity {

    @BindView(R.id.rv_member)
    RecyclerView recyclerView;
    @BindView(R.id.text_manger)
    TextView tvManager;

    /**
     * The list handed to the adapter when it is built; it is changed in place with clear and
     * addAll, followed by notifyDataSetChanged, and the click handler reads it by adapter
     * position.
     */
    private List<GroupMemberInfo> groupMemberInfolist = new ArrayList<>();
    private GroupMemberAdapter groupMemberAdapter;
    private String groupId;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_group_members;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "全部群成员");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        // Item animations are turned off, so icon changes and full refreshes redraw without
        // animating.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(linearLayoutManager);
        groupMemberAdapter = new GroupMemberAdapter(R.layout.item_group_member, groupMemberInfolist);
        groupMemberAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                if (view.getId() == R.id.user_iv_icon) {
                    getUserInfo(groupMemberInfolist.get(position).getUserInfo().getUserName());
                }
                // The mute toggle runs in steps: fetch the group, ask for this member's silence
                // record, fetch the group again, then set a new silence time. position and view
                // are final because every step runs later in a callback.
                if (view.getId() == R.id.iv_select) {
//                    禁言单个用户
                    final List<UserInfo> list = new ArrayList<>();
                    list.add(groupMemberInfolist.get(position).getUserInfo());
                    JMessageClient.getGroupInfo(Long.valueOf(groupId), new GetGroupInfoCallback() {
                        @Override
                        public void gotResult(int i, String s, GroupInfo groupInfo) {
                            if (0 != i || null == groupInfo) {
                                return;
                            }
                            groupInfo.getGroupMemberSilence(groupMemberInfolist.get(position).getUserInfo().getUserName(), "YOUR_JMESSAGE_APP_KEY", new RequestCallback<SilenceInfo>() {
                                @Override
                                public void gotResult(int i, String s, SilenceInfo silenceInfo) {
                                    // A null SilenceInfo is read as not muted and leads to the
                                    // one-year branch; any non-null record leads to the
                                    // five-minute branch.
                                    if (null == silenceInfo) {
                                        JMessageClient.getGroupInfo(Long.valueOf(groupId), new GetGroupInfoCallback() {
                                            @Override
                                            public void gotResult(int i, final String s, GroupInfo groupInfo) {

                                                // 31_536_000_000 ms is 365 days × 24 h × 3600 s ×
                                                // 1000 ms, a one-year silence; the icon then shows
                                                // pay_selected.
                                                groupInfo.addGroupSilenceWithTime(list, 31_536_000_000L, new BasicCallback() {
                                                    @Override
                                                    public void gotResult(int i, String s) {
                                                        Toast.makeText(context, "玩家" + groupMemberInfolist.get(position).getUserInfo().getNickname() + "被禁言一年", Toast.LENGTH_SHORT).show();
                                                        ((ImageView) view).setImageResource(R.mipmap.pay_selected);
                                                    }
                                                });
                                            }
                                        });
                                    } else {
                                        JMessageClient.getGroupInfo(Long.valueOf(groupId), new GetGroupInfoCallback() {
                                            @Override
                                            public void gotResult(int i, String s, GroupInfo groupInfo) {
                                                // 300_000 ms is 5 × 60 × 1000, so a member who
                                                // already has a silence record is given a
                                                // five-minute silence time, which the toast reports
                                                // as lifted with chat allowed after 5 minutes; the
                                                // icon goes back to pay_unseleced.
                                                groupInfo.addGroupSilenceWithTime(list, 300_000L, new BasicCallback() {
                                                    @Override
                                                    public void gotResult(int i, String s) {
                                                        Toast.makeText(context, "禁言解除，玩家" + groupMemberInfolist.get(position).getUserInfo().getNickname() + "5分钟后即可聊天", Toast.LENGTH_SHORT).show();
                                                        ((ImageView) view).setImageResource(R.mipmap.pay_unseleced);

                                                    }
                                                });

                                            }
                                        });
                                    }
                                }
                            });
                        }
                    });

                }

            }
        });
        recyclerView.setAdapter(groupMemberAdapter);
        getGroupMembers();

    }

    private void getGroupMembers() {
        // Emptied before the request so that a repeated call does not append the same members a
        // second time.
        groupMemberInfolist.clear();
        JMessageClient.getGroupMembers(Long.valueOf(groupId), new RequestCallback<List<GroupMemberInfo>>() {
            @Override
            public void gotResult(int i, String s, List<GroupMemberInfo> groupMemberInfolists) {
                // A failed request can return a null list, so it stops here before addAll.
                if (0 != i || null == groupMemberInfolists) {
                    return;
                }
                groupMemberInfolist.addAll(groupMemberInfolists);
                groupMemberAdapter.notifyDataSetChanged();
                // Finds the logged-in user by comparing each member's user name with AppService's
                // login name; the loop breaks only after the toggle has been shown for an owner or
                // keeper, so a plain member never sees it.
                for (int j = 0; j < groupMemberInfolists.size(); j++) {
                    GroupMemberInfo groupMemberInfo = groupMemberInfolists.get(j);
                    if (groupMemberInfo.getUserInfo().getUserName().equals(AppService.getUserInfo().getUser_login())) {
                        if (groupMemberInfo.getType() == GroupMemberInfo.Type.group_owner) {
                            tvManager.setVisibility(View.VISIBLE);
                            tvManager.setText("组员禁言");
                            tvManager.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The button text holds the mode: 组员禁言 (mute members) turns
                                    // the adapter's mute mode on and changes the text to 取消
                                    // (cancel), and any other text turns it off again.
                                    // notifyDataSetChanged redraws every row so each picks up the
                                    // new flag.
                                    if (tvManager.getText().equals("组员禁言")) {
                                        tvManager.setText("取消");
                                        groupMemberAdapter.setSetSlience(true);
                                        groupMemberAdapter.notifyDataSetChanged();
                                    } else {
                                        tvManager.setText("组员禁言");
                                        groupMemberAdapter.setSetSlience(false);
                                        groupMemberAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                            break;
                        } else if (groupMemberInfo.getType() == GroupMemberInfo.Type.group_keeper) {
                            tvManager.setVisibility(View.VISIBLE);
                            tvManager.setText("组员禁言");
                            tvManager.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (tvManager.getText().equals("组员禁言")) {
                                        tvManager.setText("取消");
                                        groupMemberAdapter.setSetSlience(true);
                                        groupMemberAdapter.notifyDataSetChanged();
                                    } else {
                                        tvManager.setText("组员禁言");
                                        groupMemberAdapter.setSetSlience(false);
                                        groupMemberAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                            break;
                        }
                    }
                }
            }
        });
    }

//    监听群组ID
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Event 240 carries the group id as a String; GroupSettingActivity posts it sticky just
        // before it opens this screen.
        switch (eventCenter.getEventCode()) {
            case 240:
                groupId = (String) eventCenter.getData();
                break;
            default:
        }
    }

    private void getUserInfo(String username) {
    }


}
