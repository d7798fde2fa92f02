/*
 * Binds JianjieFragment's views from a source view and unbinds them later. The constructor looks
 * up each required id, casts it to the type its field expects and stores it on the target. Three
 * buttons get debouncing click listeners that forward to onViewClick. unbind clears those fields
 * and listeners, and it can run only once per binding.
 */
package com.box.aiqu.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.aiqu.R;

public class JianjieFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set to null by unbind, and that null is what marks the binding as
   * cleared.
   */
  private JianjieFragment target;

  /**
   * The button views are kept so unbind can remove their click listeners.
   */
  private View btnLeftView;
  private View btnRightView;
  private View btnRight2View;

  @UiThread
  public JianjieFragment_ViewBinding(final JianjieFragment target, View source) {
    this.target = target;

    // Required lookup: an id missing from source, or a view that is not the given class, fails
    // with an exception that names the field.
    target.fuliRl = Utils.findRequiredViewAsType(source, R.id.constraint_synopsis_root, "field 'fuliRl'", RelativeLayout.class);
    target.chargeRebateRl = Utils.findRequiredViewAsType(source, R.id.constraint_feature_root, "field 'chargeRebateRl'", ConstraintLayout.class);

    target.constraintLayoutKf = Utils.findRequiredViewAsType(source,
            R.id.constraint_kf, "field 'constraintLayoutKf'", ConstraintLayout.class);
    target.constraintLayoutGift = Utils.findRequiredViewAsType(source,
            R.id.constraintLayout_gift, "field 'constraintLayoutGift'", ConstraintLayout.class);
    target.relativeLayoutActivity = Utils.findRequiredViewAsType(source,
            R.id.rl_activity, "field 'relativeLayoutActivity'", RelativeLayout.class);

    View view;
    // The view is found first and then cast, so the same object can both fill the field and
    // receive the listener; the description string names the field and method in error messages.
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onViewClick'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", Button.class);
    btnLeftView = view;
    // The debouncing listener drops taps that arrive before the previous tap's reset has run, so a
    // quick double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClick'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right2, "field 'btn_right2' and method 'onViewClick'");
    target.btn_right2 = Utils.castView(view, R.id.btn_right2, "field 'btn_right2'", Button.class);
    btnRight2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JianjieFragment target = this.target;
    // A second unbind on the same binding throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fuliRl = null;
    target.chargeRebateRl = null;
    target.constraintLayoutKf = null;
    target.constraintLayoutGift = null;
    target.relativeLayoutActivity = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.btn_right2 = null;
    target.llTab = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the fragment.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    btnRight2View.setOnClickListener(null);
    btnRight2View = null;
  }
}
