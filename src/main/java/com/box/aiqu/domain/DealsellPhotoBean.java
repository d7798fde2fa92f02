/*
 * Pairs a photo path with an int flag, for which the class defines FLAG_NEW (1) and FLAG_NORMAL
 * (2); the constructor and setFlag store any int as given.
 */
package com.box.aiqu.domain;

public class DealsellPhotoBean {

    public static final int FLAG_NEW = 1;
    public static final int FLAG_NORMAL = 2;
    private String mPath;
    private int mFlag;

    public DealsellPhotoBean(int flag,String path) {
        mFlag = flag;
        mPath = path;
    }
    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public int getFlag() {
        return mFlag;
    }

    public void setFlag(int flag) {
        this.mFlag = flag;
    }




}
