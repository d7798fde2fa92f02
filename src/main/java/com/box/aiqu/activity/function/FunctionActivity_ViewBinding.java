/*
 * Wires a FunctionActivity to its layout. The constructor looks up each required view under a root
 * view, stores four of them in the activity's fields, and routes clicks from seven views to the
 * activity's single onViewClick method. The seven clickable views are also kept in this object's
 * own fields so that unbind can later detach their listeners and drop every reference. Binding
 * must happen after the activity's content view is set, since a missing view makes the lookup
 * throw, and unbind may run only once.
 */
package com.box.aiqu.activity.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.box.aiqu.R;

public class FunctionActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private FunctionActivity target;

    /**
     * These clickable views are kept only so that unbind can remove their listeners; the last five
     * have no matching activity field.
     */
    private View viewIvIcon;
    private View viewIvUserCenter;
    private View viewLlCustomerService;
    private View viewLlInvateFriend;
    private View viewLlComplaintFeedback;
    private View viewLlReward;
    private View viewIvMouthCard;

    @UiThread
    public FunctionActivity_ViewBinding(FunctionActivity target) {
        // Uses the window's decor view as the search root, so any view in the whole window
        // hierarchy can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FunctionActivity_ViewBinding(final FunctionActivity target, View source) {
        this.target = target;

        View view;
        // The description string is only used in the error thrown when the id is missing or the
        // view has another type.
        target.vipIv = Utils.findRequiredViewAsType(source, R.id.user_ll_vip, "field 'vipIv'", ImageView.class);
        // One lookup serves both the field and the click handler, and castView then checks that
        // the same view is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_icon, "field 'userIcon' and method 'onViewClick'");
        target.userIcon = Utils.castView(view, R.id.iv_icon, "field 'userIcon'", ImageView.class);
        viewIvIcon = view;
        // The debouncing listener ignores a click that comes while an earlier click is still being
        // handled on the main thread. All seven listeners call the same onViewClick, which must
        // tell the views apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_user_center, "field 'changeUserInfoIv' and method 'onViewClick'");
        target.changeUserInfoIv = Utils.castView(view, R.id.iv_user_center, "field 'changeUserInfoIv'", ImageView.class);
        viewIvUserCenter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // A view bound only for its click gets no activity field, just the reference that unbind
        // uses later.
        view = Utils.findRequiredView(source, R.id.ll_customer_service, "method 'onViewClick'");
        viewLlCustomerService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_invate_friend, "method 'onViewClick'");
        viewLlInvateFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_complaint_feedback, "method 'onViewClick'");
        viewLlComplaintFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_reward, "method 'onViewClick'");
        viewLlReward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_mouth_card, "method 'onViewClick'");
        viewIvMouthCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading and clearing target first makes a second call fail at once with
        // IllegalStateException instead of reaching fields that are already null.
        FunctionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vipIv = null;
        target.userIcon = null;
        target.changeUserInfoIv = null;
        target.tvName = null;

        // Removing each listener cuts the path from the view back to the activity through the
        // anonymous listener.
        viewIvIcon.setOnClickListener(null);
        viewIvIcon = null;
        viewIvUserCenter.setOnClickListener(null);
        viewIvUserCenter = null;
        viewLlCustomerService.setOnClickListener(null);
        viewLlCustomerService = null;
        viewLlInvateFriend.setOnClickListener(null);
        viewLlInvateFriend = null;
        viewLlComplaintFeedback.setOnClickListener(null);
        viewLlComplaintFeedback = null;
        viewLlReward.setOnClickListener(null);
        viewLlReward = null;
        viewIvMouthCard.setOnClickListener(null);
        viewIvMouthCard = null;
    }
}
