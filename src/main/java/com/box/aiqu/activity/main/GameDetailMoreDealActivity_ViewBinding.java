/*
 * Looks up GameDetailMoreDealActivity's deal list and refresh layout, stores them in the
 * activity's fields, and sets them back to null on unbind.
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
 * Binds the deal list and the refresh layout of GameDetailMoreDealActivity.
 */
public class GameDetailMoreDealActivity_ViewBinding implements Unbinder {
    private GameDetailMoreDealActivity target;

    @UiThread
    public GameDetailMoreDealActivity_ViewBinding(GameDetailMoreDealActivity target) {
        // Without an explicit view, lookups search the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameDetailMoreDealActivity_ViewBinding(GameDetailMoreDealActivity target, View source) {
        this.target = target;

        // The field recyclerView is filled from the id deal_recycler. This lookup and the next
        // throw if the id is missing or the type differs.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.deal_recycler, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameDetailMoreDealActivity target = this.target;
        // Unbinding twice throws, because target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;
    }
}
