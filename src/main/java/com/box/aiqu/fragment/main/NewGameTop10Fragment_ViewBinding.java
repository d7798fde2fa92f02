/*
 * Fills the fragment's game-list field from the root view when bound and sets it to null on
 * unbind. A missing view makes binding throw, and unbind runs only once.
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
 * Binds the game list of NewGameTop10Fragment.
 */
public class NewGameTop10Fragment_ViewBinding implements Unbinder {
    private NewGameTop10Fragment target;

    @UiThread
    public NewGameTop10Fragment_ViewBinding(NewGameTop10Fragment target, View source) {
        this.target = target;

        // The id is all lower case, recyclerview, unlike the field recyclerView; a lookup with the
        // wrong case fails.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewGameTop10Fragment target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
