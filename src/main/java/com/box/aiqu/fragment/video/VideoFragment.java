/*
 * Hosts two swipeable pages in a ViewPager: the video player at index 0 and the play history at
 * index 1. The two text labels act as tabs. A click selects a page and recolors the labels, and a
 * swipe calls performClick on the matching label so both paths share that code. The second page
 * needs a login; without one, a click on its label opens the login screen instead. Visibility
 * changes from the parent are passed on to an optional listener.
 */
package com.box.aiqu.fragment.video;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.aiqu.R;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.fragment.LazyLoadFragment;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.LogUtils;
import com.box.aiqu.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 1.视频播放视图功能        非MVP模式编写
 */

public class VideoFragment extends LazyLoadFragment {

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tv_like)
    TextView tvLike;
    private FragmentPagerAdapter mAdapter;
    private List<Fragment> mFragments;

    /**
     * Optional and may be null; it is told when this fragment's visibility hint changes.
     */
    private VideoFragmentUserVisibleListener videoFragmentUserVisibleListener;

    public void setVideoFragmentUserVisibleListener(VideoFragmentUserVisibleListener videoFragmentUserVisibleListener) {
        this.videoFragmentUserVisibleListener = videoFragmentUserVisibleListener;
    }

    public  interface  VideoFragmentUserVisibleListener {
        void userVisibleChanged(boolean isVideoFragmentShow);
    }



    @OnClick({R.id.tv_recommend, R.id.tv_like})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_recommend:
                //点击推荐 选择推荐tab
                viewPager.setCurrentItem(0);
                tvRecommend.setTextColor(getResources().getColor(R.color.button_white));
                tvLike.setTextColor(getResources().getColor(R.color.common_text_gray_l));

                break;
            case R.id.tv_like:
                //点击喜欢 选择喜欢tab
                if (AppService.isLogined) {
                    viewPager.setCurrentItem(1);
                    tvRecommend.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                    tvLike.setTextColor(getResources().getColor(R.color.button_white));
                }else {
                    Util.skip(mActivity, LoginActivity.class);
                }

                break;
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_video;
    }

    @Override
    protected void lazyLoad() {

        // The list order fixes the page indices 0 and 1 that onClick and onPageSelected rely on.
        mFragments = new ArrayList<>();
        VideoPlayFragment videoPlayFragment = new VideoPlayFragment();
        mFragments.add(videoPlayFragment);
        PlayHistoryFragment playHistoryFragment = new PlayHistoryFragment();
        mFragments.add(playHistoryFragment);

        // 新建适配器
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };

        // 绑定适配器
        viewPager.setAdapter(mAdapter);
        // A limit of 2 keeps both pages alive, so switching tabs does not destroy either one.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Setting the item that is already current does not select it again, so this call
                // and the later performClick do not loop back here.
                viewPager.setCurrentItem(position);
                if (position == 0) {
                    tvRecommend.performClick();
                } else {
                    tvLike.performClick();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Forwards each visibility change from the parent pager to the listener, if one is set.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.e("parent  isVideoFragmentShow = " + isVisibleToUser);
        if (videoFragmentUserVisibleListener != null) {
            videoFragmentUserVisibleListener.userVisibleChanged(isVisibleToUser);
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
