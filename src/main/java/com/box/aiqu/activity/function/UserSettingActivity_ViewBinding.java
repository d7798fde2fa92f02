/*
 * Binds views from a UserSettingActivity layout to the activity's fields and sends clicks on six
 * of those views to the activity's onViewClicked. The constructor looks up each view under a root
 * view and assigns eight fields. It attaches a click listener to six views and keeps each of those
 * views in its own field. unbind works only once: it clears the activity fields, then removes and
 * drops the six listeners so the views stop referring to the activity.
 */
package com.box.aiqu.activity.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.aiqu.R;

public class UserSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * released.
   */
  private UserSettingActivity target;

  /**
   * Each view field holds one clickable view so that unbind can later remove its listener.
   */
  private View view2131297010;

  private View view2131297485;

  private View view2131297817;

  private View view2131297910;

  private View view2131297888;

  private View view2131297889;

  @UiThread
  public UserSettingActivity_ViewBinding(UserSettingActivity target) {
    // The window's decor view is the lookup root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSettingActivity_ViewBinding(final UserSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not the given class; the
    // quoted text names the member in that error.
    target.nikeNameTv = Utils.findRequiredViewAsType(source, R.id.tv_nike_name, "field 'nikeNameTv'", TextView.class);
    target.recognizeTv = Utils.findRequiredViewAsType(source, R.id.safe_tv_rzhint, "field 'recognizeTv'", TextView.class);
    target.tv_qq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tv_qq'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.bindStateTv = Utils.findRequiredViewAsType(source, R.id.tv_bind_state, "field 'bindStateTv'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_iv_icon, "field 'userIcon'", ImageView.class);
    // top_switch fills a field and also takes clicks, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.top_switch, "field 'deletePackageIv' and method 'onViewClicked'");
    target.deletePackageIv = Utils.castView(view, R.id.top_switch, "field 'deletePackageIv'", ImageView.class);
    view2131297817 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same onViewClicked with the clicked view, so that method must
        // tell them apart by id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch_zhendong, "field 'zhenDongIv' and method 'onViewClicked'");
    target.zhenDongIv = Utils.castView(view, R.id.iv_switch_zhendong, "field 'zhenDongIv'", ImageView.class);
    view2131297010 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_clear gets only a click handler and no field.
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
    view2131297910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.safe_rl_qq, "method 'onViewClicked'");
    view2131297485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement1, "method 'onViewClicked'");
    view2131297888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement2, "method 'onViewClicked'");
    view2131297889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest means any later unbind call fails at the check above.
    this.target = null;

    target.nikeNameTv = null;
    target.recognizeTv = null;
    target.tv_qq = null;
    target.tv_version = null;
    target.bindStateTv = null;
    target.userIcon = null;
    target.deletePackageIv = null;
    target.zhenDongIv = null;

    // Removing each listener drops its anonymous class's reference to the activity before the view
    // field is nulled.
    view2131297817.setOnClickListener(null);
    view2131297817 = null;
    view2131297010.setOnClickListener(null);
    view2131297010 = null;
    view2131297910.setOnClickListener(null);
    view2131297910 = null;
    view2131297485.setOnClickListener(null);
    view2131297485 = null;
    view2131297888.setOnClickListener(null);
    view2131297888 = null;
    view2131297889.setOnClickListener(null);
    view2131297889 = null;
  }
}
