/*
 * Hosts two fragments in a NotSlideViewpager and switches between them with two tab headers.
 * Clicking a header recolors both labels, shows the chosen header's indicator image, hides the
 * other, and sets the pager page. The order of fragments in the list fixes the tab indices: 0 is
 * GMFragment and 1 is GMAssitantFragment.
 */
package com.box.aiqu.activity.main;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.fragment.main.GMAssitantFragment;
import com.box.aiqu.fragment.main.GMFragment;
import com.box.aiqu.util.CommonFragmentAdapter;
import com.box.aiqu.view.NotSlideViewpager;

import java.util.ArrayList;
import java.util.List;

public class GMGameActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rlGame;
    private RelativeLayout rlHelp;
    private NotSlideViewpager viewPager;
    private ImageView imgGame;
    private ImageView imgHelp;
    private TextView tvGame;
    private TextView tvHelp;
    private List<Fragment> fragments;

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "GM版");
        // Sets the toolbar color to white for this screen.
        setToolBarColor(R.color.common_white);
        fragments = new ArrayList<>();
        viewPager = findViewById(R.id.gm_rv_game);
        rlGame = findViewById(R.id.gm_rl_gmgame);
        rlGame.setOnClickListener(this);
        rlHelp = findViewById(R.id.gm_rl_gmhelp);
        rlHelp.setOnClickListener(this);
        tvGame = findViewById(R.id.gm_tv_gmgame);
        tvHelp = findViewById(R.id.gm_tv_gmhelp);
        imgGame = findViewById(R.id.gm_img_gmgame);
        imgHelp = findViewById(R.id.gm_img_gmhelp);
        fragments.add(new GMFragment());
        fragments.add(new GMAssitantFragment());
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The adapter receives the fragments in list order; the indices used in onClick must match
        // that order.
        viewPager.setAdapter(new CommonFragmentAdapter(supportFragmentManager, fragments));
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_gmgame;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases this activity's ImmersionBar state after the base class teardown.
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Registers for events even though onEventComming ignores every event.
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    //启动方法
    public static void startSelf(Context context) {
        // No extras are passed; the screen needs no input to start.
        context.startActivity(new Intent(context, GMGameActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gm_rl_gmgame:
                // The selected tab's label gets the primary color and the other goes gray, while
                // the indicator images swap visibility.
                tvGame.setTextColor(getResources().getColor(R.color.new_primary_color));
                tvHelp.setTextColor(getResources().getColor(R.color.colorgray));
                imgGame.setVisibility(View.VISIBLE);
                imgHelp.setVisibility(View.INVISIBLE);
                viewPager.setCurrentItem(0);
                break;
            case R.id.gm_rl_gmhelp:
                tvGame.setTextColor(getResources().getColor(R.color.colorgray));
                tvHelp.setTextColor(getResources().getColor(R.color.new_primary_color));
                imgGame.setVisibility(View.INVISIBLE);
                imgHelp.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
