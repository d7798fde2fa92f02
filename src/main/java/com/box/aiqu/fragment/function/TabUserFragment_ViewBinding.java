/*
 * Connects TabUserFragment to its views in a layout and undoes that link later. The constructor
 * looks up each required view by id inside source, stores eleven of them in the fragment's fields,
 * and gives fourteen of them a debouncing click listener that passes the clicked view to
 * target.onViewClick. Each clickable view is also kept in a numeric-named field of this class, so
 * unbind can clear its listener. unbind must run at most once: it nulls the fragment's view
 * fields, removes every listener, and throws if it is called again.
 */
package com.box.aiqu.fragment.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.aiqu.R;

public class TabUserFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null and checks it to catch a second call.
   */
  private TabUserFragment target;

  /**
   * This field and the other numeric-named View fields each hold a view that has a click listener,
   * so unbind can remove that listener.
   */
  private View view2131296965;

  private View view2131298021;

  private View view2131297415;

  private View view2131297957;

  private View view2131298028;

  private View view2131297091;

  private View view2131297074;

  private View view2131297076;

  private View view2131296935;

  private View view2131297089;

  private View view2131296989;

  private View view2131297075;

  private View view2131297888;

  private View view2131297889;

  @UiThread
  public TabUserFragment_ViewBinding(final TabUserFragment target, View source) {
    this.target = target;

    View view;
    // Views that are only read, such as vipIv, tvName and messageCountTv, are looked up and cast
    // in one call, and no listener is kept for them.
    target.vipIv = Utils.findRequiredViewAsType(source, R.id.user_ll_vip, "field 'vipIv'", ImageView.class);
    // For views that are both a field and a click target, the view is found once, then cast for
    // the field and given a listener, so the same View object serves both.
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'userIcon' and method 'onViewClick'");
    target.userIcon = Utils.castView(view, R.id.iv_icon, "field 'userIcon'", ImageView.class);
    view2131296965 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, then calls doClick,
    // which passes the clicked view to onViewClick so the fragment can tell views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reward, "field 'tvReward' and method 'onViewClick'");
    target.tvReward = Utils.castView(view, R.id.tv_reward, "field 'tvReward'", TextView.class);
    view2131298021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message, "field 'rlMessage' and method 'onViewClick'");
    target.rlMessage = Utils.castView(view, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
    view2131297415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.messageCountTv = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'messageCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tvInvite' and method 'onViewClick'");
    target.tvInvite = Utils.castView(view, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    view2131297957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClick'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    view2131298028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customer_service, "field 'llService' and method 'onViewClick'");
    target.llService = Utils.castView(view, R.id.ll_customer_service, "field 'llService'", LinearLayout.class);
    view2131297091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_7, "field 'll_7' and method 'onViewClick'");
    target.ll_7 = Utils.castView(view, R.id.ll_7, "field 'll_7'", LinearLayout.class);
    view2131297074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_9, "field 'll_9' and method 'onViewClick'");
    target.ll_9 = Utils.castView(view, R.id.ll_9, "field 'll_9'", LinearLayout.class);
    view2131297076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // From here on, the views are click targets only: the fragment gets no field for them, and the
    // view is kept only in this class so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.iv_center, "method 'onViewClick'");
    view2131296935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_complaint_feedback, "method 'onViewClick'");
    view2131297089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mouth_card, "method 'onViewClick'");
    view2131296989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_8, "method 'onViewClick'");
    view2131297075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement1, "method 'onViewClick'");
    view2131297888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement2, "method 'onViewClick'");
    view2131297889 = view;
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
    TabUserFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // touching views that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so even if a later step fails, this binding
    // counts as used up.
    this.target = null;

    // Setting the fragment's view fields to null means it no longer points to views from a layout
    // that has been unbound.
    target.vipIv = null;
    target.userIcon = null;
    target.tvName = null;
    target.tvReward = null;
    target.rlMessage = null;
    target.messageCountTv = null;
    target.tvInvite = null;
    target.tvSetting = null;
    target.llService = null;
    target.ll_7 = null;
    target.ll_9 = null;

    // Each listener is removed before its reference is dropped, because the listener holds the
    // fragment and would otherwise keep it reachable from the view.
    view2131296965.setOnClickListener(null);
    view2131296965 = null;
    view2131298021.setOnClickListener(null);
    view2131298021 = null;
    view2131297415.setOnClickListener(null);
    view2131297415 = null;
    view2131297957.setOnClickListener(null);
    view2131297957 = null;
    view2131298028.setOnClickListener(null);
    view2131298028 = null;
    view2131297091.setOnClickListener(null);
    view2131297091 = null;
    view2131297074.setOnClickListener(null);
    view2131297074 = null;
    view2131297076.setOnClickListener(null);
    view2131297076 = null;
    view2131296935.setOnClickListener(null);
    view2131296935 = null;
    view2131297089.setOnClickListener(null);
    view2131297089 = null;
    view2131296989.setOnClickListener(null);
    view2131296989 = null;
    view2131297075.setOnClickListener(null);
    view2131297075 = null;
    view2131297888.setOnClickListener(null);
    view2131297888 = null;
    view2131297889.setOnClickListener(null);
    view2131297889 = null;
  }
}
