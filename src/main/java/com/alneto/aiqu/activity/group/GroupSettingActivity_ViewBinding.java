/*
 * Wires GroupSettingActivity to its layout: it finds each bound view in the given root, casts it
 * to the field's type and stores it, and gives the switch, member button, record button and quit
 * button click listeners that all call onViewClicked. The three four-slot lists are built in order
 * from the numbered ids, so index i lines up across avatars, names and badges. unbind reverses
 * this by nulling every field and removing each listener, and may be called only once.
 */
package com.alneto.aiqu.activity.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alneto.aiqu.R;

public class GroupSettingActivity_ViewBinding implements Unbinder {
  private GroupSettingActivity target;

  /**
   * Views carrying click listeners are kept in these fields so unbind can detach them; for the
   * quit button this is the only reference, since the activity has no field for it.
   */
  private View distrubSwitchClick;

  private View btnMemberClick;

  private View chatRecordClick;

  private View btnQuitClick;

  @UiThread
  public GroupSettingActivity_ViewBinding(GroupSettingActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupSettingActivity_ViewBinding(final GroupSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is absent, and castView fails naming
    // the field if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.distrub_switch, "field 'aSwitch' and method 'onViewClicked'");
    target.aSwitch = Utils.castView(view, R.id.distrub_switch, "field 'aSwitch'", ImageView.class);
    distrubSwitchClick = view;
    // DebouncingOnClickListener drops rapid repeat taps so one burst of clicks does not run
    // onViewClicked several times; the other three buttons get the same kind of listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // topSwitch is only looked up and stored; it gets no click listener here.
    target.topSwitch = Utils.findRequiredViewAsType(source, R.id.top_switch, "field 'topSwitch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_member, "field 'btnMember' and method 'onViewClicked'");
    target.btnMember = Utils.castView(view, R.id.btn_member, "field 'btnMember'", Button.class);
    btnMemberClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_record, "field 'btnRecord' and method 'onViewClicked'");
    target.btnRecord = Utils.castView(view, R.id.chat_record, "field 'btnRecord'", Button.class);
    chatRecordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // btn_quit is bound only for its click, with no field set on the target.
    view = Utils.findRequiredView(source, R.id.btn_quit, "method 'onViewClicked'");
    btnQuitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // listOf keeps argument order, so tv_member1 becomes element 0 and lines up with iv_member1
    // and tv_zhu1.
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
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aSwitch = null;
    target.topSwitch = null;
    target.btnMember = null;
    target.btnRecord = null;
    target.textViewList = null;
    target.imageViewList = null;
    target.textViewListZhu = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners that capture target.
    distrubSwitchClick.setOnClickListener(null);
    distrubSwitchClick = null;
    btnMemberClick.setOnClickListener(null);
    btnMemberClick = null;
    chatRecordClick.setOnClickListener(null);
    chatRecordClick = null;
    btnQuitClick.setOnClickListener(null);
    btnQuitClick = null;
  }
}
