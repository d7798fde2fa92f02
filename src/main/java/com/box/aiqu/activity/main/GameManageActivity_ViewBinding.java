/*
 * Binds GameManageActivity's customTabBar field to the tabbar view and clears it on unbind; it is
 * the only field bound this way.
 */
package com.box.aiqu.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.aiqu.R;
import com.box.aiqu.view.CustomTabBar;

public class GameManageActivity_ViewBinding implements Unbinder {
  private GameManageActivity target;

  @UiThread
  public GameManageActivity_ViewBinding(GameManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameManageActivity_ViewBinding(GameManageActivity target, View source) {
    this.target = target;

    // Throws if the layout has no tabbar view or if that view is not a CustomTabBar.
    target.customTabBar = Utils.findRequiredViewAsType(source, R.id.tabbar, "field 'customTabBar'", CustomTabBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameManageActivity target = this.target;
    // Rejects a second call to unbind once the target is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTabBar = null;
  }
}
