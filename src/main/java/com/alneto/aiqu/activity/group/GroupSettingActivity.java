/*
 * Builds the settings screen for one group chat from a group id received as event 230: it marks
 * the no-disturb switch, shows the member count with previews of up to four members, and handles
 * taps on the member, no-disturb and quit controls. The switch's tag, "0" or "1", holds its state
 * between initView and onViewClicked. Opening the member list passes the id on as sticky event 240
 * before starting GroupMembersActivity, and leaving the group posts sticky event 250 and closes
 * this screen. groupId must be set before initView, since each JMessage call parses it with
 * Long.valueOf.
 */
package com.alneto.aiqu.activity.group;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetNoDisurbListCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.util.Util;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupSettingActivity extends BaseActivity {
    @BindView(R.id.distrub_switch)ImageView aSwitch;
    @BindView(R.id.btn_member)Button btnMember;
    @BindView(R.id.top_switch) ImageView topSwitch;
    @BindView(R.id.chat_record)Button btnRecord;
    /**
     * Preview slots for the first four members: avatar, name and role badge share an index, so
     * element i of each list belongs to the same member.
     */
    @BindViews({R.id.iv_member1,R.id.iv_member2,R.id.iv_member3,R.id.iv_member4})
    List<ImageView> imageViewList;
    @BindViews({R.id.tv_member1,R.id.tv_member2,R.id.tv_member3,R.id.tv_member4})
    List<TextView> textViewList;
    @BindViews({R.id.tv_zhu1,R.id.tv_zhu2,R.id.tv_zhu3,R.id.tv_zhu4})
    List<TextView> textViewListZhu;
    private String groupId;

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_group_setting;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "群聊设置");
        // Starts in the off state; the no-disturb lookup below switches it to "1" when this group
        // is on the list.
        aSwitch.setTag("0");
        JMessageClient.getNoDisturblist(new GetNoDisurbListCallback() {
            @Override
            public void gotResult(int i, String s, List<UserInfo> list, List<GroupInfo> list1) {
                if(i!=0 || list1==null){
                    return;
                }
                for(int index=0;index<list1.size();index++){
                    // Compares this group's id with each group on the no-disturb list and turns
                    // the switch on for a match.
                    if(list1.get(index).getGroupID()==Long.valueOf(groupId)){
                        aSwitch.setImageResource(R.mipmap.switch_open);
                        aSwitch.setTag("1");
                    }
                }
            }
        });
        Drawable drawable= getResources().getDrawable(R.mipmap.right_point);
        // Bounds of -20..10 across and 0..30 down give a 30 by 30 arrow moved 20 px left;
        // setCompoundDrawables draws nothing sensible without bounds, unlike the
        // WithIntrinsicBounds variant.
        drawable.setBounds(-20, 0, 10, 30);
        btnMember.setCompoundDrawables(null,null, drawable, null);//只放右边
        btnRecord.setCompoundDrawables(null,null, drawable, null);//只放右边

        JMessageClient.getGroupMembers(Long.valueOf(groupId), new RequestCallback<List<GroupMemberInfo>>() {
            @Override
            public void gotResult(int responseCode, String responMessage, List<GroupMemberInfo> groupMemberInfolist) {
                if(responseCode!=0 || groupMemberInfolist==null){
                    return;
                }
                btnMember.setText(groupMemberInfolist.size()+"人");
                // Fills at most four slots: with 2 members, i runs 0 and 1 and slots 2 and 3 keep
                // whatever the layout gives them.
                for(int i=0;i<4 && i<groupMemberInfolist.size();i++){
                    // Falls back to the user name when the nickname is null or empty.
                    if(TextUtils.isEmpty(groupMemberInfolist.get(i).getUserInfo().getNickname())){
                        textViewList.get(i).setText(groupMemberInfolist.get(i).getUserInfo().getUserName());
                    }else{
                        textViewList.get(i).setText(groupMemberInfolist.get(i).getUserInfo().getNickname());
                    }
                    // Copied into an effectively final local because the avatar callback runs
                    // later and an anonymous class can only capture such variables.
                    int finalI = i;
                    groupMemberInfolist.get(i).getUserInfo().getAvatarBitmap(new GetAvatarBitmapCallback() {
                        @Override
                        public void gotResult(int responseCode, String responseMessage,
                                              Bitmap bitmap) {
                            // Only the exact message "Success" shows the downloaded bitmap; any
                            // other message shows the default avatar.
                            if(responseMessage.equals("Success")){
                                imageViewList.get(finalI).setImageBitmap(bitmap);
                            }else{
                                imageViewList.get(finalI).setImageResource(R.mipmap.task_avatar);
                            }
                        }
                    });
                    // Owners show the badge with its layout text; keepers show it relabelled as
                    // 管理员 (administrator).
                    if(groupMemberInfolist.get(i).getType()== GroupMemberInfo.Type.group_owner){
                        textViewListZhu.get(i).setVisibility(View.VISIBLE);
                    }else if(groupMemberInfolist.get(i).getType()== GroupMemberInfo.Type.group_keeper){
                        textViewListZhu.get(i).setVisibility(View.VISIBLE);
                        textViewListZhu.get(i).setText("管理员");
                    }
                }
            }
        });
    }

    @Override
    protected void onEventComming(EventCenter center) {
        // Code 230 carries the group id for this screen.
        if(center.getEventCode()==230){
            groupId=(String)center.getData();
        }
    }

    @OnClick({R.id.btn_member, R.id.chat_record, R.id.distrub_switch,R.id.btn_quit})
    public void onViewClicked(View view) {


        switch (view.getId()) {
            case R.id.btn_member:
                // Posted sticky so GroupMembersActivity can still receive it after it has started.
                EventBus.getDefault().postSticky(new EventCenter<String>(240,groupId));
                Util.skip((Activity) context, GroupMembersActivity.class);
                break;
            case R.id.chat_record:
                break;
            case R.id.distrub_switch:
                // Tag and icon flip at once, before the request; the setNoDisturb callbacks are
                // empty, so the request's outcome does not change the switch.
                if(aSwitch.getTag().equals("0")){
                    aSwitch.setTag("1");
                    aSwitch.setImageResource(R.mipmap.switch_open);
                    JMessageClient.getGroupInfo(Long.valueOf(groupId), new GetGroupInfoCallback() {
                        @Override
                        public void gotResult(int i, String s, GroupInfo groupInfo) {
                            if(i!=0 || groupInfo==null){
                                return;
                            }
                            // 1 turns no-disturb on for this group; the else branch sends 0 to
                            // turn it off.
                            groupInfo.setNoDisturb(1, new BasicCallback() {
                                @Override
                                public void gotResult(int i, String s) {
                                }
                            });
                        }
                    });
                }else{
                    aSwitch.setTag("0");
                    aSwitch.setImageResource(R.mipmap.switch_close);
                    JMessageClient.getGroupInfo(Long.valueOf(groupId), new GetGroupInfoCallback() {
                        @Override
                        public void gotResult(int i, String s, GroupInfo groupInfo) {
                            if(i!=0 || groupInfo==null){
                                return;
                            }
                            groupInfo.setNoDisturb(0, new BasicCallback() {
                                @Override
                                public void gotResult(int i, String s) {
                                }
                            });
                        }
                    });
                }
                break;
            case R.id.btn_quit:
                // On a non-zero response code nothing happens and the screen stays open.
                JMessageClient.exitGroup(Long.valueOf(groupId), new BasicCallback() {
                    @Override
                    public void gotResult(int responseCode, String responMessage) {
                        if(responseCode!=0){
                            return;
                        }
                        // A sticky event with code 250 and no data is posted once the group is
                        // left.
                        EventBus.getDefault().postSticky(new EventCenter<String>(250,null));
                        ((Activity)context).finish();
                    }
                });
                break;
        }
    }
}
