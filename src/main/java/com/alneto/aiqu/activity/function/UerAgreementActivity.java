/*
 * Shows a screen titled "用户协议" whose WebView loads the address from the launching intent's "url"
 * extra. It does not bind to the event bus, so its event handler stays empty.
 */
package com.alneto.aiqu.activity.function;

import android.webkit.WebView;

import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.domain.EventCenter;

public class UerAgreementActivity extends BaseActivity{

    private WebView webView;
    private String url;
    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initView() {
        // 初始化头部
        initTitle(R.id.navigation_title, R.id.tv_back, "用户协议");
        webView= (WebView) findViewById(R.id.wv_useragreement_navigation);
        // The address comes only from the intent, so the caller must put the "url" extra before
        // starting this activity.
        url = getIntent().getStringExtra("url");
        webView.loadUrl(url);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_uer_agreement;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }
}
