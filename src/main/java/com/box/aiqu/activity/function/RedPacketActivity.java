/*
 * Shows two red-packet pages in a ViewPager under a two-tab header, and keeps the header and the
 * pager in step in both directions. initView fills the pager with a record fragment at position 0
 * and an exchange fragment at position 1. A swipe reports the new page to changeSelected. A tap on
 * either header layout reaches onViewClicked through the ButterKnife binding, which calls
 * changeSelected with 0 or 1 to restyle the header and move the pager. startself opens the screen
 * from any Context.
 */
package com.box.aiqu.activity.function;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.fragment.function.RedPacketExchangeFragment;
import com.box.aiqu.fragment.function.RedPacketRecordFragment;
import com.box.aiqu.util.OnPagerChangeListenerImp;

import java.util.ArrayList;
import java.util.List;

public class RedPacketActivity extends BaseActivity {

    /**
     * This field is not bound by annotation but looked up by hand, so it is only set once initView
     * has run.
     */
    private ViewPager viewPager;
    @BindView(R.id.transfer_tvGame)
    TextView transferTvGame;
    @BindView(R.id.transfer_imgGame)
    ImageView transferImgGame;
    @BindView(R.id.transfer_rl_game)
    RelativeLayout transferRlGame;
    @BindView(R.id.transfer_tvRecord)
    TextView transferTvRecord;
    @BindView(R.id.transfer_imgRecord)
    ImageView transferImgRecord;
    @BindView(R.id.transfer_rl_record)
    RelativeLayout transferRlRecord;
    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "我的红包");
        setToolBarColor(R.color.colorPrimary);
        // Binding has to come before the listener below is added, because changeSelected writes to
        // the bound header views.
        ButterKnife.bind(this);
        viewPager = (ViewPager) findViewById(R.id.fragment_tab_viewpager);
        // The order of this list fixes the page indexes: 0 is the record fragment and 1 the
        // exchange fragment. These match the tab cases in changeSelected and the titles in
        // FragmentAdapter.
        List<Fragment> list = new ArrayList<Fragment>();
        list.add(new RedPacketRecordFragment ());
        list.add(new RedPacketExchangeFragment ());
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new OnPagerChangeListenerImp() {
            @Override
            public void onPageSelected(int position) {
                changeSelected(position);
            }
        });
    }

    /**
     * Each case sets one header text to #333333 and the other to #8a96b3, and shows only that
     * tab's indicator image; any other position leaves the header unchanged. When a tap changes
     * the page, setCurrentItem fires onPageSelected, which calls back here once with the same
     * position. That second setCurrentItem targets the page already shown, so the cycle stops.
     */
    public void changeSelected(int position) {
        switch (position){
            case 0:
                transferTvGame.setTextColor(Color.parseColor("#333333"));
                transferTvRecord.setTextColor(Color.parseColor("#8a96b3"));
                transferImgGame.setVisibility(View.VISIBLE);
                transferImgRecord.setVisibility(View.INVISIBLE);

                break;
            case 1:
                transferTvGame.setTextColor(Color.parseColor("#8a96b3"));
                transferTvRecord.setTextColor(Color.parseColor("#333333"));
                transferImgGame.setVisibility(View.INVISIBLE);
                transferImgRecord.setVisibility(View.VISIBLE);
                break;
        }
        viewPager.setCurrentItem(position);
    }

    /**
     * Serves the fragments from the list passed in. title has two entries, so getPageTitle answers
     * only for positions 0 and 1, while getCount follows the list size.
     */
    class FragmentAdapter extends FragmentPagerAdapter {
        private String[] title = new String[]{"红包列表", "红包兑换"};
        private List<Fragment> fragmentList;

        public FragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList) {
            super(fragmentManager);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }

    /**
     * Both tab layouts share this handler: transfer_rl_game selects page 0 and transfer_rl_record
     * selects page 1.
     */
    @OnClick({R.id.transfer_rl_game, R.id.transfer_rl_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.transfer_rl_game:
                changeSelected(0);
                break;
            case R.id.transfer_rl_record:
                changeSelected(1);
                break;
        }
    }

    public static void startself(Context context) {
        context.startActivity(
                new Intent(context, RedPacketActivity.class));
    }

    /**
     * Returns false, so this screen declares no event-bus binding, and onEventComming is left
     * empty to match.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_redpack;
    }
}
