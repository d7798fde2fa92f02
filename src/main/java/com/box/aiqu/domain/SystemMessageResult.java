/*
 * Holds one page of system messages. CBean carries the page position and the list, and each
 * ListsBean holds one message whose url is what gets opened. All fields are read only, through
 * getters.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * One page of the user's system messages.
 */
public class SystemMessageResult {

    private CBean c;

    public CBean getC() {
        return c;
    }

    public static class CBean {
        /**
         * Paging ints default to 0 when the reply lacks them, so an absent count shows as 0 rather
         * than failing.
         */
        private int now_page;
        private int total_page;
        private List<ListsBean> lists;

        public int getNow_page() {
            return now_page;
        }

        public int getTotal_page() {
            return total_page;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        /**
         * One message, opened as a web page; status "0" unread, "1" read; msgtype "1" a rebate message.
         */
        public static class ListsBean {
            private String id;
            private String title;
            private String time;
            /**
             * msgtype and status are text codes; compare them with "0" or "1" as strings, and a
             * null status matches neither.
             */
            private String msgtype;
            private String status;
            private String url;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getTime() {
                return time;
            }

            public String getMsgtype() {
                return msgtype;
            }

            public String getStatus() {
                return status;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
