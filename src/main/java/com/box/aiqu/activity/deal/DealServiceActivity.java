/*
 * Help-center menu with a back arrow, two header text links and four topic rows. Both links
 * require a logged-in user: when AppService.isLogined is false they open LoginActivity, and
 * otherwise they open the service screen or the complaint-feedback screen. Each topic row opens
 * DealServiceDetailActivity with its matching PAGE constant. ImmersionBar colours the status bar
 * in initView and is released in onDestroy.
 */
package com.box.aiqu.activity.deal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.activity.function.ComplaintFeedBackActivity;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.activity.function.ServiceActivity;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.Util;
import com.gyf.barlibrary.ImmersionBar;

public class DealServiceActivity extends BaseActivity implements View.OnClickListener {

    private ImageView leftImage;
    private TextView tvTitle;
    private TextView rightText;
    private TextView tvfankui;

    private LinearLayout llService1;
    private LinearLayout llService2;
    private LinearLayout llService3;
    private LinearLayout llService4;

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, DealServiceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_deal_service;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        // Paired with the ImmersionBar destroy call in onDestroy.
        ImmersionBar.with(this).statusBarColor(R.color.new_primary_color).init();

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

        // All four rows share this activity as their listener, and onClick tells them apart by
        // view id.
        llService1.setOnClickListener(this);
        llService2.setOnClickListener(this);
        llService3.setOnClickListener(this);
        llService4.setOnClickListener(this);

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.contact_text_right:
                // The login state is read at click time, so a user who logs in and comes back gets
                // the service screen on the next tap.
                if (AppService.isLogined) {
                    startActivity(new Intent(this, ServiceActivity.class));
                } else {
                    // Util.skip takes an Activity, which is why context is cast here.
                    Util.skip((Activity) context, LoginActivity.class);
                }

                break;
            case R.id.contact_text_fankui:
                // The same login check as above with the branches swapped: a user who is not
                // logged in goes to LoginActivity.
                if (!AppService.isLogined) {
                    Util.skip((Activity) context, LoginActivity.class);
                } else {
                    Util.skip((Activity) context, ComplaintFeedBackActivity.class);
                }
                break;
            case R.id.service_1_root:
                // Row n maps to PAGE_n, and the detail screen chooses its title and visible
                // section from that value.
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
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy(), matching the init call in initView.
        ImmersionBar.with(this).destroy();
    }
}
