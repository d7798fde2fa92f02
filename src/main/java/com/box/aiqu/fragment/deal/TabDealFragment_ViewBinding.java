/*
 * Fills TabDealFragment's five annotated view fields from a root view and clears them again on
 * unbind. The constructor looks up each id as a required view of the field's type. unbind sets
 * every field to null and rejects a second call.
 */
package com.box.aiqu.fragment.deal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.aiqu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TabDealFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings are already cleared.
   */
  private TabDealFragment target;

  @UiThread
  public TabDealFragment_ViewBinding(TabDealFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not the
    // expected type, naming the field in the message.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.deal_recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvDealKnow = Utils.findRequiredViewAsType(source, R.id.tv_need_know, "field 'tvDealKnow'", TextView.class);
    target.rankPrice = Utils.findRequiredViewAsType(source, R.id.rank_price, "field 'rankPrice'", LinearLayout.class);
    target.ivPrice = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'ivPrice'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabDealFragment target = this.target;
    // A second unbind throws instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.tvDealKnow = null;
    target.rankPrice = null;
    target.ivPrice = null;
  }
}
