/*
 * Binds the views of TabMainFragment. The constructor looks up five required views in the source
 * view, casts them and stores them in the target's fields. It also attaches a debounced click
 * listener on the first-pay image that calls the target's onViewClicked. unbind reverses all of
 * this and may be called only once.
 */
package com.alneto.aiqu.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alneto.aiqu.R;

public class TabMainFragment_ViewBinding implements Unbinder {

  private TabMainFragment target;

  /**
   * Kept so that unbind can detach the click listener from the first-pay view.
   */
  private View view7f0a01ea;

  @UiThread
  public TabMainFragment_ViewBinding(final TabMainFragment target, View source) {
    this.target = target;

    target.indicatorRv = Utils.findRequiredViewAsType(source, R.id.rv_indicator, "field 'indicatorRv'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.game_nsv, "field 'nestedScrollView'", NestedScrollView.class);
    // A single lookup serves both the firstPayIv field and its click handler. The description
    // string names both for the error message when the view is missing.
    View view = Utils.findRequiredView(source, R.id.iv_first_pay, "field 'firstPayIv' and method 'onViewClicked'");
    target.firstPayIv = Utils.castView(view, R.id.iv_first_pay, "field 'firstPayIv'", ImageView.class);
    view7f0a01ea = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap calls onViewClicked
    // only once.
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
    TabMainFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicatorRv = null;
    target.smartRefreshLayout = null;
    target.ivBg = null;
    target.nestedScrollView = null;
    target.firstPayIv = null;

    view7f0a01ea.setOnClickListener(null);
    view7f0a01ea = null;
  }
}
