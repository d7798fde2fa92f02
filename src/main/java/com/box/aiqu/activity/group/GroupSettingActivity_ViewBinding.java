/*
 * Wires GroupSettingActivity's views and click handling: it looks up the switches, the buttons and
 * the three four-item view lists, and routes taps on distrub_switch, btn_member, chat_record and
 * btn_quit to onViewClicked. Each clickable view is kept in its own field so that unbind can
 * detach its listener. unbind then nulls the activity's fields, and a second call throws
 * IllegalStateException.
 */
package com.box.aiqu.activity.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.aiqu.R;

public class GroupSettingActivity_ViewBinding implements Unbinder {
  private GroupSettingActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener; the three fields below do the
   * same for the other clickable views.
   */
  private View view2131296594;

  private View view2131296409;

  private View view2131296469;

  private View view2131296419;

  @UiThread
  public GroupSettingActivity_ViewBinding(GroupSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupSettingActivity_ViewBinding(final GroupSettingActivity target, View source) {
    this.target = target;

    // One View variable is reused: each required lookup is cast to its field type and then given a
    // listener.
    View view;
    // findRequiredView throws when the id is absent from the layout; the description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.distrub_switch, "field 'aSwitch' and method 'onViewClicked'");
    target.aSwitch = Utils.castView(view, R.id.distrub_switch, "field 'aSwitch'", ImageView.class);
    view2131296594 = view;
    // The debouncing listener ignores further clicks until the main thread has finished with the
    // current one, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // topSwitch gets a field but no click listener.
    target.topSwitch = Utils.findRequiredViewAsType(source, R.id.top_switch, "field 'topSwitch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_member, "field 'btnMember' and method 'onViewClicked'");
    target.btnMember = Utils.castView(view, R.id.btn_member, "field 'btnMember'", Button.class);
    view2131296409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_record, "field 'btnRecord' and method 'onViewClicked'");
    target.btnRecord = Utils.castView(view, R.id.chat_record, "field 'btnRecord'", Button.class);
    view2131296469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_quit has no field; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.btn_quit, "method 'onViewClicked'");
    view2131296419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // listOf keeps the order given, so tv_member1 to tv_member4 become indices 0 to 3, the slot
    // numbers that GroupSettingActivity fills by member index.
    target.textViewList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_member1, "field 'textViewList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_member2, "field 'textViewList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_member3, "field 'textViewList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_member4, "field 'textViewList'", TextView.class));
    target.imageViewList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_member1, "field 'imageViewList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_member2, "field 'imageViewList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_member3, "field 'imageViewList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_member4, "field 'imageViewList'", ImageView.class));
    target.textViewListZhu = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_zhu1, "field 'textViewListZhu'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zhu2, "field 'textViewListZhu'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zhu3, "field 'textViewListZhu'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zhu4, "field 'textViewListZhu'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aSwitch = null;
    target.topSwitch = null;
    target.btnMember = null;
    target.btnRecord = null;
    target.textViewList = null;
    target.imageViewList = null;
    target.textViewListZhu = null;

    // Removing each listener releases the anonymous listener that holds a reference to the
    // activity.
    view2131296594.setOnClickListener(null);
    view2131296594 = null;
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
    view2131296469.setOnClickListener(null);
    view2131296469 = null;
    view2131296419.setOnClickListener(null);
    view2131296419 = null;
  }
}
