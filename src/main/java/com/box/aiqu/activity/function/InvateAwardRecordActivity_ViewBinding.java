/*
 * Binds InvateAwardRecordActivity's recyclerview and swipe_container views to its recyclerView and
 * smartRefreshLayout fields; the one-argument constructor looks them up under the window's decor
 * view. unbind clears both fields and throws IllegalStateException if called again.
 */
package com.box.aiqu.activity.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.aiqu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InvateAwardRecordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated call is detected.
     */
    private InvateAwardRecordActivity target;

    @UiThread
    public InvateAwardRecordActivity_ViewBinding(InvateAwardRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvateAwardRecordActivity_ViewBinding(InvateAwardRecordActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvateAwardRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;
    }
}
