package com.box.aiqu.adapter.chat;

import android.graphics.Bitmap;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.box.aiqu.R;

import java.util.List;

/**
 * Each item is a group ID. Name, avatar and unread count are filled in asynchronously from
 * JMessage for each bind.
 */
public class ChatListAdapter extends BaseQuickAdapter<Long, BaseViewHolder> {
    public ChatListAdapter(List<Long> list) {
        super(R.layout.item_chat_list, list);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Long item) {
        JMessageClient.getGroupInfo(item, new GetGroupInfoCallback() {
            @Override
            public void gotResult(int i, String s, GroupInfo groupInfo) {
                // The group name is shown with a fixed suffix appended.
                helper.setText(R.id.group_name, groupInfo.getGroupName() + "官方群聊");
                groupInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                    @Override
                    public void gotResult(int i, String s, Bitmap bitmap) {
                        if (s.equals("Success")) {
                            helper.setImageBitmap(R.id.group_pic, bitmap);
                        } else {
                            helper.setImageResource(R.id.group_pic, R.mipmap.game_icon);
                        }
                    }
                });
                // If no conversation is returned, the unread count view keeps whatever value the
                // recycled holder last showed.
                Conversation groupConversation = Conversation.createGroupConversation(item);
                if (groupConversation == null) {
                    return;
                }
                int unReadNum = groupConversation.getUnReadMsgCnt();
                // Appending "" makes the int a string, so setText does not treat the number as a
                // string resource id.
                helper.setText(R.id.num_unread, unReadNum+"");
            }
        });


    }
}
