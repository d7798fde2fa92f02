/*
 * Attaches ExternalBrowserActivity's onClick to its iv_back view through a debouncing listener,
 * and unbind detaches it and drops both references.
 */
package com.box.aiqu.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.aiqu.R;

public class ExternalBrowserActivity_ViewBinding implements Unbinder {
  private ExternalBrowserActivity target;

  /**
   * Kept so unbind can remove the listener from the same view.
   */
  private View view2131296931;

  @UiThread
  public ExternalBrowserActivity_ViewBinding(ExternalBrowserActivity target) {
    // Looks up views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExternalBrowserActivity_ViewBinding(final ExternalBrowserActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296931 = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296931.setOnClickListener(null);
    view2131296931 = null;
  }
}
