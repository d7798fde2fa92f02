package com.box.aiqu.domain;

import java.util.List;

/**
 * One game of the "change a batch" list on a game's detail page.
 */
public class ChangeGameResult {

    private String id;
    private String gamename;
    private String pic1;
    /**
     * cellAbstract must match the reply key exactly, camel case included.
     */
    private String cellAbstract;
    /**
     * Null when not filled in.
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

    public String getCellAbstract() {
        return cellAbstract;
    }

    public List<String> getFuli() {
        return fuli;
    }
}
