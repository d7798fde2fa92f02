/*
 * Butter Knife view binding for SnatchTreasurePreviousFragment. The constructor looks up the
 * SmartRefreshLayout and RecyclerView by id in source and stores them in the fragment's
 * package-private fields; unbind clears those fields and then the target.
 */
package com.box.aiqu.fragment.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.aiqu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SnatchTreasurePreviousFragment_ViewBinding implements Unbinder {
  private SnatchTreasurePreviousFragment target;

  @UiThread
  public SnatchTreasurePreviousFragment_ViewBinding(SnatchTreasurePreviousFragment target,
      View source) {
    this.target = target;

    // Throws when the id is missing or the view has another type; the quoted text names the field
    // in the error.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_moment, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SnatchTreasurePreviousFragment target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
