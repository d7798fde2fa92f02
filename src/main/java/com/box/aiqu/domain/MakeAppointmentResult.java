/*
 * Holds one page of game rows with int page numbers; each row has display text, a fuli list and a
 * booking value, which is the only field with a setter.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * One page of games open for appointment.
 */
public class MakeAppointmentResult {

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

    public static class ListsBean {

        private String id;
        private String gamename;
        private String pic1;
        private String updatetime;
        private String firstpay;
        private String cellAbstract;
        /**
         * fuli is null, not empty, if never set.
         */
        private List<String> fuli;
        private String booking;

        public String getId() {
            return id;
        }

        public String getGamename() {
            return gamename;
        }

        public String getPic1() {
            return pic1;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public String getFirstpay() {
            return firstpay;
        }

        public String getCellAbstract() {
            return cellAbstract;
        }

        public List<String> getFuli() {
            return fuli;
        }

        public String getBooking() {
            return booking;
        }

        /**
         * setBooking changes only this in-memory row, e.g. to mark a game booked right after a
         * request without reloading the page; the value stays text.
         */
        public void setBooking(String booking) {
            this.booking = booking;
        }
    }
}
