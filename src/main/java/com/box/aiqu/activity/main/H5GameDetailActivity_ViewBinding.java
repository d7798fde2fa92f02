/*
 * Binds topBgIv in H5GameDetailActivity to the view with id iv_top_bg and clears that binding in
 * unbind. It uses ButterKnife's required-view lookup, which fails when the view is absent or of
 * the wrong type.
 */
package com.box.aiqu.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.aiqu.R;

public class H5GameDetailActivity_ViewBinding implements Unbinder {
  private H5GameDetailActivity target;

  @UiThread
  public H5GameDetailActivity_ViewBinding(H5GameDetailActivity target) {
    // Without an explicit root view, the lookup searches the activity window's decor view.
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
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBgIv = null;
  }
}
