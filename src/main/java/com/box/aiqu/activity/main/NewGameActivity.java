/*
 * Hosts a three-page swipe screen of new-game lists, with a three-tab header kept in step with the
 * pager. Tab taps go through onViewClicked and swipes go through onPageSelected; both end in
 * changeText, which recolours the chosen tab's label and shows only its indicator image. The third
 * page needs AppService.isLogined. A logged-out tap on its tab or a swipe onto it opens
 * LoginActivity instead, and a swipe is pushed back to page 1. The starting page comes from the
 * intent's "tab_index" extra.
 */
package com.box.aiqu.activity.main;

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

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.fragment.main.MakeAppointFragment;
import com.box.aiqu.fragment.main.NewGameFragment;
import com.box.aiqu.fragment.main.NewGameTop10Fragment;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.Util;

import java.util.ArrayList;
import java.util.List;

public class NewGameActivity extends BaseActivity {

    /**
     * The nine views below form label, indicator image and clickable container triples, one per
     * tab in page order: bt is page 0, dis page 1 and h5 page 2. They are filled by
     * NewGameActivity_ViewBinding, not in initView.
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
    private ViewPager viewPager;
    /**
     * The order of this list is the tab order that changeText and onViewClicked assume by index.
     */
    private List<Fragment> mFragments;
    private FragmentPagerAdapter mAdapter;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_make_appointment;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initView() {
        setToolBarColor(R.color.common_white);
        initTitle(R.id.navigation_title, R.id.tv_back, "新游");
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        mFragments = new ArrayList<>();
        mFragments.add(new NewGameFragment());
        mFragments.add(new NewGameTop10Fragment());
        // Index 2 is the page gated on login in both onPageSelected and onViewClicked.
        mFragments.add(new MakeAppointFragment());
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
        // With three pages, a limit of 2 keeps every page alive from any position. For example, on
        // page 0 pages 1 and 2 stay attached, so switching tabs does not rebuild the fragments.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping onto the login-only page when not logged in opens the login screen and
                // moves the pager back to the second page, which also updates the tab highlight.
                if (position == 2) {
                    if (AppService.isLogined) {
                        viewPager.setCurrentItem(position);
                        changeText(position);
                    } else {
                        // The pager always goes back to page 1, whatever page the swipe began
                        // from.
                        viewPager.setCurrentItem(1);
                        // The cast requires the inherited context field to hold an Activity.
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
        // A missing extra falls back to page 0. The extra is read twice so the pager and the
        // highlight agree; a value outside 0 to 2 makes changeText do nothing.
        viewPager.setCurrentItem(getIntent().getIntExtra("tab_index", 0));
        changeText(getIntent().getIntExtra("tab_index", 0));
    }

    /**
     * Each tab updates the highlight before moving the pager; if the page actually changes,
     * onPageSelected then runs changeText again with the same result.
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
                // Unlike the swipe path, a logged-out tap leaves the pager and highlight where
                // they are and only opens the login screen.
                if (AppService.isLogined) {
                    changeText(2);
                    viewPager.setCurrentItem(2);
                } else {
                    Util.skip((Activity) context, LoginActivity.class);
                }

                break;
        }
    }

    /**
     * Gives the chosen tab's label the primary colour and makes its image VISIBLE. The other two
     * get black labels and INVISIBLE images, which keep their space so the header does not shift.
     * Any position other than 0, 1 or 2 changes nothing.
     */
    private void changeText(int position) {
        switch (position) {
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
