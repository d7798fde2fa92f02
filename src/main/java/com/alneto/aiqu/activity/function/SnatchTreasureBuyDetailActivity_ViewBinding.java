/*
 * Connects SnatchTreasureBuyDetailActivity to its layout through ButterKnife. The constructor
 * looks up six text views and stores them in the activity's fields, then attaches debounced click
 * listeners to three buttons that all forward to the activity's onViewClicked. The button views
 * are kept here only so that unbind can detach their listeners. unbind may be called once, and it
 * reverses everything the constructor set.
 */
package com.alneto.aiqu.activity.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alneto.aiqu.R;

public class SnatchTreasureBuyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects that it is
   * being called a second time.
   */
  private SnatchTreasureBuyDetailActivity target;

  private View btnAllView;
  private View btnRecordView;
  private View btnShareView;

  @UiThread
  public SnatchTreasureBuyDetailActivity_ViewBinding(SnatchTreasureBuyDetailActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SnatchTreasureBuyDetailActivity_ViewBinding(final SnatchTreasureBuyDetailActivity target,
                                                     View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type, so a layout change shows up at bind time rather than as a later null.
    target.mGoodTv = Utils.findRequiredViewAsType(source, R.id.tv_good, "field 'mGoodTv'", TextView.class);
    target.mDateNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_date_number, "field 'mDateNumberTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
    target.mBuyNumTv = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mBuyNumTv'", TextView.class);
    target.mCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mCodeTv'", TextView.class);
    target.mTotalCoinTv = Utils.findRequiredViewAsType(source, R.id.tv_total_coin, "field 'mTotalCoinTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_all, "method 'onViewClicked'");
    btnAllView = view;
    // The debouncing listener drops rapid repeat taps. One handler serves all three buttons and
    // tells them apart by the view passed in.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodTv = null;
    target.mDateNumberTv = null;
    target.mTimeTv = null;
    target.mBuyNumTv = null;
    target.mCodeTv = null;
    target.mTotalCoinTv = null;

    // Listeners are removed before the references are dropped, so the button views no longer hold
    // callbacks into the activity.
    btnAllView.setOnClickListener(null);
    btnAllView = null;
    btnRecordView.setOnClickListener(null);
    btnRecordView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
