package cn.zensaro.biz.operation.proto.sync;

import com.google.protobuf.ByteString;

/**
 * A chat message as the IM sync protocol carries it; unset values read as protobuf's defaults.
 */
public final class ProtoChatMessage {
    private long msgId;
    private long fromUid;
    private long ctime;
    /**
     * Raw bytes here, unlike MessageInfo, where content and payload are nested records. Both start
     * empty, not null.
     */
    private ByteString content = ByteString.EMPTY;
    private ByteString payload = ByteString.EMPTY;

    public long getMsgId() {
        return msgId;
    }

    public long getFromUid() {
        return fromUid;
    }

    public long getCtime() {
        return ctime;
    }

    public ByteString getContent() {
        return content;
    }

    public ByteString getPayload() {
        return payload;
    }
}
