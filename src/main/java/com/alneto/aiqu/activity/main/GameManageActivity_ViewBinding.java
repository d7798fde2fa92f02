/*
 * Binds the activity's customTabBar field to the R.id.tabbar view and clears it again in unbind;
 * no listeners are set.
 */
package com.alneto.aiqu.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alneto.aiqu.R;
import com.alneto.aiqu.view.CustomTabBar;

public class GameManageActivity_ViewBinding implements Unbinder {
  private GameManageActivity target;

  @UiThread
  public GameManageActivity_ViewBinding(GameManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameManageActivity_ViewBinding(GameManageActivity target, View source) {
    this.target = target;

    target.customTabBar = Utils.findRequiredViewAsType(source, R.id.tabbar, "field 'customTabBar'", CustomTabBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameManageActivity target = this.target;
    // A second call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTabBar = null;

  }
}
