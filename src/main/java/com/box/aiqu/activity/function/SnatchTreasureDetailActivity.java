/*
 * Shows one treasure round's header (title, draw state, progress, remaining count, picture) above
 * a three-page pager, and runs the purchase flow. initView builds the pages from the treasure id
 * in the intent, links pager and tab bar both ways, then calls getDetailData. That request's
 * callback fills headData and the header views. onViewClicked reads headData for the buy dialog
 * and the code list. A successful buy disables the button, reloads the details, posts the result
 * as a sticky event and opens the buy-detail screen.
 */
package com.box.aiqu.activity.function;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.ResultCode;
import com.box.aiqu.domain.SnatchTreasureDetailBean;
import com.box.aiqu.fragment.function.SnatchTreasureCurrentJoinFragment;
import com.box.aiqu.fragment.function.SnatchTreasurePreviousFragment;
import com.box.aiqu.fragment.function.SnatchTreasureWinRuleFragment;
import com.box.aiqu.myinterface.ICallBack;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.DialogUtil;
import com.box.aiqu.util.Util;
import com.box.aiqu.view.CustomTabBar;
import com.box.aiqu.view.CustomViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SnatchTreasureDetailActivity extends BaseActivity {
    @BindView(R.id.customViewPager)
    CustomViewPager viewPager;
    @BindView(R.id.tabbar)
    CustomTabBar customTabBar;
    @BindView(R.id.iv_top)
    ImageView mIvTop;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_surplus_count)
    TextView mTvSurplusCount;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.good_date_number)
    TextView mTvGoodDateNumber;
    @BindView(R.id.btn_buy)
    Button mBtnBuy;
    @BindView(R.id.btn_have_buy)
    Button mBtnHaveBuy;
    private FragmentPagerAdapter mAdapter;
    private List<Fragment> mFragments;
    /**
     * Read once from the "treasure_id" extra and shared by the first two fragments, the detail
     * request and the buy call; a missing extra leaves it null for all of them.
     */
    private String treasureId;
    /**
     * Replaced by each detail response, including the reload after a successful buy.
     */
    private SnatchTreasureDetailBean.CBean headData;
    /**
     * Held in a field so the background task's completion can close the dialog it was started
     * from.
     */
    private AlertDialog snatchTreasureBuyDialog;

    @Override
    protected void initView() {
        setToolBarColor(R.color.common_white);
        treasureId = getIntent().getStringExtra("treasure_id");
        mFragments = new ArrayList<>();
        mFragments.add(SnatchTreasureCurrentJoinFragment.getInstance(treasureId));
        mFragments.add(SnatchTreasurePreviousFragment.getInstance(treasureId));
        mFragments.add(new SnatchTreasureWinRuleFragment());
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return super.instantiateItem(container, position);
            }
        };
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);
        // With three pages, a limit of 3 keeps every page alive once created, so switching tabs
        // does not recreate fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the user swipes instead of tapping.
                customTabBar.onSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        customTabBar.setOnTabCLickListener(new CustomTabBar.OnTabCLickListener() {

            @Override
            public void onTabClick(int index) {
                // The tab index is shifted down by one, so tab index 1 opens page 0 and index 3
                // opens the rules page.
                viewPager.setCurrentItem(index - 1);
            }
        });
        // The header fields stay null until this request answers; the buy handler reads headData
        // and assumes it has loaded, while have-buy does nothing until then.
        getDetailData();
    }

    private void getDetailData() {
        // Sends the treasure id with the current user's login; the response's getC() part becomes
        // headData.
        NetWork.getInstance().getSnatchDetail(treasureId, AppService.getUserInfo().getUser_login(), new OkHttpClientManager.ResultCallback<SnatchTreasureDetailBean>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onResponse(SnatchTreasureDetailBean response) {
                headData = response.getC();
                tvGameName.setText(headData.getTitle());
                // Percent arrives as a string fraction, and 1 or more counts as drawn;
                // Float.valueOf throws on a non-numeric string.
                if(Float.valueOf(headData.getPercent()) >= 1){
                    mTvState.setText("已开奖");
                }else{
                    mTvState.setText("未开奖");
                }
                // Codes are checked first, so a user who already holds codes sees the used-up text
                // even in a drawn round; only users with no codes see the drawn text.
                if(headData.getCode().size() > 0){
                    mBtnBuy.setEnabled(false);
                    mBtnBuy.setBackground(getResources().getDrawable(R.drawable.gray_bg25));
                    mBtnBuy.setText("您本期夺宝次数已经用完");
                }else if(Float.valueOf(headData.getPercent()) >= 1){
                    mBtnBuy.setEnabled(false);
                    mBtnBuy.setBackground(getResources().getDrawable(R.drawable.gray_bg25));
                    mBtnBuy.setText("已开奖，下次再来");
                }else{
                    mBtnBuy.setText("立即夺宝");
                }
                // The count shown is the number of codes this user holds for the round.
                mBtnHaveBuy.setText("已购买" + headData.getCode().size()+"个");
                mTvGoodDateNumber.setText("商品期号：" + headData.getQishu());
                mProgressBar.setMax(100);
                // Scales the fraction to the 0–100 range, e.g. "0.35" gives 35; the int cast
                // truncates, so 0.999 gives 99.
                mProgressBar.setProgress((int) (Float.valueOf(headData.getPercent()) * 100));
                // Remaining is total minus num, e.g. total "100" and num "35" show "剩余65/100";
                // both strings must parse as integers.
                mTvSurplusCount.setText("剩余" + (Integer.valueOf(headData.getTotal()) - Integer.valueOf(headData.getNum())) + "/" + headData.getTotal());
                //处理详情
                if (!isDestory()) {
                    // With disk and memory caching both off, every reload fetches the picture
                    // again instead of reusing an old copy.
                    RequestOptions options = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .fitCenter()
                            .skipMemoryCache(true);
                    Glide.with(context)
                            .load(headData.getDetail_pic())
                            .error(com.box.aiqu.R.mipmap.no_png)
                            .apply(options)
                            .into(mIvTop);
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_snatch_treasure_detail;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @OnClick({R.id.iv_back, R.id.btn_buy, R.id.btn_have_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_buy:
                //立即购买点击
                if ("0".equals(AppService.getUserInfo().getIs_real())) {
                    DialogUtil.popupWarmPromptDialog(context, false, false, "温馨提示", "请完成实名认证后再购买哦！", "现在实名", "取消", new ICallBack() {
                        @Override
                        public void onOkClick() {
                            Intent intent = new Intent(context, UserSettingActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    return;
                }
                // A null or empty mobile number blocks the purchase the same way.
                if (TextUtils.isEmpty(AppService.getUserInfo().getMobile())) {
                    DialogUtil.popupWarmPromptDialog(context, false, false, "温馨提示", "请绑定手机号后再购买哦！", "现在绑定", "取消", new ICallBack() {
                        @Override
                        public void onOkClick() {
                            Intent intent = new Intent(context, UserSettingActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    return;
                }
                // headData goes into the dialog as is, and the number the user enters comes back
                // as a string.
                snatchTreasureBuyDialog = DialogUtil.showSnatchTreasureBuyDialog(context, headData, new DialogUtil.CommentBack() {
                    @Override
                    public void onOkClick(String number) {
                        // The loading dialog is shown on the main thread before the background
                        // work and closed in onPostExecute, which also runs there.
                        showLoadingDialog();
                        new AsyncTask<Void, Void, ResultCode>() {

                            @Override
                            protected ResultCode doInBackground(Void... voids) {
                                // The blocking purchase request runs off the main thread.
                                return GetDataImpl.getInstance(context).buySnatchTreasure(treasureId, AppService.getUserInfo().getUser_login(), number);//夺宝ID，用户ID，夺宝数量
                            }

                            @Override
                            protected void onPostExecute(ResultCode resultCode) {
                                super.onPostExecute(resultCode);
                                dismissLoadingDialog();
                                // Both dialogs close whatever the outcome.
                                snatchTreasureBuyDialog.dismiss();
                                // Code "1" means success; any other code shows the server's
                                // message and leaves the button as it was.
                                if ("1".equals(resultCode.code)) {
                                    mBtnBuy.setEnabled(false);
                                    mBtnBuy.setBackground(getResources().getDrawable(R.drawable.gray_bg));
                                    mBtnBuy.setText("您本期夺宝次数已经用完");
                                    // The reload refreshes the header, whose response sets the
                                    // button again from the new code list.
                                    getDetailData();
                                    //处理购买成功后数据
                                    try {
                                        // If data is not a JSON object, the exception is caught
                                        // and the detail screen is not opened, though the button
                                        // stays disabled.
                                        JSONObject object = new JSONObject(resultCode.data);
                                        // A sticky post stays held by EventBus for subscribers
                                        // that register later, so it can come before the next
                                        // screen starts.
                                        EventBus.getDefault().postSticky(new EventCenter<JSONObject>(460, object));
                                        Intent intent = new Intent(context, SnatchTreasureBuyDetailActivity.class);
                                        startActivity(intent);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Util.toast(context, resultCode.msg);
                                }
                            }
                        }.execute();
                    }
                });
                break;
            case R.id.btn_have_buy:
                // The null check makes taps before the first response do nothing.
                if(headData != null && headData.getCode().size() > 0){
                    String message = "";
                    for(int i = 0; i < headData.getCode().size(); i++){
                        // Every code gets a trailing comma, e.g. codes "12" and "34" give
                        // "12,34,".
                        message += headData.getCode().get(i) + ",";
                    }
                    // A null callback means neither button does more than close the prompt.
                    DialogUtil.popupWarmPromptDialog(context, false, true, "我的夺宝码", message, "确定" , "关闭", null);
                }
                break;

        }

    }
}
