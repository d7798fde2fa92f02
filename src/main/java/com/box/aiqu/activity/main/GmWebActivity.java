/*
 * Opens a per-user, per-game web page in a WebView with a progress bar. initView configures the
 * WebView, builds the URL from the "url" and "gid" extras and the logged-in user's login, and
 * loads it. A WebViewClient keeps ordinary links inside the view while sending a few app schemes
 * to other apps, and a WebChromeClient drives the progress bar.
 */
package com.box.aiqu.activity.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.service.AppService;

public class GmWebActivity extends BaseActivity {
    /**
     * Appended to the app's files directory to form the WebView app-cache path.
     */
    private static final String APP_CACHE_DIRNAME = "/webcache";
    private WebView wv;
    private ProgressBar progressView;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_gmweb;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initView() {

        setToolBarColor(R.color.common_white);
        // The toolbar title is the "gamename" extra.
        initTitle(R.id.navigation_title, R.id.tv_back, getIntent().getStringExtra("gamename"));

        wv = findViewById(R.id.gm_webview);
        progressView = findViewById(R.id.progress_view);
        progressView.setProgress(0);

        WebSettings settings = wv.getSettings();
        //允许执行JavaScript脚本
        settings.setJavaScriptEnabled(true);
        //自动加载图片
        settings.setLoadsImagesAutomatically(true);
        //页面缩放至屏幕宽度，支持view port属性
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //设置是否支持缩放
        settings.setSupportZoom(true);
        // 设置是否出现缩放工具
        settings.setBuiltInZoomControls(true);
        // Zoom works by pinch gestures: built-in zoom is on but its on-screen buttons are hidden.
        settings.setDisplayZoomControls(false);
        //允许JavaScript自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true); //支持自动加载图片
        //设置默认的文本编码名称
        settings.setDefaultTextEncodingName("utf-8");
        //支持文件
        settings.setAllowFileAccess(true);
        //是否允许从文件URL的JavaScript
        settings.setAllowUniversalAccessFromFileURLs(false);
        //设置是否允许从文件URL加载文件
        settings.setAllowFileAccessFromFileURLs(false);
        //设置是否允许webview使用内容的URL访问Content Provider(内容提供器)
        settings.setAllowContentAccess(true);
        //启动缓存
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //启用DOM Storage API
        settings.setDomStorageEnabled(true);
        //启用WebView内置的数据库存储API
        settings.setDatabaseEnabled(true);
        //先获得数据缓存的磁盘绝对路径
        settings.setAppCachePath(getFilesDir().getAbsolutePath() + APP_CACHE_DIRNAME);
        //启动应用程序缓存的API
        settings.setAppCacheEnabled(true);
        String url = getIntent().getStringExtra("url");
        String gid=getIntent().getStringExtra("gid");
        // No separator is added between the base URL and the login, so the base must end with "/":
        // a base ending in "/", login "u1" and gid "12" give base + "u1/12.html".
        String urlString=url+ AppService.getUserInfo().getUser_login()+"/"+gid+".html";

        wv.loadUrl(urlString);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false for a null URL lets the WebView handle the load itself.
                if (url == null) {
                    return false;
                }
                try {
                    //这些scheme交给系统中可处理这个URL的应用程序打开
                    if (url.startsWith("weixin://") //微信
                            || url.startsWith("alipays://") //支付宝
                            || url.startsWith("mailto:") //邮箱
                            || url.startsWith("tel:")//电话
                            ) {
                        // These schemes cannot load in a WebView, so an ACTION_VIEW intent hands
                        // them to whatever app handles them, and returning true stops the WebView
                        // from trying.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个URL的应用)
                    // If no app can take the intent, startActivity throws, and returning false
                    // leaves the URL to the WebView's own handling.
                    return false;
                }
                //其他链接在当前WebView中加载
                view.loadUrl(url);
                // Every other link is loaded in this same view, and true cancels the default
                // navigation.
                return true;

            }
        });
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides once progress reaches 100 and reappears with the new value
                // whenever a later load reports less.
                if (newProgress == 100) {
                    progressView.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressView.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressView.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }
        });

    }


}
