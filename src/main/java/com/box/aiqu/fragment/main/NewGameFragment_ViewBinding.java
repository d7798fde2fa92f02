/*
 * Gives the fragment its game list from the root view when bound and clears it on unbind. Binding
 * throws if the view is missing, and unbind works only once.
 */
package com.box.aiqu.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.aiqu.R;

/**
 * Binds the game list of NewGameFragment.
 */
public class NewGameFragment_ViewBinding implements Unbinder {
    private NewGameFragment target;

    @UiThread
    public NewGameFragment_ViewBinding(NewGameFragment target, View source) {
        this.target = target;

        // The layout id is rv_new while the field is recyclerView, so a renamed id has to be
        // changed here.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_new, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewGameFragment target = this.target;
        // A repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
