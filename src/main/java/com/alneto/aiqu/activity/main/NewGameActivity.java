/*
 * Shows three pages in a ViewPager: new games, a top-10 list and appointments, in list order 0, 1,
 * 2. Above the pager are three header tabs, each a RelativeLayout holding a TextView and an
 * indicator ImageView. A header click and a swipe both end in changeText, which highlights the
 * matching header. Page 2 can only be reached while AppService.isLogined is true; otherwise
 * LoginActivity is opened instead. The page shown first comes from the "tab_index" intent extra.
 */
package com.alneto.aiqu.activity.main;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.activity.function.LoginActivity;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.fragment.main.MakeAppointFragment;
import com.alneto.aiqu.fragment.main.NewGameFragment;
import com.alneto.aiqu.fragment.main.NewGameTop10Fragment;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.Util;

import java.util.ArrayList;
import java.util.List;

public class NewGameActivity extends BaseActivity {
    private ViewPager viewPager;
    private FragmentPagerAdapter mAdapter;
    /**
     * Order matters: index 0, 1 and 2 here must match the cases in changeText and in
     * onViewClicked.
     */
    private List<Fragment> mFragments;
    /**
     * Each header is a triplet of text, indicator image and clickable layout. "bt" goes with page
     * 0, "dis" with page 1 and "h5" with page 2.
     */
    @BindView(R.id.gamehall_tv_bt)
    TextView gamehallTvBt;
    @BindView(R.id.gamehall_img_bt)
    ImageView gamehallImgBt;
    @BindView(R.id.gamehall_rl_bt)
    RelativeLayout gamehallRlBt;
    @BindView(R.id.gamehall_tv_dis)
    TextView gamehallTvDis;
    @BindView(R.id.gamehall_img_dis)
    ImageView gamehallImgDis;
    @BindView(R.id.gamehall_rl_dis)
    RelativeLayout gamehallRlDis;
    @BindView(R.id.gamehall_tv_h5)
    TextView gamehallTvH5;
    @BindView(R.id.gamehall_img_h5)
    ImageView gamehallImgH5;
    @BindView(R.id.gamehall_rl_h5)
    RelativeLayout gamehallRlH5;


    /**
     * Highlights the header first and then moves the pager. Moving to a different page also fires
     * onPageSelected, which calls changeText again with the same index.
     */
    @OnClick({R.id.gamehall_rl_bt, R.id.gamehall_rl_dis, R.id.gamehall_rl_h5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gamehall_rl_bt:
                changeText(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.gamehall_rl_dis:
                changeText(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.gamehall_rl_h5:
                // The login flag is read at click time. When it is false, neither the page nor the
                // header highlight changes.
                if (AppService.isLogined) {
                    changeText(2);
                    viewPager.setCurrentItem(2);
                } else {
                    Util.skip((Activity) context, LoginActivity.class);
                }
                break;
        }
    }


    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Events delivered here are ignored.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initView() {
        setToolBarColor(R.color.common_white);
        initTitle(R.id.navigation_title, R.id.tv_back, "新游");
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Every fragment is created up front and kept in the list, so the adapter hands back the
        // same instances each time.
        mFragments = new ArrayList<>();
        NewGameFragment newgameFragment = new NewGameFragment();//新游
        NewGameTop10Fragment top10Fragment = new NewGameTop10Fragment();//新游top10
        MakeAppointFragment make2Fragment = new MakeAppointFragment();//新游预约

        mFragments.add(newgameFragment);
        mFragments.add(top10Fragment);
        mFragments.add(make2Fragment);

        // The page count is the list size, 3. getItem is only consulted when the fragment manager
        // holds no fragment for that position yet.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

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
        // With a limit of 2 and only three pages, every page stays loaded from any position.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // A swipe onto page 2 has already changed the page when this runs. Without login
                // the pager goes back to page 1, the only page a swipe reaches it from, while the
                // login screen opens.
                if (position == 2) {
                    if (AppService.isLogined) {
                        // Sets the page it is already on, then updates the header to match.
                        viewPager.setCurrentItem(position);
                        changeText(position);
                    } else {
                        viewPager.setCurrentItem(1);
                        Util.skip((Activity) context, LoginActivity.class);
                    }

                } else {
                    viewPager.setCurrentItem(position);
                    changeText(position);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // A missing extra gives 0. ViewPager clamps an index beyond the last page, but changeText
        // ignores any value outside 0 to 2. For 0 no onPageSelected fires, so the explicit
        // changeText below sets the header. A non-zero index does fire onPageSelected, so index 2
        // also goes through its login check.
        viewPager.setCurrentItem(getIntent().getIntExtra("tab_index", 0));
        changeText(getIntent().getIntExtra("tab_index", 0));

    }


    @Override
    protected int getLayoutView() {
        return R.layout.activity_make_appointment;
    }

    //修改文字和图片的变化
    private void changeText(int i) {

        switch (i) {
            case 0:
                gamehallTvBt.setTextColor(getResources().getColor(R.color.new_primary_color));
                gamehallTvDis.setTextColor(getResources().getColor(R.color.colorBlack));
                gamehallTvH5.setTextColor(getResources().getColor(R.color.colorBlack));

                gamehallImgBt.setVisibility(View.VISIBLE);
                gamehallImgDis.setVisibility(View.INVISIBLE);
                gamehallImgH5.setVisibility(View.INVISIBLE);
                break;
            case 1:
                gamehallTvBt.setTextColor(getResources().getColor(R.color.colorBlack));
                gamehallTvDis.setTextColor(getResources().getColor(R.color.new_primary_color));
                gamehallTvH5.setTextColor(getResources().getColor(R.color.colorBlack));

                gamehallImgBt.setVisibility(View.INVISIBLE);
                gamehallImgDis.setVisibility(View.VISIBLE);
                gamehallImgH5.setVisibility(View.INVISIBLE);
                break;
            case 2:
                gamehallTvBt.setTextColor(getResources().getColor(R.color.colorBlack));
                gamehallTvDis.setTextColor(getResources().getColor(R.color.colorBlack));
                gamehallTvH5.setTextColor(getResources().getColor(R.color.new_primary_color));

                gamehallImgBt.setVisibility(View.INVISIBLE);
                gamehallImgDis.setVisibility(View.INVISIBLE);
                gamehallImgH5.setVisibility(View.VISIBLE);
                break;

        }

    }
}
