/*
 * Shares a web page to one of four social targets through JShare, either after the user picks one
 * in a bottom sheet or straight away by target number. Both paths end in share, which builds
 * web-page parameters from the url field, maps the number to a JShare platform name and reports
 * only a completed share back to the caller's ShareResult. The url field is shared state: doShare
 * uses whatever url is current, and doSingleShare overwrites it first, so later doShare calls on
 * the same object share the invitation page.
 */
package com.box.aiqu.util;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.box.aiqu.R;
import com.box.aiqu.network.HttpUrl;
import com.box.aiqu.view.InvateDialog;

import java.util.HashMap;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

/**
 * Shares a web page through JShare. Targets are numbered 1 QQ, 2 QQ zone, 4 WeChat, 5 WeChat
 * moments; that number is what ShareResult.shareSuccess reports.
 */
public class ShareUtils {
    private static final int QQ_SHARE = 1;
    private static final int QZONE_SHARE = 2;
    private static final int WECHAT_SHARE = 4;
    private static final int WECHAT_MOMENTS_SHARE = 5;

    private final Context context;
    /**
     * Set by the two-argument constructor or by doSingleShare, and read by every share call at the
     * moment it runs.
     */
    private String url;

    public ShareUtils(Context context) {
        this.context = context;
    }

    /**
     * url is the page that doShare shares.
     */
    public ShareUtils(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /**
     * Opens the bottom share sheet; the picked target gets the page.
     */
    public void doShare(final String title, final String text, final String imageUrl, final ShareResult result) {
        final InvateDialog dialog = new InvateDialog(context, R.style.style_dialog);
        dialog.show();
        Window window = dialog.getWindow();
        // The sheet is anchored to the bottom, spans the full width with no decor padding and is
        // only as tall as its content.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Each target button starts the share and then closes the sheet; the outcome arrives later
        // through JShare's listener, not from this click.
        dialog.setClicklistener(new InvateDialog.ClickListenerInterface() {
            @Override
            public void doCancel() {
                dialog.dismiss();
            }

            @Override
            public void doQQShare() {
                share(QQ_SHARE, title, text, imageUrl, result);
                dialog.dismiss();
            }

            @Override
            public void doQQZoneShare() {
                share(QZONE_SHARE, title, text, imageUrl, result);
                dialog.dismiss();
            }

            @Override
            public void doWechatShare() {
                share(WECHAT_SHARE, title, text, imageUrl, result);
                dialog.dismiss();
            }

            @Override
            public void doWechatZonehare() {
                share(WECHAT_MOMENTS_SHARE, title, text, imageUrl, result);
                dialog.dismiss();
            }
        });
    }

    /**
     * Shares the user's invitation page (HttpUrl.SHARE_URL + uid) straight to one target.
     */
    public void doSingleShare(String uid, int type, String title, String text, String imageUrl, ShareResult result) {
        // Appends the uid to the invitation address, so uid "123" gives SHARE_URL followed by
        // "123"; this also replaces the url kept for later doShare calls.
        url = HttpUrl.SHARE_URL + uid;
        share(type, title, text, imageUrl, result);
    }

    private void share(final int type, String title, String text, String imageUrl, final ShareResult result) {
        ShareParams params = new ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setUrl(url);
        params.setImageUrl(imageUrl);
        // Each of the three listener methods shows a toast, but only onComplete calls result, so
        // the caller hears nothing on an error or a cancel.
        JShareInterface.share(platformName(type), params, new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                Util.toast(context, "分享成功");
                result.shareSuccess(type);
            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable throwable) {
                Util.toast(context, "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Util.toast(context, "分享取消");
            }
        });
    }

    private static String platformName(int type) {
        switch (type) {
            case QQ_SHARE:
                return QQ.Name;
            case QZONE_SHARE:
                return QZone.Name;
            case WECHAT_SHARE:
                return Wechat.Name;
            // Any number other than 1, 2 or 4 falls here, so 3 shares to WeChat moments yet is
            // still reported to shareSuccess as 3.
            default:
                return WechatMoments.Name;
        }
    }

    /**
     * Receives the same target number that was passed to share, once for each completed share.
     */
    public interface ShareResult {
        void shareSuccess(int type);
    }
}
