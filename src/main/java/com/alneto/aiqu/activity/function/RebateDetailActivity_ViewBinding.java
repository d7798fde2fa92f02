/*
 * Binds the views of RebateDetailActivity's layout to its fields and sends clicks on three buttons
 * to its onViewClicked method, then undoes all of it in unbind. The constructor looks up twelve
 * TextViews and the cancel button by id. It keeps the three clickable views in fields so unbind
 * can detach their listeners. unbind clears the target reference first, so calling it a second
 * time throws.
 */
package com.alneto.aiqu.activity.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alneto.aiqu.R;

public class RebateDetailActivity_ViewBinding implements Unbinder {
  private RebateDetailActivity target;

  /**
   * Holds the cancel button so unbind can remove its click listener. Set in the constructor.
   */
  private View view2131296380;

  /**
   * Holds the copy button for the same purpose.
   */
  private View view2131296385;

  /**
   * Holds the copy-user button for the same purpose.
   */
  private View view2131296386;

  @UiThread
  public RebateDetailActivity_ViewBinding(RebateDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched for across the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RebateDetailActivity_ViewBinding(final RebateDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws, naming the field, if the id is absent or the view
    // is not a TextView, so the layout must contain all twelve.
    target.gameNameTv = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'gameNameTv'", TextView.class);
    target.smallAccountTv = Utils.findRequiredViewAsType(source, R.id.tv_small_account, "field 'smallAccountTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'moneyTv'", TextView.class);
    target.serverTv = Utils.findRequiredViewAsType(source, R.id.tv_server, "field 'serverTv'", TextView.class);
    target.roleNameTv = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'roleNameTv'", TextView.class);
    target.roleIdTv = Utils.findRequiredViewAsType(source, R.id.tv_role_id, "field 'roleIdTv'", TextView.class);
    target.noteTv = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'noteTv'", TextView.class);
    target.dealResultTv = Utils.findRequiredViewAsType(source, R.id.tv_deal_result, "field 'dealResultTv'", TextView.class);
    target.applyTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'applyTimeTv'", TextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'stateTv'", TextView.class);
    target.stateDetailTv = Utils.findRequiredViewAsType(source, R.id.tv_state_detail, "field 'stateDetailTv'", TextView.class);
    // The cancel button is both stored on the target and wired to onViewClicked, so it is found
    // once and then cast to Button.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    view2131296380 = view;
    // DebouncingOnClickListener ignores a repeat click that follows immediately, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two copy buttons have no field on the target and only forward to the same onViewClicked,
    // which must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_copy, "method 'onViewClicked'");
    view2131296385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy_user, "method 'onViewClicked'");
    view2131296386 = view;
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
    RebateDetailActivity target = this.target;
    // Clearing target before the fields means a second unbind finds null and throws instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameNameTv = null;
    target.smallAccountTv = null;
    target.timeTv = null;
    target.moneyTv = null;
    target.serverTv = null;
    target.roleNameTv = null;
    target.roleIdTv = null;
    target.noteTv = null;
    target.dealResultTv = null;
    target.applyTimeTv = null;
    target.stateTv = null;
    target.stateDetailTv = null;
    target.btnCancel = null;

    // Removing the listeners drops the anonymous classes' references to target, so views that
    // outlive the activity do not keep it reachable.
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
    view2131296386.setOnClickListener(null);
    view2131296386 = null;
  }
}
