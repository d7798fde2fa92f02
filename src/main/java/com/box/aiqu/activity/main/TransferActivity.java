/*
 * Builds a two-tab pager for transfers, with the transfer zone first and the transfer record
 * second.
 */
package com.box.aiqu.activity.main;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.fragment.main.TransferRecordFragment;
import com.box.aiqu.fragment.main.TransferZoneFragment;
import com.box.aiqu.util.CommonFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 转游: 转游专区 (可转的游戏, 点开选方案) 与转游记录两个标签页.
 */
public class TransferActivity extends BaseActivity {

    /**
     * Needs no extras.
     */
    public static void startself(Context context) {
        Intent intent = new Intent(context, TransferActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_transfer;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "转游");
        // Titles and fragments are paired by position.
        List<String> titles = new ArrayList<>();
        titles.add("转游专区");
        titles.add("转游记录");
        List<Fragment> fragments = new ArrayList<>();
        // The zone fragment comes from TransferZoneFragment.getInstance(), while the record
        // fragment is created new each time initView runs.
        fragments.add(TransferZoneFragment.getInstance());
        fragments.add(new TransferRecordFragment());
        ViewPager viewPager = findViewById(R.id.view_pager_transfer);
        // The adapter uses the activity's support fragment manager and the paired lists.
        viewPager.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        TabLayout tabLayout = findViewById(R.id.tab_layout_transfer);
        // Tabs are built from the adapter's pages and titles and follow the pager as the user
        // swipes.
        tabLayout.setupWithViewPager(viewPager);
    }
}
