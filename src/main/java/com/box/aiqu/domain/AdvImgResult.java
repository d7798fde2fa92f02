package com.box.aiqu.domain;

import java.util.List;

/**
 * An ad block of the home list: its image, its collection id and up to ten games.
 */
public class AdvImgResult {

    private String id;
    private String img;
    /**
     * Null when not filled in. Check for null before iterating.
     */
    private List<GameBean> game;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public List<GameBean> getGame() {
        return game;
    }

    public static class GameBean {

        private String id;
        private String pic1;

        public String getId() {
            return id;
        }

        public String getPic1() {
            return pic1;
        }
    }
}
