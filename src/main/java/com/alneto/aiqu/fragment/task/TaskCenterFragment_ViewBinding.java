/*
 * Finds each view of the task center layout inside the source view, stores it in the matching
 * TaskCenterFragment field, and gives the ten clickable views listeners that all forward to
 * target.onViewClicked. Each clickable view is also kept in a private field, so unbind can detach
 * its listener later. The constructor binds everything at once, and unbind clears both the
 * fragment's fields and the listeners. unbind may run only once per binding.
 */
package com.alneto.aiqu.fragment.task;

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

import com.alneto.aiqu.R;

public class TaskCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  private TaskCenterFragment target;

  /**
   * These ten fields hold the clicked views, one per click target, so unbind can remove their
   * listeners, including views the fragment itself does not keep.
   */
  private View view2131297661;

  private View view2131297681;

  private View view2131296595;

  private View view2131296437;

  private View view2131297386;

  private View view2131297663;

  private View view2131297664;

  private View view2131297662;

  private View view2131297666;

  private View view2131297674;

  @UiThread
  public TaskCenterFragment_ViewBinding(final TaskCenterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.taskcenterUnfinishedTask = Utils.findRequiredViewAsType(source, R.id.taskcenter_unfinished_task, "field 'taskcenterUnfinishedTask'", TextView.class);
    target.taskcenterTvQdFinish = Utils.findRequiredViewAsType(source, R.id.taskcenter_tv_qd_finish, "field 'taskcenterTvQdFinish'", TextView.class);
    target.taskcenterImgQdFinish = Utils.findRequiredViewAsType(source, R.id.taskcenter_img_qd_finish, "field 'taskcenterImgQdFinish'", ImageView.class);
    target.taskcenterTvTaskFinish = Utils.findRequiredViewAsType(source, R.id.taskcenter_tv_task_finish, "field 'taskcenterTvTaskFinish'", TextView.class);
    target.taskcenterImgTaskFinish = Utils.findRequiredViewAsType(source, R.id.taskcenter_img_task_finish, "field 'taskcenterImgTaskFinish'", ImageView.class);
    target.taskcenterTvNoviceFinish = Utils.findRequiredViewAsType(source, R.id.taskcenter_tv_novice_finish, "field 'taskcenterTvNoviceFinish'", TextView.class);
    target.taskcenterImgNoviceFinish = Utils.findRequiredViewAsType(source, R.id.taskcenter_img_novice_finish, "field 'taskcenterImgNoviceFinish'", ImageView.class);
    target.taskcenterTvGoidnum = Utils.findRequiredViewAsType(source, R.id.taskcenter_tv_goidnum, "field 'taskcenterTvGoidnum'", TextView.class);
    // A view that is both a field and a click target is looked up once, cast for the field, stored
    // here and given its listener.
    view = Utils.findRequiredView(source, R.id.taskcenter_img_userlogo, "field 'taskcenter_img_userlogo' and method 'onViewClicked'");
    target.taskcenter_img_userlogo = Utils.castView(view, R.id.taskcenter_img_userlogo, "field 'taskcenter_img_userlogo'", ImageView.class);
    view2131297661 = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.taskcenter_tv_rolename, "field 'tvNikeName' and method 'onViewClicked'");
    target.tvNikeName = Utils.castView(view, R.id.taskcenter_tv_rolename, "field 'tvNikeName'", TextView.class);
    view2131297681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.duanwei_iv, "field 'duanweiIv' and method 'onViewClicked'");
    target.duanweiIv = Utils.castView(view, R.id.duanwei_iv, "field 'duanweiIv'", ImageView.class);
    view2131296595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_center, "field 'userCenterBtn' and method 'onViewClicked'");
    target.userCenterBtn = Utils.castView(view, R.id.btn_user_center, "field 'userCenterBtn'", Button.class);
    view2131296437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_6, "field 'rl6' and method 'onViewClicked'");
    target.rl6 = Utils.castView(view, R.id.rl_6, "field 'rl6'", RelativeLayout.class);
    view2131297386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A view bound only for its click is not stored on the fragment, so this field is the only
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.taskcenter_rl_qd, "method 'onViewClicked'");
    view2131297663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.taskcenter_rl_task, "method 'onViewClicked'");
    view2131297664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.taskcenter_rl_novice, "method 'onViewClicked'");
    view2131297662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.taskcenter_try_task, "method 'onViewClicked'");
    view2131297666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.taskcenter_tv_goldcoinuse, "method 'onViewClicked'");
    view2131297674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaskCenterFragment target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields means any later use of them in the fragment gets null.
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

    // Removing each listener drops its reference to the fragment, because every anonymous listener
    // holds target.
    view2131297661.setOnClickListener(null);
    view2131297661 = null;
    view2131297681.setOnClickListener(null);
    view2131297681 = null;
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
    view2131296437.setOnClickListener(null);
    view2131296437 = null;
    view2131297386.setOnClickListener(null);
    view2131297386 = null;
    view2131297663.setOnClickListener(null);
    view2131297663 = null;
    view2131297664.setOnClickListener(null);
    view2131297664 = null;
    view2131297662.setOnClickListener(null);
    view2131297662 = null;
    view2131297666.setOnClickListener(null);
    view2131297666 = null;
    view2131297674.setOnClickListener(null);
    view2131297674 = null;
  }
}
