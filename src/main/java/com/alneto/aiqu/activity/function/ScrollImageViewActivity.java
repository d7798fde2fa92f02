/*
 * Shows one tall image whose title, height and source are chosen by a ChatImageBean taken from an
 * event with code 280. Types rebate, comment_award and duan_wei use a mipmap resource, and chat
 * uses the bean's bitmap. With no bean or an unknown type, the default title stays and the
 * layout's image is left as is. The tv_click view opens MainActivity.
 */
package com.alneto.aiqu.activity.function;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.activity.main.MainActivity;
import com.alneto.aiqu.domain.ChatImageBean;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.util.Util;

public class ScrollImageViewActivity extends BaseActivity {

	private ImageView imageView;

	/**
	 * Set only by onEventComming; initView reads it and stops early while it is still null.
	 */
	private ChatImageBean chatImageBean;

	private TextView mTvClick;

	@Override
	protected void initView() {

		initTitle(R.id.navigation_title, R.id.tv_back, "省钱攻略");

		mTvClick = (TextView) findViewById(R.id.tv_click);
		mTvClick.setOnClickListener(v -> Util.skip(ScrollImageViewActivity.this, MainActivity.class));

		imageView = (ImageView) findViewById(R.id.iv_scroll);

		if (null == chatImageBean) {
			return;
		}

		if (!TextUtils.isEmpty(chatImageBean.getType())) {

			if (chatImageBean.getType().equals("rebate")) {
				initTitle(R.id.navigation_title, R.id.tv_back, "返利教学");
				// The cast requires the image's parent to be a LinearLayout; the height is in
				// pixels, 1800 here and 1400 in the other cases.
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
				layoutParams.height = 1800;
				imageView.setLayoutParams(layoutParams);
				imageView.setImageResource(R.mipmap.rebate_explain);
			} else if (chatImageBean.getType().equals("chat")) {
				initTitle(R.id.navigation_title, R.id.tv_back, "群聊图片");

				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
				layoutParams.height = 1400;
				imageView.setLayoutParams(layoutParams);

				// Only the chat type takes its image from the bean's bitmap rather than from a
				// resource.
				imageView.setImageBitmap(chatImageBean.getBitmap());
			} else if (chatImageBean.getType().equals("comment_award")) {
				initTitle(R.id.navigation_title, R.id.tv_back, "点评奖励说明");
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
				layoutParams.height = 1400;
				imageView.setLayoutParams(layoutParams);
				imageView.setImageResource(R.mipmap.award_explain);
			} else if (chatImageBean.getType().equals("duan_wei")) {
				initTitle(R.id.navigation_title, R.id.tv_back, "段位说明");
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
				layoutParams.height = 1400;
				imageView.setLayoutParams(layoutParams);
				imageView.setImageResource(R.mipmap.duan_wei_explain);
			}
		}
	}

	@Override
	protected int getLayoutView() {
		return R.layout.activity_scroll_image_view;
	}

	/**
	 * Returns true, unlike RegisterActivity, because this screen gets its data through
	 * onEventComming.
	 */
	@Override
	protected boolean isBindEventBusHere() {
		return true;
	}

	/**
	 * 注册EventBus消息处理回调方法
	 */
	@Override
	protected void onEventComming(EventCenter eventCenter) {

		// Any other event code is ignored; the data is cast without a check, so an event with code
		// 280 must carry a ChatImageBean.
		if (eventCenter.getEventCode() == 280) {
			chatImageBean = (ChatImageBean) eventCenter.getData();
		}
	}
}
