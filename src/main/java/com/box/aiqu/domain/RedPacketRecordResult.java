package com.box.aiqu.domain;

import java.util.List;

/**
 * One page of the red packets the user has taken; code "1" on success.
 */
public class RedPacketRecordResult {

    /**
     * Text, so compare it with "1".
     */
    private String code;
    /**
     * Here msg is an object, not message text. A reply with a string msg makes parsing throw.
     */
    private MsgBean msg;

    public String getCode() {
        return code;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean {
        /**
         * Null, not empty, when the key is missing.
         */
        private List<ListsBean> lists;

        public List<ListsBean> getLists() {
            return lists;
        }

        /**
         * One packet taken: its name, amount and time.
         */
        public static class ListsBean {
            private String name;
            private String amount;
            private String success_time;

            public String getName() {
                return name;
            }

            public String getAmount() {
                return amount;
            }

            public String getSuccess_time() {
                return success_time;
            }
        }
    }
}
