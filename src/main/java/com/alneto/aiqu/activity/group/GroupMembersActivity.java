/*
 * Shows every member of one chat group in a vertical list and lets the group owner or a keeper
 * mute a member through JMessage. The group id arrives through an event with code 240 and must be
 * set before initView runs, because initView calls getGroupMembers, which parses it with
 * Long.valueOf. getGroupMembers fills the shared groupMemberInfolist that the adapter was built
 * on, then shows the mute toggle only if the logged-in user is owner or keeper. Tapping a row's
 * select icon chains three JMessage calls: group info, the member's silence state, then group info
 * again before the silence time is set.
 */
package com.alneto.aiqu.activity.group;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.adapter.chat.GroupMemberAdapter;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.service.AppService;

import java.util.ArrayList;
import java.util.List;

public class GroupMembersActivity extends BaseActivity {

    @BindView(R.id.rv_member)
    RecyclerView recyclerView;
    @BindView(R.id.text_manger)
    TextView tvManager;
    /**
     * Parsed as a long for each JMessage call, so a null or non-numeric value makes Long.valueOf
     * throw a NumberFormatException.
     */
    private String groupId;
    private GroupMemberAdapter groupMemberAdapter;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<GroupMemberInfo> groupMemberInfolist=new ArrayList<>();

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_group_members;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "全部群成员");

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Item animations are switched off below, so redrawing every row on each toggle happens
        // without animation.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        // Click positions reported by this adapter index straight into groupMemberInfolist.
        groupMemberAdapter=new GroupMemberAdapter(R.layout.item_group_member,groupMemberInfolist);
        groupMemberAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId()==R.id.user_iv_icon){
                    getUserInfo(groupMemberInfolist.get(position).getUserInfo().getUserName());
                }
                // The select icon applies a mute whose length depends on the member's current
                // silence state: one year when none is found, five minutes otherwise.
                if(view.getId()==R.id.iv_select){
                    // addGroupSilenceWithTime takes a list, so the single chosen member is wrapped
                    // in one.
                    final List<UserInfo> selectedMembers=new ArrayList<UserInfo>();
                    selectedMembers.add(groupMemberInfolist.get(position).getUserInfo());
                    JMessageClient.getGroupInfo(Long.valueOf(groupId), new GetGroupInfoCallback() {
                        @Override
                        public void gotResult(int i, String s, GroupInfo groupInfo) {
                            // A non-zero response code or a missing group ends the flow with no
                            // feedback to the user.
                            if(i!=0||groupInfo==null){
                                return;
                            }
                            // The response code of this lookup is not consulted; only whether
                            // silenceInfo is null chooses between the two branches below.
                            groupInfo.getGroupMemberSilence(groupMemberInfolist.get(position).getUserInfo().getUserName(), "YOUR_JPUSH_APP_KEY", new RequestCallback<SilenceInfo>() {
                                @Override
                                public void gotResult(int i, String s, SilenceInfo silenceInfo) {
                                    if(silenceInfo==null){
                                        JMessageClient.getGroupInfo(Long.valueOf(groupId), new GetGroupInfoCallback() {
                                            @Override
                                            public void gotResult(int i, String s, GroupInfo groupInfo1) {

                                                // 365L makes the whole product a long: 365 × 24 × 60
                                                // × 60 × 1000 = 31,536,000,000 ms, a value that
                                                // would overflow int arithmetic.
                                                groupInfo1.addGroupSilenceWithTime(selectedMembers,
                                                        365L * 24L * 60L * 60L * 1000L, new BasicCallback() {
                                                            @Override
                                                            public void gotResult(int responseCode, String responseMessage) {
                                                                // The cast requires the tapped iv_select view to be
                                                                // an ImageView; the icon switches to the selected
                                                                // image after the mute call returns.
                                                                Toast.makeText(context, "玩家"+groupMemberInfolist.get(position).getUserInfo().getNickname()+"被禁言一年",Toast.LENGTH_SHORT).show();
                                                                ((ImageView)view).setImageResource(R.mipmap.pay_selected);
                                                            }
                                                        });

                                            }
                                        });
                                    }else{
                                        JMessageClient.getGroupInfo(Long.valueOf(groupId), new GetGroupInfoCallback() {
                                            @Override
                                            public void gotResult(int i, String s, GroupInfo groupInfo1) {

                                                // 5 × 60L × 1000L = 300,000 ms, so a member who
                                                // already has a mute on record is given a
                                                // five-minute one and the icon returns to the
                                                // unselected image.
                                                groupInfo1.addGroupSilenceWithTime(selectedMembers,
                                                        5  * 60L * 1000L, new BasicCallback() {
                                                            @Override
                                                            public void gotResult(int responseCode, String responseMessage) {
                                                                Toast.makeText(context, "禁言解除，玩家"+groupMemberInfolist.get(position).getUserInfo().getNickname()+"5分钟后即可聊天",Toast.LENGTH_SHORT).show();
                                                                ((ImageView)view).setImageResource(R.mipmap.pay_unseleced);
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

    private void getUserInfo(String userName){

    }
    /**
     * Clearing first keeps a repeated call from appending duplicates; the list stays empty until
     * the callback fills it.
     */
    private void getGroupMembers(){
        groupMemberInfolist.clear();
        JMessageClient.getGroupMembers(Long.valueOf(groupId), new RequestCallback<List<GroupMemberInfo>>() {
            @Override
            public void gotResult(int i, String s, List<GroupMemberInfo> list) {
                if(i!=0||list==null){
                    return;
                }
                groupMemberInfolist.addAll(list);
                groupMemberAdapter.notifyDataSetChanged();
                // Scans for the entry whose user name equals the logged-in user's login; only an
                // owner or keeper gets the toggle, and the scan returns at that match.
                for(int index=0;index<list.size();index++){
                    GroupMemberInfo groupMemberInfo=list.get(index);
                    // Relies on each member having a UserInfo with a non-null user name and on
                    // AppService holding a logged-in user.
                    if(groupMemberInfo.getUserInfo().getUserName().equals(AppService.getUserInfo().getUser_login())){
                        if(groupMemberInfo.getType()== GroupMemberInfo.Type.group_owner){
                            tvManager.setVisibility(View.VISIBLE);
                            tvManager.setText("组员禁言");
                            tvManager.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The label text itself holds the toggle state: while it reads
                                    // 组员禁言 a tap switches it to 取消 and passes true to the adapter,
                                    // otherwise it restores the first label and passes false, and
                                    // every row is then redrawn.
                                    if(tvManager.getText().equals("组员禁言")){
                                        tvManager.setText("取消");
                                        groupMemberAdapter.setSetSlience(true);
                                        groupMemberAdapter.notifyDataSetChanged();
                                    }else{
                                        tvManager.setText("组员禁言");
                                        groupMemberAdapter.setSetSlience(false);
                                        groupMemberAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                            return;
                        }else if(groupMemberInfo.getType()== GroupMemberInfo.Type.group_keeper){
                            tvManager.setVisibility(View.VISIBLE);
                            tvManager.setText("组员禁言");
                            tvManager.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(tvManager.getText().equals("组员禁言")){
                                        tvManager.setText("取消");
                                        groupMemberAdapter.setSetSlience(true);
                                        groupMemberAdapter.notifyDataSetChanged();
                                    }else{
                                        tvManager.setText("组员禁言");
                                        groupMemberAdapter.setSetSlience(false);
                                        groupMemberAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                            return;
                        }

                    }
                }

            }
        });


    }
    @Override
    protected void onEventComming(EventCenter center) {
        // Code 240 is the code GroupSettingActivity posts, sticky, with the group id string just
        // before opening this screen.
        if(center.getEventCode()==240){
            groupId=(String)center.getData();
        }
    }
}
