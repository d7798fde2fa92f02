/*
 * Shows a static deal notice page whose content comes entirely from its layout; the code only
 * colors the toolbar and lets the close icon finish the activity.
 */
package com.alneto.aiqu.activity.deal;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.domain.EventCenter;

public class DealNoticeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imageLeft;

    @Override
    protected void initView() {
        setToolBarColor(R.color.cRedPackEarn3);
        imageLeft = (ImageView) findViewById(R.id.image_finish);
        imageLeft.setOnClickListener(this);
    }

    /**
     * Starts the screen without extras, since nothing on it depends on passed-in data.
     */
    public static void startSelf(Context context){
        Intent intent = new Intent(context, DealNoticeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is registered with this listener, so this is the one case to handle.
        if (v.getId() == R.id.image_finish) {
            finish();
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_deal_notice;
    }
}
