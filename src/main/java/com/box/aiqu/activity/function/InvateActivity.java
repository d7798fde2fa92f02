/*
 * Invitation screen that shows how many users the current uid has invited and the settlement
 * amount earned, and lets the user share an invitation link. initView starts the stats request,
 * looks up the counters and buttons, and places the rule text, which names the app, near the
 * vertical middle. Tapping the invite button fetches box settings and, depending on two flags in
 * them, either shares SHARE_URL plus the uid or shows a toast. tv_jiangji, wired through the
 * generated binding, opens InvateAwardRecordActivity, and the back icon finishes the activity.
 */
package com.box.aiqu.activity.function;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.BoxSettingResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.InvateResult;
import com.box.aiqu.network.HttpUrl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.DimensionUtil;
import com.box.aiqu.util.ShareUtils;
import com.box.aiqu.util.Util;
import com.gyf.barlibrary.ImmersionBar;

import okhttp3.Request;

/**
 *  邀请活动
 */
public class InvateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * invate_tv_number shows the invited user count and invate_tv_ruleconten the settlement
     * amount. The latter is a different view from ruleTv, whose id ends in rulecontent and which
     * holds the rule text.
     */
    private TextView invate_tv_number, invate_tv_ruleconten;
    private Button btn_invate;
    private ImageView iv_back;
    /**
     * Filled by InvateActivity_ViewBinding, not by findViewById; it must already be bound when
     * initView reads its layout parameters.
     */
    @BindView(R.id.invate_tv_rulecontent)
    TextView ruleTv;

    @OnClick({R.id.tv_jiangji})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_jiangji:
                Util.skip((Activity) context, InvateAwardRecordActivity.class);
                break;
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_invate;
    }

    /**
     * Errors are only printed, and a response without a C body leaves both counters as laid out.
     * Each value gets its unit on a second line, e.g. 5 users shows as 5 with 个 below it.
     */
    private void getData() {
        NetWork.getInstance().getInvateData(SaveUserInfoManager.getInstance(context).get("uid"), new OkHttpClientManager.ResultCallback<InvateResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(InvateResult response) {
                if (response.getC() == null) {
                    return;
                }
                invate_tv_number.setText(response.getC().getUsers() + "\n个");
                invate_tv_ruleconten.setText(response.getC().getSettlement_user_amount() + "\n(平台币)");
            }
        });
    }

    @Override
    protected void initView() {
        // The request starts before the two counter views are looked up below; its callback needs
        // those fields to be set by the time it runs.
        getData();
        setToolBarColor(R.color.full_transparent);
        btn_invate = (Button) findViewById(R.id.btn_invate);
        btn_invate.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        invate_tv_ruleconten = (TextView) findViewById(R.id.invate_tv_ruleconten);
        invate_tv_number = (TextView) findViewById(R.id.invate_tv_number);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ruleTv.getLayoutParams();
        // Places the rule text just above the vertical middle: half of DimensionUtil.getHeight
        // minus 20 dp, e.g. 1920 / 2 − 60 = 900 px when 20 dp converts to 60 px.
        params.topMargin = DimensionUtil.getHeight(context) / 2 - DimensionUtil.dpToPx(context, 20);
        ruleTv.setLayoutParams(params);
        ruleTv.setText("        您邀请的好友在"+ APPUtil.getAppName(context)+"平台任意游戏充值，您可以获得好友充值20%的平台币奖励。上不封顶，是不是很心动？还等什么，快去邀请好友吧！");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_invate:
                // Settings are fetched again on every tap; a failed request is ignored and the tap
                // has no visible effect.
                NetWork.getInstance().getBoxSetting(AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context),
                        new OkHttpClientManager.ResultCallback<BoxSettingResult>() {

                            @Override
                            public void onError(Request request, Exception e) {

                            }

                            @Override
                            public void onResponse(BoxSettingResult response) {
                                if (response == null) {
                                    return;
                                }
                                // Sharing needs both isShowHeji and is_usertg to be "1". With
                                // isShowHeji "1" but any other is_usertg a placeholder toast
                                // appears; in every other case the server's B message is shown.
                                if (response.getC() != null && "1".equals(response.getC().getIsShowHeji())) {
                                    if ("1".equals(response.getC().getIs_usertg())) {
                                        String url = HttpUrl.SHARE_URL + SaveUserInfoManager.getInstance(InvateActivity.this.context).get("uid");
                                        ShareUtils mShareUtils = new ShareUtils(InvateActivity.this.context, url);
                                        mShareUtils.doShare("变态手游上线送VIP，钻石,礼包送不停！免费送", APPUtil.getAppName(InvateActivity.this.context) + "-专业变态手游平台，提供数千款福利手游！", "http://share.example/icon.png",
                                                new ShareUtils.ShareResult() {
                                                    @Override
                                                    public void shareSuccess(int groupId) {
                                                    }
                                                });
                                    } else {
                                        Util.toast(InvateActivity.this.context, "开发中...");
                                    }
                                } else {
                                    Util.toast(InvateActivity.this.context, response.getB());
                                }
                            }
                        });
                break;
            case R.id.iv_back:
                InvateActivity.this.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

}
