/*
 * Binds the ImageView with id iv_top_bg to topBgIv on H5GameDetailActivity. The one-argument
 * constructor searches the activity's decor view, and a missing or wrongly typed view fails at
 * bind time; unbind clears the field.
 */
package com.alneto.aiqu.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alneto.aiqu.R;

public class H5GameDetailActivity_ViewBinding implements Unbinder {
  private H5GameDetailActivity target;

  @UiThread
  public H5GameDetailActivity_ViewBinding(H5GameDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public H5GameDetailActivity_ViewBinding(H5GameDetailActivity target, View source) {
    this.target = target;

    target.topBgIv = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'topBgIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    H5GameDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBgIv = null;
  }
}
