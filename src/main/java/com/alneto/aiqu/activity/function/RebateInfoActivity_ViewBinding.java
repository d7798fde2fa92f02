/*
 * Binds the five summary TextViews of RebateInfoActivity by id and clears them on unbind. It
 * registers no listeners, because that activity wires its own clicks in initView.
 */
package com.alneto.aiqu.activity.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alneto.aiqu.R;

public class RebateInfoActivity_ViewBinding implements Unbinder {
  private RebateInfoActivity target;

  @UiThread
  public RebateInfoActivity_ViewBinding(RebateInfoActivity target) {
    // Looks the ids up under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RebateInfoActivity_ViewBinding(RebateInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or is not a TextView.
    target.gameTv = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'gameTv'", TextView.class);
    target.smallAccountTv = Utils.findRequiredViewAsType(source, R.id.tv_small_account, "field 'smallAccountTv'", TextView.class);
    target.chargeTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'chargeTimeTv'", TextView.class);
    target.chargeMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'chargeMoneyTv'", TextView.class);
    target.tvCanMoney = Utils.findRequiredViewAsType(source, R.id.tv_can_apply, "field 'tvCanMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RebateInfoActivity target = this.target;
    // Nulling target first makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameTv = null;
    target.smallAccountTv = null;
    target.chargeTimeTv = null;
    target.chargeMoneyTv = null;
    target.tvCanMoney = null;
  }
}
