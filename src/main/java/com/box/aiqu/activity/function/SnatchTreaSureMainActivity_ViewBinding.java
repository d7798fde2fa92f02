/*
 * Finds the recycler view and the SmartRefreshLayout under a root view and assigns them to
 * SnatchTreaSureMainActivity's fields. unbind sets both to null and refuses a second call.
 */
package com.box.aiqu.activity.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.aiqu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SnatchTreaSureMainActivity_ViewBinding implements Unbinder {
  private SnatchTreaSureMainActivity target;

  @UiThread
  public SnatchTreaSureMainActivity_ViewBinding(SnatchTreaSureMainActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SnatchTreaSureMainActivity_ViewBinding(SnatchTreaSureMainActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SnatchTreaSureMainActivity target = this.target;
    // Throws once target has been cleared, so each binding can be undone only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
