/*
 * Exposes methods that JavaScript in a WebView page can call. onGameClick turns a URL-like string
 * into navigation: without a login it opens LoginActivity; otherwise it matches a prefix and opens
 * GameDetailActivity, RebateActivity or SnatchTreaSureMainActivity, or loads the string in the
 * same WebView. openGameBox either finishes the current activity or opens a web page with an
 * ACTION_VIEW intent, depending on whether a given package is installed. Several branches cast
 * context to Activity, so the bridge has to be built with an Activity.
 */
package com.box.aiqu.myinterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.activity.function.RebateActivity;
import com.box.aiqu.activity.function.SnatchTreaSureMainActivity;
import com.box.aiqu.activity.main.GameDetailActivity;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.LogUtils;
import com.box.aiqu.util.Util;

public class JsBrigeInterface {

    private Context context;
    private WebView webView;


    /**
     * webView is used only by the http branch of onGameClick; every other branch works through
     * context.
     */
    public JsBrigeInterface(WebView webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    @JavascriptInterface
    public void onGameClick(final String url, String edition) {
        LogUtils.e("onGameClick: " + url + " eidtion= " + edition);
        // The login flag is read on each call, so a string that arrives before login always opens
        // the login screen, whatever its prefix.
        if (AppService.isLogined) {
            // Keeps only the text after the first "//". For "GameDetail//1024", indexOf gives 10,
            // so the substring starts at 12 and tempurl is "1024". With no "//", indexOf gives -1,
            // so only the first character is dropped.
            String tempurl = url.substring(url.indexOf("//") + 2);
            // Prefixes are tested in this order. A logged-in call whose string matches none of
            // them does nothing.
            if (url.startsWith("MakePoint")) {
                // This branch passes the fixed edition "MakePointGame" and ignores the edition
                // argument.
                GameDetailActivity.startSelf(context, tempurl, "MakePointGame");
            } else if (url.startsWith("GameDetail")) {
                GameDetailActivity.startSelf(context, tempurl, edition);
            } else if (url.startsWith("FanLi")) {
                Util.skip((Activity) context, RebateActivity.class);
            } else if (url.startsWith("http")) {
                // The bridge runs on its own thread; the WebView is only called on the UI thread.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The whole url is loaded here, not tempurl, so the "http" scheme stays.
                        webView.loadUrl(url);
                    }
                });
            } else if (url.startsWith("SnatchTreasure")) {
                Util.skip((Activity) context, SnatchTreaSureMainActivity.class);
            }
        } else {
            Util.skip((Activity) context, LoginActivity.class);
        }
    }

    @JavascriptInterface
    public void openGameBox(String test) {
        // If the package is installed, the activity hosting the page is closed. Otherwise a web
        // page is opened whose channel query parameter is the agent id.
        if (APPUtil.isAPPInstalled(context, "com.box.aiqu")) {
            ((Activity) context).finish();
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri contentUrl = Uri.parse("http://m.gamebox.example/index.php?channel=" + APPUtil.getAgentId(context));
            intent.setData(contentUrl);
            context.startActivity(intent);
        }
    }

}
