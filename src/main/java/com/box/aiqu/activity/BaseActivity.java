/*
 * Supplies the shared lifecycle for the app's screens. onCreate sets the layout from
 * getLayoutView, binds views, registers with EventBus when the subclass asks, and only then calls
 * initView, so subclasses can use bound views and context there. onDestroy undoes each of these:
 * loading dialog, network receiver, EventBus registration and view binding. The other helpers
 * build title bars and empty or footer views, keep a single loading dialog, report network
 * changes, and run runtime permission requests whose results come back through one stored
 * listener.
 */
package com.box.aiqu.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.box.aiqu.R;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.myinterface.PermissionListener;
import com.gyf.barlibrary.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity that sets the layout from getLayoutView(), binds ButterKnife, then calls
 * initView(); subclasses opt into EventBus.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Request code for requestPermissions. onRequestPermissionsResult ignores results that carry
     * any other code, so results of a subclass's own requests never reach permissionListener.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;
    /**
     * Holds at most one loading dialog, and null means none exists. showLoadingDialog creates it
     * only when it is null, and dismissLoadingDialog always sets it back to null.
     */
    protected Dialog pDialog;
    private Unbinder unbinder;
    /**
     * Set to this in onCreate before anything else, so it is null only before onCreate runs.
     */
    public Context context;
    /**
     * Listener for the one pending permission request. A second request made before the first
     * result arrives replaces it.
     */
    private PermissionListener permissionListener;
    /**
     * Kept so the receiver can be unregistered when it is replaced or in onDestroy. It is null
     * when no receiver is registered.
     */
    private BroadcastReceiver networkReceiver;

    /**
     * 网络连接变化的回调
     */
    public interface NetworkChangeListener {
        void networkChange(boolean isConnect);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutView());
        //绑定到butterknife
        unbinder = ButterKnife.bind(this);
        // With a sticky MAIN-thread subscriber and registration on the main thread, EventBus
        // delivers already-posted sticky events during register, before initView runs.
        // onEventComming therefore must not rely on views that initView sets up.
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
        // Runs last, after the layout and ButterKnife bindings exist.
        initView();
    }

    /**
     * 标题栏: 设置标题文字, 返回键关闭页面
     */
    protected void initTitle(int titleId, int backId, String title) {
        // Both ids must exist in the current layout, or findViewById returns null and the next
        // call throws.
        TextView titleView = findViewById(titleId);
        titleView.setText(title);
        findViewById(backId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 状态栏颜色
     */
    protected void setToolBarColor(int colorId) {
        ImmersionBar.with(this).statusBarColor(colorId).init();
    }

    protected View loadEmptyView(String s) {
        // Inflated with a null parent, so the root element's layout attributes are not applied
        // until the caller adds the view to a parent.
        final View emptyView = LayoutInflater.from(context).
                inflate(R.layout.view_empty, null);
        TextView tv_no_data = emptyView.findViewById(R.id.tv_no_data);
        tv_no_data.setText(s);
        return emptyView;
    }

    protected View loadFooterView(String s) {
        // Built like loadEmptyView from view_footer. Both layouts need a TextView with id
        // tv_no_data.
        final View footerView = LayoutInflater.from(context).
                inflate(R.layout.view_footer, null);
        TextView tv_no_data = footerView.findViewById(R.id.tv_no_data);
        tv_no_data.setText(s);
        return footerView;
    }

    /**
     * 页面已关闭 (异步结果回来时不再更新界面)
     */
    protected boolean isDestory() {
        // True as soon as finish() has been called, not only after destruction.
        return isFinishing() || isDestroyed();
    }

    /**
     * 显示进度动画
     */
    protected void showLoadingDialog() {
        // While a dialog exists, further calls do nothing, so nested loading calls never stack
        // dialogs.
        if (pDialog == null) {
            pDialog = new Dialog(context, R.style.MyDialogStyle);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();
            // The window gravity and content are set after show(); the dialog is centred and shows
            // layout_bind_bankcard_dialog.
            Window window = pDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            View v = LayoutInflater.from(context).inflate(R.layout.layout_bind_bankcard_dialog, null);
            pDialog.setContentView(v);
        }
    }

    /**
     * 关闭进度动画
     */
    protected void dismissLoadingDialog() {
        // Can be called when no dialog exists. pDialog is cleared even if the dialog was built but
        // is no longer showing, so the next showLoadingDialog creates a fresh one.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.cancel();
            pDialog.dismiss();
        }
        pDialog = null;
    }

    /**
     * 监听网络变化: 注册时系统补发的当前状态不回调, 之后每次连接变化回调一次
     */
    protected void setNetworkChangeListener(final NetworkChangeListener listener) {
        // Unregisters the earlier receiver first, so each activity has only one receiver and a
        // replaced listener gets no further calls.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!isInitialStickyBroadcast()) {
                    // Connectivity is read fresh from ConnectivityManager on each broadcast, not
                    // from the intent extras.
                    listener.networkChange(isNetworkConnected());
                }
            }
        };
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    protected boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both count as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 申请运行时权限: 全部已授予时返回 0 (不回调), 否则发起申请返回 -1, 结果交给 listener
     */
    public int requestRunPermission(String[] permissions, PermissionListener listener) {
        List<String> needed = new ArrayList<>();
        // Below Android M, permissions are granted at install time. The loop is skipped, needed
        // stays empty, and the method returns 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    needed.add(permission);
                }
            }
        }
        // An empty permissions array also returns 0 with no callback.
        if (needed.isEmpty()) {
            return 0;
        }
        // Stored before the request is made, so the result handler can find the listener.
        permissionListener = listener;
        ActivityCompat.requestPermissions(this, needed.toArray(new String[needed.size()]), PERMISSION_REQUEST_CODE);
        return -1;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with another request code, or arriving when no listener is pending, go only to
        // super.
        if (requestCode != PERMISSION_REQUEST_CODE || permissionListener == null) {
            return;
        }
        List<String> deniedList = new ArrayList<>();
        // Each result is matched to its permission by index. Example: permissions {A, B} with
        // results {GRANTED, DENIED} gives deniedList [B], so onDenied([B]) is called.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(permissions[i]);
            }
        }
        // The field is cleared before the callback runs. A callback that starts a new request can
        // then store its own listener without it being wiped afterwards.
        PermissionListener listener = permissionListener;
        permissionListener = null;
        if (deniedList.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(deniedList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog does not outlive the activity's window.
        dismissLoadingDialog();
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        // Must give the same answer as in onCreate, so registration and unregistration stay
        // paired.
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
        // Null when onCreate stopped before binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Because the subscription is sticky, a screen that registers receives the last EventCenter
     * posted sticky before it existed. Subclasses that consume such an event remove it, so later
     * screens do not receive it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
    }

    /**
     * Activity是否监听eventbus
     */
    protected abstract boolean isBindEventBusHere();

    /**
     * eventbus 事件的回调
     */
    protected abstract void onEventComming(EventCenter eventCenter);

    /**
     * 页面的布局id
     */
    protected abstract int getLayoutView();

    /**
     * 初始化view的各种操作
     */
    protected abstract void initView();
}
