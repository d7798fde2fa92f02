/*
 * Connects RebateActivity's smartRefreshLayout field and its three header rows to views found
 * under a source view, and sends every row click to onViewClicked. unbind undoes each connection
 * and clears the target, so it can run only once per binding.
 */
package com.alneto.aiqu.activity.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alneto.aiqu.R;

public class RebateActivity_ViewBinding implements Unbinder {
  private RebateActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners later.
   */
  private View view2131297131;

  private View view2131297121;

  private View view2131297123;

  @UiThread
  public RebateActivity_ViewBinding(RebateActivity target) {
    // Uses the window's decor view as the source, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RebateActivity_ViewBinding(final RebateActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout; the description string names
    // the field or method in that error.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_teach, "method 'onViewClicked'");
    view2131297131 = view;
    // The debouncing listener drops a repeated click that arrives before the first has been
    // handled, so one tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_question, "method 'onViewClicked'");
    view2131297121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record, "method 'onViewClicked'");
    view2131297123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RebateActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;

    // Removing the listeners stops the rows from keeping references to the activity.
    view2131297131.setOnClickListener(null);
    view2131297131 = null;
    view2131297121.setOnClickListener(null);
    view2131297121 = null;
    view2131297123.setOnClickListener(null);
    view2131297123 = null;
  }
}
