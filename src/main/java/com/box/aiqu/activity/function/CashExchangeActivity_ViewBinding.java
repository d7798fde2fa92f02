/*
 * Connects a CashExchangeActivity to its layout. The constructor fills every annotated field from
 * the source view and sends clicks on the exchange and charge buttons to onViewClicked. Only those
 * two clickable views are kept privately, because unbind needs them to remove their listeners
 * after it clears the activity's fields. unbind may run once; a repeat call throws.
 */
package com.box.aiqu.activity.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.aiqu.R;

public class CashExchangeActivity_ViewBinding implements Unbinder {
  private CashExchangeActivity target;

  private View view2131296390;

  private View view2131296381;

  @UiThread
  public CashExchangeActivity_ViewBinding(CashExchangeActivity target) {
    // Searches from the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashExchangeActivity_ViewBinding(final CashExchangeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type.
    target.pwdRl = Utils.findRequiredViewAsType(source, R.id.rl_pwd, "field 'pwdRl'", RelativeLayout.class);
    target.ptbTv = Utils.findRequiredViewAsType(source, R.id.tv_ptb_content, "field 'ptbTv'", TextView.class);
    target.cashTv = Utils.findRequiredViewAsType(source, R.id.tv_cash_content, "field 'cashTv'", TextView.class);
    target.leftTv = Utils.findRequiredViewAsType(source, R.id.left_tv, "field 'leftTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.rateTv = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'rateTv'", TextView.class);
    target.moneyEt = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'moneyEt'", EditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'pwdEt'", EditText.class);
    target.ptbTvMid = Utils.findRequiredViewAsType(source, R.id.tv_ptb, "field 'ptbTvMid'", TextView.class);
    // The exchange button is both a field and a click target, so it is found once, cast for the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.btn_exchange, "field 'exchangeBtn' and method 'onViewClicked'");
    target.exchangeBtn = Utils.castView(view, R.id.btn_exchange, "field 'exchangeBtn'", Button.class);
    view2131296390 = view;
    // The debouncing listener filters rapid repeat taps, so a fast double tap does not reach
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // withdrawRecordTv only gets its reference here; the activity sets its click handler in
    // initView.
    target.withdrawRecordTv = Utils.findRequiredViewAsType(source, R.id.text_manger, "field 'withdrawRecordTv'", TextView.class);
    // The charge button is only a click route and has no activity field.
    view = Utils.findRequiredView(source, R.id.btn_charge, "method 'onViewClicked'");
    view2131296381 = view;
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
    CashExchangeActivity target = this.target;
    // target also serves as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwdRl = null;
    target.ptbTv = null;
    target.cashTv = null;
    target.leftTv = null;
    target.rightTv = null;
    target.rateTv = null;
    target.moneyEt = null;
    target.pwdEt = null;
    target.ptbTvMid = null;
    target.exchangeBtn = null;
    target.withdrawRecordTv = null;

    // Listeners are removed after the fields are cleared, so the views stop referencing the
    // activity.
    view2131296390.setOnClickListener(null);
    view2131296390 = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
  }
}
