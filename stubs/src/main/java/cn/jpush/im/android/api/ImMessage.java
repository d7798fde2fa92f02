// Stand-in for the JMessage IM layer's message: one message of a group conversation.
package cn.jpush.im.android.api;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;
import cn.zensaro.biz.chatroom.ChatMessage;

class ImMessage extends ChatMessage {
    private final ImUserInfo from;
    BasicCallback onSendComplete;

    ImMessage(int id, long groupId, MessageContent content, MessageDirect direct, ImUserInfo from) {
        this.id = id;
        this.from = from;
        targetType = ConversationType.group;
        targetID = String.valueOf(groupId);
        this.content = content;
        contentType = content.getContentType();
        this.direct = direct;
        createTime = System.currentTimeMillis();
    }

    @Override
    public UserInfo getFromUser() {
        return from;
    }

    @Override
    public void setOnSendCompleteCallback(BasicCallback callback) {
        onSendComplete = callback;
    }
}
