package com.box.aiqu.domain;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.List;

/**
 * One page of payment records (platform coin orders or game payments).
 */
public class PayRecordsResult {

    /**
     * Null until parseJson finds a "data" object, so getData() may return null.
     */
    private DataBean data;

    /**
     * Fills the page from the reply's "data" object; without one, data stays null.
     */
    public void parseJson(JSONObject json) {
        // optJSONObject gives null both when "data" is missing and when it is not an object, such
        // as an array or a string.
        JSONObject dataJson = json.optJSONObject("data");
        if (dataJson != null) {
            // Gson reads the text form of the org.json object, so the field names below must match
            // the reply's keys. A later call whose reply lacks "data" keeps the earlier page.
            data = new Gson().fromJson(dataJson.toString(), DataBean.class);
        }
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A missing page number reads as 0; a value that is not a number makes fromJson throw.
         */
        private int now_page;
        private int total_page;
        /**
         * Null, not empty, when the reply has no "lists".
         */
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
         * One payment: time, amount, way of payment and state, as text.
         */
        public static class ListsBean {
            private String id;
            private String lastid;
            private String time;
            private String money;
            private String other;
            private String state;

            public String getId() {
                return id;
            }

            public String getLastid() {
                return lastid;
            }

            public String getTime() {
                return time;
            }

            public String getMoney() {
                return money;
            }

            public String getOther() {
                return other;
            }

            public String getState() {
                return state;
            }
        }
    }
}
