/*
 * Binds the views of GiftDetailActivity's layout to its fields and routes clicks on the gift
 * button and the game row to onViewClick. The constructor looks up each view by id under a source
 * view, assigns it to the matching field, and keeps the two clickable views so unbind can detach
 * their listeners; unbind then clears every field it set and can run only once.
 */
package com.box.aiqu.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.aiqu.R;

public class GiftDetailActivity_ViewBinding implements Unbinder {
    private GiftDetailActivity target;

    private View view2131296811;
    private View view2131296767;

    @UiThread
    public GiftDetailActivity_ViewBinding(GiftDetailActivity target) {
        // Without an explicit source, views are searched under the activity window's decor view,
        // so the layout must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GiftDetailActivity_ViewBinding(final GiftDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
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
        // The button is both a field and a click target, so it is looked up once, kept in
        // view2131296811 and then cast for copyTv.
        view2131296811 = Utils.findRequiredView(source, R.id.gift_item_receive, "field 'copyTv' and method 'onViewClick'");
        target.copyTv = Utils.castView(view2131296811, R.id.gift_item_receive, "field 'copyTv'", TextView.class);
        // DebouncingOnClickListener filters rapid repeated taps before doClick forwards the view
        // to onViewClick, which tells the two views apart by id.
        view2131296811.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        target.limitTv = Utils.findRequiredViewAsType(source, R.id.dialog_gift_limit, "field 'limitTv'", TextView.class);

        // The game row is only a click target, not a field, so it is kept just to remove its
        // listener in unbind.
        view2131296767 = Utils.findRequiredView(source, R.id.game_rv_item, "method 'onViewClick'");
        view2131296767.setOnClickListener(new DebouncingOnClickListener() {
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
        // A second unbind finds target null and throws instead of clearing twice.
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

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        view2131296811.setOnClickListener(null);
        view2131296811 = null;
        view2131296767.setOnClickListener(null);
        view2131296767 = null;
    }
}
