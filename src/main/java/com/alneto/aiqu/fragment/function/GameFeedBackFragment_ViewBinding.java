/*
 * Binds the annotated fields of GameFeedBackFragment to views found by id under the given root, in
 * the ButterKnife style. The constructor assigns each field and throws if a required view is
 * missing or has the wrong type. It also wires the commit button to btnSubmit through a listener
 * that debounces repeated clicks. unbind reverses this by nulling every bound field and the button
 * listener, and it may run only once for each binding.
 */
package com.alneto.aiqu.fragment.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alneto.aiqu.R;

public class GameFeedBackFragment_ViewBinding implements Unbinder {
    private GameFeedBackFragment target;

    private View btnCommit;

    @UiThread
    public GameFeedBackFragment_ViewBinding(final GameFeedBackFragment target, View source) {
        this.target = target;

        // Find required view by ID, cast to the specified type, and assign
        target.yzmEt =  Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'yzmEt'", EditText.class);
        target.meContactEt =  Utils.findRequiredViewAsType(source, R.id.et_me_contact, "field 'meContactEt'", EditText.class);
        target.gameNameEt=  Utils.findRequiredViewAsType(source, R.id.et_game_name, "field 'gameNameEt'", EditText.class);
        target.contentEt=  Utils.findRequiredViewAsType(source, R.id.et_content, "field 'contentEt'", EditText.class);
        target.mPayWayRv= Utils.findRequiredViewAsType(source, R.id.type_gv, "field 'mPayWayRv'", GridView.class);
        target.tvYzm =  Utils.findRequiredViewAsType(source, R.id.tv_yzm, "field 'tvYzm'", TextView.class);
        target.tvPhoneType=  Utils.findRequiredViewAsType(source, R.id.tv_phone_type, "field 'tvPhoneType'", TextView.class);
        // Find required view by ID, cast to the specified type, assign, and set OnClickListener
        View view = Utils.findRequiredView(source, R.id.btn_commit, "method 'btnSubmit'");
        // The button is kept so that unbind can remove its listener.
        btnCommit = view;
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
        // A second unbind finds target already cleared and throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call fail fast.
        this.target = null;

        target.yzmEt = null;
        target.meContactEt = null;
        target.gameNameEt = null;
        target.contentEt = null;
        target.mPayWayRv = null;
        target.tvYzm = null;
        target.tvPhoneType = null;
        btnCommit.setOnClickListener(null);
        btnCommit = null;
    }
}
