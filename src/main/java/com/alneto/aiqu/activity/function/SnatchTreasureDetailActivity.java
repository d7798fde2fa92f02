/*
 * Shows the detail screen of one treasure draw, identified by the treasure_id intent extra.
 * initView builds a three-page pager kept in step with a custom tab bar, then calls getDetailData,
 * which fetches the draw, fills the header views and stores the result in headData. onViewClicked
 * reads headData. The buy button checks real-name status and a bound phone number, shows a
 * purchase dialog, sends the purchase on a background task and, on success, refreshes the header
 * and opens the purchase-detail screen. The bought button lists the user's codes. headData stays
 * null until the first response arrives.
 */
package com.alneto.aiqu.activity.function;

import android.app.AlertDialog;
import android.content.Context;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.ResultCode;
import com.alneto.aiqu.domain.SnatchTreasureDetailBean;
import com.alneto.aiqu.fragment.function.SnatchTreasureCurrentJoinFragment;
import com.alneto.aiqu.fragment.function.SnatchTreasurePreviousFragment;
import com.alneto.aiqu.fragment.function.SnatchTreasureWinRuleFragment;
import com.alneto.aiqu.myinterface.ICallBack;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.DialogUtil;
import com.alneto.aiqu.util.Util;
import com.alneto.aiqu.view.CustomTabBar;
import com.alneto.aiqu.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 夺宝详情页面
 */
public class SnatchTreasureDetailActivity extends BaseActivity {
  @BindView(R.id.tabbar)
  CustomTabBar customTabBar;
  @BindView(R.id.customViewPager)
  CustomViewPager viewPager;

  @BindView(R.id.iv_top)
  ImageView mIvTop;
  @BindView(R.id.tv_game_name)
  TextView tvGameName;
  @BindView(R.id.tv_state)
  TextView mTvState;
  @BindView(R.id.good_date_number)
  TextView mTvGoodDateNumber;
  @BindView(R.id.progressBar)
  ProgressBar mProgressBar;
  @BindView(R.id.tv_surplus_count)
  TextView mTvSurplusCount;
  @BindView(R.id.btn_buy)
  Button mBtnBuy;
  @BindView(R.id.btn_have_buy)
  Button mBtnHaveBuy;

  private List<Fragment> mFragments;
  private FragmentPagerAdapter mAdapter;
  /**
   * Read from the intent in initView and passed to the pager fragments, the detail request and the
   * purchase request.
   */
  private String treasureId;
  /**
   * Kept in a field so the background task's result callback can close the purchase dialog once
   * the request finishes.
   */
  private AlertDialog snatchTreasureBuyDialog;
  /**
   * Replaced by each detail response. The buy dialog and the bought-codes prompt both read it, so
   * they show whatever the latest fetch returned.
   */
  private SnatchTreasureDetailBean.CBean headData;

  /**
   * A single handler for back, buy and bought, dispatched on the clicked view's id.
   */
  @OnClick({R.id.iv_back, R.id.btn_buy, R.id.btn_have_buy})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.btn_buy: //立即夺宝

        //未实名
        if ("0".equals(AppService.getUserInfo().getIs_real())){
          DialogUtil.popupWarmPromptDialog(context, false, false, "温馨提示",
              "请完成实名认证后再购买哦！", "现在实名", "取消", new ICallBack() {
                @Override
                public void onOkClick() {
                  Intent intent = new Intent(context, UserSettingActivity.class);
                  startActivity(intent);
                }

                @Override
                public void onCancel() {

                }
              });

          break;
        }

        //未绑定手机号
        if (TextUtils.isEmpty(AppService.getUserInfo().getMobile())){
          DialogUtil.popupWarmPromptDialog(context, false, false, "温馨提示",
              "请绑定手机号后再购买哦！", "现在绑定", "取消", new ICallBack() {
                @Override
                public void onOkClick() {
                  Intent intent = new Intent(context, UserSettingActivity.class);
                  startActivity(intent);
                }

                @Override
                public void onCancel() {

                }
              });
          break;
        }

