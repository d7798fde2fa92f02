/*
 * Looks up HejiActivity's refresh layout and collection list, stores them in the activity's
 * fields, and sets them back to null on unbind.
 */
package com.box.aiqu.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.aiqu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the collection list and the refresh layout of HejiActivity.
 */
public class HejiActivity_ViewBinding implements Unbinder {
    private HejiActivity target;

    @UiThread
    public HejiActivity_ViewBinding(HejiActivity target) {
        // Without an explicit view, lookups search the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HejiActivity_ViewBinding(HejiActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view is of another type, naming the
        // field.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rvHeji = Utils.findRequiredViewAsType(source, R.id.rv_heji, "field 'rvHeji'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HejiActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.rvHeji = null;
    }
}
