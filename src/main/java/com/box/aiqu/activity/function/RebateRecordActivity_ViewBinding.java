/*
 * Looks up RebateRecordActivity's question button and refresh layout, stores them in the
 * activity's fields, and sets them back to null on unbind.
 */
package com.box.aiqu.activity.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.aiqu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the question button and the refresh layout of RebateRecordActivity.
 */
public class RebateRecordActivity_ViewBinding implements Unbinder {
    private RebateRecordActivity target;

    @UiThread
    public RebateRecordActivity_ViewBinding(RebateRecordActivity target) {
        // Without an explicit view, lookups search the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RebateRecordActivity_ViewBinding(RebateRecordActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another type, naming the field.
        target.btnQuestion = Utils.findRequiredViewAsType(source, R.id.btn_question, "field 'btnQuestion'", Button.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RebateRecordActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnQuestion = null;
        target.smartRefreshLayout = null;
    }
}
