/*
 * Binds the views of a TabMainFragment's layout into that fragment's fields and routes taps on
 * three views to its onViewClicked. The constructor looks up each view by id and attaches
 * debounced click listeners. unbind later nulls those fields and detaches the listeners, and it
 * throws if the bindings were already cleared.
 */
package com.box.aiqu.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.aiqu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TabMainFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private TabMainFragment target;

    /**
     * The three tappable views are kept here only so that unbind can remove their listeners.
     */
    private View heJiView;
    private View firstPayView;
    private View mainTvFirstPayView;
    @UiThread
    public TabMainFragment_ViewBinding(final TabMainFragment target, View source) {
        this.target = target;

        target.indicatorRv = Utils.findRequiredViewAsType(source, R.id.rv_indicator, "field 'indicatorRv'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        View view = Utils.findRequiredView(source, R.id.iv_heji, "field 'ivHeji' and method 'onViewClicked'");
        target.ivHeji = Utils.castView(view, R.id.iv_heji, "field 'ivHeji'", ImageView.class);
        heJiView = view;
        // The debouncing listener drops a repeat tap that arrives before its reset runs, so one
        // burst of taps reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.game_nsv, "field 'nestedScrollView'", NestedScrollView.class);
        View view1 = Utils.findRequiredView(source, R.id.iv_first_pay, "field 'firstPayIv' and method 'onViewClicked'");
        target.firstPayIv = Utils.castView(view1, R.id.iv_first_pay, "field 'firstPayIv'", ImageView.class);
        firstPayView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This text view has no field on the fragment; it is bound only for its click.
        View view2 = Utils.findRequiredView(source, R.id.main_tv_first_pay, "method 'onViewClicked'");
        mainTvFirstPayView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TabMainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indicatorRv = null;
        target.smartRefreshLayout = null;
        target.ivHeji = null;
        target.ivBg = null;
        target.nestedScrollView = null;
        target.firstPayIv = null;

        heJiView.setOnClickListener(null);
        heJiView = null;
        firstPayView.setOnClickListener(null);
        firstPayView = null;
        mainTvFirstPayView.setOnClickListener(null);
        mainTvFirstPayView = null;
    }
}
