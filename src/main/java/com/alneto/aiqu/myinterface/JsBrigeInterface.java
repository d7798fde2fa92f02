/*
 * Routes calls from a web page's JavaScript to native screens or URLs through a WebView bridge.
 * onGameClick sends users who are not logged in to the login screen; otherwise it chooses a target
 * from the prefix of the gameId string. openGameBox either finishes the current activity or opens
 * a web page in a browser. Several branches cast the stored context to Activity, so the bridge
 * needs an Activity context.
 */
package com.alneto.aiqu.myinterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alneto.aiqu.activity.function.LoginActivity;
import com.alneto.aiqu.activity.function.RebateActivity;
import com.alneto.aiqu.activity.function.SnatchTreaSureMainActivity;
import com.alneto.aiqu.activity.main.GameDetailActivity;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.APPUtil;
import com.alneto.aiqu.util.LogUtils;
import com.alneto.aiqu.util.Util;

/**
 * 与js交互
 */
public class JsBrigeInterface {

    /**
     * webView receives URL loads from page clicks; context starts activities and is cast to
     * Activity where needed.
     */
    private WebView webView;
    private Context context;

    public JsBrigeInterface(WebView view, Context context) {
        this.webView = view;
        this.context = context;
    }

    /**
     * 图标唤起
     */
    @JavascriptInterface
    public void onGameClick(final String gameId, String edition) {
        LogUtils.e("onGameClick: " + gameId + " eidtion= " + edition);
        if (AppService.isLogined) {
            // Takes the text after the first "//", so "GameDetail//123" gives "123"; with no "//",
            // indexOf is -1 and gid drops only the first character.
            String gid = gameId.substring(gameId.indexOf("//") + 2);
            // Prefixes are tested in this order, and a gameId that matches none of them does
            // nothing.
            if (gameId.startsWith("MakePoint")) {
                GameDetailActivity.startSelf(context, gid, "MakePointGame");
            } else if (gameId.startsWith("GameDetail")) {
                GameDetailActivity.startSelf(context, gid, edition);
            } else if (gameId.startsWith("FanLi")) {
                Util.skip((Activity) context, RebateActivity.class);
            } else if (gameId.startsWith("http")) {
                // The bridge runs on its own thread; the WebView is only called on the UI thread.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Loads the whole gameId rather than gid.
                        webView.loadUrl(gameId);
                    }
                });
            } else if (gameId.startsWith("SnatchTreasure")) {
                Util.skip((Activity) context, SnatchTreaSureMainActivity.class);
            }
        } else {
            Util.skip((Activity) context, LoginActivity.class);
        }
    }

    /**
     * 已安装盒子时关闭当前页，否则用浏览器打开官网
     */
    @JavascriptInterface
    public void openGameBox(String gameId) {
        // Checks for the app's own package name.
        if (APPUtil.isAppInstalled(context, "com.alneto.aiqu")) {
            ((Activity) context).finish();
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // The channel query parameter carries the agent id from APPUtil.
            Uri content_url = Uri.parse("" + "http://m.gamebox.example/index.php?channel=" + APPUtil.getAgentId(context));
            intent.setData(content_url);
            context.startActivity(intent);
        }
    }

}
