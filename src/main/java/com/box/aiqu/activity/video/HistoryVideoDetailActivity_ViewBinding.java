/*
 * Binds HistoryVideoDetailActivity's views with ButterKnife. The constructor looks up required
 * views under a root view, stores three of them in the activity's fields, and gives three views
 * debounced click listeners that all call the activity's onClick. unbind reverses this exactly
 * once: it clears the activity's fields and detaches every listener it set.
 */
package com.box.aiqu.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.aiqu.R;

public class HistoryVideoDetailActivity_ViewBinding implements Unbinder {
  private HistoryVideoDetailActivity target;

  private View view2131296928;

  private View view2131297081;

  private View view2131297005;

  @UiThread
  public HistoryVideoDetailActivity_ViewBinding(HistoryVideoDetailActivity target) {
    // With one argument, the activity window's decor view is the root, so each id is searched
    // across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryVideoDetailActivity_ViewBinding(final HistoryVideoDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the id is absent or has the wrong type, and the quoted
    // text names the field or method in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_switch_danmu, "field 'switchDanmu' and method 'onClick'");
    target.switchDanmu = Utils.castView(view, R.id.iv_switch_danmu, "field 'switchDanmu'", ImageView.class);
    // The view is kept so that unbind can remove its listener later.
    view2131297005 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession before it forwards one
    // to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_comments_num = Utils.findRequiredViewAsType(source, R.id.tv_comments_num, "field 'tv_comments_num'", TextView.class);
    // ll_comment and iv_back have no field in the activity, only a listener, so the shared onClick
    // must tell all three views apart by v.getId().
    view = Utils.findRequiredView(source, R.id.ll_comment, "method 'onClick'");
    view2131297081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296928 = view;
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
    HistoryVideoDetailActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind fails here instead
    // of acting on nulls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.switchDanmu = null;
    target.tv_comments_num = null;

    // Removing each listener drops the anonymous listener that holds a reference to the activity.
    view2131297005.setOnClickListener(null);
    view2131297005 = null;
    view2131297081.setOnClickListener(null);
    view2131297081 = null;
    view2131296928.setOnClickListener(null);
    view2131296928 = null;
  }
}
