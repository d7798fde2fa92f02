/*
 * Binds NewGameActivity's nine annotated view fields to views found under a root view. It also
 * routes clicks on the three header layouts to onViewClicked. The one-argument constructor uses
 * the activity's window decor view as that root. unbind clears the fields and listeners again and
 * may be called only once.
 */
package com.alneto.aiqu.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alneto.aiqu.R;

public class NewGameActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private NewGameActivity target;

  /**
   * The three clickable header views are kept here so unbind can detach their listeners.
   */
  private View view2131296790;

  private View view2131296791;

  private View view2131296794;

  @UiThread
  public NewGameActivity_ViewBinding(NewGameActivity target) {
    // Looks views up from the whole window, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewGameActivity_ViewBinding(final NewGameActivity target, View source) {
    this.target = target;

    View view;
    // Utils throws if the id is missing or the view is of the wrong type. The quoted text names
    // the field in that error.
    target.gamehallTvBt = Utils.findRequiredViewAsType(source, R.id.gamehall_tv_bt, "field 'gamehallTvBt'", TextView.class);
    target.gamehallImgBt = Utils.findRequiredViewAsType(source, R.id.gamehall_img_bt, "field 'gamehallImgBt'", ImageView.class);
    // One lookup serves both the field and the click handler, so the message names both.
    view = Utils.findRequiredView(source, R.id.gamehall_rl_bt, "field 'gamehallRlBt' and method 'onViewClicked'");
    target.gamehallRlBt = Utils.castView(view, R.id.gamehall_rl_bt, "field 'gamehallRlBt'", RelativeLayout.class);
    view2131296790 = view;
    // The debouncing listener lets rapid repeat clicks through at most once before passing the
    // view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gamehallTvDis = Utils.findRequiredViewAsType(source, R.id.gamehall_tv_dis, "field 'gamehallTvDis'", TextView.class);
    target.gamehallImgDis = Utils.findRequiredViewAsType(source, R.id.gamehall_img_dis, "field 'gamehallImgDis'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.gamehall_rl_dis, "field 'gamehallRlDis' and method 'onViewClicked'");
    target.gamehallRlDis = Utils.castView(view, R.id.gamehall_rl_dis, "field 'gamehallRlDis'", RelativeLayout.class);
    view2131296791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gamehallTvH5 = Utils.findRequiredViewAsType(source, R.id.gamehall_tv_h5, "field 'gamehallTvH5'", TextView.class);
    target.gamehallImgH5 = Utils.findRequiredViewAsType(source, R.id.gamehall_img_h5, "field 'gamehallImgH5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.gamehall_rl_h5, "field 'gamehallRlH5' and method 'onViewClicked'");
    target.gamehallRlH5 = Utils.castView(view, R.id.gamehall_rl_h5, "field 'gamehallRlH5'", RelativeLayout.class);
    view2131296794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the target reference first, so a second call fails with the exception above. The fields
   * are nulled next. Last, the listeners are removed so the views no longer reach the activity
   * through them.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewGameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gamehallTvBt = null;
    target.gamehallImgBt = null;
    target.gamehallRlBt = null;
    target.gamehallTvDis = null;
    target.gamehallImgDis = null;
    target.gamehallRlDis = null;
    target.gamehallTvH5 = null;
    target.gamehallImgH5 = null;
    target.gamehallRlH5 = null;

    view2131296790.setOnClickListener(null);
    view2131296790 = null;
    view2131296791.setOnClickListener(null);
    view2131296791 = null;
    view2131296794.setOnClickListener(null);
    view2131296794 = null;
  }
}
