/*
 * Shows the user agreement: the screen sets its title and loads, into a WebView, the address that
 * the launching intent passes under the "url" extra; it ignores event-bus events.
 */
package com.box.aiqu.activity.function;

import android.webkit.WebView;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.domain.EventCenter;

/**
 *
 * Describe:用户协议界面
 *
 */
public class UerAgreementActivity extends BaseActivity {
	private WebView webView;
	private String url;
	@Override
	protected int getLayoutView() {

		return R.layout.activity_uer_agreement;
	}

	@Override
	protected boolean isBindEventBusHere() {

		return false;
	}

	@Override
	protected void initView() {
		initTitle(R.id.navigation_title, R.id.tv_back, "用户协议");
		webView = (WebView) findViewById(R.id.wv_useragreement_navigation);
		// The caller must put the address into the intent; nothing here checks it before loading.
		url = getIntent().getStringExtra("url");
		webView.loadUrl(url);

	}

	@Override
	protected void onEventComming(EventCenter eventCenter) {

	}
}
