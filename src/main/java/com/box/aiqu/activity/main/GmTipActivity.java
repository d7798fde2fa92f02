/*
 * Shows a static tip screen titled GM攻略 with a white toolbar and its own layout; it does not
 * listen to the event bus, and initView only sets the title and looks up the tip image view.
 */
package com.box.aiqu.activity.main;

import android.widget.ImageView;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.domain.EventCenter;

public class GmTipActivity extends BaseActivity {
    private ImageView imageView;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_gm_tip;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initView() {

        setToolBarColor(R.color.common_white);
        initTitle(R.id.toolbar_title, R.id.toolbar_image_left, "GM攻略");

        imageView= (ImageView) findViewById(R.id.iv_tip);

    }
}
