/*
 * Binds ServiceActivity's wechatTv and wechat_btn from a root view and sends clicks on that button
 * to onViewClicked through a debouncing listener. unbind clears both bindings and may run only
 * once.
 */
package com.box.aiqu.activity.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.aiqu.R;

public class ServiceActivity_ViewBinding implements Unbinder {
  private ServiceActivity target;

  private View wechatBtn;

  @UiThread
  public ServiceActivity_ViewBinding(ServiceActivity target) {
    // The one-argument form uses the window's decor view as the root, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceActivity_ViewBinding(final ServiceActivity target, View source) {
    this.target = target;

    View view;
    target.wechatTv = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'wechatTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wechat_btn, "method 'onViewClicked'");
    wechatBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wechatTv = null;

    // Removing the listener drops the button's reference to the activity, which the click lambda
    // captured.
    wechatBtn.setOnClickListener(null);
    wechatBtn = null;
  }
}
