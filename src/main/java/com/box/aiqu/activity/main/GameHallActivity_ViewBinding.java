/*
 * Binds a GameHallActivity's view fields by looking each one up by resource id inside a source
 * view. It also wires seven clickable views to the activity's single onViewClicked handler: the
 * search bar, five RelativeLayout rows and the back area. The constructor must run after the
 * activity's layout is set, because every lookup is required and fails if its id is absent. Each
 * clickable view is also kept in a private field so that unbind can detach its listener later.
 * unbind clears the activity's fields and those listeners, and may succeed only once per instance.
 */
package com.box.aiqu.activity.main;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GameHallActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null and uses that null as its already-cleared
   * marker.
   */
  private GameHallActivity target;

  /**
   * This field and the six like it below keep the clickable views only so that unbind can remove
   * the listeners set here.
   */
  private View gamehallSearchView;

  private View gamehallRlBtView;

  private View gamehallRlDisView;

  private View gamehallRlWebView;

  private View gamehallRlH5View;

  private View gamehallRlGmView;

  private View rlBackView;

  @UiThread
  public GameHallActivity_ViewBinding(GameHallActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameHallActivity_ViewBinding(final GameHallActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not an ImageView, and
    // names the field in its message.
    target.gamehallImgBack = Utils.findRequiredViewAsType(source, R.id.gamehall_img_back, "field 'gamehallImgBack'", ImageView.class);
    View view;
    // The view is looked up once as a plain View so the same reference can be cast for the field,
    // stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.gamehall_search, "field 'gamehallSearch' and method 'onViewClicked'");
    target.gamehallSearch = Utils.castView(view, R.id.gamehall_search, "field 'gamehallSearch'", LinearLayout.class);
    gamehallSearchView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // then calls doClick, which passes the clicked view on so onViewClicked can tell the sources
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.gamehallTvBt = Utils.findRequiredViewAsType(source, R.id.gamehall_tv_bt, "field 'gamehallTvBt'", TextView.class);
    target.gamehallImgBt = Utils.findRequiredViewAsType(source, R.id.gamehall_img_bt, "field 'gamehallImgBt'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.gamehall_rl_bt, "field 'gamehallRlBt' and method 'onViewClicked'");
    target.gamehallRlBt = Utils.castView(view, R.id.gamehall_rl_bt, "field 'gamehallRlBt'", RelativeLayout.class);
    gamehallRlBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.gamehallTvDis = Utils.findRequiredViewAsType(source, R.id.gamehall_tv_discount, "field 'gamehallTvDis'", TextView.class);
    target.gamehallImgDis = Utils.findRequiredViewAsType(source, R.id.gamehall_img_discount, "field 'gamehallImgDis'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.gamehall_rl_discount, "field 'gamehallRlDis' and method 'onViewClicked'");
    target.gamehallRlDis = Utils.castView(view, R.id.gamehall_rl_discount, "field 'gamehallRlDis'", RelativeLayout.class);
    gamehallRlDisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.gamehallTvWeb = Utils.findRequiredViewAsType(source, R.id.gamehall_tv_web, "field 'gamehallTvWeb'", TextView.class);
    target.gamehallImgWeb = Utils.findRequiredViewAsType(source, R.id.gamehall_img_web, "field 'gamehallImgWeb'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.gamehall_rl_web, "field 'gamehallRlWeb' and method 'onViewClicked'");
    target.gamehallRlWeb = Utils.castView(view, R.id.gamehall_rl_web, "field 'gamehallRlWeb'", RelativeLayout.class);
    gamehallRlWebView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.gamehallTvH5 = Utils.findRequiredViewAsType(source, R.id.gamehall_tv_h5, "field 'gamehallTvH5'", TextView.class);
    target.gamehallImgH5 = Utils.findRequiredViewAsType(source, R.id.gamehall_img_h5, "field 'gamehallImgH5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.gamehall_rl_h5, "field 'gamehallRlH5' and method 'onViewClicked'");
    target.gamehallRlH5 = Utils.castView(view, R.id.gamehall_rl_h5, "field 'gamehallRlH5'", RelativeLayout.class);
    gamehallRlH5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.gamehallTvGm = Utils.findRequiredViewAsType(source, R.id.gamehall_tv_gm, "field 'gamehallTvGm'", TextView.class);
    target.gamehallImgGm = Utils.findRequiredViewAsType(source, R.id.gamehall_img_gm, "field 'gamehallImgGm'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.gamehall_rl_gm, "field 'gamehallRlGm' and method 'onViewClicked'");
    target.gamehallRlGm = Utils.castView(view, R.id.gamehall_rl_gm, "field 'gamehallRlGm'", RelativeLayout.class);
    gamehallRlGmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ll_type = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'll_type'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // rl_back has no field in the activity and is bound only for its click, so rlBackView is the
    // only reference kept to it.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameHallActivity target = this.target;
    // A second call to unbind fails here instead of writing to an activity that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so this binding counts as unbound before any field is touched.
    this.target = null;

    // Nulling every bound field lets the activity drop its references into the view tree.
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

    // Each anonymous listener holds the activity, so removing it breaks the link from the view
    // back to the activity.
    gamehallSearchView.setOnClickListener(null);
    gamehallSearchView = null;
    gamehallRlBtView.setOnClickListener(null);
    gamehallRlBtView = null;
    gamehallRlDisView.setOnClickListener(null);
    gamehallRlDisView = null;
    gamehallRlWebView.setOnClickListener(null);
    gamehallRlWebView = null;
    gamehallRlH5View.setOnClickListener(null);
    gamehallRlH5View = null;
    gamehallRlGmView.setOnClickListener(null);
    gamehallRlGmView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
