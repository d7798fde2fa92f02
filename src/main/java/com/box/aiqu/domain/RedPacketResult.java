/*
 * Describes the red packet board in one nested MsgBean: the user's remaining takes as a string,
 * the list of today's packets and the list of coming ones. TodayBean and YugaoBean share the
 * quantity, amount, date and time fields. Only today's packets add an id and the two state codes
 * djs and isEnd, so only they can be told apart one by one. getMsg() returns null when no msg was
 * filled in, and either list may be null or empty.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * Today's red packets and the coming ones, with the user's remaining takes.
 */
public class RedPacketResult {

    private MsgBean msg;

    public MsgBean getMsg() {
        // Check this for null before reaching the lists or the remaining takes.
        return msg;
    }

    public static class MsgBean {
        /**
         * A string, not an int; a caller that compares it with zero must parse it first, for
         * example "2" becomes 2.
         */
        private String user_residualtimes;
        private List<TodayBean> today;
        private List<YugaoBean> yugao;

        public String getUser_residualtimes() {
            return user_residualtimes;
        }

        public List<TodayBean> getToday() {
            return today;
        }

        public List<YugaoBean> getYugao() {
            return yugao;
        }

        /**
         * A packet of today; djs "0" not started, "1" running, "-1" over; isEnd "1" when all are taken.
         */
        public static class TodayBean {
            /**
             * Only today's packets carry an id; coming packets have none.
             */
            private String id;
            /**
             * djs tracks the packet's time state while isEnd tracks whether any remain, so they
             * are two separate strings, each checked with equals.
             */
            private String djs;
            private String isEnd;
            /**
             * Counts and amounts are all strings; any sum or difference needs each value parsed
             * first.
             */
            private String quantity;
            private String receive_number;
            private String total_amount;
            private String receive_amount;
            private String date;
            private String start_time;
            private String end_time;

            public String getId() {
                return id;
            }

            public String getDjs() {
                return djs;
            }

            public String getIsEnd() {
                return isEnd;
            }

            public String getQuantity() {
                return quantity;
            }

            public String getReceive_number() {
                return receive_number;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public String getReceive_amount() {
                return receive_amount;
            }

            public String getDate() {
                return date;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }
        }

        /**
         * A coming packet.
         */
        public static class YugaoBean {
            /**
             * Has the same fields as TodayBean except id, djs and isEnd, so a coming packet can
             * only be shown, not singled out.
             */
            private String quantity;
            private String receive_number;
            private String total_amount;
            private String receive_amount;
            private String date;
            private String start_time;
            private String end_time;

            public String getQuantity() {
                return quantity;
            }

            public String getReceive_number() {
                return receive_number;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public String getReceive_amount() {
                return receive_amount;
            }

            public String getDate() {
                return date;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }
        }
    }
}
