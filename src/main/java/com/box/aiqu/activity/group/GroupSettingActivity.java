/*
 * Shows the settings screen for one group, whose id comes from event 230 and must be set before
 * initView, since every SDK call parses it with Long.valueOf. initView loads the do-not-disturb
 * state and fills four member slots with names, avatars and role labels. onViewClicked handles the
 * buttons: the members button passes the id on to GroupMembersActivity through sticky event 240,
 * quit leaves the group and then closes the screen, and the switch turns do-not-disturb on or off
 * for the group.
 */
package com.box.aiqu.activity.group;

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

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.util.Util;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupSettingActivity extends BaseActivity {


    /**
     * The three lists are index-aligned: slot j of each holds the name, avatar and role label for
     * the j-th loaded member, up to four.
     */
    @BindViews({R.id.tv_member1, R.id.tv_member2, R.id.tv_member3, R.id.tv_member4})
    List<TextView> textViewList;
    @BindViews({R.id.iv_member1, R.id.iv_member2, R.id.iv_member3, R.id.iv_member4})
    List<ImageView> imageViewList;
    @BindViews({R.id.tv_zhu1, R.id.tv_zhu2, R.id.tv_zhu3, R.id.tv_zhu4})
    List<TextView> textViewListZhu;
    /**
     * Its tag, "0" or "1", records whether do-not-disturb is on; the click handler reads the tag,
     * not the image.
     */
    @BindView(R.id.distrub_switch)
    ImageView aSwitch;
    @BindView(R.id.top_switch)
    ImageView topSwitch;
    @BindView(R.id.btn_member)
    Button btnMember;
    @BindView(R.id.chat_record)
    Button btnRecord;
    private String groupId;

    @OnClick({R.id.btn_member, R.id.chat_record, R.id.btn_quit,R.id.distrub_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_member:
                // Posted sticky before the next screen starts, so GroupMembersActivity still
                // receives event 240 with the group id when it registers later.
                EventBus.getDefault().postSticky(new EventCenter<>(240, groupId));
                Util.skip((Activity) context, GroupMembersActivity.class);
                break;
            case R.id.chat_record:
                break;
            case R.id.btn_quit:
                JMessageClient.exitGroup(Long.valueOf(groupId), new BasicCallback() {
                    @Override
                    public void gotResult(int i, String s) {
                        if (i != 0) return;
                        // Event 250 is posted sticky so screens created later still receive the
                        // exit notice. finish runs only once exitGroup succeeded.
                        EventBus.getDefault().postSticky(new EventCenter<>(250, null));
                        ((Activity) context).finish();
                    }
                });
                break;
            case R.id.distrub_switch:
                // The tag and icon flip at once, before the SDK call; the setNoDisturb callback is
                // empty, so the switch keeps its new state whatever the request returns.
                if(aSwitch.getTag().equals("0")){
                    aSwitch.setTag("1");
                    aSwitch.setImageResource(R.mipmap.switch_open);
                    JMessageClient.getGroupInfo(Long.valueOf(groupId), new GetGroupInfoCallback() {
                        @Override
                        public void gotResult(int i, String s, GroupInfo groupInfo) {
                            if (groupInfo == null) return;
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
                            if (groupInfo == null) return;
                            groupInfo.setNoDisturb(0, new BasicCallback() {
                                @Override
                                public void gotResult(int i, String s) {

                                }
                            });
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_group_setting;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "群聊设置");

        // Starts as off; the do-not-disturb list arrives asynchronously and switches it on if the
        // list holds this group's id.
        aSwitch.setTag("0");
        JMessageClient.getNoDisturblist(new GetNoDisurbListCallback() {
            @Override
            public void gotResult(int i, String s, List<UserInfo> list, List<GroupInfo> list1) {
                if (list1 == null) return;
                for(int i1=0;i1<list1.size();i1++){
                    if(list1.get(i1).getGroupID()==Long.valueOf(groupId)){
                        aSwitch.setImageResource(R.mipmap.switch_open);
                        aSwitch.setTag("1");
                    }
                }

            }
        });
        Drawable drawable = getResources().getDrawable(R.mipmap.right_point);
        // setCompoundDrawables uses the bounds set here, a 30 by 30 box moved 20 pixels left of
        // its usual origin; one Drawable instance serves both buttons.
        drawable.setBounds(-20, 0, 10, 30);
        btnMember.setCompoundDrawables(null, null, drawable, null);
        btnRecord.setCompoundDrawables(null, null, drawable, null);

//        get group 设置前四人
        JMessageClient.getGroupMembers(Long.valueOf(groupId), new RequestCallback<List<GroupMemberInfo>>() {
            @Override
            public void gotResult(int i, String s, List<GroupMemberInfo> groupMemberInfos) {
                if (groupMemberInfos == null) return;
                // The total count goes on the button, while only the first Math.min(4, size)
                // members fill slots. For example, 7 members give "7人" and fill slots 0 to 3, and
                // 2 members leave slots 2 and 3 as laid out.
                btnMember.setText(groupMemberInfos.size() + "人");
                for (int j = 0; j < Math.min(4, groupMemberInfos.size()); j++) {
                    // Falls back to the user name when the nickname is empty or null.
                    if (TextUtils.isEmpty(groupMemberInfos.get(j).getUserInfo().getNickname())) {
                        textViewList.get(j).setText(groupMemberInfos.get(j).getUserInfo().getUserName());
                    } else {
                        textViewList.get(j).setText(groupMemberInfos.get(j).getUserInfo().getNickname());

                    }
                    // Copied into a final local because the avatar callback runs later and needs a
                    // fixed slot index.
                    final int finalJ = j;
                    groupMemberInfos.get(j).getUserInfo().getAvatarBitmap(new GetAvatarBitmapCallback() {
                        @Override
                        public void gotResult(int i, String s, Bitmap bitmap) {
                            // Success is judged by the message text; any other message shows the
                            // task_avatar image instead.
                            if(s.equals("Success")){
                                imageViewList.get(finalJ).setImageBitmap(bitmap);
                            }else{
                                imageViewList.get(finalJ).setImageResource(R.mipmap.task_avatar);
                            }

                        }
                    });
                    // An owner's label is only made visible, keeping its layout text; a keeper's
                    // label also gets 管理员 (administrator); other members' labels are left as they
                    // are.
                    if (groupMemberInfos.get(j).getType() == GroupMemberInfo.Type.group_owner) {
                        textViewListZhu.get(j).setVisibility(View.VISIBLE);
                    } else if (groupMemberInfos.get(j).getType() == GroupMemberInfo.Type.group_keeper) {
                        textViewListZhu.get(j).setVisibility(View.VISIBLE);
                        textViewListZhu.get(j).setText("管理员");
                    }
                }
            }
        });


    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            // Event 230 supplies the group id as a String; it has to arrive before initView, which
            // parses it.
            case 230:
                groupId = (String) eventCenter.getData();
                break;
            default:
        }
    }
}
