/*
 * Binds StartServerActivity's two header layouts and two text views to views under a root view.
 * Clicks on both layouts go to onViewClick. unbind clears the four fields and both listeners and
 * may run only once.
 */
package com.alneto.aiqu.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alneto.aiqu.R;

public class StartServerActivity_ViewBinding implements Unbinder {
  private StartServerActivity target;

  /**
   * The two clickable layouts are kept here so unbind can detach their listeners.
   */
  private View view2131297061;

  private View view2131297063;

  @UiThread
  public StartServerActivity_ViewBinding(StartServerActivity target) {
    // Uses the window decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartServerActivity_ViewBinding(final StartServerActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup fills ll_1 and attaches a debouncing click listener that calls onViewClick.
    view = Utils.findRequiredView(source, R.id.ll_1, "field 'll_1' and method 'onViewClick'");
    target.ll_1 = Utils.castView(view, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    view2131297061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_2, "field 'll_2' and method 'onViewClick'");
    target.ll_2 = Utils.castView(view, R.id.ll_2, "field 'll_2'", LinearLayout.class);
    view2131297063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The text views are only assigned; they get no listener.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
  }

  /**
   * Nulls target first, so a second call throws. It then clears the fields and removes both
   * listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    StartServerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_1 = null;
    target.ll_2 = null;
    target.tv1 = null;
    target.tv2 = null;

    view2131297061.setOnClickListener(null);
    view2131297061 = null;
    view2131297063.setOnClickListener(null);
    view2131297063 = null;
  }
}
