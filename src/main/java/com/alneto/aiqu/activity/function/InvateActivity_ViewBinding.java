/*
 * Connects InvateActivity's annotated members to its layout. It looks up ruleTv and attaches a
 * debounced click handler to tv_jiangji that calls onViewClicked. It keeps that view so unbind can
 * detach the listener. Binding with only the activity searches the activity window's decor view.
 */
package com.alneto.aiqu.activity.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alneto.aiqu.R;

public class InvateActivity_ViewBinding implements Unbinder {
  private InvateActivity target;

  /**
   * Keeps the tv_jiangji view so unbind can remove its click listener.
   */
  private View view2131297938;

  @UiThread
  public InvateActivity_ViewBinding(InvateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvateActivity_ViewBinding(final InvateActivity target, View source) {
    this.target = target;

    View view;
    target.ruleTv = Utils.findRequiredViewAsType(source, R.id.invate_tv_rulecontent, "field 'ruleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_jiangji, "method 'onViewClicked'");
    view2131297938 = view;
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
    InvateActivity target = this.target;
    // unbind can succeed only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ruleTv = null;

    view2131297938.setOnClickListener(null);
    view2131297938 = null;
  }
}
