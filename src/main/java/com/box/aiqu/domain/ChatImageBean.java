package com.box.aiqu.domain;

import android.graphics.Bitmap;

/**
 * An image handed to the image viewer: a bitmap (chat) or, by type, a fixed picture.
 */
public class ChatImageBean {

    /**
     * Held by reference, so while this bean lives the bitmap stays in memory.
     */
    private Bitmap bitmap;
    private String type;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
