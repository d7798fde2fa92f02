/*
 * Connects FirstPayAwardActivity's list and title-text fields to their views, routes the title
 * text's clicks to onRightClick, and undoes both in unbind. The one-argument constructor searches
 * the window's decor view. A missing required id makes the lookup fail instead of leaving a null
 * field.
 */
package com.box.aiqu.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.aiqu.R;

public class FirstPayAwardActivity_ViewBinding implements Unbinder {
  private FirstPayAwardActivity target;

  /**
   * Kept so unbind can still remove the click listener after the target's field has been cleared.
   */
  private View textManagerView;

  @UiThread
  public FirstPayAwardActivity_ViewBinding(FirstPayAwardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstPayAwardActivity_ViewBinding(final FirstPayAwardActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.text_manger, "field 'textManager' and method 'onRightClick'");
    target.textManager = Utils.castView(view, R.id.text_manger, "field 'textManager'", TextView.class);
    textManagerView = view;
    // The debouncing listener filters repeated rapid clicks before calling onRightClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRightClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstPayAwardActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textManager = null;

    textManagerView.setOnClickListener(null);
    textManagerView = null;
  }
}
