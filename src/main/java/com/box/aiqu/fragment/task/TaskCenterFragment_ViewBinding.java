/*
 * Connects `TaskCenterFragment` to its inflated layout. The constructor looks up each view by id,
 * assigns it to the fragment's field, and attaches a `DebouncingOnClickListener` that forwards to
 * `onViewClicked`. Every view given a listener is also kept in a private field, because `unbind`
 * needs it to detach that listener. The object must be built once after the layout exists, and
 * `unbind` called at most once afterwards, since a second call throws.
 */
package com.box.aiqu.fragment.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.aiqu.R;

public class TaskCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind`; a null value means the bindings are already cleared.
   */
  private TaskCenterFragment target;

  /**
   * This and the following view fields each hold one clicked view, so that `unbind` can later
   * remove its listener.
   */
  private View view2131297677;

  private View view2131297395;

  private View view2131297414;

  private View view2131297678;

  private View view2131297396;

  private View view2131297697;

  private View view2131296596;

  private View view2131296438;

  private View view2131297675;

  private View view2131297680;

  private View view2131297676;

  private View view2131297688;

  /**
   * `findRequiredView` and `findRequiredViewAsType` fail with the quoted field or method
   * description when an id is absent from `source` or has the wrong type, so a layout mismatch
   * shows up at bind time and not as a later null.
   */
  @UiThread
  public TaskCenterFragment_ViewBinding(final TaskCenterFragment target, View source) {
    this.target = target;

    View view;
    target.taskcenterUnfinishedTask = Utils.findRequiredViewAsType(source, R.id.taskcenter_unfinished_task, "field 'taskcenterUnfinishedTask'", TextView.class);
    target.taskcenterTvQdFinish = Utils.findRequiredViewAsType(source, R.id.taskcenter_tv_qd_finish, "field 'taskcenterTvQdFinish'", TextView.class);
    target.taskcenterImgQdFinish = Utils.findRequiredViewAsType(source, R.id.taskcenter_img_qd_finish, "field 'taskcenterImgQdFinish'", ImageView.class);
    target.taskcenterTvTaskFinish = Utils.findRequiredViewAsType(source, R.id.taskcenter_tv_task_finish, "field 'taskcenterTvTaskFinish'", TextView.class);
    target.taskcenterImgTaskFinish = Utils.findRequiredViewAsType(source, R.id.taskcenter_img_task_finish, "field 'taskcenterImgTaskFinish'", ImageView.class);
    target.taskcenterTvNoviceFinish = Utils.findRequiredViewAsType(source, R.id.taskcenter_tv_novice_finish, "field 'taskcenterTvNoviceFinish'", TextView.class);
    target.taskcenterImgNoviceFinish = Utils.findRequiredViewAsType(source, R.id.taskcenter_img_novice_finish, "field 'taskcenterImgNoviceFinish'", ImageView.class);
    target.taskcenterTvGoidnum = Utils.findRequiredViewAsType(source, R.id.taskcenter_tv_goidnum, "field 'taskcenterTvGoidnum'", TextView.class);
    // Views that are both an injected field and a click target are found once with
    // `findRequiredView`, then cast for the field; the same instance therefore gets the listener,
    // is stored for `unbind`, and is assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.taskcenter_img_userlogo, "field 'taskcenter_img_userlogo' and method 'onViewClicked'");
    target.taskcenter_img_userlogo = Utils.castView(view, R.id.taskcenter_img_userlogo, "field 'taskcenter_img_userlogo'", ImageView.class);
    view2131297675 = view;
    // A debouncing listener suppresses rapid repeated clicks, so one quick double tap does not
    // open a screen twice. The view itself is passed on, and `onViewClicked` tells the views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.taskcenter_tv_rolename, "field 'tvNikeName' and method 'onViewClicked'");
    target.tvNikeName = Utils.castView(view, R.id.taskcenter_tv_rolename, "field 'tvNikeName'", TextView.class);
    view2131297697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.duanwei_iv, "field 'duanweiIv' and method 'onViewClicked'");
    target.duanweiIv = Utils.castView(view, R.id.duanwei_iv, "field 'duanweiIv'", ImageView.class);
    view2131296596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_center, "field 'userCenterBtn' and method 'onViewClicked'");
    target.userCenterBtn = Utils.castView(view, R.id.btn_user_center, "field 'userCenterBtn'", Button.class);
    view2131296438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_6, "field 'rl6' and method 'onViewClicked'");
    target.rl6 = Utils.castView(view, R.id.rl_6, "field 'rl6'", RelativeLayout.class);
    view2131297396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, the views are click targets only, with no fragment field; only the `viewNNNN`
    // reference is kept.
    view = Utils.findRequiredView(source, R.id.taskcenter_try_task, "method 'onViewClicked'");
    view2131297680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_5, "method 'onViewClicked'");
    view2131297395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_make_money, "method 'onViewClicked'");
    view2131297414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.taskcenter_tv_goldcoinuse, "method 'onViewClicked'");
    view2131297688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.taskcenter_rl_qd, "method 'onViewClicked'");
    view2131297677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.taskcenter_rl_task, "method 'onViewClicked'");
    view2131297678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.taskcenter_rl_novice, "method 'onViewClicked'");
    view2131297676 = view;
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
    TaskCenterFragment target = this.target;
    // A second `unbind` fails here instead of silently dereferencing views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even if a later step throws, the binding already counts as
    // unbound.
    this.target = null;

    // Nulling the fragment's fields drops its references to the view tree once the views are
    // released.
    target.taskcenterUnfinishedTask = null;
    target.taskcenterTvQdFinish = null;
    target.taskcenterImgQdFinish = null;
    target.taskcenterTvTaskFinish = null;
    target.taskcenterImgTaskFinish = null;
    target.taskcenterTvNoviceFinish = null;
    target.taskcenterImgNoviceFinish = null;
    target.taskcenterTvGoidnum = null;
    target.taskcenter_img_userlogo = null;
    target.tvNikeName = null;
    target.duanweiIv = null;
    target.userCenterBtn = null;
    target.rl6 = null;

    // Removing each listener breaks the reference from the view to the listener that captured
    // `target`, after which the stored view reference itself is dropped.
    view2131297677.setOnClickListener(null);
    view2131297677 = null;
    view2131297395.setOnClickListener(null);
    view2131297395 = null;
    view2131297414.setOnClickListener(null);
    view2131297414 = null;
    view2131297678.setOnClickListener(null);
    view2131297678 = null;
    view2131297396.setOnClickListener(null);
    view2131297396 = null;
    view2131297697.setOnClickListener(null);
    view2131297697 = null;
    view2131296596.setOnClickListener(null);
    view2131296596 = null;
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
    view2131297675.setOnClickListener(null);
    view2131297675 = null;
    view2131297680.setOnClickListener(null);
    view2131297680 = null;
    view2131297676.setOnClickListener(null);
    view2131297676 = null;
    view2131297688.setOnClickListener(null);
    view2131297688 = null;
  }
}
