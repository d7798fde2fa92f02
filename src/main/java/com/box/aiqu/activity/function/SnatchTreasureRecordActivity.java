/*
 * Shows a list of records split over four SnatchTreasureChildRecordFragment pages, created with
 * arguments 0 to 3, under the title "我的夺宝记录". A ViewPager holds the pages and is linked both ways
 * to the tab bar: swiping updates the tab highlight, and tapping a tab moves the pager.
 */
package com.box.aiqu.activity.function;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.fragment.function.SnatchTreasureChildRecordFragment;
import com.box.aiqu.view.CustomTabBar;

import java.util.ArrayList;
import java.util.List;

public class SnatchTreasureRecordActivity extends BaseActivity {
    /**
     * Looked up with findViewById in initView rather than bound, so it is null before initView
     * runs.
     */
    private ViewPager viewPager;
    @BindView(R.id.tabbar)
    CustomTabBar customTabBar;

    private FragmentPagerAdapter mAdapter;
    private List<Fragment> mFragments;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_snatch_treasure_record;
    }

    @Override
    protected void initView() {
        setToolBarColor(R.color.common_white);
        initTitle(R.id.navigation_title, R.id.tv_back, "我的夺宝记录");

        // The cast fails if vp_content2 is not a ViewPager.
        viewPager = (ViewPager) findViewById(R.id.vp_content2);
        mFragments = new ArrayList<>();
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
        // With four pages, a limit of 3 keeps all of them alive, since every other page is within
        // three positions of the current one.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                // Keeps the tab highlight in step with swipes.
                customTabBar.onSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        customTabBar.setOnTabCLickListener(new CustomTabBar.OnTabCLickListener() {

            @Override
            public void onTabClick(int index) {
                // The tab index is shifted down by one, so tab index 1 opens the fragment created
                // with 0.
                viewPager.setCurrentItem(index - 1);
            }
        });
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }
}
