/*
 * Shows a complaint and feedback screen with two swipeable pages: a game feedback form and a
 * report or complaint form. A ViewPager and a CustomTabBar keep each other in step. A swipe
 * selects the matching tab, and a tab click moves the pager. A header button opens the user's
 * complaint record list. Activity results that reach this activity are passed down to every
 * fragment the support FragmentManager holds, and then depth-first to each fragment's child
 * fragments.
 */
package com.box.aiqu.activity.function;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.fragment.function.GameFeedBackFragment;
import com.box.aiqu.fragment.function.ReportComplaintsFragment;
import com.box.aiqu.util.LogUtils;
import com.box.aiqu.util.Util;
import com.box.aiqu.view.CustomTabBar;

import java.util.ArrayList;
import java.util.List;

//投诉意见
public class ComplaintFeedBackActivity extends BaseActivity {
    @BindView(R.id.tabbar)
    CustomTabBar customTabBar;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.text_manger)
    TextView tvRight;
    private FragmentPagerAdapter mAdapter;
    /**
     * Page instances in display order: index 0 is the game feedback page and index 1 is the report
     * page. The adapter hands out these same objects rather than creating new ones.
     */
    private List<Fragment> mFragments;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_complaint_feed_back;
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
        initTitle(R.id.navigation_title, R.id.tv_back, "投诉反馈");
        mFragments = new ArrayList<>();
        mFragments.add(new GameFeedBackFragment());
        mFragments.add(new ReportComplaintsFragment());
        // getItem and getCount both read mFragments, so adding a page to the list is enough for it
        // to appear.
        mAdapter = new FragmentPagerAdapter(
                getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                LogUtils.e("实例化fragment" + position);
                return super.instantiateItem(container, position);
            }
        };
        //初始化viewpager
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);
        // A limit of 1 keeps one neighbour page alive. With only two pages, both fragments stay
        // attached, and whatever has been typed into either form survives a swipe.
        viewPager.setOffscreenPageLimit(1);
        //绑定滑动事件
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                viewPager.setCurrentItem(i);
                // Moves the tab highlight to match the page, so swiping keeps the bar in step.
                customTabBar.onSelect(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        //点击tab按钮
        customTabBar.setOnTabCLickListener(new CustomTabBar.OnTabCLickListener() {
            @Override
            public void onTabClick(int position) {
                // The tab bar reports 1-based positions while the pager is 0-based. For example,
                // clicking tab 1 shows page 0, the game feedback page.
                viewPager.setCurrentItem(position - 1);
            }
        });
        //显示我的投诉按钮
        tvRight.setText("我的投诉");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.skip((Activity) context, ComplaintFeedBackRecordActivity.class);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fm = getSupportFragmentManager();
        // 将结果分发给所有fragment及其子fragment
        List<Fragment> frags = fm.getFragments();
        // Each fragment the manager holds is handled in turn; null entries are logged and skipped
        // instead of dereferenced.
        for (int i = 0; i < fm.getFragments().size(); i++) {
            Fragment frag = frags.get(i);
            if (frag == null) {
                LogUtils.e("Activity result no fragment exists for index: 0x"
                        + Integer.toHexString(requestCode));
            } else {
                handleResult(frag, requestCode, resultCode, data);
            }
        }
    }

    /**
     * Delivers the result to frag first, then recurses into its child fragment manager. Nested
     * fragments at any depth therefore receive the same requestCode, resultCode and data.
     */
    private void handleResult(Fragment frag, int requestCode, int resultCode, Intent data) {
        frag.onActivityResult(requestCode, resultCode, data);
        List<Fragment> frags = frag.getChildFragmentManager().getFragments();
        // The children list is null-checked, and each entry is also checked, before recursing.
        if (frags != null) {
            for (Fragment f : frags) {
                if (f != null)
                    handleResult(f, requestCode, resultCode, data);
            }
        }
    }
}
