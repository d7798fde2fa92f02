/*
 * Holds one response: a status msg and code, new games grouped as a list of inner lists, and a
 * top10 list typed with the hot-game bean nested in SychangeResult. NewgameBean is the item type
 * that NewGameSection wraps, so any game taken from an inner list can become an item row there.
 * Every field is a plain String or list with no parsing or checks, so a value the response leaves
 * out stays null.
 */
package com.alneto.aiqu.domain;

import java.util.List;

public class NewGameResult {

    private String msg;
    /**
     * code is kept as text, so callers compare it as a String, not as an int.
     */
    private String code;
    /**
     * The outer list holds groups and each inner list holds the games of one group. Either level
     * may be null when its key is absent, or empty for an empty array, so check both before
     * indexing.
     */
    private List<List<NewgameBean>> newgame;
    /**
     * Elements are SychangeResult.HotgameBean, not NewgameBean, so top entries and new-game
     * entries are different types and can't be put in one typed list.
     */
    private List<SychangeResult.HotgameBean> top10;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<List<NewgameBean>> getNewgame() {
        return newgame;
    }

    public void setNewgame(List<List<NewgameBean>> newgame) {
        this.newgame = newgame;
    }

    public List<SychangeResult.HotgameBean> getTop10() {
        return top10;
    }

    public void setTop10(List<SychangeResult.HotgameBean> top10) {
        this.top10 = top10;
    }

    public static class NewgameBean {

        private String id;
        private String gamename;
        private String pic1;
        private String downloadnum;
        private String showtime;
        private String shoufa;
        private String day;
        private String cellAbstract;
        /**
         * have_deduction and ishot are Strings, not booleans, so any yes/no meaning comes from
         * callers comparing the text.
         */
        private String have_deduction;
        /**
         * updatetime and showtime are plain text; no date format is parsed or enforced here.
         */
        private String updatetime;
        private String firstpay;
        /**
         * A list of strings, not one String. It is null when absent, so check it before calling
         * size() or get().
         */
        private List<String> fuli;
        private String ishot;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public String getDownloadnum() {
            return downloadnum;
        }

        public void setDownloadnum(String downloadnum) {
            this.downloadnum = downloadnum;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public String getShowtime() {
            return showtime;
        }

        public void setShowtime(String showtime) {
            this.showtime = showtime;
        }

        public String getShoufa() {
            return shoufa;
        }

        public void setShoufa(String shoufa) {
            this.shoufa = shoufa;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getCellAbstract() {
            return cellAbstract;
        }

        public void setCellAbstract(String cellAbstract) {
            this.cellAbstract = cellAbstract;
        }

        public List<String> getFuli() {
            return fuli;
        }

        public void setFuli(List<String> fuli) {
            this.fuli = fuli;
        }

        public String getHave_deduction() {
            return have_deduction;
        }

        public void setHave_deduction(String have_deduction) {
            this.have_deduction = have_deduction;
        }

        public String getIshot() {
            return ishot;
        }

        public void setIshot(String ishot) {
            this.ishot = ishot;
        }

        public String getFirstpay() {
            return firstpay;
        }

        public void setFirstpay(String firstpay) {
            this.firstpay = firstpay;
        }
    }
}
