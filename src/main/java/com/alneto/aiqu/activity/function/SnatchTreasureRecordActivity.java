/*
 * Shows the user's treasure-draw records as four pager pages, each a
 * SnatchTreasureChildRecordFragment created with index 0 to 3. The pager and a custom tab bar are
 * kept in step in both directions: a swipe updates the tab highlight, and a tab click moves the
 * pager. The pager is found by id, while the tab bar is injected by ButterKnife.
 */
package com.alneto.aiqu.activity.function;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.fragment.function.SnatchTreasureChildRecordFragment;
import com.alneto.aiqu.view.CustomTabBar;

import java.util.ArrayList;
import java.util.List;

/** 我的夺宝记录页面 */
public class SnatchTreasureRecordActivity extends BaseActivity {
  @BindView(R.id.tabbar)
  CustomTabBar customTabBar;
  /**
   * Looked up with findViewById in initView rather than injected, so it is null before initView
   * runs.
   */
  private ViewPager viewPager;
  private List<Fragment> mFragments;
  private FragmentPagerAdapter mAdapter;

  @Override
  protected int getLayoutView() {
    return R.layout.activity_snatch_treasure_record;
  }

  /**
   * 一个界面是否需要绑定EventBus
   */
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
    initTitle(R.id.navigation_title, R.id.tv_back, "我的夺宝记录");
    viewPager = (ViewPager) findViewById(R.id.vp_content2);
    mFragments = new ArrayList<>();
    // The integer passed to each page decides which record list it shows, and it matches the
    // page's position.
    mFragments.add(SnatchTreasureChildRecordFragment.getInstance(0));
    mFragments.add(SnatchTreasureChildRecordFragment.getInstance(1));
    mFragments.add(SnatchTreasureChildRecordFragment.getInstance(2));
    mFragments.add(SnatchTreasureChildRecordFragment.getInstance(3));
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
    // A limit of 3 with four pages keeps every page alive, because any page is at most three
    // positions from another.
    viewPager.setOffscreenPageLimit(3);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        // The page is already current when this fires, so the call does not move the pager, and
        // the next line updates the tab highlight.
        viewPager.setCurrentItem(position);
        customTabBar.onSelect(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
    customTabBar.setOnTabCLickListener(new CustomTabBar.OnTabCLickListener() {

      @Override
      public void onTabClick(int position) {
        // Tab positions are one higher than pager indexes here, so tab 1 selects page 0.
        viewPager.setCurrentItem(position - 1);
      }
    });
  }
}
