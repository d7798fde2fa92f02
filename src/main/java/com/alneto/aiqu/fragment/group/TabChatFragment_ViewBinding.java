/*
 * Binds rv_chat_list into a TabChatFragment from the given root view when constructed, and clears
 * it on unbind, which may run only once.
 */
package com.alneto.aiqu.fragment.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alneto.aiqu.R;

public class TabChatFragment_ViewBinding implements Unbinder {
  private TabChatFragment target;

  @UiThread
  public TabChatFragment_ViewBinding(TabChatFragment target, View source) {
    this.target = target;

    target.rv_chat_list = Utils.findRequiredViewAsType(source, R.id.rv_chat_list, "field 'rv_chat_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabChatFragment target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_chat_list = null;
  }
}
