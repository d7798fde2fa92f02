/*
 * Shows four RankFragment pages in a ViewPager, with a TabLayout above them and the start page
 * taken from the "type" extra. initVP builds the pages and tabs, and then initView selects the
 * requested page. setIndicator reshapes the tab views by reading a private TabLayout field through
 * reflection. ImmersionBar tints the status bar in initView and is released in onDestroy.
 */
package com.alneto.aiqu.activity.task;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.alneto.aiqu.R;
import com.alneto.aiqu.fragment.task.RankFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

//榜单碎片界面
public class RankActivity extends AppCompatActivity {

    private View deliver;

    private ImageView tv_back;
    private TextView navigation_title;

    private TabLayout tab;
    private ViewPager rank_body;

    private List<Fragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter fragmentPagerAdapter;

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        // Used directly as a page index from 0 to 3, defaulting to 0. For example, type 2 opens
        // the third page, titled "金币榜".
        type = getIntent().getIntExtra("type", 0);
        initView();
    }

    private void initView() {
        ImmersionBar.with(this).statusBarColor(R.color.primaryTextColor).init();
        deliver = findViewById(R.id.deliver);
        deliver.setVisibility(View.GONE);
        tv_back = (ImageView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        navigation_title = (TextView) findViewById(R.id.navigation_title);
        navigation_title.setText("风云榜");

        tab = (TabLayout) findViewById(R.id.rank_tab);
        rank_body = (ViewPager) findViewById(R.id.rank_body);
        //初始化ViewPager
        initVP();
        // Must follow initVP, since selecting an item needs the adapter that initVP sets.
        rank_body.setCurrentItem(type);
    }

    private void initVP() {
        // Each fragment's argument matches its page index, and the tab titles below are set in the
        // same order.
        fragments.add(RankFragment.getInstance(0));
        fragments.add(RankFragment.getInstance(1));
        fragments.add(RankFragment.getInstance(2));
        fragments.add(RankFragment.getInstance(3));
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        rank_body.setAdapter(fragmentPagerAdapter);
        // With four pages, a limit of 3 keeps every other page alive, so switching tabs does not
        // rebuild fragments once they are created.
        rank_body.setOffscreenPageLimit(3);
        rank_body.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                rank_body.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // setupWithViewPager creates one tab per adapter page, so tabs 0 to 3 exist here. Titles
        // are set by hand afterwards because the adapter supplies no page titles.
        tab.setupWithViewPager(rank_body);
        tab.getTabAt(0).setText("土豪榜(周)");
        tab.getTabAt(1).setText("土豪榜");
        tab.getTabAt(2).setText("金币榜");
        tab.getTabAt(3).setText("签到榜");
        setIndicator(tab, 10, 10);
    }

    /**
     * 设置TabLayout指示器的宽
     * （反射）
     */
    public void setIndicator(TabLayout tabLayout, int leftDip, int rightDip) {
        // Reads the TabLayout's private "mTabStrip" layout and gives each tab view zero padding,
        // width 0 with weight 1 so the tabs share the width equally, and side margins converted
        // from dp. For example, 10 dp at a density of 2.0 gives 20 px, truncated by the int cast.
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout layout = null;
        try {
            layout = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // The conversion uses the system display metrics rather than the activity's resources.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar set up in initView once the activity is destroyed.
        ImmersionBar.with(this).destroy();
    }
}
