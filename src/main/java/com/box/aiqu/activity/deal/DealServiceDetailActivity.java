/*
 * Help detail screen that shows one of four sections from a single layout. startSelf puts the page
 * number in the Intent under the "PAGE" key. initView reads it back, sets the toolbar title and,
 * for PAGE_1 to PAGE_4, shows the matching section and hides the other three. The back arrow
 * finishes the activity.
 */
package com.box.aiqu.activity.deal;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.domain.EventCenter;

public class DealServiceDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the page number; startSelf writes it and initView reads it.
     */
    private static final String NAME_PAGE = "PAGE";

    public static final int PAGE_1 = 1;
    public static final int PAGE_2 = 2;
    public static final int PAGE_3 = 3;
    public static final int PAGE_4 = 4;

    /**
     * Read once in initView and used only by the switch there.
     */
    private int page;

    private ImageView leftImage;
    private TextView textTitle;

    private LinearLayout llService1;
    private LinearLayout llService2;
    private LinearLayout llService3;
    private LinearLayout llService4;

    public static void startSelf(Context context, int page) {
        Intent intent = new Intent(context, DealServiceDetailActivity.class);
        intent.putExtra(NAME_PAGE, page);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_deal_service_detail;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        leftImage = (ImageView) findViewById(R.id.toolbar_image_left);
        leftImage.setOnClickListener(this);
        textTitle = (TextView) findViewById(R.id.toolbar_title);

        llService1 = (LinearLayout) findViewById(R.id.service_1_root);
        llService2 = (LinearLayout) findViewById(R.id.service_2_root);
        llService3 = (LinearLayout) findViewById(R.id.service_3_root);
        llService4 = (LinearLayout) findViewById(R.id.service_4_root);

        // If the extra is missing, the page falls back to PAGE_1, so an Intent built without
        // startSelf still shows the first section.
        page = getIntent().getIntExtra(NAME_PAGE, PAGE_1);

        // A value outside 1 to 4 matches no case, so the title and every section keep whatever the
        // layout sets.
        switch (page) {
            case PAGE_1:
                // Each case sets all four visibilities, so the result does not depend on the
                // layout's defaults.
                textTitle.setText("返利帮助");
                llService1.setVisibility(View.VISIBLE);
                llService2.setVisibility(View.GONE);
                llService3.setVisibility(View.GONE);
                llService4.setVisibility(View.GONE);
                break;
            case PAGE_2:
                textTitle.setText("充值帮助");
                llService1.setVisibility(View.GONE);
                llService2.setVisibility(View.VISIBLE);
                llService3.setVisibility(View.GONE);
                llService4.setVisibility(View.GONE);
                break;
            case PAGE_3:
                textTitle.setText("账户安全");
                llService1.setVisibility(View.GONE);
                llService2.setVisibility(View.GONE);
                llService3.setVisibility(View.VISIBLE);
                llService4.setVisibility(View.GONE);
                break;
            case PAGE_4:
                textTitle.setText("其他帮助");
                llService1.setVisibility(View.GONE);
                llService2.setVisibility(View.GONE);
                llService3.setVisibility(View.GONE);
                llService4.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_image_left:
                finish();
                break;
        }
    }
}
