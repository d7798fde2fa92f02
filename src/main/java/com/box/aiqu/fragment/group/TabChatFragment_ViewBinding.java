/*
 * Sets the fragment's recycler view field from the inflated layout and clears it again when
 * unbound.
 */
package com.box.aiqu.fragment.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.aiqu.R;

public class TabChatFragment_ViewBinding implements Unbinder {
  private TabChatFragment target;

  @UiThread
  public TabChatFragment_ViewBinding(TabChatFragment target, View source) {
    this.target = target;

    // Finds the view by ID as a RecyclerView; the description string names the field in the error
    // raised when it is missing or of another type.
    target.rv_chat_list = Utils.findRequiredViewAsType(source, R.id.rv_chat_list, "field 'rv_chat_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabChatFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_chat_list = null;
  }
}
