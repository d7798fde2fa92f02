/*
 * Connects SnatchTreasureDetailActivity to its layout. The constructor fills ten view fields,
 * eight by plain lookup, and routes clicks on the buy, have-buy and back views to onViewClicked.
 * The two buttons serve as both fields and click sources. unbind nulls every field and detaches
 * all three listeners, so the binding can run only once. The lookups are required, so a missing id
 * fails at bind time.
 */
package com.box.aiqu.activity.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.aiqu.R;
import com.box.aiqu.view.CustomTabBar;
import com.box.aiqu.view.CustomViewPager;

public class SnatchTreasureDetailActivity_ViewBinding implements Unbinder {
  private SnatchTreasureDetailActivity target;

  /**
   * Kept only so unbind can detach the listeners it sets here.
   */
  private View btnBuyView;
  private View btnHaveBuyView;
  private View ivBackView;

  @UiThread
  public SnatchTreasureDetailActivity_ViewBinding(SnatchTreasureDetailActivity target) {
    // Uses the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SnatchTreasureDetailActivity_ViewBinding(final SnatchTreasureDetailActivity target, View source) {
    this.target = target;

    View view;
    target.customTabBar = Utils.findRequiredViewAsType(source, R.id.tabbar, "field 'customTabBar'", CustomTabBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.customViewPager, "field 'viewPager'", CustomViewPager.class);
    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvGoodDateNumber = Utils.findRequiredViewAsType(source, R.id.good_date_number, "field 'mTvGoodDateNumber'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mTvSurplusCount = Utils.findRequiredViewAsType(source, R.id.tv_surplus_count, "field 'mTvSurplusCount'", TextView.class);
    // One lookup serves both roles: the view is cast to Button for the field and reused as the
    // click source; castView fails if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy' and method 'onViewClicked'");
    target.mBtnBuy = Utils.castView(view, R.id.btn_buy, "field 'mBtnBuy'", Button.class);
    btnBuyView = view;
    // The debouncing listener ignores a repeat click until the main thread re-enables clicks,
    // which keeps a double tap from opening two buy dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_have_buy, "field 'mBtnHaveBuy' and method 'onViewClicked'");
    target.mBtnHaveBuy = Utils.castView(view, R.id.btn_have_buy, "field 'mBtnHaveBuy'", Button.class);
    btnHaveBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view has no field; it is held only for its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SnatchTreasureDetailActivity target = this.target;
    // The check before clearing target makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTabBar = null;
    target.viewPager = null;
    target.mIvTop = null;
    target.tvGameName = null;
    target.mTvState = null;
    target.mTvGoodDateNumber = null;
    target.mProgressBar = null;
    target.mTvSurplusCount = null;
    target.mBtnBuy = null;
    target.mBtnHaveBuy = null;

    // Detaching the listeners drops their references to the activity.
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    btnHaveBuyView.setOnClickListener(null);
    btnHaveBuyView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
