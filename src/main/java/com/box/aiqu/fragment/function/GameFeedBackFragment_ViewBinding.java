/*
 * Binds GameFeedBackFragment's annotated view fields and its commit button for Butter Knife. The
 * constructor looks up each view by id in source, failing if a view is missing or has the wrong
 * type, and routes clicks on btn_commit to btnSubmit. unbind reverses this by clearing the fields
 * and the listener, and it may be called only once.
 */
package com.box.aiqu.fragment.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.aiqu.R;

public class GameFeedBackFragment_ViewBinding implements Unbinder {

    private GameFeedBackFragment target;

    /**
     * Kept so that unbind can detach the click listener later.
     */
    private View btnCommitView;

    @UiThread
    public GameFeedBackFragment_ViewBinding(final GameFeedBackFragment target, View source) {
        this.target = target;

        target.yzmEt = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'yzmEt'", EditText.class);
        target.meContactEt = Utils.findRequiredViewAsType(source, R.id.et_me_contact, "field 'meContactEt'", EditText.class);
        target.gameNameEt = Utils.findRequiredViewAsType(source, R.id.et_game_name, "field 'gameNameEt'", EditText.class);
        target.contentEt = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'contentEt'", EditText.class);
        target.mPayWayRv = Utils.findRequiredViewAsType(source, R.id.type_gv, "field 'mPayWayRv'", GridView.class);
        target.tvYzm = Utils.findRequiredViewAsType(source, R.id.tv_yzm, "field 'tvYzm'", TextView.class);
        target.tvPhoneType = Utils.findRequiredViewAsType(source, R.id.tv_phone_type, "field 'tvPhoneType'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_commit, "method 'btnSubmit'");
        btnCommitView = view;
        // DebouncingOnClickListener drops repeated clicks that come in quick succession, so one
        // fast double tap calls btnSubmit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnSubmit();
            }
        });
    }

    @Override
    @CallSuper

    public void unbind() {
        GameFeedBackFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.yzmEt = null;
        target.meContactEt = null;
        target.gameNameEt = null;
        target.contentEt = null;
        target.mPayWayRv = null;
        target.tvYzm = null;
        target.tvPhoneType = null;

        btnCommitView.setOnClickListener(null);
        btnCommitView = null;
    }
}
