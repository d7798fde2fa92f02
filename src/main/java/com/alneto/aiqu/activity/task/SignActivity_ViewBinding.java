/*
 * Connects SignActivity's annotated fields and click handler to the views under a root view. The
 * constructor finds each required view by id, stores it in the activity's field and puts
 * debouncing click listeners on the sign button and the mall button, both forwarding to
 * onViewClicked. unbind undoes this once: it nulls the target reference and every bound field,
 * then removes both listeners. A second unbind throws IllegalStateException.
 */
package com.alneto.aiqu.activity.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alneto.aiqu.R;

public class SignActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used there as the marker that bindings are already cleared.
   */
  private SignActivity target;

  /**
   * Holds the daily_tv_signin view so unbind can still remove its listener after the activity
   * field is nulled.
   */
  private View view2131296535;

  /**
   * Holds the daily_tomall view, which has no activity field, so this is the only way unbind can
   * reach it.
   */
  private View view2131296533;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; the description string names both so
    // a lookup error mentions either use.
    view = Utils.findRequiredView(source, R.id.daily_tv_signin, "field 'dailyTvSignin' and method 'onViewClicked'");
    target.dailyTvSignin = Utils.castView(view, R.id.daily_tv_signin, "field 'dailyTvSignin'", TextView.class);
    view2131296535 = view;
    // The debouncing listener suppresses rapid repeat taps, so one burst of taps starts only one
    // doSign.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup also checks the view type, so a layout id bound to the wrong widget class fails
    // here rather than at first use.
    target.signTv1 = Utils.findRequiredViewAsType(source, R.id.sign_tv_1, "field 'signTv1'", TextView.class);
    target.signImg1 = Utils.findRequiredViewAsType(source, R.id.sign_img_1, "field 'signImg1'", ImageView.class);
    target.signLl1 = Utils.findRequiredViewAsType(source, R.id.sign_ll_1, "field 'signLl1'", LinearLayout.class);
    target.signGold1 = Utils.findRequiredViewAsType(source, R.id.sign_gold_1, "field 'signGold1'", TextView.class);
    target.signTv2 = Utils.findRequiredViewAsType(source, R.id.sign_tv_2, "field 'signTv2'", TextView.class);
    target.signImg2 = Utils.findRequiredViewAsType(source, R.id.sign_img_2, "field 'signImg2'", ImageView.class);
    target.signLl2 = Utils.findRequiredViewAsType(source, R.id.sign_ll_2, "field 'signLl2'", LinearLayout.class);
    target.signGold2 = Utils.findRequiredViewAsType(source, R.id.sign_gold_2, "field 'signGold2'", TextView.class);
    target.signTv3 = Utils.findRequiredViewAsType(source, R.id.sign_tv_3, "field 'signTv3'", TextView.class);
    target.signImg3 = Utils.findRequiredViewAsType(source, R.id.sign_img_3, "field 'signImg3'", ImageView.class);
    target.signLl3 = Utils.findRequiredViewAsType(source, R.id.sign_ll_3, "field 'signLl3'", LinearLayout.class);
    target.signGold3 = Utils.findRequiredViewAsType(source, R.id.sign_gold_3, "field 'signGold3'", TextView.class);
    target.signTv4 = Utils.findRequiredViewAsType(source, R.id.sign_tv_4, "field 'signTv4'", TextView.class);
    target.signImg4 = Utils.findRequiredViewAsType(source, R.id.sign_img_4, "field 'signImg4'", ImageView.class);
    target.signLl4 = Utils.findRequiredViewAsType(source, R.id.sign_ll_4, "field 'signLl4'", LinearLayout.class);
    target.signGold4 = Utils.findRequiredViewAsType(source, R.id.sign_gold_4, "field 'signGold4'", TextView.class);
    target.signTv5 = Utils.findRequiredViewAsType(source, R.id.sign_tv_5, "field 'signTv5'", TextView.class);
    target.signImg5 = Utils.findRequiredViewAsType(source, R.id.sign_img_5, "field 'signImg5'", ImageView.class);
    target.signLl5 = Utils.findRequiredViewAsType(source, R.id.sign_ll_5, "field 'signLl5'", LinearLayout.class);
    target.signGold5 = Utils.findRequiredViewAsType(source, R.id.sign_gold_5, "field 'signGold5'", TextView.class);
    target.signTv6 = Utils.findRequiredViewAsType(source, R.id.sign_tv_6, "field 'signTv6'", TextView.class);
    target.signImg6 = Utils.findRequiredViewAsType(source, R.id.sign_img_6, "field 'signImg6'", ImageView.class);
    target.signLl6 = Utils.findRequiredViewAsType(source, R.id.sign_ll_6, "field 'signLl6'", LinearLayout.class);
    target.signGold6 = Utils.findRequiredViewAsType(source, R.id.sign_gold_6, "field 'signGold6'", TextView.class);
    target.signTv7 = Utils.findRequiredViewAsType(source, R.id.sign_tv_7, "field 'signTv7'", TextView.class);
    target.signImg7 = Utils.findRequiredViewAsType(source, R.id.sign_img_7, "field 'signImg7'", ImageView.class);
    target.signLl7 = Utils.findRequiredViewAsType(source, R.id.sign_ll_7, "field 'signLl7'", LinearLayout.class);
    target.signGold7 = Utils.findRequiredViewAsType(source, R.id.sign_gold_7, "field 'signGold7'", TextView.class);
    target.dailyQddays = Utils.findRequiredViewAsType(source, R.id.daily_qddays, "field 'dailyQddays'", TextView.class);
    target.todayCoinTv = Utils.findRequiredViewAsType(source, R.id.daily_qdhint, "field 'todayCoinTv'", TextView.class);
    // This button is found only to attach the click listener; no activity field refers to it.
    view = Utils.findRequiredView(source, R.id.daily_tomall, "method 'onViewClicked'");
    view2131296533 = view;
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
    SignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so even a partly finished unbind is detected on the
    // next call.
    this.target = null;

    target.dailyTvSignin = null;
    target.signTv1 = null;
    target.signImg1 = null;
    target.signLl1 = null;
    target.signGold1 = null;
    target.signTv2 = null;
    target.signImg2 = null;
    target.signLl2 = null;
    target.signGold2 = null;
    target.signTv3 = null;
    target.signImg3 = null;
    target.signLl3 = null;
    target.signGold3 = null;
    target.signTv4 = null;
    target.signImg4 = null;
    target.signLl4 = null;
    target.signGold4 = null;
    target.signTv5 = null;
    target.signImg5 = null;
    target.signLl5 = null;
    target.signGold5 = null;
    target.signTv6 = null;
    target.signImg6 = null;
    target.signLl6 = null;
    target.signGold6 = null;
    target.signTv7 = null;
    target.signImg7 = null;
    target.signLl7 = null;
    target.signGold7 = null;
    target.dailyQddays = null;
    target.todayCoinTv = null;

    // Removing the listeners stops the views holding anonymous listeners that still point to the
    // activity.
    view2131296535.setOnClickListener(null);
    view2131296535 = null;
    view2131296533.setOnClickListener(null);
    view2131296533 = null;
  }
}
