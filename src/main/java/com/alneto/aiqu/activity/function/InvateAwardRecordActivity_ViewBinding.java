/*
 * Fills InvateAwardRecordActivity's recyclerView and smartRefreshLayout from its layout, and
 * unbind clears both. The lookup fails with the quoted field name in the message if a required
 * view is missing. The single-argument constructor searches the activity window's decor view.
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

public class InvateAwardRecordActivity_ViewBinding implements Unbinder {
  private InvateAwardRecordActivity target;

  @UiThread
  public InvateAwardRecordActivity_ViewBinding(InvateAwardRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvateAwardRecordActivity_ViewBinding(InvateAwardRecordActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvateAwardRecordActivity target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
