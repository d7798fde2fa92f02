/*
 * Binds the views of a JianjieFragment layout to the fragment's fields and routes clicks on three
 * buttons to its onViewClick. The constructor looks up each required view by id and casts it to
 * the field's type. For each button it also keeps the view in a field and attaches a
 * DebouncingOnClickListener. unbind clears the target's fields and removes the click listeners; a
 * second call throws IllegalStateException.
 */
package com.alneto.aiqu.fragment.main;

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

import com.alneto.aiqu.R;

public class JianjieFragment_ViewBinding implements Unbinder {
  private JianjieFragment target;

  /**
   * Button views kept so unbind can remove their click listeners.
   */
  private View view2131296403;

  private View view2131296424;

  private View view2131296425;

  @UiThread
  public JianjieFragment_ViewBinding(final JianjieFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from source or the view is not of the
    // given class; the quoted string names the field in that error.
    target.fuliRl = Utils.findRequiredViewAsType(source, R.id.constraint_synopsis_root, "field 'fuliRl'", RelativeLayout.class);
    target.chargeRebateRl = Utils.findRequiredViewAsType(source, R.id.constraint_feature_root, "field 'chargeRebateRl'", ConstraintLayout.class);
    target.constraintLayoutKf = Utils.findRequiredViewAsType(source, R.id.constraint_kf, "field 'constraintLayoutKf'", ConstraintLayout.class);
    target.constraintLayoutGift = Utils.findRequiredViewAsType(source, R.id.constraintLayout_gift, "field 'constraintLayoutGift'", ConstraintLayout.class);
    target.relativeLayoutActivity = Utils.findRequiredViewAsType(source, R.id.rl_activity, "field 'relativeLayoutActivity'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onViewClick'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", Button.class);
    view2131296403 = view;
    // All three buttons forward to the same onViewClick, which receives the clicked view to tell
    // them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClick'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right2, "field 'btn_right2' and method 'onViewClick'");
    target.btn_right2 = Utils.castView(view, R.id.btn_right2, "field 'btn_right2'", Button.class);
    view2131296425 = view;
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
    // A null target means unbind has already run.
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

    // Removing the listeners drops their reference to the fragment, which each anonymous listener
    // holds through target.
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
  }
}
