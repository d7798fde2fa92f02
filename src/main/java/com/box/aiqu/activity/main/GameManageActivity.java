/*
 * Shows a game-management screen with two pages in a ViewPager, a game download list and a
 * download list, kept in step with a CustomTabBar. initView builds the views first and then the
 * adapter and listeners, because the latter use those views. A 管理 text button, visible only on the
 * first page, toggles between 管理 and 取消. It then posts the new label as a sticky event with code
 * 40 on the default EventBus, while this activity itself does not subscribe to the bus.
 */
package com.box.aiqu.activity.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.fragment.main.DownloadFragment;
import com.box.aiqu.fragment.main.GameDownLoadFragment;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.view.CustomTabBar;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GameManageActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Filled by GameManageActivity_ViewBinding rather than by findViewById like the other views.
	 */
	@BindView(R.id.tabbar)
	CustomTabBar customTabBar;
	private TextView navigation_title;
	private ViewPager viewPager;
	private TextView text_manger;
	private List<Fragment> mFragments;
	private FragmentPagerAdapter mAdapter;
	private ImageView back;

	@Override
	protected int getLayoutView() {
		return R.layout.activity_downgame_detail;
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
		// initUI must run first, since initData uses viewPager and text_manger, which would
		// otherwise still be null.
		initUI();
		initData();
		APPUtil.settoolbar(getWindow(), this, R.color.common_white);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the ImmersionBar state tied to this activity.
		ImmersionBar.with(this).destroy();
	}

	private void initUI() {
		navigation_title = findViewById(R.id.navigation_title);
		navigation_title.setText("游戏管理");
		viewPager = findViewById(R.id.viewPager);
		text_manger = findViewById(R.id.text_manger);
		text_manger.setVisibility(View.VISIBLE);
		text_manger.setOnClickListener(this);
		back = findViewById(R.id.tv_back);
		back.setOnClickListener(this);
	}

	private void initData() {
		mFragments = new ArrayList<>();
		mFragments.add(new GameDownLoadFragment());
		mFragments.add(new DownloadFragment());
		// The adapter hands back the same fragment instances held in mFragments, so page 0 is
		// GameDownLoadFragment, page 1 is DownloadFragment and the count is 2.
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return mFragments.get(position);
			}

			@Override
			public int getCount() {
				return mFragments.size();
			}
		};
		viewPager.setAdapter(mAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The manage button is hidden rather than reset on page 1, so on returning to page
				// 0 it shows whatever label it was last toggled to.
				if(position==0){
					text_manger.setVisibility(View.VISIBLE);
				}else{
					text_manger.setVisibility(View.GONE);
				}
				viewPager.setCurrentItem(position);
				// Moves the tab bar highlight to the same index as the swiped page.
				customTabBar.onSelect(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		customTabBar.setOnTabCLickListener(new CustomTabBar.OnTabCLickListener() {
			@Override
			public void onTabClick(int position) {
				// Tab positions are shifted down by one here; for example, tab 1 opens page 0.
				viewPager.setCurrentItem(position -1);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.text_manger:
				// Toggle between manage and cancel, then notify listeners of the new mode
				text_manger.setText(text_manger.getText().toString().equals("管理")?"取消":"管理");
				// Posting it sticky means a subscriber that registers later still receives the
				// most recent label.
				EventBus.getDefault().postSticky(new EventCenter<String>(40,text_manger.getText().toString()));
				break;
			case R.id.tv_back:
				finish();
				break;
		}
	}
}
