/*
 * Binds InvateActivity's views: the constructor stores the invate_tv_rulecontent TextView in
 * ruleTv and routes clicks on tv_jiangji through a DebouncingOnClickListener to onViewClicked. The
 * one-argument constructor uses the window's decor view as the lookup root. unbind clears ruleTv
 * and the click listener, and a second call throws IllegalStateException.
 */
package com.box.aiqu.activity.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.aiqu.R;

public class InvateActivity_ViewBinding implements Unbinder {
    private InvateActivity target;

    /**
     * Held only so unbind can detach the click listener and drop the reference.
     */
    private View viewTvJiangji;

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
        viewTvJiangji = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InvateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ruleTv = null;

        viewTvJiangji.setOnClickListener(null);
        viewTvJiangji = null;
    }
}
