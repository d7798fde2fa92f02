/*
 * Shows a four-tab ranking screen whose pages are RankFragment instances 0 to 3, opening on the
 * tab given by the intent's "type" extra. onCreate reads the type before initView runs. initView
 * styles the status bar, sets up the back button and title, and builds the pager and tabs in
 * initVP; only then does it select the starting page. setIndicator reaches into TabLayout by
 * reflection to give every tab the same width.
 */
package com.box.aiqu.activity.task;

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

import com.box.aiqu.R;
import com.box.aiqu.fragment.task.RankFragment;
import com.gyf.barlibrary.ImmersionBar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RankActivity extends AppCompatActivity {
    private View deliver;
    private ImageView tv_back;
    private TextView navigation_title;
    private TabLayout tab;
    private ViewPager rank_body;
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Starting tab index from the intent, 0 when the extra is absent; OtherUserActivity sends 1, 2
     * or 3.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        type = getIntent().getIntExtra("type", 0);
        initView();
    }

    private void initView() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.primaryTextColor)
                .init();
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
        initVP();
        // Runs after initVP because the pager needs its adapter before a page can be selected.
        // Type 2, for example, opens the third page, RankFragment.getInstance(2).
        rank_body.setCurrentItem(type);
    }

    private void initVP() {
        // The list order fixes both the page order and each fragment's argument, so index i holds
        // getInstance(i).
        fragments.add(RankFragment.getInstance(0));
        fragments.add(RankFragment.getInstance(1));
        fragments.add(RankFragment.getInstance(2));
        fragments.add(RankFragment.getInstance(3));

        // The adapter hands back the prebuilt fragments from the list instead of creating one per
        // position.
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
        // With four pages, a limit of 3 keeps every page attached, so switching tabs does not
        // rebuild them.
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
        // setupWithViewPager builds one tab per adapter page, so the four getTabAt calls must come
        // after it. The adapter supplies no page titles, so each tab's text is set here by index.
        tab.setupWithViewPager(rank_body);
        tab.getTabAt(0).setText("土豪榜(周)");
        tab.getTabAt(1).setText("土豪榜");
        tab.getTabAt(2).setText("金币榜");
        tab.getTabAt(3).setText("签到榜");
        // Applies 10dp of spacing on each side of every tab.
        setIndicator(tab, 10, 10);   //tab指示器
    }

    /**
     * Reads TabLayout's private "slidingTabIndicator" field by reflection and gives every tab an equal width
     * (width 0, weight 1) with dp side margins. For example, 10dp at a density of 3.0 becomes
     * 30px.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // Exceptions from this lookup and from the read below are only printed.
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // The conversion uses the system's display metrics rather than this activity's resources.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Padding is cleared so the margins alone set the gap between tabs. Width 0 with
            // weight 1 splits the strip equally: four tabs each get a quarter of the width left
            // after the margins.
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
        // Releases the ImmersionBar state set up in initView.
        ImmersionBar.with(this).destroy();
    }
}
