/*
 * Base for fragments that defer loading data until the user can see them. onCreateView and
 * setUserVisibleHint both call isCanLoadData, since either may come first: loading needs a view
 * (isInit) and a true visible hint. onDestroyView resets isInit, isLoad and freshNumnber so a
 * recreated view loads again. It also wires ButterKnife, optional EventBus registration, a loading
 * dialog and empty-state views, all using the activity stored in onAttach.
 */
package com.box.aiqu.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.box.aiqu.R;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.util.APPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment that calls lazyLoad() once per view, the first time it has a view and is visible to the user.
 */
public abstract class LazyLoadFragment extends Fragment {
    private static final String LOG_TAG = "LazyLoadFragment";
 /**
  * Set in onAttach; loadEmptyView, loadEmptyCellView, showLoadingDialog and isDestory all read it.
  */
 public Activity mActivity;
 private View view;
 /**
  * Counts completed lazy loads; once it is nonzero, lazyLoad() is not called again until the view is
  * destroyed.
  */
 private int freshNumnber = 0;
    protected Dialog pDialog;
    /**
     * 是否进行过第一次初始化
     */
    protected boolean isInit = false;
    /**
     * 是否加载过数据
     */
    protected boolean isLoad = false;
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //当该fragment需要处理的时候,就开起注册~
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Log.d(LOG_TAG, "onCreateView");
        View contentView = inflater.inflate(setContentView(), container, false);
        view=contentView;
        // Binding happens before isCanLoadData, so lazyLoad can already use bound views.
        unbinder = ButterKnife.bind(this, view);
        // Must be set before isCanLoadData, or its guard returns early and the first load is
        // missed.
        isInit = true;
        /**初始化的时候去加载数据 */
        isCanLoadData();

        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //绑定到butterknife

        ButterKnife.bind(mActivity);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If this arrives before onCreateView, isInit is false and nothing happens; the later
        // onCreateView call performs the load.
        isCanLoadData();
    }

    private void isCanLoadData() {
        if (!isInit) {
            return;
        }

        // freshNumnber is reset in onDestroyView, so a recreated view triggers lazyLoad() again.
        if (getUserVisibleHint() && freshNumnber == 0) {
            // Example: the view is created while hidden, so the else branch runs and isLoad is
            // false, so nothing happens. When the fragment becomes visible, freshNumnber goes 0 to
            // 1, lazyLoad runs and isLoad becomes true. Hidden again, stopLoad runs. Visible
            // again, freshNumnber is 1, so stopLoad runs instead of reloading.
            freshNumnber++;//防止刷新两次加载数据两次
            lazyLoad();
            isLoad = true;
        } else {
            // Reached on every later call after a load, whether the fragment is becoming visible
            // or hidden.
            if (isLoad) {
                stopLoad();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in onCreateView, which runs before this.
        unbinder.unbind();
        isInit = false;
        isLoad = false;
        freshNumnber = 0;
    }

    private View getContentView() {
        return view;
    }

    protected <T extends View> T findViewById(int id) {
        return ( T ) getContentView().findViewById(id);
    }
    protected View loadEmptyView(String s){
        final View emptyView = LayoutInflater.from(mActivity).
                inflate(R.layout.view_empty, null);
        TextView tv_no_data=emptyView.findViewById(R.id.tv_no_data);
        tv_no_data.setText(s);
        return emptyView;
    }
    protected View loadEmptyCellView(String s){
        final View emptyView = LayoutInflater.from(mActivity).
                inflate(R.layout.view_cell_empty, null);
        TextView tv_no_data=emptyView.findViewById(R.id.tv_no_data);
        tv_no_data.setText(s);
        return emptyView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("BaseFragment", "onAttach");
        this.mActivity = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called before and after unregistering; the second call finds pDialog null and does
        // nothing.
        dismissLoadingDialog();
        if (isBindEventBusHere()) {
            // Removes every sticky event on the default bus, not only those this fragment
            // received.
            EventBus.getDefault().removeAllStickyEvents();
            EventBus.getDefault().unregister(this);
            dismissLoadingDialog();
        }
    }

    /**
     * No threadMode is given, so it runs on the posting thread; sticky = true also delivers the
     * latest sticky EventCenter during register in onCreate.
     */
    @Subscribe(sticky = true)
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected boolean isDestory(){
        // True when the host activity is destroyed or there is no current view, because
        // onDestroyView clears isInit; Activity.isDestroyed needs API 17, hence the annotation.
        return mActivity.isDestroyed() || !isInit;
    }
    /**
     * 显示进度动画
     *
     */
    protected void showLoadingDialog() {
        // Only one dialog exists at a time; repeat calls while pDialog is set do nothing.
        if (pDialog == null) {
            pDialog = new Dialog(mActivity, R.style.MyDialogStyle);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();
            Window window = pDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            View v = LayoutInflater.from(mActivity).inflate(R.layout.layout_bind_bankcard_dialog, null);
            pDialog.setContentView(v);
        }
    }


    /**
     * 关闭进度动画
     */
    protected void dismissLoadingDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.cancel();
            pDialog.dismiss();
        }
        // Cleared unconditionally so the next showLoadingDialog builds a new dialog.
        pDialog = null;
    }

    /**
     * 设置toolbar颜色
     */
    protected void setToolBarColor(int color) {
        // Uses getActivity() rather than mActivity, which returns null once the fragment is
        // detached.
        APPUtil.settoolbar(getActivity().getWindow(), getActivity(), color);
    }

    protected abstract boolean isBindEventBusHere();

    protected abstract void onEventComming(EventCenter eventCenter);

    /**
     * Does nothing by default; subclasses override it to pause work when isCanLoadData runs after
     * a load has already happened.
     */
    protected void stopLoad() {

    }

    /**
     * The layout id returned here is inflated in onCreateView.
     */
    protected abstract int setContentView();

    /**
     * 首次对用户可见时加载数据
     */

    protected abstract void lazyLoad();
}
