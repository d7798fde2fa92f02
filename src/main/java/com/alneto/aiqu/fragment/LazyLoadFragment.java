/*
 * Base fragment that defers its data load until it both has a view and is visible to the user,
 * which suits pages kept alive in a pager. onCreateView and setUserVisibleHint both feed
 * isCanLoadData, which uses isInit, the visible hint and freshNumnber to decide between lazyLoad
 * and stopLoad. onDestroyView clears all three flags, so a rebuilt view loads again. Like a plain
 * base fragment, it also wires optional EventBus registration, ButterKnife binding, empty views
 * and a single loading dialog around the Activity saved in onAttach.
 */
package com.alneto.aiqu.fragment;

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

import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.util.APPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment懒加载前提
 * 1.Fragment已创建
 * 2.Fragment可以见到
 * 满足以上要求实现查询网络数据
 **/
public abstract class LazyLoadFragment extends Fragment {
    /**
     * Fragment that loads data once per view, the first time it both has a view and is visible to the user;
     * later visibility changes call stopLoad instead.
     */
    private static final String LOG_TAG = "LazyLoadFragment";
    private View view;
    /**
     * Counts lazyLoad calls for the current view; only a value of 0 lets a load start.
     */
    private int freshNumnber = 0;
    public Activity mActivity;
    //页面加载完成兼容滑动有缓存
    protected boolean isInit = false;
    /**
     * Becomes true once lazyLoad has run for this view and gates stopLoad, so stopLoad never fires
     * before a first load.
     */
    protected boolean isLoad = false;
    private Unbinder unbinder;
    protected Dialog pDialog;

    //eventbus绑定
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");
        view = inflater.inflate(setContentView(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // isInit must be set before isCanLoadData runs, because that method returns early while it
        // is false; this catches a visible hint that arrived before the view existed.
        isInit = true;
        /**初始化的时候去加载数据**/
        isCanLoadData();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(mActivity);
    }

    //设置控制懒加载
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Can be called before onCreateView; isCanLoadData then does nothing, and the load waits
        // for onCreateView.
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    /**
     * 所有继承LazyLoadFragment的子类都在这里监听是否加载了数据
     * 是则不加载  不是则加载
     **/
    private void isCanLoadData() {
        // Example: hint true arrives first while isInit is false, so nothing happens; onCreateView
        // sets isInit, the hint is true and freshNumnber is 0, so lazyLoad runs and freshNumnber
        // becomes 1; any later hint, true or false, goes to the else branch and calls stopLoad.
        if (!isInit) {
            return;
        }

        // freshNumnber is reset in onDestroyView, so lazyLoad runs at most once per created view
        // and again after the view is destroyed and rebuilt.
        if (getUserVisibleHint() && freshNumnber == 0) {
            freshNumnber++;
            //加载数据
            lazyLoad();
            isLoad = true;
        } else {
            if (isLoad) {
                stopLoad();
            }
        }
    }

    /**
     * 此方法是让不是第一次加载的子类刷新数据用的
     */
    protected void stopLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Clearing isInit also makes isDestory report true and stops setUserVisibleHint from
        // loading into a view that is gone.
        isInit = false;
        isLoad = false;
        freshNumnber = 0;
    }

    //设置布局文件
    protected abstract int setContentView();

    //控制绑定eventbus
    protected abstract boolean isBindEventBusHere();

    //处理eventbus数据
    protected abstract void onEventComming(EventCenter eventCenter);

    //懒加载方法
    protected abstract void lazyLoad();

    private View getContentView() {
        return view;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {

        return (T) getContentView().findViewById(id);
    }

    protected View loadEmptyView(String tips) {
        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.view_empty, null);
        TextView tips_empty = (TextView) emptyView.findViewById(R.id.tv_no_data);
        tips_empty.setText(tips);
        return emptyView;
    }

    /**
     * Same as loadEmptyView but inflates view_cell_empty; the view has no parent, so the caller
     * must add it.
     */
    protected View loadEmptyCellView(String tips) {
        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.view_cell_empty, null);
        TextView tips_empty = (TextView) emptyView.findViewById(R.id.tv_no_data);
        tips_empty.setText(tips);
        return emptyView;
    }

    //当Fragment与Activity发生关联时调用
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("BaseFragment", "onAttach");
        mActivity = activity;
    }

    //销毁广播
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed whether or not the bus is bound.
        dismissLoadingDialog();
        if (this.isBindEventBusHere()) {
            EventBus.getDefault().removeAllStickyEvents();
            EventBus.getDefault().unregister(this);
            dismissLoadingDialog();
        }
    }

    //接收事件广播
    @Subscribe(sticky = true)
    public void onEventMainThread(EventCenter eventCenter) {
        // Because the subscription is sticky, the latest sticky EventCenter is delivered as soon
        // as register runs in onCreate, before any view exists, so onEventComming must not assume
        // bound views.
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
    }

    /**
     * Activity.isDestroyed needs API 17, and mActivity must already be set by onAttach; the method
     * also returns true after onDestroyView, since isInit is cleared there.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected boolean isDestory() {
        return mActivity.isDestroyed() || !isInit;
    }

    //展示加载对话框
    protected void showLoadingDialog() {
        if (pDialog == null) {
            pDialog = new Dialog(mActivity, R.style.MyDialogStyle);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();
            Window window = pDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_bind_bankcard_dialog, null);
            pDialog.setContentView(view);
        }

    }

    //取消加载对话框
    protected void dismissLoadingDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.cancel();
            pDialog.dismiss();
        }
        pDialog = null;
    }

    /**
     * Uses getActivity for both the window and the activity, so it must be called while the
     * fragment is attached.
     */
    protected void setToolBarColor(int colorId) {
        APPUtil.settoolbar(getActivity().getWindow(), getActivity(), colorId);
    }

}
