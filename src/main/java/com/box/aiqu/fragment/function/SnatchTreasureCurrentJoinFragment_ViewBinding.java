/*
 * Butter Knife view binding for SnatchTreasureCurrentJoinFragment. The constructor finds both
 * required views in source by id and assigns them to the fragment's package-private fields; unbind
 * sets those fields and the stored target back to null.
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

public class SnatchTreasureCurrentJoinFragment_ViewBinding implements Unbinder {
  private SnatchTreasureCurrentJoinFragment target;

  @UiThread
  public SnatchTreasureCurrentJoinFragment_ViewBinding(SnatchTreasureCurrentJoinFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is used in that error message.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_moment, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SnatchTreasureCurrentJoinFragment target = this.target;
    // A second call to unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
