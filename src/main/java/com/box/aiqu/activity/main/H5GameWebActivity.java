/*
 * Opens a web page inside a WebView by first passing through a login endpoint: the target address
 * from the intent is wrapped into a signed login request built from the stored user name, saved
 * password, a timestamp and the agent id. initView sets up the WebView. It installs a client that
 * sends non-HTTP links to other apps and closes the screen on certain payment-result pages, plus a
 * chrome client that drives the progress bar. LoadUrl reads the fields url and head, which
 * initView fills from the intent, so it must run after them.
 */
package com.box.aiqu.activity.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.db.UserLoginInfoDao;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.myinterface.JsBrigeInterface;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.Md5Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class H5GameWebActivity extends BaseActivity {

    /**
     * Destination page from the web_url extra; it is not loaded directly but is sent, encoded, as
     * the url parameter of the login request.
     */
    private String url;
    private ProgressBar progressView;
    private WebView wv;
    /**
     * Prefix for the login path; initView overwrites it with the open_url extra.
     */
    private String head = "";

    @Override
    protected int getLayoutView() {
        return R.layout.activity_h5web;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        setToolBarColor(R.color.common_white);
        url = getIntent().getStringExtra("web_url");
        head = getIntent().getStringExtra("open_url");
        wv = (WebView) findViewById(R.id.h5_gameweb);
        progressView = (ProgressBar) findViewById(R.id.progress_view);
        progressView.setProgress(0);

        WebSettings webseting=wv.getSettings();

        webseting.setJavaScriptEnabled(true);//支持js
        webseting .setLoadsImagesAutomatically(true);  //加载图片
        webseting.setAppCacheEnabled(false);//启用或禁用H5应用程序缓存
        webseting.setLoadWithOverviewMode(true);//设置此设置是否应加载页面在概览模式
        webseting.setDomStorageEnabled(true);

        webseting.setUseWideViewPort(true); //设定支持viewport
        webseting.setLoadWithOverviewMode(true);
        webseting.setSaveFormData(true);

        webseting.setSupportZoom(true);//设置是否可在用户页面上进行缩放。这不应该控制缩放机制本身。
        webseting.setBuiltInZoomControls(true);//使用内置的缩放机制
        webseting.setDisplayZoomControls(false);//不显示缩放控件

        webseting.setJavaScriptCanOpenWindowsAutomatically(true);// 允许JS自动打开窗口
        webseting.setLoadsImagesAutomatically(true);//支持自动加载图片
        webseting.setDefaultTextEncodingName("utf-8");//设置默认编码
        webseting.setAllowFileAccess(true);//允许文件访问
        webseting.setAllowUniversalAccessFromFileURLs(true);//允许访问文件通用网址
        webseting.setAllowFileAccessFromFileURLs(true);//从文件网址允许访问文件
        webseting.setAllowContentAccess(true);//允许内容访问
        // Only shouldOverrideUrlLoading, onPageStarted and onPageFinished add their own logic; the
        // other overrides just pass to the default behaviour.
        wv.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
                super.onUnhandledKeyEvent(view, event);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https pages itself. Any other
                // scheme is handed to the system as ACTION_VIEW and the in-view load is cancelled
                // by returning true, even when no app can open it and the exception is swallowed.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                try {
                    // Tests the WebView's current address rather than the url argument and closes
                    // the activity when it contains either marker; the try block keeps a failure
                    // here, such as a null current address, from escaping the callback.
                    if (wv.getUrl().contains("h5/cashierPay.htm") || wv.getUrl().contains("queryordertz.asp")) {
                        finish();
                    }
                }catch(Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the screen once a page whose current address contains queryordertz.asp
                // has finished loading.
                if (wv.getUrl().contains("queryordertz.asp")) {
                    finish();
                }
            }
        });
        wv.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // Progress runs from 0 to 100; the bar hides only at 100 and is shown with the new
                // value for anything lower, so each new load brings it back.
                if(progress==100){
                    progressView.setVisibility(View.GONE);
                }else{
                    progressView.setVisibility(View.VISIBLE);
                    progressView.setProgress(progress);
                }
                super.onProgressChanged(view, progress);
            }
        });
        // Without a destination nothing is loaded and the JsBridge interface is not registered.
        if (TextUtils.isEmpty(url))
            return;
        LoadUrl();
        wv.addJavascriptInterface(new JsBrigeInterface(wv, context), "JsBridge");
    }

    // 拼接带签名的登录地址并加载
    private void  LoadUrl(){
        try {
            // The destination is encoded only for the query string; the signed text below uses it
            // raw.
            String h = URLEncoder.encode(url, "UTF-8");

            // 14-digit local timestamp from year down to second; the same value is both signed and
            // sent as time.
            String times = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis())).trim();

            String secretKey = "YOUR_SIGN_KEY";

            // The signed text lists url, type, username, password, time and cpsId in this fixed
            // order with raw values and ends with the key, appended without a name. The query
            // below sends the same fields URL-encoded plus the MD5 as sign, so any change to a
            // field must be made in both places.
            String md5Str = "url="+url+"&type=an&"+"username="+ AppService.getUserInfo().getUser_login()+"&password="+ UserLoginInfoDao.getInstance(context).getPwdByUsername(AppService.getUserInfo().getUser_login())+"&time="+times+"&cpsId="+APPUtil.getAgentId(context)+"&"+secretKey;
            String sign = Md5Util.md5(md5Str);

            // String.valueOf turns a missing user name or password into the text null instead of
            // throwing.
            String post = head + "/Gamebox/user/login?" + "username=" + URLEncoder.encode(String.valueOf(AppService.getUserInfo().getUser_login()), "UTF-8") + "&password=" + URLEncoder.encode(String.valueOf(UserLoginInfoDao.getInstance(context).getPwdByUsername(AppService.getUserInfo().getUser_login())), "UTF-8") + "&type=an&time=" + times + "&cpsId=" + APPUtil.getAgentId(context);
            post += "&url=" + h + "&sign=" + sign;
            wv.loadUrl(post);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
