/*
 * Shows the user's trade records as four swipeable tabs. Each tab is its own DealRecordFragment,
 * and a Bundle argument tells it which record category to show. initView builds the title and
 * fragment lists before it wires the views, because the pager adapter is built from both lists.
 * Once setupWithViewPager links the TabLayout to the ViewPager, the tabs come from the pager. The
 * toolbar's left image closes the screen.
 */
package com.alneto.aiqu.activity.deal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.fragment.deal.DealRecordFragment;
import com.alneto.aiqu.util.CommonFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class DealRecordActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imageLeft;
    private TextView activityTitle;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragmentList;
    private List<String> tabTitleList;

    /**
     * Layout resource inflated for this screen.
     */
    @Override
    protected int getLayoutView() {
        return R.layout.activity_deal_record;
    }

    /**
     * Returns false, and the event handler below is left empty to match.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * Order matters: initTablayoutData must fill tabTitleList and fragmentList before initViews
     * passes them to the adapter, or the adapter would get null lists.
     */
    @Override
    protected void initView() {
        initTablayoutData();
        initViews();
    }

    /**
     * The two lists are parallel by index: the tab at position n shows title n and fragment n, for
     * example position 0 pairs "全部" with DEAL_ALL. Adding a tab means inserting into both lists at
     * the same position.
     */
    private void initTablayoutData() {
        tabTitleList = new ArrayList<>();
        tabTitleList.add("全部");
        tabTitleList.add("已购买");
        tabTitleList.add("出售中");
        tabTitleList.add("已出售");

        fragmentList = new ArrayList<>();

        fragmentList.add(newDealRecordFragment(DEAL_ALL));
        fragmentList.add(newDealRecordFragment(DEAL_PURCHASE));
        fragmentList.add(newDealRecordFragment(DEAL_SELLING));
        fragmentList.add(newDealRecordFragment(DEAL_SELLOUT));
    }

    /**
     * Record categories passed to DealRecordFragment; each value 0 to 3 equals the tab position it
     * is placed at.
     */
    public static final int DEAL_ALL = 0;
    public static final int DEAL_PURCHASE = 1;
    public static final int DEAL_SELLING = 2;
    public static final int DEAL_SELLOUT = 3;
    /**
     * Builds a new fragment per category and stores the category under "record_fragment_type" in
     * its arguments Bundle, which Android keeps when the fragment is recreated.
     */
    private DealRecordFragment newDealRecordFragment(int recordType) {
        DealRecordFragment recordFragment = new DealRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("record_fragment_type", recordType);
        recordFragment.setArguments(bundle);
        return recordFragment;
    }

    private void initViews() {
        activityTitle = (TextView) findViewById(R.id.toolbar_title);
        activityTitle.setText("交易记录");

        imageLeft = (ImageView) findViewById(R.id.toolbar_image_left);
        imageLeft.setOnClickListener(this);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout_deal_record);
        // The indicator height is in pixels, not dp.
        tabLayout.setSelectedTabIndicatorHeight(3);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(DealRecordActivity.this, R.color.colorPrimary));

        viewPager = (ViewPager) findViewById(R.id.view_pager_deal_record);
        viewPager.setAdapter(new CommonFragmentAdapter<>(getSupportFragmentManager(), fragmentList, tabTitleList));
        // Called after setAdapter so the tabs can be built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, DealRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Only the toolbar's left image registers this listener, so it is the only case handled.
        switch (view.getId()) {
            case R.id.toolbar_image_left:
                finish();
                break;
        }
    }
}
