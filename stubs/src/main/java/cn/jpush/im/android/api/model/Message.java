// Stand-in for the JMessage IM API's message model; the IM layer supplies the concrete message.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.api.BasicCallback;

public abstract class Message {
    /** Marks a message that came from this device rather than from the server. */
    public static final int LOCAL = 0;

    protected int id;
    protected ConversationType targetType;
    protected String targetID;
    protected MessageContent content;
    protected ContentType contentType;
    protected MessageDirect direct;
    protected long createTime;

    /** The user who sent this message. */
    public abstract UserInfo getFromUser();

    /** The callback told once this message has been sent, or has failed. */
    public abstract void setOnSendCompleteCallback(BasicCallback callback);

    public int getId() {
        return id;
    }

    public ConversationType getTargetType() {
        return targetType;
    }

    public String getTargetID() {
        return targetID;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public long getCreateTime() {
        return createTime;
    }
}
