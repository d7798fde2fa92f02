/*
 * Holds a read-only list of game rows, each giving an id, a name and an image address as text.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * The games the user can sell an account of.
 */
public class DealsellGame {

    /**
     * Stays null if never filled, so check it before iterating.
     */
    private List<ListsBean> c;

    public List<ListsBean> getC() {
        return c;
    }

    public static class ListsBean {

        private String gid;
        private String gamename;
        private String pic;

        public String getGid() {
            return gid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getPic() {
            return pic;
        }
    }
}
