/*
 * Game-server screen: a ViewPager holding one WishesServerFragment, under two header tabs ll_1 and
 * ll_2. A header click and a page selection both go through resetImgs, which gives the chosen
 * header white text on a red background. The page shown first comes from the static page field.
 */
package com.alneto.aiqu.activity.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.fragment.main.WishesServerFragment;

import java.util.ArrayList;
import java.util.List;

public class StartServerActivity extends BaseActivity {

    /**
     * Public and static, so other classes can reach the pager. Each call to initView replaces it
     * with the new instance.
     */
    public static ViewPager viewPager;
    /**
     * Private, and nothing in this class writes it, so it stays 0.
     */
    private static int page;//当前要展示的页面
    private FragmentPagerAdapter mAdapter;
    private List<Fragment> mFragments;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;

    /**
     * Highlights the tapped header, then moves the pager to the matching index.
     */
    @OnClick({R.id.ll_1, R.id.ll_2})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_1:
                resetImgs(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_2:
                resetImgs(1);
                viewPager.setCurrentItem(1);
                break;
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
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "游戏开服");
        setToolBarColor(R.color.common_white);
        viewPager = (ViewPager) findViewById(R.id.vp_game);

        tv1 = (TextView) findViewById(R.id.tv_1);
        tv2 = (TextView) findViewById(R.id.tv_2);

        ll_1 = (LinearLayout) findViewById(R.id.ll_1);
        ll_2 = (LinearLayout) findViewById(R.id.ll_2);

        mFragments = new ArrayList<>();
        WishesServerFragment chartsFragment = new WishesServerFragment();
        // The fragment receives the edition "0" before it is added to the pager.
        chartsFragment.setEdition("0");
        mFragments.add(chartsFragment);


        FragmentManager fm = getSupportFragmentManager();
        // The page count is the list size, 1, and getItem returns the stored instance.
        mAdapter = new FragmentPagerAdapter(fm) {

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };

        viewPager.setAdapter(mAdapter);
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the header highlight in step when the page changes by swiping.
            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                resetImgs(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With page at 0 this causes no page change, so no onPageSelected fires here. The headers
        // keep their look from the layout until the first click or swipe.
        viewPager.setCurrentItem(page);
    }


    @Override
    protected int getLayoutView() {
        return R.layout.activity_game;
    }

    /**
     * Index 0 or 1 selects a header: white text and the red_bg_25 drawable for it, black text and
     * a fully transparent background for the other. Example: resetImgs(1) makes tv2 white on ll_2.
     * Any other index changes nothing.
     */
    public void resetImgs(int index) {
        switch (index) {
            case 0:
                tv1.setTextColor(getResources().getColor(R.color.common_white));
                tv2.setTextColor(getResources().getColor(R.color.common_black));

                ll_1.setBackgroundResource(R.drawable.red_bg_25);
                ll_2.setBackgroundColor(getResources().getColor(R.color.full_transparent));
                break;
            case 1:

                tv1.setTextColor(getResources().getColor(R.color.common_black));
                tv2.setTextColor(getResources().getColor(R.color.common_white));

                ll_2.setBackgroundResource(R.drawable.red_bg_25);
                ll_1.setBackgroundColor(getResources().getColor(R.color.full_transparent));
                break;
        }
    }
}
