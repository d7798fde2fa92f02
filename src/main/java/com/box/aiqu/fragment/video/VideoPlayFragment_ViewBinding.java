/*
 * Connects VideoPlayFragment's view fields and click handling to a layout. The constructor looks
 * up each view by id in source, stores it in the target's fields, and sends clicks on three of
 * those views to target.onClick. unbind undoes this once: it clears the fields and the listeners,
 * and a second call throws.
 */
package com.box.aiqu.fragment.video;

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

import com.box.aiqu.R;

public class VideoPlayFragment_ViewBinding implements Unbinder {
  private VideoPlayFragment target;

  /**
   * The three views that have click listeners are kept in these fields so unbind can detach them
   * later.
   */
  private View view2131297009;

  private View view2131296943;

  private View view2131296488;

  @UiThread
  public VideoPlayFragment_ViewBinding(final VideoPlayFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is not found under source, and the quoted text names the
    // field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    // This view is both a field and a click target, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.iv_switch_danmu, "field 'switchDanmu' and method 'onClick'");
    target.switchDanmu = Utils.castView(view, R.id.iv_switch_danmu, "field 'switchDanmu'", ImageView.class);
    view2131297009 = view;
    // A debouncing listener ignores a second tap that arrives before the first one's handling has
    // been reset, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same target.onClick, which has to tell them apart by the id
        // of v.
        target.onClick(v);
      }
    });
    target.tv_comments_num = Utils.findRequiredViewAsType(source, R.id.tv_comments_num, "field 'tv_comments_num'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.comment_detail_et, "field 'etContent'", EditText.class);
    // The send view gets a listener but no field on the target.
    view = Utils.findRequiredView(source, R.id.comment_detail_send, "method 'onClick'");
    view2131296488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dismiss, "method 'onClick'");
    view2131296943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayFragment target = this.target;
    // Because target is set to null straight after this check, a second unbind call reaches this
    // line and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.switchDanmu = null;
    target.tv_comments_num = null;
    target.etContent = null;

    // Removing each listener drops the reference it holds to the fragment through target.
    view2131297009.setOnClickListener(null);
    view2131297009 = null;
    view2131296488.setOnClickListener(null);
    view2131296488 = null;
    view2131296943.setOnClickListener(null);
    view2131296943 = null;
  }
}
