/*
 * Butterknife binding that fills recyclerView and refreshLayout on SnatchTreaSureMainActivity from
 * the given root view and nulls them on unbind. Both lookups are required, so a layout lacking
 * either id fails at bind time rather than later.
 */
package com.alneto.aiqu.activity.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alneto.aiqu.R;

public class SnatchTreaSureMainActivity_ViewBinding implements Unbinder {
  private SnatchTreaSureMainActivity target;

  @UiThread
  public SnatchTreaSureMainActivity_ViewBinding(SnatchTreaSureMainActivity target) {
    // Without an explicit root, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SnatchTreaSureMainActivity_ViewBinding(SnatchTreaSureMainActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SnatchTreaSureMainActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
