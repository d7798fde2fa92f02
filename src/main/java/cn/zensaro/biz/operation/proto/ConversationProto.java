package cn.zensaro.biz.operation.proto;

/**
 * The IM protocol's conversation records, as read by the library; unset values read as protobuf's defaults.
 */
public final class ConversationProto {

    private ConversationProto() {
    }

    /** The receipt state of a conversation's message. */
    public static final class ConversationInfo {
        /**
         * Unset fields read as 0.
         */
        private long msgId;
        private int unreceiptCnt;
        private long unreceiptMtime;

        public long getMsgId() {
            return msgId;
        }

        public int getUnreceiptCnt() {
            return unreceiptCnt;
        }

        /** The unreceipted count, as the chat room conversation names it. */
        public int getUnreceiptCount() {
            return unreceiptCnt;
        }

        public long getUnreceiptMtime() {
            return unreceiptMtime;
        }
    }
}
