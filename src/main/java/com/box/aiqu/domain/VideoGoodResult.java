package com.box.aiqu.domain;

/**
 * Whether the user liked one video (selfGood "1").
 */
public class VideoGoodResult {

    private String id;
    /**
     * Text, compared with "1"; null means the reply had no such field.
     */
    private String selfGood;

    public String getId() {
        return id;
    }

    public String getSelfGood() {
        return selfGood;
    }
}
