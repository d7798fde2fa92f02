/*
 * Hosts a four-page ViewPager of MessageChildFragment lists, created in lazyLoad with one title
 * per page, and keeps it in step with a CustomTabBar in both directions. Swiping passes the new
 * page position to the tab bar, and tapping a tab moves the pager to one less than the tab's
 * position.
 */
package com.box.aiqu.fragment.function;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.box.aiqu.R;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.fragment.LazyLoadFragment;
import com.box.aiqu.util.CommonFragmentAdapter;
import com.box.aiqu.view.CustomTabBar;

import java.util.ArrayList;
import java.util.List;

public class MessageActivityFragment extends LazyLoadFragment {


    public static final int REBATE_EVENT = 1;
    public static final int NEW_SERVICE = 2;

    private List<String> mStrings = new ArrayList<>();
    private CustomTabBar customTabBar;
    public ViewPager viewpagerEvent;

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

    @Override
    protected void lazyLoad() {
        // Titles and pages are matched by list position, so these four titles line up, in order,
        // with the four child fragments added below.
        mStrings.add("新闻");
        mStrings.add("acticity");
        mStrings.add("攻略");
        mStrings.add("更新");

        List<Fragment> fragments = new ArrayList<>();
        // Each page gets its own index, 1 to 4, which the child sends with its list request.
        fragments.add(MessageChildFragment.getInstance(1));
        fragments.add(MessageChildFragment.getInstance(2));
        fragments.add(MessageChildFragment.getInstance(3));
        fragments.add(MessageChildFragment.getInstance(4));
        viewpagerEvent = (ViewPager) findViewById(R.id.view_pager_event);
        // The child fragment manager is used because the pages live inside this fragment.
        viewpagerEvent.setAdapter(new CommonFragmentAdapter<>(getChildFragmentManager(), fragments, mStrings));
        customTabBar = (CustomTabBar) findViewById(R.id.tabbar);

        viewpagerEvent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                customTabBar.onSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        customTabBar.setOnTabCLickListener(new CustomTabBar.OnTabCLickListener() {
            @Override
            public void onTabClick(int position) {
                // Tab positions are offset by one from pager pages: tab 1 opens page 0 and tab 4
                // opens page 3.
                viewpagerEvent.setCurrentItem(position - 1);
            }
        });


    }

}
