/*
 * Shows a per-user GM web page for one game in a WebView. The page address joins the intent's
 * "url" base, the logged-in user's login and the "gid" extra; for example, base "B/", login u1 and
 * gid 7 give "B/u1/7.html". Links with the weixin, alipays, mailto or tel schemes go to other apps
 * through ACTION_VIEW, and every other link loads in place. A progress bar follows loading and
 * hides at 100.
 */
package com.alneto.aiqu.activity.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.service.AppService;

public class GmWebActivity extends BaseActivity {
    private WebView wv;
    /**
     * Appended to the app's files directory to form the app cache path set below.
     */
    private static final String APP_CACHE_DIRNAME = "/webcache";
    private ProgressBar progressView;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_gmweb;
    }

    @Override
    protected void initView() {
        setToolBarColor(R.color.common_white);
        initTitle(R.id.navigation_title, R.id.tv_back, getIntent().getStringExtra("gamename"));

        wv = (WebView) findViewById(R.id.gm_webview);
        progressView = (ProgressBar) findViewById(R.id.progress_view);
        // The bar starts at zero; onProgressChanged later shows or hides it.
        progressView.setProgress(0);

        WebSettings s = wv.getSettings();
        s.setJavaScriptEnabled(true);                   //设置支持js；
        s.setLoadsImagesAutomatically(true);            //支持自动加载图片
        s.setLoadWithOverviewMode(true);

        //下面一段是设置网页自适应手机屏幕，网页显示全
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);

        s.setSupportZoom(true);                         //支持缩放
        s.setBuiltInZoomControls(true);
        s.setDisplayZoomControls(false);               //隐藏缩放图标按钮

        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setLoadsImagesAutomatically(true);
        s.setDefaultTextEncodingName("utf-8");
        // Pages may use file access, but JavaScript in file URLs may not read other files or other
        // origins; content URIs stay readable.
        s.setAllowFileAccess(true);

        s.setAllowUniversalAccessFromFileURLs(false);
        s.setAllowFileAccessFromFileURLs(false);
        s.setAllowContentAccess(true);

        //打开缓存与数据库缓存
        s.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // LOAD_CACHE_ELSE_NETWORK, set just above, serves a cached copy even if it is stale and
        // goes to the network only when none is cached. DOM storage, database storage and the app
        // cache back it.
        s.setDomStorageEnabled(true);
        s.setDatabaseEnabled(true);
        String appCacheDir = this.getFilesDir().getAbsolutePath() + APP_CACHE_DIRNAME;
        s.setAppCachePath(appCacheDir);
        s.setAppCacheEnabled(true);

        String url = getIntent().getStringExtra("url");
        String gid = getIntent().getStringExtra("gid");
        // The parts are joined by plain concatenation: no separator goes between the base and the
        // login, and AppService.getUserInfo() must return a user here.
        url = url + AppService.getUserInfo().getUser_login() + "/" + gid + ".html";
        wv.loadUrl(url);

        //微信、支付宝、邮箱、电话链接交给外部应用打开，其余链接在本页加载
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null URL is left to the WebView's default handling.
                if (url == null) return false;

                try {
                    // Mail and phone prefixes are matched by scheme and colon only, so a link like
                    // "tel:123" is handed to an outside app.
                    if (url.startsWith("weixin://") //微信
                            || url.startsWith("alipays://") //支付宝
                            || url.startsWith("mailto:") //邮箱
                            || url.startsWith("tel:")//电话
                            ) {
                        // ACTION_VIEW lets the system pick an app for the scheme, and returning
                        // true keeps the WebView from loading it.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    // Returning false hands the URL back to the WebView to try itself.
                    return false;
                }
                // Every other URL is loaded into this same WebView and reported as handled, so no
                // outside browser opens.
                view.loadUrl(url);
                return true;
            }
        });

        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows it again and sets its level, so
                // each new navigation brings it back.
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
