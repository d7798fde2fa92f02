/*
 * Shows a static GM guide screen: it sets a white toolbar and the title, looks up the tip image
 * view and opts out of event delivery, which leaves onEventComming empty.
 */
package com.alneto.aiqu.activity.main;

import android.widget.ImageView;

import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.domain.EventCenter;

public class GmTipActivity extends BaseActivity {

    private ImageView imageView;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_gm_tip;
    }

    @Override
    protected void initView() {
        setToolBarColor(R.color.common_white);
        initTitle(R.id.toolbar_title, R.id.toolbar_image_left, "GM攻略");
        imageView = (ImageView) findViewById(R.id.iv_tip);
    }


}
