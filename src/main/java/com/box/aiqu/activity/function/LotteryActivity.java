/*
 * Shows the gold-coin lottery page in a WebView. initView styles the red title bar and sets up the
 * WebView. It then builds a query string that carries the logged-in user's login name and the
 * current time, signs it with an MD5 digest, and loads the lottery URL with that query.
 */
package com.box.aiqu.activity.function;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.network.HttpUrl;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.Md5Util;
import com.gyf.barlibrary.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.Date;

/*
金币抽奖
 */
public class LotteryActivity extends BaseActivity {
    private View mDeliver;
    private WebView wv;
    private RelativeLayout mRlToolBar;
    private String url;

    @Override
    protected void initView() {
        setToolBarColor(R.color.common_red);
        initTitle(R.id.navigation_title, R.id.tv_back, "金币抽奖");
        wv=(WebView)findViewById(R.id.wv_lottery);
        wv.getSettings().setJavaScriptEnabled(true);
        // Links tapped inside the page open in this same WebView instead of an external browser;
        // returning true tells the WebView the URL was handled here.
        wv.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mRlToolBar = (RelativeLayout) findViewById(R.id.title);
        mRlToolBar.setBackgroundColor(getResources().getColor(R.color.common_red));
        mDeliver = findViewById(R.id.deliver);
        // GONE rather than INVISIBLE, so the view also takes no layout space.
        mDeliver.setVisibility(View.GONE);
        WebSettings webSettings = wv.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Wide view port together with overview mode makes the page fit the screen width when it
        // first loads.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setSavePassword(false);

        String useragent = webSettings.getUserAgentString();
        // yyyyMMddHHmmss yields a 14-digit string with no separators; the same value must go into
        // both the signed data and the URL, so it is computed once here.
        String logintime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis())).trim();
        // The digest covers login name, app key and login time in this exact order plus a fixed
        // trailing segment; any change to order or separators changes the sign, and the key itself
        // never appears in the URL.
        String datastr = "username=" + AppService.getUserInfo().getUser_login() + "&key=" + AppService.appkey
                + "&logintime=" + logintime
                + "&YOUR_SIGN_SALT";
        String sign = Md5Util.md5(datastr);
        // The URL repeats the login name and logintime used in the digest, then adds the sign and
        // the app id.
        url=HttpUrl.get_lottery_url+"?username="+AppService.getUserInfo().getUser_login()
                +"&logintime="+logintime
                +"&sign="+sign
                +"&appid="+ AppService.appId;
        wv.loadUrl(url);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state bound to this activity after the base teardown has run.
        ImmersionBar.with(this).destroy();
    }



    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_lottery;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }
}
