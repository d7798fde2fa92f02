/*
 * Extends the SDK message with fields marked for JSON under their serialized names, plus runtime
 * state that is left unmarked. serialize writes the content's type name and JSON tree into
 * msg_type and msg_body before producing the exposed JSON. clone copies the content through a Gson
 * round trip so that the copy's content is separate. getFromUser prefers a user already set, then
 * the user cache, and otherwise builds a temporary user from the sender fields. The remaining
 * methods read and write fields, some of them inherited from the SDK message.
 */
package cn.zensaro.biz.chatroom;

import cn.zensaro.biz.cache.UserCache;
import cn.zensaro.storage.JsonUtil;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

// The IM layer's message. Its exposed fields are the JSON form that serialize() writes and the message
// converter reads back; the target is kept in its own exposed fields so that it travels in that form.
public class ChatMessage extends Message implements Cloneable {
    @Expose
    @SerializedName("target_type")
    protected ConversationType targetType;
    @Expose
    @SerializedName("target_id")
    protected String targetID;
    @Expose
    @SerializedName("target_name")
    protected String targetName;
    @Expose
    @SerializedName("target_appkey")
    protected String targetAppKey;
    @Expose
    @SerializedName("from_type")
    protected int fromTypeCode;
    @Expose
    @SerializedName("from_id")
    protected String fromID;
    @Expose
    @SerializedName("from_name")
    protected String fromName;
    @Expose
    @SerializedName("from_appkey")
    protected String fromAppKey;
    @Expose
    @SerializedName("from_platform")
    protected int platform;
    @Expose
    @SerializedName("sender_mtime")
    protected int senderUserInfoMTime;
    @Expose
    @SerializedName("at_me")
    protected boolean atMe;
    @Expose
    @SerializedName("at_all")
    protected boolean atAll;
    /** The name of the content type. */
    @Expose
    @SerializedName("msg_type")
    protected String msgType;
    /**
     * Filled by serialize from the content's Gson tree, so it reflects the content as of the last
     * serialize call.
     */
    @Expose
    @SerializedName("msg_body")
    protected JsonElement msgBody;

    /** The message's JSON when its content type is unknown here. */
    public String rawJson;
    protected Long serverMessageId;
    protected MessageStatus status;
    protected int readFlag;
    protected int unreceiptCnt;
    protected long unreceiptMtime;
    protected MessageSendingOptions notificationOptions;
    protected Object targetInfo;
    protected UserInfo fromUser;
    protected BasicCallback onSendCompleteCallback;

    public ChatMessage() {
    }

    /** The JSON form of this message, its content as the body. */
    public String serialize() {
        if (content != null) {
            // The content type's string form becomes msg_type; without content, msg_type and
            // msg_body keep their previous values.
            msgType = content.getContentType().toString();
            msgBody = new Gson().toJsonTree(content);
        }
        return JsonUtil.toExposedJson(this);
    }

    /** A copy whose content is a copy too, so that the copy's content can change alone. */
    @Override
    public Object clone() {
        ChatMessage copy;
        try {
            // Object.clone copies fields shallowly, so the copy shares fromUser, the send
            // callback, targetInfo and msgBody with the original; only the content is replaced
            // below.
            copy = (ChatMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot arise since this class implements Cloneable; it is rethrown unchecked so
            // clone declares no exception.
            throw new IllegalStateException(e);
        }
        if (content != null) {
            Gson gson = new Gson();
            // Writing the content to JSON and reading it back as its runtime class gives a new
            // object; fields Gson leaves out, such as transient ones, are not carried over.
            copy.content = gson.fromJson(gson.toJson(content), content.getClass());
        }
        return copy;
    }

    /** The sender: the cached user, else a user made of the sender fields kept here. */
    @Override
    public UserInfo getFromUser() {
        if (fromUser != null) {
            return fromUser;
        }
        // The sender id is looked up as a user name, together with the sender's app key.
        ChatUser user = UserCache.getInstance().getUserByName(fromID, fromAppKey);
        if (user == null) {
            // The built user is not stored in fromUser, so every call repeats the cache lookup
            // until the cache holds the sender; a cached user is kept from then on.
            user = new ChatUser();
            user.setUserName(fromID);
            user.setNickname(fromName);
            user.setAppKey(fromAppKey);
            return user;
        }
        fromUser = user;
        return user;
    }

    public void setFromUser(UserInfo fromUser) {
        this.fromUser = fromUser;
    }

    @Override
    public void setOnSendCompleteCallback(BasicCallback callback) {
        this.onSendCompleteCallback = callback;
    }

    public void setId(int id) {
        // Writes the id inherited from the SDK message.
        this.id = id;
    }

    @Override
    public ConversationType getTargetType() {
        return targetType;
    }

    public void setTargetType(ConversationType targetType) {
        this.targetType = targetType;
    }

    @Override
    public String getTargetID() {
        return targetID;
    }

    public void setTargetID(String targetID) {
        this.targetID = targetID;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    public void setTargetAppKey(String targetAppKey) {
        this.targetAppKey = targetAppKey;
    }

    public Object getTargetInfo() {
        return targetInfo;
    }

    public void setTargetInfo(Object targetInfo) {
        this.targetInfo = targetInfo;
    }

    public int getFromTypeCode() {
        return fromTypeCode;
    }

    public String getFromID() {
        return fromID;
    }

    public void setFromID(String fromID) {
        this.fromID = fromID;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getFromAppKey() {
        return fromAppKey;
    }

    public void setFromAppKey(String fromAppKey) {
        this.fromAppKey = fromAppKey;
    }

    public int getPlatform() {
        return platform;
    }

    public int getSenderUserInfoMTime() {
        return senderUserInfoMTime;
    }

    public boolean isAtMe() {
        return atMe;
    }

    public boolean isAtAll() {
        return atAll;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setContentTypeString(String contentType) {
        this.msgType = contentType;
    }

    public JsonElement getMsgBody() {
        return msgBody;
    }

    public void setContent(MessageContent content) {
        // Sets the inherited content; serialize reads it to fill msg_type and msg_body.
        this.content = content;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public void setDirect(MessageDirect direct) {
        this.direct = direct;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Long getServerMessageId() {
        return serverMessageId;
    }

    public void setServerMessageId(Long serverMessageId) {
        this.serverMessageId = serverMessageId;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public void setUnreceiptCnt(int unreceiptCnt) {
        this.unreceiptCnt = unreceiptCnt;
    }

    public long getUnreceiptMtime() {
        return unreceiptMtime;
    }

    public void setUnreceiptMtime(long unreceiptMtime) {
        this.unreceiptMtime = unreceiptMtime;
    }

    public MessageSendingOptions getNotificationOptions() {
        return notificationOptions;
    }

    public void setMessageSendingOptions(MessageSendingOptions options) {
        this.notificationOptions = options;
    }
}
