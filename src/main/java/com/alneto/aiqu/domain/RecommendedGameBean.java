/*
 * Wraps a list of recommended games. Each Bean fills RecommendGameInterface by forwarding to its
 * own getters, so code holding the interface type can read a Bean's values. Both classes implement
 * Serializable and can be built empty; the wrapper can also be built around an existing list.
 * getWelfareContent is the one interface method that computes its result: it reads the second fuli
 * entry rather than the welfare field.
 */
package com.alneto.aiqu.domain;

import com.alneto.aiqu.myinterface.RecommendGameInterface;

import java.io.Serializable;
import java.util.List;

public class RecommendedGameBean implements Serializable {
    /**
     * Stores the given list as is, without copying, so later changes to that list show through
     * getData().
     */
    public RecommendedGameBean(List<Bean> data) {
        this.data = data;
    }

    public RecommendedGameBean() {
    }

    /**
     * Java serialization of the wrapper also writes this list, so the list's runtime class must
     * itself be serializable; each Bean is.
     */
    private List<Bean> data;

    public List<Bean> getData() {
        return data;
    }

    public void setData(List<Bean> data) {
        this.data = data;
    }

    public static class Bean implements Serializable, RecommendGameInterface {

        private String id;
        private String biaoqian;
        private String pic1;
        private String gamename;
        private String welfare;
        private String have_deduction;
        private String sdbq;//首档比率
        private String is_bt;
        private List<String> fuli;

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

        /**
         * getImageUrl reads pic1, and its setter is named setpic1; despite the names, both touch
         * the same field.
         */
        public String getImageUrl() {
            return pic1;
        }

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
         * getBiaoQian (the interface method) and getBiaoqian (the bean getter) differ only in
         * letter case, and both return biaoqian.
         */
        @Override
        public String getBiaoQian() {
            return getBiaoqian();
        }

        @Override
        public String getSdbqContent() {
            return getSdbq();
        }

        /**
         * Index 1, not 0, is read: for fuli ["a", "b", "c"] this returns "b", and the welfare
         * field is not consulted.
         */
        @Override
        public String getWelfareContent() {
            // the second welfare entry is shown
            if(getFuli() != null && getFuli().size() > 1){
                return getFuli().get(1);
            }else{
                // With no list, zero or one entry an empty string is returned, never null.
                return "";
            }
        }

        @Override
        public String getGameIdContent() {
            return getGameId();
        }

    }
}
