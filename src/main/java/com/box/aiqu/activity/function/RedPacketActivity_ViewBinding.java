/*
 * Connects RedPacketActivity's fields and click handler to its views. The constructor finds the
 * six header views under the given root, stores them in the activity, and hooks both tab layouts
 * to onViewClicked through debounced listeners. unbind reverses this: it nulls the activity's
 * fields, detaches both listeners and drops the target, so it can run only once.
 */
package com.box.aiqu.activity.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.aiqu.R;

public class RedPacketActivity_ViewBinding implements Unbinder {
  private RedPacketActivity target;

  private View transferRlGameView;
  private View transferRlRecordView;

  @UiThread
  public RedPacketActivity_ViewBinding(RedPacketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPacketActivity_ViewBinding(final RedPacketActivity target, View source) {
    this.target = target;

    View view;
    target.transferTvGame = Utils.findRequiredViewAsType(source, R.id.transfer_tvGame, "field 'transferTvGame'", TextView.class);
    target.transferImgGame = Utils.findRequiredViewAsType(source, R.id.transfer_imgGame, "field 'transferImgGame'", ImageView.class);
    // The same view fills the field and gets the click listener. It is also kept so unbind can
    // remove that listener later.
    view = Utils.findRequiredView(source, R.id.transfer_rl_game, "field 'transferRlGame' and method 'onViewClicked'");
    target.transferRlGame = Utils.castView(view, R.id.transfer_rl_game, "field 'transferRlGame'", RelativeLayout.class);
    transferRlGameView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread's next pass, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.transferTvRecord = Utils.findRequiredViewAsType(source, R.id.transfer_tvRecord, "field 'transferTvRecord'", TextView.class);
    target.transferImgRecord = Utils.findRequiredViewAsType(source, R.id.transfer_imgRecord, "field 'transferImgRecord'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.transfer_rl_record, "field 'transferRlRecord' and method 'onViewClicked'");
    target.transferRlRecord = Utils.castView(view, R.id.transfer_rl_record, "field 'transferRlRecord'", RelativeLayout.class);
    transferRlRecordView = view;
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
    RedPacketActivity target = this.target;
    // A null target means unbind already ran; a second call throws here rather than clearing the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transferTvGame = null;
    target.transferImgGame = null;
    target.transferRlGame = null;
    target.transferTvRecord = null;
    target.transferImgRecord = null;
    target.transferRlRecord = null;

    // Removing the listeners stops the views from holding the activity through these anonymous
    // listeners.
    transferRlGameView.setOnClickListener(null);
    transferRlGameView = null;
    transferRlRecordView.setOnClickListener(null);
    transferRlRecordView = null;
  }
}
