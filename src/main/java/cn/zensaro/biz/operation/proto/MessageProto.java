/*
 * Holds the IM server's pushed events and stored chat messages as records that expose only
 * getters. An EventMessage carries one event with its group, sender and receiver ids. A
 * MessageInfo nests option, content, payload and header records, and its Content nests a
 * Notification. Several getters are aliases of one field, so each caller's name reads the same
 * stored value. Reference fields start as empty byte strings, an empty string, an empty list or
 * new nested records, so a chain such as getContent().getNotification().getTitle() needs no null
 * checks.
 */
package cn.zensaro.biz.operation.proto;

import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.List;

/**
 * The IM protocol's message and event records, as read by the library; unset values read as protobuf's defaults.
 */
public final class MessageProto {

    private MessageProto() {
    }

    /** An event pushed by the IM server (group, member, contact and user changes). */
    public static final class EventMessage {
        /**
         * Backs both getEventId and getMsgId, so the two always return the same number.
         */
        private long eventId;
        private int eventType;
        private int subType;
        private int extra;
        /**
         * Backs getGid, getTargetId and getGroupId; all three report this one group id.
         */
        private long gid;
        private long fromGid;
        private long fromUid;
        /**
         * Starts empty, so an event with no receivers gives a list of size zero rather than null;
         * the getter hands out this same list object.
         */
        private List<Long> toUidList = new ArrayList<Long>();
        /**
         * Backs getCtime, getCTime and getCreateTime, which therefore always agree.
         */
        private long ctime;
        /**
         * Unset text fields read as an empty ByteString of size 0, not null.
         */
        private ByteString description = ByteString.EMPTY;
        private ByteString custom = ByteString.EMPTY;
        private int returnCode;
        private int status;

        public long getEventId() {
            return eventId;
        }

        /** The event's id, as the offline and notify paths name it. */
        public long getMsgId() {
            return eventId;
        }

        public int getEventType() {
            return eventType;
        }

        public int getSubType() {
            return subType;
        }

        public int getExtra() {
            return extra;
        }

        public long getGid() {
            return gid;
        }

        /** The event's group, as the group notify handlers name it. */
        public long getTargetId() {
            return gid;
        }

        /** The event's group, as the offline path names it. */
        public long getGroupId() {
            return gid;
        }

        public long getFromGid() {
            return fromGid;
        }

        public long getFromUid() {
            return fromUid;
        }

        public List<Long> getToUidList() {
            return toUidList;
        }

        public long getCtime() {
            return ctime;
        }

        /** The creation time, as the contact and approval syncs name it. */
        public long getCTime() {
            return ctime;
        }

        /** The creation time, as the notify handlers name it. */
        public long getCreateTime() {
            return ctime;
        }

        public ByteString getDescription() {
            return description;
        }

        public ByteString getCustom() {
            return custom;
        }

        public int getReturnCode() {
            return returnCode;
        }

        public int getStatus() {
            return status;
        }
    }

    /** A chat message as the server keeps it. */
    public static final class MessageInfo {
        /**
         * Kept apart from Header's msgId; nothing in these records ties the two values together.
         */
        private long msgId;
        private long fromUid;
        private long ctime;
        /**
         * Each nested record is created with its message, so MessageInfo's getters return an
         * object even when the server sent none.
         */
        private MsgOption msgOption = new MsgOption();
        private Content content = new Content();
        private Payload payload = new Payload();
        private Header header = new Header();

        public long getMsgId() {
            return msgId;
        }

        public long getFromUid() {
            return fromUid;
        }

        public long getCtime() {
            return ctime;
        }

        public MsgOption getMsgOption() {
            return msgOption;
        }

        public Content getContent() {
            return content;
        }

        public Payload getPayload() {
            return payload;
        }

        public Header getHeader() {
            return header;
        }
    }

    public static final class MsgOption {
        private boolean noNotification;

        public boolean getNoNotification() {
            return noNotification;
        }
    }

    public static final class Content {
        private ByteString body = ByteString.EMPTY;
        private Notification notification = new Notification();

        public ByteString getBody() {
            return body;
        }

        public Notification getNotification() {
            return notification;
        }
    }

    public static final class Notification {
        private boolean customEnabled;
        private ByteString title = ByteString.EMPTY;
        private ByteString alert = ByteString.EMPTY;
        private ByteString atPrefix = ByteString.EMPTY;

        public boolean getCustomEnabled() {
            return customEnabled;
        }

        public ByteString getTitle() {
            return title;
        }

        public ByteString getAlert() {
            return alert;
        }

        public ByteString getAtPrefix() {
            return atPrefix;
        }
    }

    public static final class Payload {
        private ByteString contentBytes = ByteString.EMPTY;

        public ByteString getContentBytes() {
            return contentBytes;
        }
    }

    public static final class Header {
        private long targetId;
        /**
         * Starts as the empty string, so callers can compare it without a null check.
         */
        private String appKey = "";
        private long msgId;

        public long getTargetId() {
            return targetId;
        }

        public String getAppKey() {
            return appKey;
        }

        public long getMsgId() {
            return msgId;
        }
    }
}
