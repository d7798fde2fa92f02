/*
 * Acts as the customer-service hub. Each of the four help entries opens DealServiceDetailActivity
 * at one of its page constants. The feedback text opens ComplaintFeedBackActivity and the
 * right-hand contact text opens ServiceActivity. Both of those check AppService.isLogined first
 * and send logged-out users to LoginActivity instead. ImmersionBar colours the status bar in
 * initView and is released in onDestroy.
 */
package com.alneto.aiqu.activity.deal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.activity.function.ComplaintFeedBackActivity;
import com.alneto.aiqu.activity.function.LoginActivity;
import com.alneto.aiqu.activity.function.ServiceActivity;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.Util;

public class DealServiceActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private ImageView leftImage;
    private TextView rightText;
    private LinearLayout llService1;
    private LinearLayout llService2;
    private LinearLayout llService3;
    private LinearLayout llService4;
    private TextView tvfankui;


    @Override
    protected int getLayoutView() {
        return R.layout.activity_deal_service;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * Releases the ImmersionBar set up in initView after the base teardown runs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
    @Override
    protected void initView() {
        // Sets the status bar to the primary colour before the views are looked up.
        ImmersionBar.with(this)
                .statusBarColor(R.color.new_primary_color)
                .init();
        leftImage = (ImageView) findViewById(R.id.tv_back);
        leftImage.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.navigation_title);
        tvTitle.setText("客服中心");

        rightText = (TextView) findViewById(R.id.contact_text_right);
        rightText.setOnClickListener(this);
        tvfankui = (TextView) findViewById(R.id.contact_text_fankui);
        tvfankui.setOnClickListener(this);
        llService1 = (LinearLayout) findViewById(R.id.service_1_root);
        llService2 = (LinearLayout) findViewById(R.id.service_2_root);
        llService3 = (LinearLayout) findViewById(R.id.service_3_root);
        llService4 = (LinearLayout) findViewById(R.id.service_4_root);
        // All four help entries share this listener, and onClick tells them apart by view id.
        llService1.setOnClickListener(this);
        llService2.setOnClickListener(this);
        llService3.setOnClickListener(this);
        llService4.setOnClickListener(this);

    }

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, DealServiceActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Declared here but only the contact_text_right branch uses it.
        Intent intent;
        switch (v.getId()) {
            case R.id.contact_text_fankui:
                // The break inside the check ends the case, so a logged-out user reaches only
                // LoginActivity. The inherited context field is cast to Activity for Util.skip.
                if (!AppService.isLogined) {
                    Util.skip((Activity) context, LoginActivity.class);
                    break;
                }
                Util.skip((Activity) context, ComplaintFeedBackActivity.class);
                break;
            case R.id.tv_back:
                finish();
                break;

            // Each service_n_root opens the matching PAGE_n; DealServiceDetailActivity uses that
            // number to pick its title and section.
            case R.id.service_1_root:
                DealServiceDetailActivity.startSelf(this, DealServiceDetailActivity.PAGE_1);
                break;
            case R.id.service_2_root:
                DealServiceDetailActivity.startSelf(this, DealServiceDetailActivity.PAGE_2);
                break;
            case R.id.service_3_root:
                DealServiceDetailActivity.startSelf(this, DealServiceDetailActivity.PAGE_3);
                break;
            case R.id.service_4_root:
                DealServiceDetailActivity.startSelf(this, DealServiceDetailActivity.PAGE_4);
                break;
            case R.id.contact_text_right:
                // Same login check as feedback; only a logged-in user gets the ServiceActivity
                // Intent.
                if (!AppService.isLogined) {
                    Util.skip((Activity) context, LoginActivity.class);
                    break;
                }
                intent = new Intent(this, ServiceActivity.class);
                startActivity(intent);
                break;
        }
    }
}
