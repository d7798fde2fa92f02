/*
 * Holds one parsed new-game response: two top-level strings a and b, a list of lists of
 * NewgameBean rows, and a top10 list that reuses SychangeResult.HotgameBean. Each property is a
 * plain field with a getter and setter, and no method checks or copies what it is given, so a list
 * returned by a getter is the same object a caller can mutate. Every scalar in NewgameBean is a
 * String, so any numeric or flag value has to be parsed by the caller.
 */
package com.box.aiqu.domain;

import java.util.List;

public class NewGameResult {

    private String a;

    private String b;

    /**
     * Two levels: the outer list holds groups and each inner list holds that group's games, so an
     * empty outer list and an empty group are separate cases to handle.
     */
    private List<List<NewgameBean>> newgame;

    /**
     * The element type is borrowed from SychangeResult, so changing HotgameBean there changes what
     * this list holds.
     */
    private List<SychangeResult.HotgameBean> top10;

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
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

    /**
     * One game row; fields stay null until set, so readers should expect null for anything the
     * source left out.
     */
    public static class NewgameBean {
        private String id;
        private String pic1;
        private String downloadnum;
        private String gamename;
        private String updatetime;
        private String showtime;
        private String shoufa;
        private String day;
        private String cellAbstract;
        /**
         * The only list-valued field of the row; it may be null or empty regardless of the other
         * fields.
         */
        private List<String> fuli;
        private String have_deduction; //是否存在折扣
        private String ishot; //是否为热游排行榜无折扣
        private String firstpay;//首充返利活动标识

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
