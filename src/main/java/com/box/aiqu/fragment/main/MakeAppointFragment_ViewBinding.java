/*
 * Looks up the fragment's refresh layout when bound and clears the field again on unbind. Binding
 * fails if the view is absent, and a second unbind is refused.
 */
package com.box.aiqu.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.aiqu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the refresh layout of MakeAppointFragment.
 */
public class MakeAppointFragment_ViewBinding implements Unbinder {
    private MakeAppointFragment target;

    @UiThread
    public MakeAppointFragment_ViewBinding(MakeAppointFragment target, View source) {
        this.target = target;

        // Throws when the id is missing or the view is not a SmartRefreshLayout.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MakeAppointFragment target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
    }
}
