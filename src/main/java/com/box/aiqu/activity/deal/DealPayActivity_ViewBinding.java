/*
 * Connects the two ButterKnife-annotated fields of DealPayActivity to views by id and clears them
 * again on unbind.
 */
package com.box.aiqu.activity.deal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.aiqu.R;

public class DealPayActivity_ViewBinding implements Unbinder {
  private DealPayActivity target;

  @UiThread
  public DealPayActivity_ViewBinding(DealPayActivity target) {
    // Searches the activity's decor view, so the layout must already be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealPayActivity_ViewBinding(DealPayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or the view has another type.
    target.totalChargeTv = Utils.findRequiredViewAsType(source, R.id.tv_total_charge, "field 'totalChargeTv'", TextView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealPayActivity target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalChargeTv = null;
    target.etPwd = null;
  }
}
