/*
 * Holds a game's transfer offer: its name, picture, welfare tags, the user's points as spots, and
 * the plans. Each plan has its own points, reward, condition and an apply flag. Fields are read
 * only.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * A game's transfer plans, its welfare tags and the user's transfer points.
 */
public class TransResult {

    private String gamename;
    private String pic1;
    /**
     * spots is an int, so an absent value reads as 0; each plan's transpoint is text, so comparing
     * it with spots needs parsing.
     */
    private int spots;
    private List<String> fuli;
    private List<ZhuanyouBean> zhuanyou;

    public String getGamename() {
        return gamename;
    }

    public String getPic1() {
        return pic1;
    }

    public int getSpots() {
        return spots;
    }

    public List<String> getFuli() {
        return fuli;
    }

    public List<ZhuanyouBean> getZhuanyou() {
        return zhuanyou;
    }

    /**
     * One transfer plan; apply 1 when the user may apply for it.
     */
    public static class ZhuanyouBean {
        private String zytype;
        private String transpoint;
        private String reward;
        private String condition;
        /**
         * apply is a number, unlike the text codes in the other results, so the check is apply ==
         * 1 rather than a string compare.
         */
        private int apply;

        public String getZytype() {
            return zytype;
        }

        public String getTranspoint() {
            return transpoint;
        }

        public String getReward() {
            return reward;
        }

        public String getCondition() {
            return condition;
        }

        public int getApply() {
            return apply;
        }
    }
}
