/*
 * Connects ReportComplaintsFragment's five EditText fields and its submit button to the views in
 * the given root, and undoes that on unbind. The button's click goes through
 * DebouncingOnClickListener to btnSubmit, so quick repeat taps are dropped. unbind clears the
 * fields and the click listener, and throws IllegalStateException if called a second time.
 */
package com.box.aiqu.fragment.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.aiqu.R;

public class ReportComplaintsFragment_ViewBinding implements Unbinder {
  private ReportComplaintsFragment target;

  private View btnCommitView;

  @UiThread
  public ReportComplaintsFragment_ViewBinding(final ReportComplaintsFragment target, View source
) {
    this.target = target;

    View view;
    // Each lookup fails if the view is missing or is not an EditText.
    target.heEt = Utils.findRequiredViewAsType(source, R.id.et_he, "field 'heEt'", EditText.class);
    target.heContactEt = Utils.findRequiredViewAsType(source, R.id.et_him_contact, "field 'heContactEt'", EditText.class);
    target.meEt = Utils.findRequiredViewAsType(source, R.id.et_me, "field 'meEt'", EditText.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'contentEt'", EditText.class);
    target.meContactEt = Utils.findRequiredViewAsType(source, R.id.et_me_contact, "field 'meContactEt'", EditText.class);
    // The button is kept in btnCommitView so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'btnSubmit'");
    btnCommitView = view;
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
    ReportComplaintsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heEt = null;
    target.heContactEt = null;
    target.meEt = null;
    target.contentEt = null;
    target.meContactEt = null;

    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
