/*
 * Holds a list of game rows, each with an id, a name, an image address and a list of fuli strings.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * Games the user played recently.
 */
public class GameShowData {

    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean {

        private String id;
        private String gamename;
        private String pic1;
        /**
         * fuli is null, not empty, if never set; check it before iterating.
         */
        private List<String> fuli;

        public String getId() {
            return id;
        }

        public String getGamename() {
            return gamename;
        }

        public String getPic1() {
            return pic1;
        }

        public List<String> getFuli() {
            return fuli;
        }
    }
}
