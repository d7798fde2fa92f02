/*
 * Holds an int a and an object c giving an id and a loading image address as text; c is null if
 * never set.
 */
package com.box.aiqu.domain;

/**
 * The splash image and the game it opens.
 */
public class ImgResult {

    private int a;
    private CBean c;

    public int getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {

        private String id;
        private String loadingimg;

        public String getId() {
            return id;
        }

        public String getLoadingimg() {
            return loadingimg;
        }
    }
}
