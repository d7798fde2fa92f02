/*
 * Shows full-screen images in a ViewPager, in one of two modes chosen by the boolean "flag" extra.
 * With the flag set, it stores isFirstInstalled as "false", builds three ImageViews with the same
 * mipmap background, and pages them with a plain view adapter; tv_slide opens SplishActivity once
 * the third page has been reached. Otherwise it reads image addresses from the "imgurl"
 * string-array extra, wraps each in an ImageFragment kept in mFragments, and pages them with a
 * FragmentPagerAdapter starting at the "index" extra. An optional "oritation" extra fixes the
 * screen orientation before either mode is set up.
 */
package com.box.aiqu.activity.function;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.activity.SplishActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.fragment.function.ImageFragment;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.LogUtils;
import com.box.aiqu.util.Util;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片详细界面
 */
public class ImageActivity extends FragmentActivity {
    private boolean isAppLauch;
    private String[] imageUrls;
    /**
     * Filled only in image-address mode, with one ImageFragment per address in the same order;
     * mAdapter reads it by position.
     */
    private List<Fragment> mFragments;
    private ViewPager image_vp;
    private TextView tv_slide;
    private FragmentPagerAdapter mAdapter;
    /**
     * Filled only in the flag mode with the three ImageViews; the same view object is added back
     * each time its page is instantiated again.
     */
    private List<View> viewList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image);
        //请在setContentView语句后调用
        APPUtil.settoolbar(getWindow(), this, R.color.common_white);

        //设置activity的横竖屏
        String oritation = getIntent().getStringExtra("oritation");
        // Only "0" asks for landscape and any other non-null value asks for portrait; a missing
        // extra leaves the orientation as it is.
        if (oritation != null) {
            if (oritation.equals("0")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        isAppLauch = getIntent().getBooleanExtra("flag", false);
        mFragments = new ArrayList<>();
        viewList = new ArrayList<>();
        image_vp = (ViewPager) findViewById(R.id.image_vp);
        tv_slide = (TextView) findViewById(R.id.tv_slide);

        if (isAppLauch) {
            SaveUserInfoManager.getInstance(this).save("isFirstInstalled", "false");
            for (int i = 0; i < 3; i++) {
                if (i == 0) {
                    ImageView iv_bg1 = new ImageView(this);
                    iv_bg1.setBackgroundResource(R.mipmap.wancms_splish);
                    viewList.add(iv_bg1);
                } else if (i == 1) {
                    ImageView iv_bg2 = new ImageView(this);
                    iv_bg2.setBackgroundResource(R.mipmap.wancms_splish);
                    viewList.add(iv_bg2);
                } else {
                    // The prompt becomes visible while the pages are being built, so it shows from
                    // the first page on; only its click handler waits for the last page.
                    tv_slide.setVisibility(View.VISIBLE);
                    ImageView iv_bg3 = new ImageView(this);
                    iv_bg3.setBackgroundResource(R.mipmap.wancms_splish);
                    viewList.add(iv_bg3);
                }
            }
            // The prebuilt views serve as their own page keys, so isViewFromObject can compare
            // identity and destroyItem just detaches the same view from the container.
            image_vp.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return viewList.size();
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView(viewList.get(position));
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    container.addView(viewList.get(position));
                    return viewList.get(position);
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }
            });
            // Both callbacks attach a fresh click listener to the prompt whenever the third page
            // (index 2) is showing. onPageScrolled may do this many times in one swipe, and an
            // attached listener stays after the user swipes back.
            image_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // position is the leftmost visible page, so 2 here means the last page is on
                    // screen.
                    if (position == 2) {
                        tv_slide.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (position == 2) {
                                    Util.skip(ImageActivity.this, SplishActivity.class);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    if (position == 2) {
                        tv_slide.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (position == 2) {
                                    Util.skip(ImageActivity.this, SplishActivity.class);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            //获得传递过来的图片地址
            imageUrls = getIntent().getStringArrayExtra("imgurl");
            // A null array sends the user to SplishActivity and returns before any adapter is set.
            if (imageUrls == null || imageUrls.equals("")) {
                Util.skip(this, SplishActivity.class);
                return;
            }
            for (int i = 0; i < imageUrls.length; i++) {
                mFragments.add(ImageFragment.getInstance(imageUrls[i]));
            }

            // All fragments exist before the adapter, so getItem only hands back one already built
            // for that position.
            mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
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
            image_vp.setAdapter(mAdapter);

            // Opens on the image chosen by the "index" extra, or on the first image when the extra
            // is absent.
            image_vp.setCurrentItem(getIntent().getIntExtra("index", 0));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

}
