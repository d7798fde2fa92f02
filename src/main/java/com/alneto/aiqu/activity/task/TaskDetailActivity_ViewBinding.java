/*
 * Finds the tv_abstract view inside a source view and assigns it to the activity's field. By
 * default the source is the activity's window decor view, and Utils.findRequiredViewAsType throws
 * if the view is missing or has another type. unbind clears both that field and the stored target,
 * so a second call throws IllegalStateException.
 */
package com.alneto.aiqu.activity.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alneto.aiqu.R;

/**
 * Binds the annotated view fields of TaskDetailActivity.
 */
public class TaskDetailActivity_ViewBinding implements Unbinder {
    private TaskDetailActivity target;

    @UiThread
    public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskDetailActivity_ViewBinding(TaskDetailActivity target, View source) {
        this.target = target;
        target.tv_abstract = Utils.findRequiredViewAsType(source,R.id.tv_abstract, "field 'tv_abstract'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        TaskDetailActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_abstract = null;
    }
}
