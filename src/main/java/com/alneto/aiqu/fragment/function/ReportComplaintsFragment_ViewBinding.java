/*
 * Connects ReportComplaintsFragment's five EditText fields and submit button to views found in a
 * source view, and disconnects them in unbind. findRequiredViewAsType throws if an id is missing
 * or has the wrong view type.
 */
package com.alneto.aiqu.fragment.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alneto.aiqu.R;

public class ReportComplaintsFragment_ViewBinding implements Unbinder {
  private ReportComplaintsFragment target;

  /**
   * Kept so that unbind can remove the click listener it sets.
   */
  private View btnCommitView;

  @UiThread
  public ReportComplaintsFragment_ViewBinding(final ReportComplaintsFragment target,
      View source) {
    this.target = target;

    View view;
    target.heEt = Utils.findRequiredViewAsType(source, R.id.et_he, "field 'heEt'", EditText.class);
    target.heContactEt = Utils.findRequiredViewAsType(source, R.id.et_him_contact, "field 'heContactEt'", EditText.class);
    target.meEt = Utils.findRequiredViewAsType(source, R.id.et_me, "field 'meEt'", EditText.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'contentEt'", EditText.class);
    target.meContactEt = Utils.findRequiredViewAsType(source, R.id.et_me_contact, "field 'meContactEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'btnSubmit'");
    btnCommitView = view;
    // The debouncing listener drops a repeat tap that arrives in quick succession, so one burst of
    // taps calls btnSubmit once.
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
    // Only one unbind is allowed; a second call finds target already null and throws.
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
