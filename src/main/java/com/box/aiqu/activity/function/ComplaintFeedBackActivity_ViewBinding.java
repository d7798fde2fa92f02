/*
 * Binds three views found under a root view, by default the activity's decor view, into the tab
 * bar, pager and header text fields of ComplaintFeedBackActivity. unbind nulls those fields again
 * and may run only once.
 */
package com.box.aiqu.activity.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.aiqu.R;
import com.box.aiqu.view.CustomTabBar;

public class ComplaintFeedBackActivity_ViewBinding implements Unbinder {
  private ComplaintFeedBackActivity target;

  @UiThread
  public ComplaintFeedBackActivity_ViewBinding(ComplaintFeedBackActivity target) {
    // Uses the window's decor view as the search root, so the views must be in the inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintFeedBackActivity_ViewBinding(ComplaintFeedBackActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message if the id is absent
    // or of another type.
    target.customTabBar = Utils.findRequiredViewAsType(source, R.id.tabbar, "field 'customTabBar'", CustomTabBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.text_manger, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintFeedBackActivity target = this.target;
    // A second unbind finds target already cleared and throws, instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTabBar = null;
    target.viewPager = null;
    target.tvRight = null;
  }
}
