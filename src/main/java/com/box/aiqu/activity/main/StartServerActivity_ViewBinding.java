/*
 * Connects StartServerActivity's two header containers and two labels to the layout and sends
 * debounced container clicks to onViewClick. unbind clears those fields and listeners and throws
 * if called twice. The one-argument constructor looks up views in the window's decor view, so the
 * layout must already be set.
 */
package com.box.aiqu.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.aiqu.R;

public class StartServerActivity_ViewBinding implements Unbinder {
  private StartServerActivity target;

  /**
   * Kept so unbind can detach the click listeners after it has cleared the activity's fields.
   */
  private View llOneView;
  private View llTwoView;

  @UiThread
  public StartServerActivity_ViewBinding(StartServerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartServerActivity_ViewBinding(final StartServerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_1, "field 'll_1' and method 'onViewClick'");
    target.ll_1 = Utils.castView(view, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    llOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_2, "field 'll_2' and method 'onViewClick'");
    target.ll_2 = Utils.castView(view, R.id.ll_2, "field 'll_2'", LinearLayout.class);
    llTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
  }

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

    // Removing the listeners drops their reference to the activity.
    llOneView.setOnClickListener(null);
    llOneView = null;
    llTwoView.setOnClickListener(null);
    llTwoView = null;
  }
}
