/*
 * Shows the rebate guide as an expandable list whose rows come from GuideViewAdapter, under a
 * toolbar whose left image closes the screen. It extends FragmentActivity directly rather than
 * BaseActivity, so onCreate sets the layout and toolbar itself before initViews looks up the
 * views.
 */
package com.box.aiqu.activity.function;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.adapter.func.GuideViewAdapter;
import com.box.aiqu.util.APPUtil;

public class RebateGuideActivity extends FragmentActivity implements View.OnClickListener{

    private ImageView toolbarLeft;
    private TextView toolbarTitle;
    private ExpandableListView mGuideView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebate_guide);
        APPUtil.settoolbar(getWindow(), this, R.color.common_white);
        initViews();
    }

    private void initViews() {
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText("返利指南");

        toolbarLeft = (ImageView) findViewById(R.id.toolbar_image_left);
        toolbarLeft.setOnClickListener(this);

        mGuideView = (ExpandableListView) findViewById(R.id.elv_guide);
        WindowManager wm = getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        // Puts the group expand indicator near the right edge instead of the default left side. On
        // a 1080-pixel-wide display it spans x = 1000 to 1065.
        mGuideView.setIndicatorBounds(width - 80, width - 15);
        GuideViewAdapter adapter = new GuideViewAdapter(this);
        mGuideView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_image_left:
                // Only the toolbar's left image is registered with this listener, so this is the
                // only case reached.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

}
