/*
 * Shows a rebate guide as an expandable list, with a back arrow in the toolbar. onCreate sets the
 * layout and toolbar colour, then initViews finds the views, places the group indicator near the
 * right edge and attaches a GuideViewAdapter.
 */
package com.alneto.aiqu.activity.function;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alneto.aiqu.R;
import com.alneto.aiqu.adapter.func.GuideViewAdapter;
import com.alneto.aiqu.util.APPUtil;

public class RebateGuideActivity extends FragmentActivity implements View.OnClickListener {
	private TextView toolbarTitle;
	private ImageView toolbarLeft;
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
		//获取到当前屏幕的宽度，用以对ExpandableListView的位置设定
		int res = getWindowManager().getDefaultDisplay().getWidth();
		// Indicator bounds are pixels from the left edge. On a 1080-pixel-wide screen the arrow
		// spans 1000 to 1065, near the right edge.
		mGuideView.setIndicatorBounds(res - 80, res - 15);
		mGuideView.setAdapter(new GuideViewAdapter(this));
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow is registered with this listener, and tapping it closes the screen.
		switch (v.getId()) {
			case R.id.toolbar_image_left:
				finish();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
