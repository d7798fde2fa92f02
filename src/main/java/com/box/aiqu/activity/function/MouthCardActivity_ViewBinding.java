/*
 * Connects a MouthCardActivity to the views in its layout. The constructor looks up each required
 * view from a root view and stores the ones the activity keeps as fields. It attaches debounced
 * click listeners that all forward to the activity's onViewClick. Each clickable view is also held
 * in a private field so that unbind can later detach its listener. unbind clears the activity's
 * fields and listeners, and it may be called only once per binding.
 */
package com.box.aiqu.activity.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.aiqu.R;

public class MouthCardActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private MouthCardActivity target;

  /**
   * One field per clickable view bound in the constructor, held only so that unbind can remove its
   * listener.
   */
  private View view2131297383;

  private View view2131297384;

  private View view2131297385;

  private View view2131296413;

  private View view2131296393;

  private View view2131296376;

  private View view2131297983;

  @UiThread
  public MouthCardActivity_ViewBinding(MouthCardActivity target) {
    // Uses the window's decor view as the search root, so every id below is looked up across the
    // whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MouthCardActivity_ViewBinding(final MouthCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error built from the description string if the id is not in
    // the layout. Binding stops there rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.rl_1, "field 'relativeLayout1' and method 'onViewClick'");
    target.relativeLayout1 = Utils.castView(view, R.id.rl_1, "field 'relativeLayout1'", RelativeLayout.class);
    view2131297383 = view;
    // DebouncingOnClickListener drops repeated clicks arriving in quick succession, so rapid taps
    // reach onViewClick once. The same listener pattern repeats for every clickable view below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_2, "field 'relativeLayout2' and method 'onViewClick'");
    target.relativeLayout2 = Utils.castView(view, R.id.rl_2, "field 'relativeLayout2'", RelativeLayout.class);
    view2131297384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_3, "field 'relativeLayout3' and method 'onViewClick'");
    target.relativeLayout3 = Utils.castView(view, R.id.rl_3, "field 'relativeLayout3'", RelativeLayout.class);
    view2131297385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These four text views are bound as fields only, with no click handling, so unbind only nulls
    // them and has no listener to remove.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.shengyuTv = Utils.findRequiredViewAsType(source, R.id.tv_shengyu, "field 'shengyuTv'", TextView.class);
    target.tv_bottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tv_bottom'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    // The activity holds no field for the buttons and the qq text view. The view is kept only in
    // this class's private field for later cleanup.
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClick'");
    view2131296413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_coin, "method 'onViewClick'");
    view2131296393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view2131296376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "method 'onViewClick'");
    view2131297983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MouthCardActivity target = this.target;
    // The null check combined with clearing target just after it makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references to its views lets them be released along with it.
    target.relativeLayout1 = null;
    target.relativeLayout2 = null;
    target.relativeLayout3 = null;
    target.tvTime = null;
    target.shengyuTv = null;
    target.tv_bottom = null;
    target.tv1 = null;

    // Each listener captures the activity, so removing it before dropping the view reference stops
    // the view from keeping the activity reachable.
    view2131297383.setOnClickListener(null);
    view2131297383 = null;
    view2131297384.setOnClickListener(null);
    view2131297384 = null;
    view2131297385.setOnClickListener(null);
    view2131297385 = null;
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
    view2131296393.setOnClickListener(null);
    view2131296393 = null;
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
    view2131297983.setOnClickListener(null);
    view2131297983 = null;
  }
}
