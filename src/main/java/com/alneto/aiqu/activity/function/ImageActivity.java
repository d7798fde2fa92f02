/*
 * Shows a full-screen pager in one of two modes, chosen by the launching intent. When the boolean
 * extra "flag" is set, it stores "false" under "isFirstInstalled" and pages through three locally
 * built splash image views; a text control on the last page opens SplishActivity. Otherwise it
 * reads a string array of image URLs, wraps each one in an ImageFragment and opens the pager at
 * the requested "index". When no array is given, it goes to SplishActivity instead. An optional
 * "oritation" extra locks the screen orientation before any views are filled.
 */
package com.alneto.aiqu.activity.function;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.SplishActivity;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.fragment.function.ImageFragment;
import com.alneto.aiqu.util.APPUtil;
import com.alneto.aiqu.util.LogUtils;
import com.alneto.aiqu.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends FragmentActivity {

    private String[] imageUrls;
    private ViewPager image_vp;
    private FragmentPagerAdapter mAdapter;
    private List<Fragment> mFragments;
    private TextView tv_slide;
    private boolean isAppLauch;
    private List<View> viewList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        APPUtil.settoolbar(getWindow(),this, R.color.common_white);
        // "0" requests landscape and any other non-null value requests portrait; when the extra is
        // missing, the orientation stays unlocked.
        String oritation = getIntent().getStringExtra("oritation");
        if (null != oritation){
            if (oritation.equals("0")){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            }else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        isAppLauch = getIntent().getBooleanExtra("flag", false);
        mFragments = new ArrayList<>();
        viewList = new ArrayList<>();
        image_vp = (ViewPager) findViewById(R.id.image_vp);
        tv_slide = (TextView) findViewById(R.id.tv_slide);
        if (isAppLauch) {
            //新装用户进入引导页
            SaveUserInfoManager.getInstance(this).save("isFirstInstalled","false");
            // Each of the three pages uses the same splash drawable. Only the third pass (i == 2)
            // makes tv_slide visible, so the text shows as soon as the pages are built, not when
            // the last page is reached.
            for (int i = 0; i < 3; i++) {
                if (i == 0) {
                    ImageView view1 = new ImageView(this);
                    view1.setBackgroundResource(R.mipmap.wancms_splish);
                    viewList.add(view1);
                } else if (i == 1) {
                    ImageView view1 = new ImageView(this);
                    view1.setBackgroundResource(R.mipmap.wancms_splish);
                    viewList.add(view1);
                } else {
                    tv_slide.setVisibility(View.VISIBLE);
                    ImageView view1 = new ImageView(this);
                    view1.setBackgroundResource(R.mipmap.wancms_splish);
                    viewList.add(view1);
                }
            }
            // instantiateItem adds the prebuilt view for the position and returns that same view
            // as the page key. This lets isViewFromObject compare by identity and lets destroyItem
            // remove exactly the view that was added.
            PagerAdapter pagerAdapter = new PagerAdapter() {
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
            };

            image_vp.setAdapter(pagerAdapter);
            // Both callbacks attach the click listener to tv_slide only when the position is 2,
            // the last page, and each call installs a fresh listener that replaces the previous
            // one. Until page 2 has been scrolled to or selected, tapping the visible text does
            // nothing from these listeners.
            image_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if (position == 2){
                        tv_slide.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                               if (position == 2){
                                   Util.skip(ImageActivity.this, SplishActivity.class);
                               }
                            }
                        });
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    if (position == 2){
                        tv_slide.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (position == 2){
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
            // Each URL becomes one ImageFragment in array order, so page i shows imageUrls[i].
            imageUrls = getIntent().getStringArrayExtra("imgurl");
            // A null array sends the user to SplishActivity instead of showing an empty pager.
            if (null == imageUrls || imageUrls.equals("")) {
                Util.skip(this, SplishActivity.class);
            } else {
                for (int i = 0; i < imageUrls.length; i++) {
                    ImageFragment fragment = ImageFragment.getInstance(imageUrls[i]);
                    mFragments.add(fragment);
                }

                // getItem hands back the prebuilt fragments from mFragments rather than creating
                // new ones. instantiateItem only logs the position before the standard fragment
                // lookup.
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
                    public Object instantiateItem(@NonNull ViewGroup container, int position) {
                        LogUtils.e("实例化fragment" + position);
                        return super.instantiateItem(container, position);
                    }
                };
                image_vp.setAdapter(mAdapter);

                // The "index" extra picks the first page shown and defaults to 0. For example,
                // index 2 with three URLs opens on the third image. ViewPager clamps values
                // outside 0..count-1.
                image_vp.setCurrentItem(getIntent().getIntExtra("index", 0));
            }
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state tied to this activity.
        ImmersionBar.with(this).destroy();
    }
}
