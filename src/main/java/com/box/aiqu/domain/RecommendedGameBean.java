/*
 * Carries a list of recommended games and adapts each one to RecommendGameInterface. Bean stores
 * raw fields and exposes them through differently named getters (getImageUrl for pic1, getGameName
 * for gamename, getGameId for id), and each interface method forwards to one of those getters,
 * except getWelfareContent, which reads fuli instead of welfare. Both classes implement
 * Serializable, so the whole object can be serialized as long as the list itself is serializable.
 */
package com.box.aiqu.domain;

import com.box.aiqu.myinterface.RecommendGameInterface;

import java.io.Serializable;
import java.util.List;

public class RecommendedGameBean implements Serializable {

    /**
     * Null when built with the no-argument constructor; the other constructor stores the given
     * list itself, not a copy.
     */
    private List<Bean> data;

    public RecommendedGameBean() {
    }

    public RecommendedGameBean(List<Bean> data) {
        this.data = data;
    }

    public List<Bean> getData() {
        return data;
    }

    public void setData(List<Bean> data) {
        this.data = data;
    }

    public static class Bean implements Serializable, RecommendGameInterface {

        private String id;
        private String pic1;
        private String gamename;
        private String welfare;
        private String biaoqian;
        private List<String> fuli;
        private String have_deduction;
        private String is_bt;
        private String sdbq;


        public List<String> getFuli() {
            return fuli;
        }

        public void setFuli(List<String> fuli) {
            this.fuli = fuli;
        }

        public String getIs_bt() {
            return is_bt;
        }

        public void setIs_bt(String is_bt) {
            this.is_bt = is_bt;
        }

        public String getSdbq() {
            return sdbq;
        }

        public void setSdbq(String sdbq) {
            this.sdbq = sdbq;
        }

        public String getBiaoqian() {
            return biaoqian;
        }

        public void setBiaoqian(String biaoqian) {
            this.biaoqian = biaoqian;
        }

        public String getImageUrl() {
            return pic1;
        }

        /**
         * Writes pic1, the value returned by both getImageUrl and getImageUrlContent.
         */
        public void setpic1(String pic1) {
            this.pic1 = pic1;
        }

        public String getGameName() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getWelfare() {
            return welfare;
        }

        public void setWelfare(String welfare) {
            this.welfare = welfare;
        }

        public String getGameId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHave_deduction() {
            return have_deduction;
        }

        public void setHave_deduction(String have_deduction) {
            this.have_deduction = have_deduction;
        }

        @Override
        public String getImageUrlContent() {
            return getImageUrl();
        }

        @Override
        public String getGameNameContent() {
            return getGameName();
        }

        /**
         * 返回福利列表的第二项，不存在时返回空串
         * @return
         */
        @Override
        public String getWelfareContent() {
            // Example: fuli ["a", "b"] returns "b"; ["a"], an empty list or null returns "", so
            // this never yields null unless the second element is itself null.
            if (getFuli() != null && getFuli().size()>1){
                return getFuli().get(1);
            }
            return "";
        }

        @Override
        public String getGameIdContent() {
            return getGameId();
        }

        @Override
        public String getBiaoQian() {
            return getBiaoqian();
        }

        @Override
        public String getSdbqContent() {
            return getSdbq();
        }
    }


}
