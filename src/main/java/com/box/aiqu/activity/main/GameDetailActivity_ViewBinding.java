/*
 * Connects four GameDetailActivity fields to views by id, routes the permission button's clicks to
 * onViewClicked, and undoes both in unbind. The one-argument constructor searches the activity's
 * decor view. A missing required id makes the lookup fail instead of leaving a field null.
 */
package com.box.aiqu.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.aiqu.R;

public class GameDetailActivity_ViewBinding implements Unbinder {
  private GameDetailActivity target;

  private View enterPermissionBtnView;

  @UiThread
  public GameDetailActivity_ViewBinding(GameDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameDetailActivity_ViewBinding(final GameDetailActivity target, View source) {
    this.target = target;

    View view;
    // view_9 is bound as a plain View with no type cast.
    target.view_9 = Utils.findRequiredView(source, R.id.view_9, "field 'view_9'");
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'commentTv'", TextView.class);
    target.discountTv = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'discountTv'", TextView.class);
    // One view serves both the enterPermissionBtn field and the click handler, so it is looked up
    // once and cast afterwards.
    view = Utils.findRequiredView(source, R.id.btn_enter_permission, "field 'enterPermissionBtn' and method 'onViewClicked'");
    target.enterPermissionBtn = Utils.castView(view, R.id.btn_enter_permission, "field 'enterPermissionBtn'", Button.class);
    enterPermissionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on, so onViewClicked can tell which view fired.
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameDetailActivity target = this.target;
    // target becomes null on the first unbind, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_9 = null;
    target.commentTv = null;
    target.discountTv = null;
    target.enterPermissionBtn = null;

    // The listener is removed through the saved view reference, since the target's field was just
    // cleared.
    enterPermissionBtnView.setOnClickListener(null);
    enterPermissionBtnView = null;
  }
}
