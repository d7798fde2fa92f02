/*
 * Shows a static notice page: initView sets the toolbar colour and wires the single close button,
 * and tapping that button finishes the activity.
 */
package com.box.aiqu.activity.deal;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.domain.EventCenter;

public class DealNoticeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView imageLeft;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_deal_notice;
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
        setToolBarColor(R.color.cRedPackEarn3);
        imageLeft = (ImageView) findViewById(R.id.image_finish);
        imageLeft.setOnClickListener(this);

    }

    /**
     * Plain launch with no extras, since the page takes no input.
     */
    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, DealNoticeActivity.class));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.image_finish:
                finish();
                break;
        }
    }
}
