/*
 * Shows a two-page swipe screen with a record fragment and an exchange fragment, plus a pair of
 * tappable tab headers above the pager. Swipes reach changeSelected through the page-change
 * listener, and taps reach it through onViewClicked, so one routine restyles the headers for both
 * paths. The header fields are filled by ButterKnife in initView, which must run before either
 * path can fire.
 */
package com.alneto.aiqu.activity.function;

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

import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.fragment.function.RedPacketExchangeFragment;
import com.alneto.aiqu.fragment.function.RedPacketRecordFragment;
import com.alneto.aiqu.util.OnPagerChangeListenerImp;

import java.util.ArrayList;
import java.util.List;

public class RedPacketActivity extends BaseActivity {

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
    /**
     * Looked up by hand rather than bound; changeSelected reads it, so it must be set before any
     * swipe or tap.
     */
    private ViewPager viewPager;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_redpack;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initView() {
        // No header is restyled here, so both headers start as the layout draws them until the
        // first swipe or tap.
        initTitle(R.id.navigation_title, R.id.tv_back, "我的红包");
        setToolBarColor(R.color.colorPrimary);
        ButterKnife.bind(this);
        viewPager = findViewById(R.id.fragment_tab_viewpager);

        // List order fixes the page index: the record fragment is page 0 and the exchange fragment
        // is page 1, matching the adapter's titles and the cases in changeSelected.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new RedPacketRecordFragment());
        fragmentList.add(new RedPacketExchangeFragment());

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);

        // On a swipe, changeSelected calls setCurrentItem with the page already shown, and
        // ViewPager fires no selection event when the item does not change, so this does not loop.
        viewPager.addOnPageChangeListener(new OnPagerChangeListenerImp() {
            @Override
            public void onPageSelected(int position) {
                changeSelected(position);
            }
        });
    }

    class FragmentAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragmentList;
        /**
         * Indexed by the same position as fragmentList, so it must keep the same order and length.
         */
        private String[] title = new String[]{"红包列表", "红包兑换"};

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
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


    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * Position 0 darkens the game header, shows its indicator and greys the record header, and
     * position 1 does the reverse; any other value leaves the headers as they are but still
     * reaches the pager.
     */
    public void changeSelected(int position) {
        switch (position) {
            case 0://红包列表
                transferTvGame.setTextColor(Color.parseColor("#333333"));
                transferTvRecord.setTextColor(Color.parseColor("#8a96b3"));

                transferImgGame.setVisibility(View.VISIBLE);
                transferImgRecord.setVisibility(View.INVISIBLE);
                break;
            case 1://红包兑换
                transferTvGame.setTextColor(Color.parseColor("#8a96b3"));
                transferTvRecord.setTextColor(Color.parseColor("#333333"));

                transferImgGame.setVisibility(View.INVISIBLE);
                transferImgRecord.setVisibility(View.VISIBLE);
                break;
        }
        // Taps do not move the pager themselves, so this call is what turns the page after a
        // click; after a swipe the pager is already there.
        viewPager.setCurrentItem(position);
    }


    /**
     * The game container selects page 0 and the record container selects page 1.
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

    /**
     * Opens the screen with a plain intent that carries no extras.
     */
    public static void startself(Context context) {
        Intent intent = new Intent(context, RedPacketActivity.class);
        context.startActivity(intent);
    }
}
