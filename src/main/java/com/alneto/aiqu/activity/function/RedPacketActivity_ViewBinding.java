/*
 * Fills RedPacketActivity's six header fields from views found under a layout root and routes
 * clicks on both header containers to onViewClicked. unbind later clears those fields and detaches
 * the listeners, and it may run only once per binding.
 */
package com.alneto.aiqu.activity.function;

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

public class RedPacketActivity_ViewBinding implements Unbinder {
  private RedPacketActivity target;

  /**
   * Kept so unbind can detach this container's click listener; the next field does the same for
   * the record container.
   */
  private View view2131297806;

  private View view2131297807;

  @UiThread
  public RedPacketActivity_ViewBinding(RedPacketActivity target) {
    // With no root given, views are searched from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPacketActivity_ViewBinding(final RedPacketActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has another type, naming the field from
    // the description string.
    target.transferTvGame = Utils.findRequiredViewAsType(source, R.id.transfer_tvGame, "field 'transferTvGame'", TextView.class);
    target.transferImgGame = Utils.findRequiredViewAsType(source, R.id.transfer_imgGame, "field 'transferImgGame'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.transfer_rl_game, "field 'transferRlGame' and method 'onViewClicked'");
    target.transferRlGame = Utils.castView(view, R.id.transfer_rl_game, "field 'transferRlGame'", RelativeLayout.class);
    view2131297806 = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the current one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.transferTvRecord = Utils.findRequiredViewAsType(source, R.id.transfer_tvRecord, "field 'transferTvRecord'", TextView.class);
    target.transferImgRecord = Utils.findRequiredViewAsType(source, R.id.transfer_imgRecord, "field 'transferImgRecord'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.transfer_rl_record, "field 'transferRlRecord' and method 'onViewClicked'");
    target.transferRlRecord = Utils.castView(view, R.id.transfer_rl_record, "field 'transferRlRecord'", RelativeLayout.class);
    view2131297807 = view;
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
    RedPacketActivity target = this.target;
    // Reading and nulling target first makes a second unbind fail here rather than touch fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transferTvGame = null;
    target.transferImgGame = null;
    target.transferRlGame = null;
    target.transferTvRecord = null;
    target.transferImgRecord = null;
    target.transferRlRecord = null;

    // Removing the listeners drops their references to the activity.
    view2131297806.setOnClickListener(null);
    view2131297806 = null;
    view2131297807.setOnClickListener(null);
    view2131297807 = null;
  }
}
