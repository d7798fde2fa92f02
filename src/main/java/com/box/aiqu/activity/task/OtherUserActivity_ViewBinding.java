/*
 * Generated ButterKnife binder that fills the three @BindView labels of OtherUserActivity from a
 * view tree and clears them again. The one-argument constructor searches the window's decor view.
 * Each lookup throws if the id is missing or the view is not a TextView.
 */
package com.box.aiqu.activity.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.aiqu.R;

public class OtherUserActivity_ViewBinding implements Unbinder {
    private OtherUserActivity target;

    @UiThread
    public OtherUserActivity_ViewBinding(OtherUserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OtherUserActivity_ViewBinding(OtherUserActivity target, View source) {
        this.target = target;

        target.zujiTv = Utils.findRequiredViewAsType(source, R.id.tv_ziji, "field 'zujiTv'", TextView.class);
        target.paiMingTv = Utils.findRequiredViewAsType(source, R.id.tips, "field 'paiMingTv'", TextView.class);
        target.commentTv = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'commentTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OtherUserActivity target = this.target;
        // unbind works once per binder; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.zujiTv = null;
        target.paiMingTv = null;
        target.commentTv = null;
    }
}
