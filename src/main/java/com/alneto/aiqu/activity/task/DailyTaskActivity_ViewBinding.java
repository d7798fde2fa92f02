/*
 * Connects the activity's five annotated view fields to the views with matching ids under a root
 * view, and clears them again in unbind. The one-argument constructor uses the window's decor view
 * as the root, and unbind may run only once.
 */
package com.alneto.aiqu.activity.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alneto.aiqu.R;

public class DailyTaskActivity_ViewBinding implements Unbinder {
    private DailyTaskActivity target;

    @UiThread
    public DailyTaskActivity_ViewBinding(DailyTaskActivity target) {
        // Searches the whole window, so the activity's content view must already be set when
        // binding happens.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DailyTaskActivity_ViewBinding(DailyTaskActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, if no view with that id exists
        // or it is not of the given class.
        target.taskRecyclerView = Utils.findRequiredViewAsType(source, R.id.task_recyclerView, "field 'taskRecyclerView'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.navigation_title, "field 'tvTitle'", TextView.class);
        target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title2'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DailyTaskActivity target = this.target;
        // The target is nulled before its fields, so a second unbind hits this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.taskRecyclerView = null;
        target.tvTitle = null;
        target.tv_title2 = null;
        target.tv_content = null;
        target.tvBack = null;
    }
}
