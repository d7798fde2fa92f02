/*
 * Hosts four gift pages in a ViewPager under four text tabs, with a slider view that marks the
 * selected tab. Pages and tabs pair up by index 0 to 3. A swipe reaches resetImgs through the page
 * listener, and a tab tap calls resetImgs and then switches the pager, so both paths recolour the
 * tabs and move the slider. The slider's first placement waits for the first layout pass, because
 * tab positions and widths are zero before it, and is then applied through a Handler.
 */
package com.box.aiqu.activity.function;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.fragment.function.NewGiftFragment;
import com.box.aiqu.fragment.main.HotGiftFragment;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.LogUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class GiftActivity extends FragmentActivity implements View.OnClickListener {


    /**
     * tv1 to tv4, and ll_1 to ll_4 that contain them, match pager positions 0 to 3 in that order.
     */
    private TextView tv1, tv2, tv3, tv4;
    private ImageView tv_back;
    private LinearLayout ll_1, ll_2, ll_3, ll_4;
    private ViewPager viewPager;
    private FragmentPagerAdapter mAdapter;
    private List<Fragment> mFragments;
    private View v_slider;

    /**
     * Left edge of the first tab inside its parent, captured once after the first layout and used
     * only for the slider's first position.
     */
    private int firstTabLeft;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_gift);
        context = this;
        initView();
        initData();
        APPUtil.settoolbar(getWindow(), this, R.color.common_white);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void initData() {
        mFragments = new ArrayList<>();
        // This order fixes the tab order: positions 0, 2 and 3 are HotGiftFragment with arguments
        // 1, 2 and 3, and position 1 is NewGiftFragment.
        mFragments.add(HotGiftFragment.getInstance(1));
        mFragments.add(new NewGiftFragment());
        mFragments.add(HotGiftFragment.getInstance(2));
        mFragments.add(HotGiftFragment.getInstance(3));
        // Returns the instances already held in mFragments, so the pager reuses these four
        // fragments instead of creating new ones.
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
        // With four pages, a limit of 4 keeps every page loaded whichever one is showing, so
        // switching tabs does not rebuild a page.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                resetImgs(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private void initView() {
        tv1 = (TextView) findViewById(R.id.tv_1);
        tv2 = (TextView) findViewById(R.id.tv_2);
        tv3 = (TextView) findViewById(R.id.tv_3);
        tv4 = (TextView) findViewById(R.id.tv_4);

        ll_1 = findViewById(R.id.ll_1_title);
        ll_2 = findViewById(R.id.ll_2_title);
        ll_3 = findViewById(R.id.ll_3_title);
        ll_4 = findViewById(R.id.ll_4_title);

        // onClick has cases only for the text view ids and tv_back, so a click on a container
        // outside its text falls through the switch.
        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_3.setOnClickListener(this);
        ll_4.setOnClickListener(this);

        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv_back = (ImageView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.vp_content1);
        v_slider = findViewById(R.id.v_slider);

        // The listener waits for the first global layout, records tv1's left edge, and sends
        // message 0 to size the slider. It then removes itself so that this happens only once.
        tv1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                firstTabLeft = tv1.getLeft();
                mHandler.sendEmptyMessage(0);
                tv1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Handles the message sent after the first layout: the slider takes tv1's width and
     * firstTabLeft as its left margin, which puts it under the first tab.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cast requires the slider's parent to be a FrameLayout; leftMargin is what moves
            // the slider sideways.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v_slider.getLayoutParams();
            params.width = tv1.getWidth();
            params.leftMargin = firstTabLeft;
            v_slider.setLayoutParams(params);
        }
    };

    /**
     * Finds the chosen tab's x on screen, gives that tab the highlight colour and the others the
     * default colour, then moves the slider there. A position outside 0 to 3 leaves x at 0 and the
     * colours unchanged.
     */
    private void resetImgs(int position) {
        int x = 0;
        int[] loc = new int[2];
        switch (position) {
            case 0:
                // The slider's left margin is the tab's screen x, e.g. a tab at screen x 270 gives
                // a left margin of 270 px inside the FrameLayout.
                this.tv1.getLocationOnScreen(loc);
                x = loc[0];
                tv1.setTextColor(Color.parseColor("#169390"));
                tv2.setTextColor(Color.parseColor("#333333"));
                tv3.setTextColor(Color.parseColor("#333333"));
                tv4.setTextColor(Color.parseColor("#333333"));
                break;
            case 1:
                this.tv2.getLocationOnScreen(loc);
                x = loc[0];
                tv1.setTextColor(Color.parseColor("#333333"));
                tv2.setTextColor(Color.parseColor("#169390"));
                tv3.setTextColor(Color.parseColor("#333333"));
                tv4.setTextColor(Color.parseColor("#333333"));
                break;
            case 2:
                this.tv3.getLocationOnScreen(loc);
                x = loc[0];
                tv1.setTextColor(Color.parseColor("#333333"));
                tv2.setTextColor(Color.parseColor("#333333"));
                tv3.setTextColor(Color.parseColor("#169390"));
                tv4.setTextColor(Color.parseColor("#333333"));
                break;
            case 3:
                this.tv4.getLocationOnScreen(loc);
                x = loc[0];
                tv1.setTextColor(Color.parseColor("#333333"));
                tv2.setTextColor(Color.parseColor("#333333"));
                tv3.setTextColor(Color.parseColor("#333333"));
                tv4.setTextColor(Color.parseColor("#169390"));
                break;
        }
        LogUtils.e("字符左边距离" + position + "---" + x);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v_slider.getLayoutParams();
        // The slider always takes tv1's width, whichever tab is chosen.
        params.width = tv1.getWidth();
        params.leftMargin = x;
        v_slider.setLayoutParams(params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_1:
                // The slider moves before the page changes; setCurrentItem then fires
                // onPageSelected, which runs resetImgs again for the same position.
                resetImgs(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_2:
                resetImgs(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_3:
                resetImgs(2);
                viewPager.setCurrentItem(2);
                break;
            case R.id.tv_4:
                resetImgs(3);
                viewPager.setCurrentItem(3);
                break;
            case R.id.tv_back:
                this.finish();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(requestCode + "dsd" + resultCode);
        // A child activity that returns result code 200 closes this screen as well.
        if (resultCode == 200) {
            finish();
        }
    }

}
