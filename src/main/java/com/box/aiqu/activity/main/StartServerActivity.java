/*
 * Shows a server-opening list in a ViewPager under a two-button header. resetImgs styles the
 * selected button with white text on a red rounded background. Header taps go through onViewClick,
 * which restyles and then moves the pager, and swipes reach the same styling through
 * onPageSelected. The adapter holds a single WishesServerFragment set to edition "0".
 */
package com.box.aiqu.activity.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.fragment.main.WishesServerFragment;

import java.util.ArrayList;
import java.util.List;

public class StartServerActivity extends BaseActivity {

    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    /**
     * Static, so it refers to the pager of the most recently created instance of this activity.
     */
    public static ViewPager viewPager;

    /**
     * A static int, so it starts at 0; initView opens the pager on this page.
     */
    private static int page;
    private List<Fragment> mFragments;
    private FragmentPagerAdapter mAdapter;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_game;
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
        // These lookups use the same ids as the @BindView fields, so both point at the same views.
        tv1=(TextView)findViewById(R.id.tv_1);
        tv2=(TextView)findViewById(R.id.tv_2);
        ll_1=(LinearLayout)findViewById(R.id.ll_1);
        ll_2=(LinearLayout)findViewById(R.id.ll_2);
        mFragments = new ArrayList<>();
        WishesServerFragment gameReservationFragment1 = new WishesServerFragment();
        // Page 0 is the edition "0" list.
        gameReservationFragment1.setEdition("0");
        mFragments.add(gameReservationFragment1);
        FragmentManager fragmentManager = getSupportFragmentManager();
        mAdapter = new FragmentPagerAdapter(fragmentManager) {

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
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                // On the swipe path, the header is restyled to match the page.
                resetImgs(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(page);

    }



    /**
     * Highlights button pos with white text on red_bg_25 and gives the other button black text on
     * a transparent background. Any pos other than 0 or 1 changes nothing.
     */
    public void resetImgs(int pos) {
        switch (pos) {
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

    /**
     * Restyles the header before moving the pager; onPageSelected restyles it again only if the
     * page actually changes.
     */
    @OnClick({R.id.ll_1, R.id.ll_2})
    public void onViewClick(View view) {
        switch (view.getId()) {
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
}
