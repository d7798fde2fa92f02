package com.box.aiqu.activity.function;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.fragment.function.MessageActivityFragment;

/**
 * 消息 (公告): 标题栏下放一个 MessageActivityFragment (新闻, 活动, 攻略, 更新).
 */
public class MessageActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_message;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "消息中心");
        // Runs on every creation, recreation included, so a fragment the system restored is
        // replaced by a fresh one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_message, new MessageActivityFragment())
                .commit();
    }
}
