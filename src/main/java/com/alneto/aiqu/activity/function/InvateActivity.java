/*
 * Invitation screen. On start it fetches the user's invite stats into two counters, places a rule
 * text near the middle of the screen, and offers a share button and a link to the award record
 * list. The share button first asks the server for box settings. Only when both isShowHeji and
 * is_usertg are "1" does it build a link from SHARE_URL plus the stored uid and open sharing;
 * otherwise it shows a toast. ruleTv and the record link are bound through annotations, while the
 * other views are looked up in initView.
 */
package com.alneto.aiqu.activity.function;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.BoxSettingResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.InvateResult;
import com.alneto.aiqu.network.HttpUrl;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.APPUtil;
import com.alneto.aiqu.util.DimensionUtil;
import com.alneto.aiqu.util.ShareUtils;
import com.alneto.aiqu.util.Util;

import okhttp3.Request;

public class InvateActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_invate;
    private ImageView iv_back;
    private TextView invate_tv_ruleconten,invate_tv_number;
    /**
     * Filled by InvateActivity_ViewBinding rather than by initView, yet initView reads its layout
     * params directly.
     */
    @BindView(R.id.invate_tv_rulecontent)
    TextView ruleTv;


    /**
     * Only tv_jiangji is wired to this method, and it opens InvateAwardRecordActivity.
     */
    @OnClick(R.id.tv_jiangji)
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.tv_jiangji:
                Util.skip((Activity)context,InvateAwardRecordActivity.class);
        }
    }

    private void getData() {
        // The uid saved in SaveUserInfoManager selects whose invite data is fetched. Errors are
        // only printed, so both counters keep their layout text.
        NetWork.getInstance().getInvateData(SaveUserInfoManager.getInstance(context).get("uid"), new OkHttpClientManager.ResultCallback<InvateResult>() {


            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(InvateResult response) {
                if (response == null || response.getC()==null){
                    return;
                }
                // Each value is followed by a line break and a unit label; for example, 5 users
                // shows "5" above "个".
                invate_tv_number.setText(response.getC().getUsers()+"\n个");
                invate_tv_ruleconten.setText(response.getC().getSettlement_user_amount()+"\n(平台币)");
            }
        });
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_invate;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventConter) {

    }

    @Override
    protected void initView() {
        // getData runs first, but its callback writes to invate_tv_number and
        // invate_tv_ruleconten, which are only looked up further down in this method.
        getData();
        setToolBarColor(R.color.full_transparent);
        btn_invate = findViewById(R.id.btn_invate);
        btn_invate.setOnClickListener(this);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        invate_tv_ruleconten = findViewById(R.id.invate_tv_ruleconten);
        invate_tv_number = findViewById(R.id.invate_tv_number);
        // Puts the rule text at half the screen height minus 20 dp. For example, on a 1920 px tall
        // screen at 3x density the top margin is 960 - 60 = 900 px. The cast requires ruleTv's
        // parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ruleTv.getLayoutParams();
        layoutParams.topMargin = DimensionUtil.getHeight(context) / 2 - DimensionUtil.dpToPx(context, 20);
        ruleTv.setLayoutParams(layoutParams);
        ruleTv.setText("        您邀请的好友在" + APPUtil.getAppName(context) + "平台任意游戏充值，您可以获得好友充值20%的平台币奖励。上不封顶，是不是很心动？还等什么，快去邀请好友吧！");

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_invate:
                // The box setting query uses the logged-in user's login name and the app's agent
                // id.
                NetWork.getInstance().getBoxSetting(AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context), new OkHttpClientManager.ResultCallback<BoxSettingResult>() {

                    @Override
                    public void onResponse(BoxSettingResult response) {
                        // A response whose getC() is null shows the server's message instead.
                        if (response == null) {
                            return;
                        }
                        if (response.getC() == null) {
                            Util.toast(context, response.getB());
                            return;
                        }
                        // With isShowHeji "1", sharing also needs is_usertg "1"; any other value
                        // shows a placeholder toast. getIsShowHeji must be non-null here because
                        // equals is called on it.
                        if (response.getC().getIsShowHeji().equals("1")) {
                            if ("1".equals(response.getC().getIs_usertg())) {
                                String uid = SaveUserInfoManager.getInstance(InvateActivity.this.context).get("uid");
                                String shareUrl = HttpUrl.SHARE_URL + uid;
                                new ShareUtils(context, shareUrl).doShare("变态手游上线送VIP，钻石,礼包送不停！免费送",
                                        APPUtil.getAppName(context) + "-专业变态手游平台，提供数千款福利手游！", "http://cdn.example/data/upload/channelicon/cps001/yxhz/5d1df8a3c87d4.png", new ShareUtils.ShareResult() {
                                            @Override
                                            public void shareSuccess(int platform) {

                                            }
                                        });

                            } else {
                                Util.toast(context, "开发中...");
                            }
                        } else {
                            Util.toast(context, response.getB());
                        }
                    }


                    // Network failures are ignored and no toast is shown.
                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
