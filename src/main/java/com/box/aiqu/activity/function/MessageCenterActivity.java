package com.box.aiqu.activity.function;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.fragment.function.InteractionMessageFragment;
import com.box.aiqu.fragment.function.SystemMessageFragment;
import com.box.aiqu.fragment.group.TabChatFragment;
import com.box.aiqu.util.CommonFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心 (需登录): 系统消息与互动消息两个标签页.
 */
public class MessageCenterActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_message_center;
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
        initTitle(R.id.navigation_title, R.id.tv_back, "消息中心");
        // Titles and fragments are paired by position.
        List<String> titles = new ArrayList<>();
        titles.add("系统消息");
        titles.add("互动消息");
        titles.add("群聊");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new SystemMessageFragment());
        fragments.add(new InteractionMessageFragment());
        fragments.add(new TabChatFragment());
        // The adapter reads titles and fragments at the same index, so both lists need the same
        // length and order.
        ViewPager viewPager = findViewById(R.id.view_pager_message);
        viewPager.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        TabLayout tabLayout = findViewById(R.id.tab_layout_message);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles and keeps the
        // selected tab in step with swipes.
        tabLayout.setupWithViewPager(viewPager);
    }
}
