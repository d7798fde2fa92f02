/*
 * Hosts two fragments, a GameDownLoadFragment and a DownloadFragment, in a ViewPager kept in step
 * with a CustomTabBar, and offers a manage toggle on the first page. initView first looks up the
 * views, then builds the pager adapter and the listeners, then sets up the toolbar. The
 * text_manger button flips its label between "管理" and "取消" and posts the new label as a sticky
 * EventBus event with code 40. The button is shown only while page 0 is selected. customTabBar is
 * filled through @BindView, while the other views are looked up by hand.
 */
package com.alneto.aiqu.activity.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.fragment.main.DownloadFragment;
import com.alneto.aiqu.fragment.main.GameDownLoadFragment;
import com.alneto.aiqu.util.APPUtil;
import com.alneto.aiqu.view.CustomTabBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 游戏管理
 */
public class GameManageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The order of this list fixes the page indexes: 0 is GameDownLoadFragment and 1 is
     * DownloadFragment.
     */
    private List<Fragment> mFragments;
    /**
     * Filled by the view binding, unlike the fields below, which initUI sets with findViewById.
     */
    @BindView(R.id.tabbar)
    CustomTabBar customTabBar;
    private ViewPager viewPager;
    private FragmentPagerAdapter mAdapter;
    private TextView navigation_title, text_manger;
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
    protected void initView() {
        // initUI must run before initData, because initData uses viewPager and text_manger.
        initUI();
        initData();
        APPUtil.settoolbar(getWindow(), this, R.color.common_white);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the ImmersionBar instance tied to this activity, after the base class has done
        // its own cleanup.
        ImmersionBar.with(this).destroy();
    }

    private void initUI() {
        navigation_title = (TextView) findViewById(R.id.navigation_title);
        navigation_title.setText("游戏管理");
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        text_manger = (TextView) findViewById(R.id.text_manger);
        // Shown at start because the pager opens on page 0, the only page where the manage button
        // appears.
        text_manger.setVisibility(View.VISIBLE);
        text_manger.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.tv_back);
        back.setOnClickListener(this);

    }

    private void initData() {
        mFragments = new ArrayList<>();
        mFragments.add(new GameDownLoadFragment());
        mFragments.add(new DownloadFragment());

        // getItem returns the same fragment instances that are held in mFragments, and getCount
        // follows the size of that list.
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
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 shows the manage button; any other page hides it with GONE, so it also
                // takes no space.
                if (i == 0) {
                    text_manger.setVisibility(View.VISIBLE);
                } else {
                    text_manger.setVisibility(View.GONE);
                }
                viewPager.setCurrentItem(i);
                // Keeps the tab bar's highlight in line with the page after a swipe.
                customTabBar.onSelect(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        customTabBar.setOnTabCLickListener(new CustomTabBar.OnTabCLickListener() {
            @Override
            public void onTabClick(int i) {
                // Tabs are numbered from 1 here, so onTabClick(1) selects page 0 and onTabClick(2)
                // selects page 1.
                viewPager.setCurrentItem(i - 1);
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.text_manger:
                // A label of "管理" becomes "取消"; any other label becomes "管理".
                text_manger.setText(text_manger.getText().toString().equals("管理") ? "取消" : "管理");
                // Posts the label as it reads after the toggle, so receivers get "取消" when manage
                // mode is entered and "管理" when it is left. Because the event is sticky, a
                // subscriber that registers later still receives the last value.
                EventBus.getDefault().postSticky(new EventCenter<>(40, text_manger.getText().toString()));
                break;
        }
    }
}
