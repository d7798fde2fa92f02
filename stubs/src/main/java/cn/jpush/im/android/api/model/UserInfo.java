// Stand-in for the JMessage IM API's user model; the IM layer supplies the concrete user.
package cn.jpush.im.android.api.model;

import android.text.TextUtils;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;

import java.io.File;

public abstract class UserInfo {
    protected long userID;
    protected String userName;
    protected String nickname;
    protected String notename;
    protected int noDisturb;
    protected int mTime;

    public abstract void getAvatarBitmap(GetAvatarBitmapCallback callback);

    /** The avatar file on this device, or null. */
    public abstract File getAvatarFile();

    public long getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNotename() {
        return notename;
    }

    /** 1 when this user's messages raise no notification. */
    public int getNoDisturb() {
        return noDisturb;
    }

    public int getmTime() {
        return mTime;
    }

    /** The note name, else the nickname, else the user name. */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(notename)) {
            return notename;
        }
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }
        return userName;
    }

    public enum Gender {
        unknown, male, female;

        /** The gender of the given ordinal; unknown when out of range. */
        public static Gender get(int value) {
            return value >= 0 && value < values().length ? values()[value] : unknown;
        }
    }

    /** The profile fields a user can change. */
    public enum Field {
        nickname, birthday, signature, gender, region, address, extras
    }
}
