/*
 * Learns which screen sent it from a sticky EventCenter delivered on registration. On retry it
 * checks connectivity first, then either reopens the stored game's detail or posts a sticky reload
 * event for the home screen, and closes itself.
 */
package com.box.aiqu.activity;

import android.view.View;

import com.box.aiqu.R;
import com.box.aiqu.activity.main.GameDetailActivity;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.GameDetail;
import com.box.aiqu.util.Util;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络异常页: MainActivity (事件 350) 或 GameDetailActivity (事件 360, 带游戏) 在网络变化时打开;
 * 重试时网络已连接则回到原来的页面: 首页重新加载 (事件 370), 游戏详情重新打开.
 */
public class NetWorkErrorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Code of the screen that raised the error. It stays 0 if no matching event arrived, and retry
     * then takes the home-reload branch.
     */
    private int errorCode;
    private GameDetail.CBean gameBean;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_net_work_error;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == EventCenter.EventCode.MAIN_ACTIVITY_NETWROK_ERROR) {
            errorCode = eventCenter.getEventCode();
            // Consumed sticky events are removed so that subscribers registering later do not get
            // them again.
            EventBus.getDefault().removeStickyEvent(eventCenter);
        } else if (eventCenter.getEventCode() == EventCenter.EventCode.GAME_DETAIL_NETWORK_ERROR) {
            errorCode = eventCenter.getEventCode();
            // For this code the event data is cast to GameDetail.CBean.
            gameBean = (GameDetail.CBean) eventCenter.getData();
            EventBus.getDefault().removeStickyEvent(eventCenter);
        }
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "网络异常");
        findViewById(R.id.btn_retry).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_retry:
                if (!isNetworkConnected()) {
                    Util.toast(context, "网络未连接，请检查网络设置");
                    return;
                }
                // The game detail is reopened only when game data came with the event. Otherwise
                // the screen falls back to the home reload.
                if (errorCode == EventCenter.EventCode.GAME_DETAIL_NETWORK_ERROR && gameBean != null) {
                    GameDetailActivity.startSelf(context, gameBean.getId(), gameBean.getYxtype());
                } else {
                    // Posted sticky so the home fragment receives it even if it registers after
                    // this post.
                    EventBus.getDefault().postSticky(new EventCenter<String>(EventCenter.EventCode.MAIN_FRAGMENT_NETWORK_ERROR));
                }
                finish();
                break;
        }
    }
}