        // The dialog's OK callback receives the chosen count as a string. The network call runs in
        // doInBackground off the main thread, and onPostExecute runs back on the main thread, so
        // it may touch views and dialogs.
        snatchTreasureBuyDialog = DialogUtil.showSnatchTreasureBuyDialog(context, headData, new DialogUtil.CommentBack() {
          @Override
          public void onOkClick(final String count) {
            showLoadingDialog();
            new AsyncTask<Void, Void, ResultCode>() {

              @Override
              protected ResultCode doInBackground(Void... params) {
                return GetDataImpl.getInstance(context)
                    .buySnatchTreasure(treasureId, AppService.getUserInfo().getUser_login(), count);
              }

              @Override
              protected void onPostExecute(ResultCode resultCode) {
                super.onPostExecute(resultCode);
                dismissLoadingDialog();
                snatchTreasureBuyDialog.dismiss();
                // "1" is the only code treated as success. Any other code just shows the server
                // message as a toast.
                if ("1".equals(resultCode.code)) {
                  mBtnBuy.setEnabled(false);
                  mBtnBuy.setBackground(getResources().getDrawable(R.drawable.gray_bg));
                  mBtnBuy.setText("您本期夺宝次数已经用完");
                  // Refetches the detail, so the header and headData show the new codes and
                  // counts.
                  getDetailData();

                  //传递购买后返回的结果
                  try {
                    JSONObject jsonObject = new JSONObject(resultCode.data);
                    // Posted as a sticky event, so EventBus keeps it until a subscriber registers.
                    // This lets the buy detail screen started on the next line receive the
                    // purchase result after it starts. If the data is not valid JSON, neither the
                    // event nor the navigation happens.
                    EventBus.getDefault().postSticky(new EventCenter<>(460, jsonObject));
                    //跳转购买详情页面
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
      case R.id.btn_have_buy: //已购买
        // Runs only after a detail response has arrived and the user holds at least one code.
        if (headData != null && headData.getCode().size() > 0) {
          String code = "";
          for (int i = 0; i < headData.getCode().size(); i++) {
            // Every code is followed by a comma, so codes "12" and "34" produce "12,34,".
            code += headData.getCode().get(i) + ",";
          }
          DialogUtil.popupWarmPromptDialog(context, false, true, "我的夺宝码", code, "确定", "关闭", null);
        }
        break;
    }
  }

  @Override
  protected int getLayoutView() {
    return R.layout.activity_snatch_treasure_detail;
  }

  @Override
  protected boolean isBindEventBusHere() {
    return false;
  }

  @Override
  protected void onEventComming(EventCenter eventCenter) {
  }

  /**
   * Pages are created in a fixed order, current entries, previous draws and rules, and the tab bar
   * and pager both index into that order.
   */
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
      public Object instantiateItem(ViewGroup container, final int position) {
        return super.instantiateItem(container, position);
      }
    };
    viewPager.setAdapter(mAdapter);
    viewPager.setCurrentItem(0);
    // With three pages, a limit of 3 keeps every page alive, so switching tabs never recreates a
    // fragment.
    viewPager.setOffscreenPageLimit(3);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Keeps the tab highlight in step when the user swipes between pages.
        customTabBar.onSelect(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    customTabBar.setOnTabCLickListener(new CustomTabBar.OnTabCLickListener() {

      @Override
      public void onTabClick(int position) {
        // The tab bar's position is lowered by one to get the pager index, so tab 1 selects page
        // 0.
        viewPager.setCurrentItem(position - 1);
      }
    });
    getDetailData();
  }

  /**
   * Asynchronous fetch of the draw for treasureId and the current user. The callback rewrites
   * every header view and headData, and initView and a successful purchase both call it.
   */
  private void getDetailData() {
    NetWork.getInstance().getSnatchDetail(
        treasureId,
        AppService.getUserInfo().getUser_login(),
        new OkHttpClientManager.ResultCallback<SnatchTreasureDetailBean>() {
          @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
          @Override
          public void onResponse(SnatchTreasureDetailBean response) {
            headData = response.getC();
            tvGameName.setText(headData.getTitle());
            // percent is a string fraction, so a value of 1 or more means the draw is fully
            // subscribed and is shown as drawn.
            if (Float.valueOf(headData.getPercent()) >= 1) {
              mTvState.setText("已开奖");
            } else {
              mTvState.setText("未开奖");
            }
            // Owning codes takes precedence over the drawn state, so a user who bought shows the
            // used-up text even after the draw ends.
            if (headData.getCode().size() > 0) { //已购买
              mBtnBuy.setEnabled(false);
              mBtnBuy.setBackground(getResources().getDrawable(R.drawable.gray_bg25));
              mBtnBuy.setText("您本期夺宝次数已经用完");
            } else if (Float.valueOf(headData.getPercent()) >= 1) {
              mBtnBuy.setEnabled(false);
              mBtnBuy.setBackground(getResources().getDrawable(R.drawable.gray_bg25));
              mBtnBuy.setText("已开奖，下次再来");
            } else {
              mBtnBuy.setText("立即夺宝");
            }

            mBtnHaveBuy.setText("已购买" + headData.getCode().size() + "个");
            mTvGoodDateNumber.setText("商品期号：" + headData.getQishu());
            mProgressBar.setMax(100);
            // A percent of "0.35" becomes progress 35 on a 0–100 bar.
            mProgressBar.setProgress((int) (Float.valueOf(headData.getPercent()) * 100));
            // total and num arrive as strings. With total "100" and num "35", this shows 剩余65/100.
            mTvSurplusCount.setText("剩余" + (Integer.valueOf(headData.getTotal()) - Integer.valueOf(headData.getNum())) + "/" + headData.getTotal());


            // Glide.with refuses a destroyed activity, so a response that arrives after the screen
            // closes skips loading the image.
            if (!isDestory()) {
              // Both the disk and memory caches are skipped, so the image is fetched from the
              // network on every load.
              RequestOptions options = new RequestOptions()
                  .diskCacheStrategy(DiskCacheStrategy.NONE)
                  .fitCenter()
                  .skipMemoryCache(true);
              Glide.with((Context) context).load(headData.getDetail_pic()).error(R.mipmap.no_png).apply(options).into(mIvTop);
            }
          }

          // A failed request leaves the header views and headData as they were.
          @Override
          public void onError(Request request, Exception e) {
          }
        });
  }
}
