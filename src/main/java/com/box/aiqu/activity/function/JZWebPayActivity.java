/*
 * Shows a payment page in a WebView, loaded from the intent's "url" extra in a way chosen by its
 * "pay_type" extra, with a JavaScript bridge attached. The WebViewClient lets the WebView load
 * http/https links itself and hands any other scheme to the system. When the current page address
 * matches a result page, and on back, close or destroy, veritifyResult sets result code 900 with
 * is_success "0" and finishes. initView must set wv and payType before calling pay().
 */
package com.box.aiqu.activity.function;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.myinterface.JsBrigeInterface;
import com.box.aiqu.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class JZWebPayActivity extends BaseActivity implements View.OnClickListener {
    private WebView wv;
    private ImageView tv_back;
    private String url;
    private TextView tvTitle;
    private String payType;

    @Override
    protected void initView() {
        wv = (WebView) findViewById(R.id.JzWeb);
        tv_back = (ImageView) findViewById(R.id.tv_back);
        tvTitle = (TextView) findViewById(R.id.navigation_title);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        // pay() calls equals on this value, so launching without a "pay_type" extra throws a
        // NullPointerException.
        payType = intent.getStringExtra("pay_type");
        tvTitle.setText(intent.getStringExtra("title"));
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setLoadsImagesAutomatically(true);
        wv.getSettings().setAppCacheEnabled(false);
        wv.getSettings().setDomStorageEnabled(true);
        // The bridge gets the WebView and context and is reachable from page scripts under the
        // name JsBridge.
        JsBrigeInterface jbi = new JsBrigeInterface(wv, context);
        wv.addJavascriptInterface(jbi, "JsBridge");
        wv.setWebViewClient(new WebViewClient() {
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
                // 证书错误时取消加载
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https links in place.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                } else {
                    //非 http/https 链接交给系统打开
                    try {
                        // Any other scheme, such as an app deep link, goes to whichever app
                        // handles ACTION_VIEW. If none does, the exception is swallowed and true
                        // is still returned, so the WebView never tries to load the link.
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
                    // This checks wv.getUrl() rather than the url argument; a null result throws
                    // and is caught below.
                    if (wv.getUrl().contains("h5/cashierPay.htm") || wv.getUrl().contains("queryordertz.asp")) {
                        veritifyResult();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Unlike onPageStarted, this has no try block, and only the queryordertz.asp page
                // triggers the result here.
                if (wv.getUrl().contains("queryordertz.asp")) {
                    veritifyResult();
                }
            }
        });
        pay();
        tv_back.setOnClickListener(this);
    }

    private void pay() {
        // For "zfb_h5", url holds HTML markup rather than an address and is rendered with no base
        // URL.
        if (payType.equals("zfb_h5")) {
            wv.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
        } else if (payType.equals("wx_h5")) {
            // "wx_h5" pages get an extra Referer header on the request.
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", "http://www.paybox.example");
            wv.loadUrl(url, extraHeaders);
        } else {
            wv.loadUrl(url);
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_webpay;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == tv_back.getId()) {
            veritifyResult();
            finish();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed only when the WebView has history, and even then it ends the
            // activity instead of going back a page; otherwise false leaves the key to default
            // handling.
            if (wv.canGoBack()) {
                veritifyResult();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // veritifyResult already calls finish(), so super.onBackPressed() runs on an activity that
        // is finishing.
        veritifyResult();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e("onDestroy");
        veritifyResult();
    }

    /**
     * Every caller gets the same outcome: result code 900 with is_success "0", then finish(),
     * whichever path triggered it.
     */
    private void veritifyResult() {
        Intent intent = new Intent();
        intent.putExtra("is_success", "0");
        setResult(900, intent);
        finish();
    }
}
