/*
 * Holds a reply whose code and data are text and whose msg object gives an amount, a success time
 * and a list of earlier claims, each with a user name, time and amount.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * Reply to claiming a red packet: code "1" on success, else data is the message.
 */
public class GetRedPacketResult {

    private String code;
    private String data;
    /**
     * On success, read the details from msg; msg is null if never set, so check it before use.
     */
    private MsgBean msg;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean {

        private String amount;
        private String success_time;
        private List<ListsBean> lists;

        public String getAmount() {
            return amount;
        }

        public String getSuccess_time() {
            return success_time;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        /**
         * This nested ListsBean is distinct from the others of the same name; refer to it as
         * GetRedPacketResult.MsgBean.ListsBean.
         */
        public static class ListsBean {

            private String username;
            private String success_time;
            private String amount;

            public String getUsername() {
                return username;
            }

            public String getSuccess_time() {
                return success_time;
            }

            public String getAmount() {
                return amount;
            }
        }
    }
}
