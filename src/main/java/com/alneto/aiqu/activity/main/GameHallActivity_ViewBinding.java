/*
 * Binds the views of a GameHallActivity to its fields and sends clicks on seven views to the
 * activity's onViewClicked, then undoes all of it in unbind. The constructors look up each view by
 * id under a source view, which defaults to the window's decor view, and cast it to the field's
 * type. Each clickable view is also kept in a field of this class so that unbind can remove its
 * listener. unbind may be called only once, because a second call throws IllegalStateException.
 */
package com.alneto.aiqu.activity.main;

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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alneto.aiqu.R;

public class GameHallActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value means the bindings were already cleared.
   */
  private GameHallActivity target;

  /**
   * Keeps the search view so unbind can detach its listener; each of the view fields below does
   * the same for one clickable view.
   */
  private View view2131296796;

  private View view2131296790;

  private View view2131296792;

  private View view2131296795;

  private View view2131296794;

  private View view2131296793;

  private View view2131297389;

  @UiThread
  public GameHallActivity_ViewBinding(GameHallActivity target) {
    // Searches the whole window, so the activity's layout must already be set when this runs, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameHallActivity_ViewBinding(final GameHallActivity target, View source) {
    this.target = target;

    View view;
    // Finds and casts in one step; if the id is missing or the view has another class, it throws,
    // and the quoted text names the field in the message.
    target.gamehallImgBack = Utils.findRequiredViewAsType(source, R.id.gamehall_img_back, "field 'gamehallImgBack'", ImageView.class);
    // A view that is both a field and a click target is found once and then cast separately, so
    // the same reference can be stored here and given the listener.
    view = Utils.findRequiredView(source, R.id.gamehall_search, "field 'gamehallSearch' and method 'onViewClicked'");
    target.gamehallSearch = Utils.castView(view, R.id.gamehall_search, "field 'gamehallSearch'", LinearLayout.class);
    view2131296796 = view;
    // The debouncing listener ignores a click that arrives before its reset has been posted to the
    // main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same onViewClicked with the clicked view, so the activity
        // must tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.gamehallTvBt = Utils.findRequiredViewAsType(source, R.id.gamehall_tv_bt, "field 'gamehallTvBt'", TextView.class);
    target.gamehallImgBt = Utils.findRequiredViewAsType(source, R.id.gamehall_img_bt, "field 'gamehallImgBt'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.gamehall_rl_bt, "field 'gamehallRlBt' and method 'onViewClicked'");
    target.gamehallRlBt = Utils.castView(view, R.id.gamehall_rl_bt, "field 'gamehallRlBt'", RelativeLayout.class);
    view2131296790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gamehallTvDis = Utils.findRequiredViewAsType(source, R.id.gamehall_tv_discount, "field 'gamehallTvDis'", TextView.class);
    target.gamehallImgDis = Utils.findRequiredViewAsType(source, R.id.gamehall_img_discount, "field 'gamehallImgDis'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.gamehall_rl_discount, "field 'gamehallRlDis' and method 'onViewClicked'");
    target.gamehallRlDis = Utils.castView(view, R.id.gamehall_rl_discount, "field 'gamehallRlDis'", RelativeLayout.class);
    view2131296792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gamehallTvWeb = Utils.findRequiredViewAsType(source, R.id.gamehall_tv_web, "field 'gamehallTvWeb'", TextView.class);
    target.gamehallImgWeb = Utils.findRequiredViewAsType(source, R.id.gamehall_img_web, "field 'gamehallImgWeb'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.gamehall_rl_web, "field 'gamehallRlWeb' and method 'onViewClicked'");
    target.gamehallRlWeb = Utils.castView(view, R.id.gamehall_rl_web, "field 'gamehallRlWeb'", RelativeLayout.class);
    view2131296795 = view;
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
    target.gamehallTvGm = Utils.findRequiredViewAsType(source, R.id.gamehall_tv_gm, "field 'gamehallTvGm'", TextView.class);
    target.gamehallImgGm = Utils.findRequiredViewAsType(source, R.id.gamehall_img_gm, "field 'gamehallImgGm'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.gamehall_rl_gm, "field 'gamehallRlGm' and method 'onViewClicked'");
    target.gamehallRlGm = Utils.castView(view, R.id.gamehall_rl_gm, "field 'gamehallRlGm'", RelativeLayout.class);
    view2131296793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views are bound as fields only and get no click listener.
    target.ll_type = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'll_type'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // rl_back is only a click target: no field of the activity holds it, so view2131297389 is the
    // only reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    view2131297389 = view;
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
    GameHallActivity target = this.target;
    // Fails fast on a second call instead of dereferencing fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code in the activity that touches these fields gets a NullPointerException,
    // so the fields must not be used once unbound.
    target.gamehallImgBack = null;
    target.gamehallSearch = null;
    target.gamehallTvBt = null;
    target.gamehallImgBt = null;
    target.gamehallRlBt = null;
    target.gamehallTvDis = null;
    target.gamehallImgDis = null;
    target.gamehallRlDis = null;
    target.gamehallTvWeb = null;
    target.gamehallImgWeb = null;
    target.gamehallRlWeb = null;
    target.gamehallTvH5 = null;
    target.gamehallImgH5 = null;
    target.gamehallRlH5 = null;
    target.gamehallTvGm = null;
    target.gamehallImgGm = null;
    target.gamehallRlGm = null;
    target.ll_type = null;
    target.smartRefreshLayout = null;

    // Removing each listener drops the listener's reference to target, which it captured as a
    // final parameter.
    view2131296796.setOnClickListener(null);
    view2131296796 = null;
    view2131296790.setOnClickListener(null);
    view2131296790 = null;
    view2131296792.setOnClickListener(null);
    view2131296792 = null;
    view2131296795.setOnClickListener(null);
    view2131296795 = null;
    view2131296794.setOnClickListener(null);
    view2131296794 = null;
    view2131296793.setOnClickListener(null);
    view2131296793 = null;
    view2131297389.setOnClickListener(null);
    view2131297389 = null;
  }
}
