/*
 * Holds an int a, a text field b and a list c of category rows; each row has an id, a name and a
 * settable selected flag.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * Game categories.
 */
public class GameTypeResult {

    private int a;
    private String b;
    private List<CBean> c;

    public int getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {

        private String id;
        private String name;
        /**
         * selected starts false and changes only through setSelected on this object.
         */
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
