/*
 * Shows a toolbar screen with a tab strip over a swipeable pager of four deal-record lists.
 * initView first builds two parallel lists, one of tab titles and one of fragments, and then binds
 * the views and hands both lists to a CommonFragmentAdapter, so the lists must exist before the
 * adapter is made. Each page is a DealRecordFragment that receives its list type as a Bundle
 * argument. The toolbar's back arrow only finishes the activity.
 */
package com.box.aiqu.activity.deal;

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

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.fragment.deal.DealRecordFragment;
import com.box.aiqu.util.CommonFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class DealRecordActivity extends BaseActivity implements View.OnClickListener{


    /**
     * Type codes passed to each fragment. Their values 0 to 3 also match the tab positions,
     * because the fragments are added in this order.
     */
    public static final int DEAL_ALL = 0;
    public static final int DEAL_PURCHASE = 1;
    public static final int DEAL_SELLING = 2;
    public static final int DEAL_SELLOUT = 3;

    private List<Fragment> fragmentList;
    private List<String> tabTitleList;

    private TextView activityTitle;
    private ImageView imageLeft;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    public static void startSelf(Context context){
        Intent intent = new Intent(context, DealRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_deal_record;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTablayoutData();
        initViews();
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * Titles and fragments are paired by index, so both lists must keep the same order and length.
     * For example, index 1 pairs the second title with the DEAL_PURCHASE page.
     */
    private void initTablayoutData(){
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

    private DealRecordFragment newDealRecordFragment(int type){
        DealRecordFragment fragment = new DealRecordFragment();
        Bundle bundle = new Bundle();
        // The type is stored under the key "record_fragment_type", so anything reading these
        // arguments must use the same key.
        bundle.putInt("record_fragment_type", type);
        fragment.setArguments(bundle);
        return fragment;

    }

    private void initViews(){
        activityTitle = (TextView) findViewById(R.id.toolbar_title);
        activityTitle.setText("交易记录");
        imageLeft = (ImageView) findViewById(R.id.toolbar_image_left);
        imageLeft.setOnClickListener(this);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout_deal_record);
        tabLayout.setSelectedTabIndicatorHeight(3);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.colorPrimary));
        viewPager = (ViewPager) findViewById(R.id.view_pager_deal_record);
        CommonFragmentAdapter fragmentAdapter = new CommonFragmentAdapter(
                getSupportFragmentManager(), fragmentList, tabTitleList);
        viewPager.setAdapter(fragmentAdapter);

        // This runs after setAdapter, so TabLayout builds one tab per adapter page and takes each
        // tab's title from the adapter. It also keeps tab selection and swiping in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toolbar_image_left:
                finish();
                break;
        }
    }
}
