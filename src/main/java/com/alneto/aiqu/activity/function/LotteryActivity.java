/*
 * Shows a gold-coin lottery web page for the logged-in user inside an in-app WebView. initView
 * styles the red title bar, hides the divider, configures the WebView, then builds a signed URL
 * from the user's login name, a timestamp and an MD5 signature and loads it. onDestroy releases
 * the ImmersionBar state tied to this activity.
 */
package com.alneto.aiqu.activity.function;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.Md5Util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LotteryActivity extends BaseActivity {
    private WebView wv;
    private View mDeliver;
    private String url;
    private RelativeLayout mRlToolBar;
    @Override
    protected void initView() {
        setToolBarColor(R.color.common_red);
        initTitle(R.id.navigation_title, R.id.tv_back, "金币抽奖");
        wv = (WebView)findViewById(R.id.wv_lottery);
        wv.getSettings().setJavaScriptEnabled(true); //启用JS脚本
        // Loading the URL into the same view and returning true keeps every link navigation inside
        // this WebView instead of handing it to an external browser.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) { /*设置不用系统浏览器打开,直接显示判断 */
                view.loadUrl(url);
                return true;
            }
        });
        mRlToolBar = (RelativeLayout) findViewById(R.id.title);
        mRlToolBar.setBackgroundColor(getResources().getColor(R.color.common_red));
        mDeliver = findViewById(R.id.deliver);
        // The divider is hidden so the red title bar meets the page directly.
        mDeliver.setVisibility(View.GONE);
        WebSettings webSettings = wv.getSettings();
        webSettings.setSupportZoom(true);          //支持缩放
        webSettings.setBuiltInZoomControls(true);  //设置内置的缩放控件
        // Wide viewport together with overview mode lays the page out at its declared width and
        // starts it zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);      //设置可以访问文件
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.getUserAgentString();
        // Second-resolution local time, fourteen digits with no separators, so it goes into the
        // query string without encoding.
        String pattern = "yyyyMMddHHmmss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String date = sdf.format(new Date(System.currentTimeMillis())).trim();
        // The signed string joins the login name, the app key, the same timestamp and a fixed
        // trailing constant. The date string is computed once and reused in the URL, because the
        // server can only rebuild a matching hash from identical username and logintime values.
        String sign = "username="+ AppService.getUserInfo().getUser_login() +"&key="+AppService.appkey+"&logintime="+date+"&YOUR_SIGN_SALT";
        String md5=Md5Util.md5(sign);
        // The app key itself is never put in the URL; only the MD5 of the signed string is sent,
        // together with the appid.
        url = "http://www.lottery-host.example/GoldBox/draw/index?username="+ AppService.getUserInfo().getUser_login()+"&logintime="+date+"&sign="+md5+"&appid="+AppService.appId;
        wv.loadUrl(url);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
    @Override
    protected int getLayoutView() {
        return R.layout.activity_lottery;
    }
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }
    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }
}
