/*
 * Binds the rebate detail screen's text views and cancel button into fields on the activity, and
 * sends clicks on three buttons to the activity's single onViewClicked handler. The constructor
 * does all lookups and wiring at once, and unbind undoes them. The activity may call unbind only
 * once, after which its view fields are null.
 */
package com.box.aiqu.activity.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.aiqu.R;

public class RebateDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind call is detected and rejected.
   */
  private RebateDetailActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners. btnCancelView is the
   * same object as target.btnCancel.
   */
  private View btnCancelView;
  private View btnCopyView;
  private View btnCopyUserView;

  @UiThread
  public RebateDetailActivity_ViewBinding(RebateDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RebateDetailActivity_ViewBinding(final RebateDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType lookup throws if the id is missing or the view has the wrong
    // type. The quoted description names the field in that error.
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
    // btn_cancel is looked up once and used both as the btnCancel field and as a click source,
    // which is why its description names both.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. The handler gets the clicked view p0,
    // so one method can tell the three buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_copy and btn_copy_user are only click sources, with no field on the activity, so only
    // the local references keep them.
    view = Utils.findRequiredView(source, R.id.btn_copy, "method 'onViewClicked'");
    btnCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy_user, "method 'onViewClicked'");
    btnCopyUserView = view;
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
    // Reading the field into a local before nulling it lets the clearing below still reach the
    // activity.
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

    // Each anonymous listener captures target, so removing it stops the views from holding the
    // activity after unbind.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnCopyView.setOnClickListener(null);
    btnCopyView = null;
    btnCopyUserView.setOnClickListener(null);
    btnCopyUserView = null;
  }
}
