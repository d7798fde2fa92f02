/*
 * Hosts four MessageChildFragment pages in a ViewPager, created with the indexes 1 to 4 and titled
 * from mStrings in the same order through CommonFragmentAdapter. The pager and the CustomTabBar
 * stay in step in both directions: swiping to a page selects its tab, and tapping a tab moves the
 * pager.
 */
package com.alneto.aiqu.fragment.function;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.fragment.LazyLoadFragment;
import com.alneto.aiqu.util.CommonFragmentAdapter;
import com.alneto.aiqu.view.CustomTabBar;

import java.util.ArrayList;
import java.util.List;

public class MessageActivityFragment extends LazyLoadFragment {


    public static final int REBATE_EVENT = 0x1;
    public static final int NEW_SERVICE = 0x2;

    public ViewPager viewpagerEvent;
    private List<String> mStrings = new ArrayList<>();
    private CustomTabBar customTabBar;


    @Override
    protected void lazyLoad() {
        // Titles are added in the same order as the fragments below, so the title at position i
        // labels the fragment at position i.
        mStrings.add("新闻");
        mStrings.add("acticity");
        mStrings.add("攻略");
        mStrings.add("更新");

        List<Fragment> mFragments = new ArrayList<>();
        // The argument becomes the child's index, which it sends with every page request, so pager
        // page 0 holds index 1 and page 3 holds index 4.
        mFragments.add(MessageChildFragment.getInstance(1));
        mFragments.add(MessageChildFragment.getInstance(2));
        mFragments.add(MessageChildFragment.getInstance(3));
        mFragments.add(MessageChildFragment.getInstance(4));

        viewpagerEvent = (ViewPager) findViewById(R.id.view_pager_event);
        viewpagerEvent.setAdapter(new CommonFragmentAdapter(getChildFragmentManager(), mFragments, mStrings));

        customTabBar = (CustomTabBar) findViewById(R.id.tabbar);

        viewpagerEvent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page indices go to the tab bar unchanged, while tab clicks below are shifted by
                // one.
                customTabBar.onSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        customTabBar.setOnTabCLickListener(new CustomTabBar.OnTabCLickListener() {
            @Override
            public void onTabClick(int position) {
                // Tab positions are one higher than pager indices: tapping tab 1 selects page 0,
                // and tapping tab 4 selects page 3.
                viewpagerEvent.setCurrentItem(position - 1);
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {


    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_event;
    }


}
