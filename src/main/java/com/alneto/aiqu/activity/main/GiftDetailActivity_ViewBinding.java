/*
 * Connects GiftDetailActivity's annotated fields and its click method to the views in its layout.
 * The constructor finds each id under the source view, casts it to the field's type and assigns
 * it. It also gives the game row and the code button listeners that both forward to onViewClick.
 * unbind undoes this: it clears every field and both listeners and drops the target, so a second
 * call throws.
 */
package com.alneto.aiqu.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alneto.aiqu.R;

public class GiftDetailActivity_ViewBinding implements Unbinder {
  private GiftDetailActivity target;

  private View view2131296810;

  private View view2131296766;

  @UiThread
  public GiftDetailActivity_ViewBinding(GiftDetailActivity target) {
    // Given only an activity, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftDetailActivity_ViewBinding(final GiftDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.dialog_gift_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.dialog_gift_time, "field 'tvTime'", TextView.class);
    target.tvUse = Utils.findRequiredViewAsType(source, R.id.tv_user_way, "field 'tvUse'", TextView.class);
    target.gameIconIv = Utils.findRequiredViewAsType(source, R.id.game_item_sdv, "field 'gameIconIv'", ImageView.class);
    target.gameNameTv = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'gameNameTv'", TextView.class);
    target.gameSizeTv = Utils.findRequiredViewAsType(source, R.id.game_item_style, "field 'gameSizeTv'", TextView.class);
    target.gameWelfare = Utils.findRequiredViewAsType(source, R.id.game_welfare, "field 'gameWelfare'", TextView.class);
    target.giftNameTv = Utils.findRequiredViewAsType(source, R.id.gift_item_giftname, "field 'giftNameTv'", TextView.class);
    target.giftCountTv = Utils.findRequiredViewAsType(source, R.id.gift_item_content, "field 'giftCountTv'", TextView.class);
    target.downloadTv = Utils.findRequiredViewAsType(source, R.id.game_download_tv, "field 'downloadTv'", TextView.class);
    // gift_item_receive is both a field and a click source. It is found once, cast for copyTv, and
    // kept in view2131296810 so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.gift_item_receive, "field 'copyTv' and method 'onViewClick'");
    target.copyTv = Utils.castView(view, R.id.gift_item_receive, "field 'copyTv'", TextView.class);
    view2131296810 = view;
    // DebouncingOnClickListener collapses rapid repeat taps into a single doClick, so one tap does
    // not start two claim requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.limitTv = Utils.findRequiredViewAsType(source, R.id.dialog_gift_limit, "field 'limitTv'", TextView.class);
    // game_rv_item has no field of its own; the view is kept only so its listener can be cleared.
    view = Utils.findRequiredView(source, R.id.game_rv_item, "method 'onViewClick'");
    view2131296766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftDetailActivity target = this.target;
    // A null target means unbind already ran; clearing the fields twice is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvTime = null;
    target.tvUse = null;
    target.gameIconIv = null;
    target.gameNameTv = null;
    target.gameSizeTv = null;
    target.gameWelfare = null;
    target.giftNameTv = null;
    target.giftCountTv = null;
    target.downloadTv = null;
    target.copyTv = null;
    target.limitTv = null;

    // Listeners are detached before the references are dropped, so the views stop calling back
    // into the old activity.
    view2131296810.setOnClickListener(null);
    view2131296810 = null;
    view2131296766.setOnClickListener(null);
    view2131296766 = null;
  }
}
