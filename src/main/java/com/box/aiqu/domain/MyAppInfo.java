/*
 * Holds two names and an icon Drawable through plain getters and setters with no checks; all three
 * start null.
 */
package com.box.aiqu.domain;

import android.graphics.drawable.Drawable;

/**
 * An app installed on the device: its package name, label and icon.
 */
public class MyAppInfo {

    private String appName;
    private String gameName;
    /**
     * Keeping this object keeps the Drawable, and whatever it holds, in memory.
     */
    private Drawable image;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public Drawable getImage() {
        return image;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }
}
