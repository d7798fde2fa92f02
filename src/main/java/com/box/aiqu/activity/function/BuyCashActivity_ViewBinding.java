/*
 * Connects a BuyCashActivity to its layout. The constructor looks up each required view by id,
 * stores the typed ones in the activity's fields, and sends clicks on the four amount labels and
 * the charge button to one onViewClicked method. Each clickable view is also kept in a private
 * field so that unbind can later remove its listener. unbind may run once after construction; it
 * clears the activity fields and the listeners, and a second call throws.
 */
package com.box.aiqu.activity.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.aiqu.R;

public class BuyCashActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here means the bindings are already cleared.
   */
  private BuyCashActivity target;

  private View view2131297853;

  private View view2131297856;

  private View view2131297858;

  private View view2131297860;

  private View view2131296381;

  @UiThread
  public BuyCashActivity_ViewBinding(BuyCashActivity target) {
    // The window's decor view is the search root, so every id below must be in the activity's
    // content once its layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyCashActivity_ViewBinding(final BuyCashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_100, "field 'tv100' and method 'onViewClicked'");
    target.tv100 = Utils.castView(view, R.id.tv_100, "field 'tv100'", TextView.class);
    view2131297853 = view;
    // All five click targets share onViewClicked, which must tell them apart by the clicked view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_200, "field 'tv200' and method 'onViewClicked'");
    target.tv200 = Utils.castView(view, R.id.tv_200, "field 'tv200'", TextView.class);
    view2131297856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_300, "field 'tv300' and method 'onViewClicked'");
    target.tv300 = Utils.castView(view, R.id.tv_300, "field 'tv300'", TextView.class);
    view2131297858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_400, "field 'tv400' and method 'onViewClicked'");
    target.tv400 = Utils.castView(view, R.id.tv_400, "field 'tv400'", TextView.class);
    view2131297860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views only get their references stored. No listener is attached, so unbind does
    // not need to keep them.
    target.tvBalance =  Utils.findRequiredViewAsType(source,R.id.tv_state, "field 'tvBalance'",TextView.class);
    target.payGv = Utils.findRequiredViewAsType(source, R.id.pay_gv, "field 'payGv'", GridView.class);
    target.cashEt = Utils.findRequiredViewAsType(source, R.id.et_cash, "field 'cashEt'", EditText.class);
    // The charge button has no activity field, only the click route, so unbind can reach it only
    // through view2131296381.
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
    BuyCashActivity target = this.target;
    // Guards against a second unbind: target is set to null just below, so a repeat call finds
    // null here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv100 = null;
    target.tv200 = null;
    target.tv300 = null;
    target.tv400 = null;
    target.tvBalance = null;
    target.payGv = null;
    target.cashEt = null;

    // Removing the listeners means the anonymous listeners, which capture the activity, are no
    // longer reachable from the views.
    view2131297853.setOnClickListener(null);
    view2131297853 = null;
    view2131297856.setOnClickListener(null);
    view2131297856 = null;
    view2131297858.setOnClickListener(null);
    view2131297858 = null;
    view2131297860.setOnClickListener(null);
    view2131297860 = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
  }
}
