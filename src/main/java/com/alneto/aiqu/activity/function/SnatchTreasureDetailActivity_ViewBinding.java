/*
 * Connects SnatchTreasureDetailActivity to its layout through ButterKnife. The constructor fills
 * ten view fields, eight by plain lookup and two buttons that also get click listeners, plus a
 * click listener on the back view. All three listeners forward to the activity's onViewClicked.
 * unbind nulls every field and detaches the three listeners. It must be called only once after the
 * constructor, because a second call finds target already null and throws.
 */
package com.alneto.aiqu.activity.function;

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

import com.alneto.aiqu.R;
import com.alneto.aiqu.view.CustomTabBar;
import com.alneto.aiqu.view.CustomViewPager;

public class SnatchTreasureDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are being filled. unbind clears it first, so its null value marks
   * the binding as released.
   */
  private SnatchTreasureDetailActivity target;

  private View btnBuyView;
  private View btnHaveBuyView;
  private View ivBackView;

  @UiThread
  public SnatchTreasureDetailActivity_ViewBinding(SnatchTreasureDetailActivity target) {
    // Searches the whole window content, starting at the decor view, so every id in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SnatchTreasureDetailActivity_ViewBinding(final SnatchTreasureDetailActivity target,
                                                  View source) {
    this.target = target;

    View view;
    // Each required lookup throws with a message naming the field if the id is absent or the view
    // has another class, so layout mismatches fail at bind time.
    target.customTabBar = Utils.findRequiredViewAsType(source, R.id.tabbar, "field 'customTabBar'", CustomTabBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.customViewPager, "field 'viewPager'", CustomViewPager.class);
    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvGoodDateNumber = Utils.findRequiredViewAsType(source, R.id.good_date_number, "field 'mTvGoodDateNumber'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mTvSurplusCount = Utils.findRequiredViewAsType(source, R.id.tv_surplus_count, "field 'mTvSurplusCount'", TextView.class);
    // The buy button is both a field and a click target, so one lookup serves both. castView
    // checks that it is a Button before it is stored.
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy' and method 'onViewClicked'");
    target.mBtnBuy = Utils.castView(view, R.id.btn_buy, "field 'mBtnBuy'", Button.class);
    btnBuyView = view;
    // Debounced so rapid double taps do not start two purchase flows. onViewClicked tells the
    // buttons apart by the view's id.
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
    // The back view is only a click target and has no field, so it is kept solely for unbinding.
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

    // Clearing the listeners drops the anonymous callbacks that hold the activity, so the views no
    // longer call into it.
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    btnHaveBuyView.setOnClickListener(null);
    btnHaveBuyView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
