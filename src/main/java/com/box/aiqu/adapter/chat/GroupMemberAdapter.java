/*
 * Shows the members of a JMessage group in a BaseQuickAdapter list. For each row, convert sets a
 * display name, loads the avatar asynchronously and sets a role label. It then makes two chained
 * asynchronous calls, first for the group info and then for that member's silence entry, to choose
 * the selection icon. The caller uses setSetSlience to decide whether that icon is visible. The
 * avatar and the icon are registered as child click targets, so taps on them reach the adapter's
 * child-click listener.
 */
package com.box.aiqu.adapter.chat;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.SilenceInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.box.aiqu.R;

import java.util.List;

public class GroupMemberAdapter extends BaseQuickAdapter<GroupMemberInfo, BaseViewHolder> {
    /**
     * This flag is read only inside convert, so rows that are already bound keep their icon
     * visibility until they are bound again.
     */
    private boolean isSetSlience;

    public GroupMemberAdapter(int layoutResId, List datas) {
        super(layoutResId, datas);

    }

    public boolean isSetSlience() {
        return isSetSlience;
    }

    public void setSetSlience(boolean setSlience) {
        isSetSlience = setSlience;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GroupMemberInfo item) {
        // If the nickname is null or empty, the name falls back to the account username.
        if (!TextUtils.isEmpty(item.getUserInfo().getNickname())) {
            helper.setText(R.id.tv_username, item.getUserInfo().getNickname());
        } else {
            helper.setText(R.id.tv_username, item.getUserInfo().getUserName());
        }
        // The bitmap arrives in a callback and is used only when the message equals "Success".
        // Otherwise the default task_avatar image is shown.
        item.getUserInfo().getAvatarBitmap(new GetAvatarBitmapCallback() {
            @Override
            public void gotResult(int i, String s, Bitmap bitmap) {
                if (s.equals("Success")) {
                    helper.setImageBitmap(R.id.user_iv_icon, bitmap);
                } else {
                    helper.setImageResource(R.id.user_iv_icon, R.mipmap.task_avatar);
                }
            }
        });
        // The labels mean group owner, admin and ordinary member. Any type other than owner or
        // keeper gets the third label.
        if (item.getType() == GroupMemberInfo.Type.group_owner) {
            helper.setText(R.id.user_type, "群主");
        } else if (item.getType() == GroupMemberInfo.Type.group_keeper) {
            helper.setText(R.id.user_type, "管理员");
        } else {
            helper.setText(R.id.user_type, "普通组员");
        }
        // If groupInfo comes back null, the method returns early and iv_select keeps whatever
        // image it last had.
        JMessageClient.getGroupInfo(item.getGroupID(), new GetGroupInfoCallback() {
            @Override
            public void gotResult(int i, String s, GroupInfo groupInfo) {
                if (groupInfo == null) {
                    return;
                }
                // The silence entry is looked up by the member's username together with the given
                // app key string.
                groupInfo.getGroupMemberSilence(item.getUserInfo().getUserName(), "YOUR_JMESSAGE_APP_KEY", new RequestCallback<SilenceInfo>() {
                    @Override
                    public void gotResult(int i, String s, SilenceInfo silenceInfo) {
                        // A null SilenceInfo is treated as not silenced and shows the unselected
                        // icon. Any non-null result shows the selected icon.
                        if (silenceInfo==null){
                            helper.setImageResource(R.id.iv_select, R.mipmap.pay_unseleced);
                        }else {
                            helper.setImageResource(R.id.iv_select, R.mipmap.pay_selected);
                        }
                    }
                });
            }
        });
        helper.addOnClickListener(R.id.user_iv_icon);
        // Visibility is set at once, before either callback returns, so the icon can appear first
        // and change its image later.
        if (isSetSlience) {
            helper.setVisible(R.id.iv_select,true);

        } else {
            helper.setVisible(R.id.iv_select,false);
        }
        // iv_select is registered for child clicks even when the flag is off and the icon is
        // hidden.
        helper.addOnClickListener(R.id.iv_select);
    }
}
