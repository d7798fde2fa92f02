/*
 * Puts the view with id tabbar into SnatchTreasureRecordActivity's customTabBar field and clears
 * it again later. The one-argument constructor searches the window's decor view. The two-argument
 * one searches a given source view. unbind clears both the field and the stored target.
 */
package com.alneto.aiqu.activity.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alneto.aiqu.R;
import com.alneto.aiqu.view.CustomTabBar;

public class SnatchTreasureRecordActivity_ViewBinding implements Unbinder {
  private SnatchTreasureRecordActivity target;

  @UiThread
  public SnatchTreasureRecordActivity_ViewBinding(SnatchTreasureRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SnatchTreasureRecordActivity_ViewBinding(SnatchTreasureRecordActivity target,
      View source) {
    this.target = target;

    target.customTabBar = Utils.findRequiredViewAsType(source, R.id.tabbar, "field 'customTabBar'", CustomTabBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SnatchTreasureRecordActivity target = this.target;
    // A second call to unbind finds the target already null and throws, so unbind may run only
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTabBar = null;
  }
}
