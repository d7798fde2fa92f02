// Stand-in for JShare's share target, handed to PlatActionListener.
package cn.jiguang.share.android.api;

public class Platform {

    public static final int SHARE_WEBPAGE = 3;

    static final int ACTION_SHARE = 9;

    Platform() {
    }
}
