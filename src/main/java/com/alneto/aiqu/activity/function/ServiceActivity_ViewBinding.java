/*
 * Butterknife binding for ServiceActivity: the constructor looks up tv_wechat into wechatTv and
 * puts a debouncing click listener on wechat_btn that forwards to onViewClicked. unbind reverses
 * both steps.
 */
package com.alneto.aiqu.activity.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alneto.aiqu.R;

public class ServiceActivity_ViewBinding implements Unbinder {
  private ServiceActivity target;

  private View wechatBtn;

  @UiThread
  public ServiceActivity_ViewBinding(ServiceActivity target) {
    // Without an explicit root, views are looked up in the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceActivity_ViewBinding(final ServiceActivity target, View source) {
    this.target = target;

    target.wechatTv = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'wechatTv'", TextView.class);
    View view;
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
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wechatTv = null;

    // The listener captured target, so it is detached before the view reference is dropped.
    wechatBtn.setOnClickListener(null);
    wechatBtn = null;
  }
}
