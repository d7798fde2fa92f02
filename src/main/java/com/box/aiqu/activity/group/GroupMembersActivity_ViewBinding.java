/*
 * Connects GroupMembersActivity's recyclerView and tvManager fields to the rv_member and
 * text_manger views, using required lookups that fail when a view is missing from the layout. The
 * one-argument constructor searches the activity's window decor view. unbind nulls both fields and
 * marks the binding cleared, so a second unbind throws IllegalStateException.
 */
package com.box.aiqu.activity.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.aiqu.R;

public class GroupMembersActivity_ViewBinding implements Unbinder {
  private GroupMembersActivity target;

  @UiThread
  public GroupMembersActivity_ViewBinding(GroupMembersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMembersActivity_ViewBinding(GroupMembersActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'recyclerView'", RecyclerView.class);
    target.tvManager = Utils.findRequiredViewAsType(source, R.id.text_manger, "field 'tvManager'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMembersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvManager = null;
  }
}
