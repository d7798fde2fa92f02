/*
 * Binds the two views of SnatchTreasureCurrentJoinFragment by id when its view is created and
 * clears them again on unbind, in the usual Butter Knife binder pattern.
 */
package com.alneto.aiqu.fragment.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alneto.aiqu.R;

public class SnatchTreasureCurrentJoinFragment_ViewBinding implements Unbinder {
    private SnatchTreasureCurrentJoinFragment target;

    @UiThread
    public SnatchTreasureCurrentJoinFragment_ViewBinding(SnatchTreasureCurrentJoinFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType finds the view under source and casts it, throwing with the field
        // name when the id is missing or the view has another type.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_moment, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SnatchTreasureCurrentJoinFragment target = this.target;
        // A second unbind throws because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.recyclerView = null;
    }
}
