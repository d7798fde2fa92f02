/*
 * Holds a text field a and a list c of game rows, each only an id and a name as text; nothing here
 * changes them.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * Games that take gold coins or red-packet money in exchange.
 */
public class ExchangeGameResult {

    private String a;
    private List<CBean> c;

    public String getA() {
        return a;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {

        private String id;
        private String gamename;

        public String getId() {
            return id;
        }

        public String getGamename() {
            return gamename;
        }
    }
}
