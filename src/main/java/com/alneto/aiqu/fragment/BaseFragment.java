/*
 * Base for fragments that inflate the layout whose id the subclass returns from setContentView,
 * bind ButterKnife fields to it and then call initView. When isBindEventBusHere is true, the
 * fragment registers with the default EventBus in onCreate and unregisters in onDestroy. Each
 * non-null sticky EventCenter it receives is passed to onEventComming. The Activity from onAttach
 * is kept in context and used by the empty-view and loading-dialog helpers, so those helpers work
 * only while the fragment is attached.
 */
package com.alneto.aiqu.fragment;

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

import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.EventCenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;
    /**
     * Set in onAttach and null until then, so loadEmptyView and showLoadingDialog must not run
     * before attach.
     */
    public Activity context;
    /**
     * Non-null means a loading dialog was built and has not yet been cleared through
     * dismissLoadingDialog.
     */
    protected Dialog pDialog;
    public View fragment_view;
    protected abstract int setContentView();//初始化contentView

    protected abstract void initView();//初始化view

    protected abstract boolean isBindEventBusHere();//是否绑定Evenbus,控制绑定eventbus

    protected abstract void onEventComming(EventCenter eventCenter);//如果绑定了EventBus必须重写这个接口处理EventBus信息

    //eventbus绑定
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isBindEventBusHere is asked again in onDestroy, so it must give the same answer both
        // times for register and unregister to pair.
        if (this.isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
    }
    //inflater savedInstanceState不为空是非第一次创建fragment
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view
        // itself; initView runs after binding, so bound fields are ready inside it.
        fragment_view = inflater.inflate(setContentView(),container,false);//如果在setContentView中进行findViewbyid的话,必须
                                                                //调用getContentView().findViewbyid,只适用于通过View调用
        unbinder=ButterKnife.bind(this,fragment_view);
        initView();
        return fragment_view;
    }

    private View getContentView(){
        return fragment_view;
    }
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {

        // Searches only the inflated layout, so this works only after onCreateView; the cast is
        // unchecked, and a wrong type fails where the result is assigned.
        return (T) getContentView().findViewById(id);
    }

    //销毁autherView
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    protected View loadEmptyView(String tips) {
        // Inflated without a parent, so the caller must add the view somewhere; tips becomes the
        // text of tv_no_data.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.view_empty, null);
        TextView tips_empty = (TextView) emptyView.findViewById(R.id.tv_no_data);
        tips_empty.setText(tips);
        return emptyView;
    }
    //展示加载对话框
    protected void showLoadingDialog() {
        // Repeated calls while a dialog exists do nothing, so at most one loading dialog is built
        // at a time.
        if (pDialog == null) {
            pDialog = new Dialog(context, R.style.MyDialogStyle);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();
            Window window = pDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_bind_bankcard_dialog, null);
            pDialog.setContentView(view);
        }

    }

    //取消加载对话框
    protected void dismissLoadingDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.cancel();
            pDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next showLoadingDialog builds a
        // fresh one.
        pDialog = null;
    }

    //当Fragment与Activity发生关联时调用
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("BaseFragment", "onAttach");
        context = activity;
    }

    //销毁广播
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.isBindEventBusHere()) {
            // This removes every sticky event on the default bus, not only the ones this fragment
            // received.
            EventBus.getDefault().removeAllStickyEvents();
            EventBus.getDefault().unregister(this);
        }
    }

    //接收事件广播
    @Subscribe(sticky = true)
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
    }
}
