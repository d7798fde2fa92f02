/*
 * Shows a web page in a WebView with a progress bar, a title bar and a back button; startSelf
 * launches it with the url and an optional title as intent extras. initView reads the extras, sets
 * up the WebView, loads the url, and exposes a JsBrigeInterface object to page scripts under the
 * name JsBridge. It also installs clients that handle links, progress and titles. Back navigation,
 * from either the toolbar arrow or the device key, first steps back through the page history and
 * finishes the activity only when there is no history left.
 */
package com.box.aiqu.activity.function;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.myinterface.JsBrigeInterface;

public class H5WebActivity extends BaseActivity {

    //    获取activity传递的参数
    private String url;
    private String title;


    private ProgressBar progressView;
    private WebView wv;
    private ImageView tv_back;
    private TextView navigation_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_message_details;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        // Either extra may be missing. The title extra is used only when it is not empty;
        // otherwise the page's own title is shown.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");

        setToolBarColor(R.color.common_white);
        wv = findViewById(R.id.gm_webview);
        progressView = findViewById(R.id.progress_view);
        progressView.setProgress(0);

        WebSettings ws = wv.getSettings();
        // 如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        ws.setJavaScriptEnabled(true);
        ws.setLoadsImagesAutomatically(true);
        ws.setAppCacheEnabled(false);
        ws.setLoadWithOverviewMode(true);
        // 设置DOM Storage 存储机制
        ws.setDomStorageEnabled(true);


        ws.setDomStorageEnabled(true);

        //设置自适应屏幕，两者合用
        ws.setUseWideViewPort(true); //将图片调整到适合webview的大小
        ws.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        //缩放操作
        ws.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        ws.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        ws.setDisplayZoomControls(false); //隐藏原生的缩放控件

        //其他细节操作
        ws.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        ws.setLoadsImagesAutomatically(true); //支持自动加载图片
        ws.setDefaultTextEncodingName("utf-8");//设置编码格式
        ws.setAllowFileAccess(true);

        ws.setAllowUniversalAccessFromFileURLs(false);
        ws.setAllowFileAccessFromFileURLs(false);

        ws.setAllowContentAccess(true);
        ws.setAppCacheEnabled(true); //开启H5(APPCache)缓存功能
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);

        wv.loadUrl(url);

        // Scripts in the loaded pages see this object as the global JsBridge.
        wv.addJavascriptInterface(new JsBrigeInterface(wv,context),"JsBridge");

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url == null) return false;
                    try {
                        if(url.startsWith("weixin://") //微信
                                || url.startsWith("alipays://") //支付宝
                                || url.startsWith("mailto://") //邮箱
                                || url.startsWith("tel://")//电话
                                ) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                        return false;
                    }
                    //处理http和https开头的url
                    view.loadUrl(url);
                    return true;
                }

        });


        wv.setWebChromeClient(new WebChromeClient() {

            // 设置网页加载的进度条
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and shows the current value for anything lower, so it
                // appears again on each new load.
                if (newProgress == 100) {
                    progressView.setVisibility(View.GONE);
                } else {
                    progressView.setVisibility(View.VISIBLE);
                    progressView.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            // 设置应用程序的标题title
            public void onReceivedTitle(WebView view, String title) {
                // The title argument is not used. getWebTitle reads the current history entry
                // instead, and a title passed in always wins over the page's title.
                getWebTitle();
            }
        });
        navigation_title = findViewById(R.id.navigation_title);
        tv_back = findViewById(R.id.tv_back);

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same rule as the device back key: step back while history allows,
                // otherwise close.
                if (wv.canGoBack()) {
                    onWebViewGoBack();
                }else{
                    finish();
                }
            }
        });

    }

    /**
     * Works on a snapshot of the back/forward list. With no current entry, e.g. before anything
     * has loaded, the title stays as it is.
     */
    private void getWebTitle(){
        WebBackForwardList webBackForwardList = wv.copyBackForwardList();
        WebHistoryItem item = webBackForwardList.getCurrentItem();
        if(item != null) {
            if(TextUtils.isEmpty(this.title)) {
                navigation_title.setText(item.getTitle());
            }else {
                navigation_title.setText(this.title);
            }
        }
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * Refreshes the title after stepping back; onReceivedTitle refreshes it again when the earlier
     * page reports its title.
     */
    private void onWebViewGoBack(){
        wv.goBack();
        getWebTitle();

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history left, the method steps back and skips super.onKeyDown, so the key never
        // reaches the default back handling that would close the activity.
        if(keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {
            onWebViewGoBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Title may be null or empty, in which case the page's own title is shown.
     */
    public static void startSelf(Context mContext,String url ,String title){
        Intent intent = new Intent(mContext,H5WebActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        mContext.startActivity(intent);
    }

}
