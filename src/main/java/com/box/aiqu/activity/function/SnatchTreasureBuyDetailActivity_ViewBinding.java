/*
 * Connects SnatchTreasureBuyDetailActivity to its layout. The constructor stores six TextViews
 * into the activity's fields and routes clicks on the all, record and share buttons to
 * onViewClicked. unbind later clears those fields and detaches the listeners. Each lookup is
 * required, so a layout missing one of these ids fails at bind time instead of leaving a null
 * field.
 */
package com.box.aiqu.activity.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.aiqu.R;

public class SnatchTreasureBuyDetailActivity_ViewBinding implements Unbinder {
  private SnatchTreasureBuyDetailActivity target;

  /**
   * The button views are kept here so unbind can remove their listeners; the text views need no
   * handle because only the target's fields point at them.
   */
  private View btnAllView;
  private View btnRecordView;
  private View btnShareView;

  @UiThread
  public SnatchTreasureBuyDetailActivity_ViewBinding(SnatchTreasureBuyDetailActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SnatchTreasureBuyDetailActivity_ViewBinding(final SnatchTreasureBuyDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mGoodTv = Utils.findRequiredViewAsType(source, R.id.tv_good, "field 'mGoodTv'", TextView.class);
    target.mDateNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_date_number, "field 'mDateNumberTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
    target.mBuyNumTv = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mBuyNumTv'", TextView.class);
    target.mCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mCodeTv'", TextView.class);
    target.mTotalCoinTv = Utils.findRequiredViewAsType(source, R.id.tv_total_coin, "field 'mTotalCoinTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_all, "method 'onViewClicked'");
    btnAllView = view;
    // The debouncing listener drops a second click that comes in before the main thread re-enables
    // clicks, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_record, "method 'onViewClicked'");
    btnRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
    btnShareView = view;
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
    SnatchTreasureBuyDetailActivity target = this.target;
    // Nulling target before the rest means a second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodTv = null;
    target.mDateNumberTv = null;
    target.mTimeTv = null;
    target.mBuyNumTv = null;
    target.mCodeTv = null;
    target.mTotalCoinTv = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps it alive.
    btnAllView.setOnClickListener(null);
    btnAllView = null;
    btnRecordView.setOnClickListener(null);
    btnRecordView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
