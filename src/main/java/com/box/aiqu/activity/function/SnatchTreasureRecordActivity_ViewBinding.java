/*
 * Binds the record activity's tab bar view to its customTabBar field, either from the window's
 * decor view or from a given root view, and unbind clears it again so the activity's view is no
 * longer held.
 */
package com.box.aiqu.activity.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.aiqu.R;
import com.box.aiqu.view.CustomTabBar;

public class SnatchTreasureRecordActivity_ViewBinding implements Unbinder {
  private SnatchTreasureRecordActivity target;

  @UiThread
  public SnatchTreasureRecordActivity_ViewBinding(SnatchTreasureRecordActivity target) {
    // Uses the whole window as the search root, so the tab bar id must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SnatchTreasureRecordActivity_ViewBinding(SnatchTreasureRecordActivity target, View source) {
    this.target = target;

    target.customTabBar = Utils.findRequiredViewAsType(source, R.id.tabbar, "field 'customTabBar'", CustomTabBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SnatchTreasureRecordActivity target = this.target;
    // A second unbind call fails loudly because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTabBar = null;
  }
}
