/*
 * Connects a VideoPlayFragment to its layout: the constructor finds each view by ID in source,
 * stores four of them in the fragment's fields, and sends clicks on three views to the fragment's
 * single onClick(View), which must tell them apart by the view it receives. unbind() undoes this
 * once, clearing the fields and the listeners so the fragment no longer holds the layout's views.
 */
package com.alneto.aiqu.fragment.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alneto.aiqu.R;

public class VideoPlayFragment_ViewBinding implements Unbinder {
  private VideoPlayFragment target;

  /**
   * These are kept so unbind() can remove the listeners; two of these views have no field on the
   * fragment.
   */
  private View viewSwitchDanmu;
  private View viewCommentSend;
  private View viewDismiss;

  @UiThread
  public VideoPlayFragment_ViewBinding(final VideoPlayFragment target, View source) {
    this.target = target;

    View view;
    // findRequired* throws if the ID is missing from source and names the field in the message, so
    // a layout without these IDs fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_switch_danmu, "field 'switchDanmu' and method 'onClick'");
    target.switchDanmu = Utils.castView(view, R.id.iv_switch_danmu, "field 'switchDanmu'", ImageView.class);
    viewSwitchDanmu = view;
    // DebouncingOnClickListener drops clicks that follow too closely before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_comments_num = Utils.findRequiredViewAsType(source, R.id.tv_comments_num, "field 'tv_comments_num'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.comment_detail_et, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.comment_detail_send, "method 'onClick'");
    viewCommentSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dismiss, "method 'onClick'");
    viewDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayFragment target = this.target;
    // A second unbind() throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.switchDanmu = null;
    target.tv_comments_num = null;
    target.etContent = null;

    viewSwitchDanmu.setOnClickListener(null);
    viewSwitchDanmu = null;
    viewCommentSend.setOnClickListener(null);
    viewCommentSend = null;
    viewDismiss.setOnClickListener(null);
    viewDismiss = null;
  }
}
