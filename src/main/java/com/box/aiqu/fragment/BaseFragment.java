/*
 * Base for fragments that inflate a layout, bind its views with ButterKnife, optionally receive
 * EventBus events and show a blocking loading dialog. onAttach stores the activity in context,
 * which loadEmptyView and showLoadingDialog need, so those must run after attaching. onCreateView
 * inflates the subclass's layout, binds it and then calls initView, so bound views are ready
 * inside initView; onDestroyView unbinds them. isBindEventBusHere is read in onCreate to register
 * and again in onDestroy to unregister, so it should return the same value both times.
 */
package com.box.aiqu.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends Fragment {
    protected Dialog pDialog;
    private Unbinder unbinder;
    public Activity context;
    /**
     * Set in onCreateView; findViewById reads it, so calling findViewById before then dereferences
     * null.
     */
    public View fragment_view;

    public BaseFragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //当该fragment需要处理的时候,就开起注册~
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragment_view = inflater.inflate(setContentView(), container, false);
        //绑定到butterknife
        unbinder = ButterKnife.bind(this, fragment_view);

        // Runs after binding so ButterKnife fields are already assigned.
        initView();

        return fragment_view;
    }

    private View getContentView() {
        return fragment_view;
    }

    protected <T extends View> T findViewById(int id) {
        return ( T ) getContentView().findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in onCreateView, which runs before this.
        unbinder.unbind();
    }
    protected View loadEmptyView(String s){
        final View emptyView = LayoutInflater.from(context).
                inflate(R.layout.view_empty, null);
        TextView tv_no_data=emptyView.findViewById(R.id.tv_no_data);
        tv_no_data.setText(s);
        return emptyView;
    }
    /**
     * 显示进度动画
     *
     */
    protected void showLoadingDialog() {
        // Only one dialog exists at a time: calling again while pDialog is set does nothing.
        if (pDialog == null) {
            pDialog = new Dialog(context, R.style.MyDialogStyle);
            pDialog.setCanceledOnTouchOutside(false);
            // The dialog is shown first, then its window is centred and its content view set.
            pDialog.show();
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
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.cancel();
            pDialog.dismiss();
        }
        // Cleared even if the dialog was not showing, so the next showLoadingDialog builds a fresh
        // one.
        pDialog = null;
    }


    /**
     * fragment被绑定到Activity时候被回调
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        Log.d("BaseFragment", "onAttach");
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isBindEventBusHere()){
            // Removes every sticky event on the default bus, not only those this fragment
            // received.
            EventBus.getDefault().removeAllStickyEvents();
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * No threadMode is given, so it runs on the posting thread; sticky = true also delivers the
     * latest sticky EventCenter as soon as register runs in onCreate. Null events are dropped.
     */
    @Subscribe(sticky = true)
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
    }
    /**
     * Fragment是否监听eventbus
     */
    protected abstract boolean isBindEventBusHere();

    /**
     * eventbus 事件的回调
     */

    protected abstract void onEventComming(EventCenter eventCenter);

    /**
     * 设置fragment要显示的布局,类似于activity的setContentView()
     *
     * @return 布局的layoutid
     */
    protected abstract int setContentView();

    /**
     * 初始化view的各种操作,包括事件的绑定也可以
     */
    protected abstract void initView();

}
