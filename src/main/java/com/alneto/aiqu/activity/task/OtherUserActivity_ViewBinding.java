/*
 * Binds the three label TextViews of OtherUserActivity by view id and clears those fields again on
 * unbind. The one-argument constructor searches the activity window's decor view.
 */
package com.alneto.aiqu.activity.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alneto.aiqu.R;

public class OtherUserActivity_ViewBinding implements Unbinder {
  private OtherUserActivity target;

  @UiThread
  public OtherUserActivity_ViewBinding(OtherUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherUserActivity_ViewBinding(OtherUserActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not a TextView; the quoted
    // field name is used in that error message.
    target.zujiTv = Utils.findRequiredViewAsType(source, R.id.tv_ziji, "field 'zujiTv'", TextView.class);
    target.paiMingTv = Utils.findRequiredViewAsType(source, R.id.tips, "field 'paiMingTv'", TextView.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'commentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherUserActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zujiTv = null;
    target.paiMingTv = null;
    target.commentTv = null;
  }
}
