/*
 * Splash screen: it checks storage and phone-state permissions and gets them through an agreement
 * dialog if needed, then restores the saved login flag and runs a three-second countdown that can
 * be skipped before opening MainActivity. The main path is initView, then either gotoMain directly
 * or showAgreementView, requestRunPermission and gotoMain. gotoMain wires the skip button, the
 * countdown, JPush tags, a local message receiver and a server-supplied splash image whose game id
 * makes the image tappable. The skip button, image tap, timer finish and onDestroy share
 * countDownTimer and startActivityIntent; nulling the timer stops it from navigating a second
 * time.
 */
package com.box.aiqu.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.box.aiqu.R;
import com.box.aiqu.activity.main.GameDetailActivity;
import com.box.aiqu.activity.main.MainActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.ImgResult;
import com.box.aiqu.myinterface.ICallBack;
import com.box.aiqu.myinterface.PermissionListener;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.DialogUtil;
import com.box.aiqu.util.ExampleUtil;
import com.box.aiqu.util.LogUtils;
import com.box.aiqu.util.Util;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.weyye.hipermission.HiPermission;

import okhttp3.Request;

public class SplishActivity extends BaseActivity {

    private static final int PERMISSION_REQUESTCODE = 100;

    /**
     * Static reference to the most recent splash instance, assigned in initView.
     */
    public static SplishActivity instance;
    /**
     * The value "0" means no game id yet; image taps are ignored until getImageUrl replaces it.
     */
    public String gid = "0";
    private ImageView ivSplish;
    private TextView tv_jump;
    /**
     * Seconds shown on the skip label; each tick shows the current value and then decrements it,
     * so the first label reads 3s.
     */
    private int i = 3;

    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_splish;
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
        instance = this;
        // Only when all three permissions are already granted does the splash proceed at once; if
        // any one is missing, the agreement dialog is shown.
        if (HiPermission.checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") && HiPermission.checkPermission(context, "android.permission.READ_EXTERNAL_STORAGE") && HiPermission.checkPermission(context, "android.permission.READ_PHONE_STATE")) {
            getUserLoginState();
            gotoMain();
        } else {
            showAgreementView();
        }
    }

    /*协议对话框*/
    private void showAgreementView() {
        DialogUtil dialogUtil = new DialogUtil(context, "");
        dialogUtil.popAgreementView(context, new DialogUtil.PermissionCallBack() {
            @Override
            public void onOkClick(String type, ImageView ivChecked) {
                // The dialog reports "not" (refused: warning dialog, and both buttons exit the
                // process, OK after opening settings), "agree" (request permissions) or "not_read"
                // (ask the user to confirm reading); any other type does nothing.
                if (type.equals("not")) {
                    DialogUtil.popupWarmPrompPermissionDialog(context, new ICallBack() {
                        @Override
                        public void onOkClick() {
                            APPUtil.startSetting(context);
                            System.exit(0);
                        }

                        @Override
                        public void onCancel() {
                            System.exit(0);
                        }
                    });
                } else if (type.equals("agree")) {
                    requestRunPermission();
                } else if (type.equals("not_read")) {
                    DialogUtil.popupWarmPromptDialog(context, true, false, "", "请仔细阅读《用户协议》与《隐私政策》并确定“已读”。", "确定", "取消", new ICallBack() {
                        @Override
                        public void onOkClick() {

                            // Confirming marks the dialog's checkbox view as read by setting its
                            // tag to "1" and its checked image.
                            ivChecked.setTag("1");
                            ivChecked.setImageResource(R.mipmap.permission_rule_checked);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }
        });
    }

    /**
     * 动态权限的获取
     */
    public void requestRunPermission() {
        // The permission helper's result is also checked: 0 leads to the same login check and
        // gotoMain as onGranted.
        int res = requestRunPermission(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
            @Override
            public void onGranted() {
                getUserLoginState(); //判断登陆状态
                gotoMain();
            }

            @Override
            public void onDenied(List<String> deniedList) {
                // The settings-or-exit dialog appears only when at least one permission was
                // denied.
                if (deniedList.size() > 0) {
                    DialogUtil.popupWarmPrompPermissionDialog(context, new ICallBack() {
                        @Override
                        public void onOkClick() {
                            APPUtil.startSetting(context);
                            System.exit(0);
                        }

                        @Override
                        public void onCancel() {
                            System.exit(0);
                        }
                    });
                }
            }
        });
        if (res == 0) {
            getUserLoginState();
            gotoMain();
        }
    }


    private void gotoMain() {
        ivSplish = (ImageView) findViewById(R.id.iv_splish);
        // Kept as a field so the skip button and the timer's onFinish open the same MainActivity
        // intent.
        startActivityIntent = new Intent(this, MainActivity.class);
        tv_jump = (TextView) findViewById(R.id.tv_jump);
        tv_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling and nulling the timer makes onFinish's null check fail, so
                // MainActivity is not started twice.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                startActivity(startActivityIntent);
                finish();
            }
        });
        // Runs 3000 ms in total with a tick every 1000 ms.
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_jump.setText("跳过" + i + "s");
                i--;
            }

            @Override
            public void onFinish() {
                // The timer is null here once the skip button, an image tap or onDestroy has
                // cleared it, and then nothing is launched.
                if (countDownTimer != null) {
                    startActivity(startActivityIntent);
                    finish();
                }
            }
        }.start();

        registerMessageReceiver();  //注册推送

        JPushInterface.init(this.getApplicationContext());
        // The tags are the agent id, the game id and "box"; the set merges equal values, so it
        // holds at most three tags.
        Set<String> tags = new HashSet();
        String gameId = AppService.gameId;
        String agentId = APPUtil.getAgentId(this);
        tags.add(agentId);
        tags.add(gameId);
        tags.add("box");

        JPushInterface.setTags(this.getApplicationContext(), tags, new TagAliasCallback() {
            @Override
            public void gotResult(int resp, String s, Set<String> set) {
                // Only a result code of 0 is logged; other codes are ignored.
                if (resp == 0) {
                    LogUtils.e("设置成功");
                }
            }
        });

        ivSplish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While gid is still "0" (no image response yet), a tap does nothing and the
                // countdown keeps running.
                if (gid.equals("0")) {
                    return;
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                // Stops the countdown, then calls Util.skip with MainActivity and opens
                // GameDetailActivity with gid and "0".
                Util.skip(SplishActivity.this, MainActivity.class);
                GameDetailActivity.startSelf(context, gid, "0");
            }
        });
        getImageUrl();
    }

    //判断用户是否已经是登陆状态(免登陆)
    private void getUserLoginState() {
        // Example: an empty value gives false; "1" with a non-empty uid gives true; "1" with an
        // empty uid leaves AppService.isLogined as it was; any other value gives false.
        if (TextUtils.isEmpty(SaveUserInfoManager.getInstance(context).get("isLogined"))) {
            AppService.isLogined = false;
        } else if ("1".equals(SaveUserInfoManager.getInstance(context).get("isLogined"))) {
            LogUtils.e("uid=" + SaveUserInfoManager.getInstance(context).get("uid"));

            if (!TextUtils.isEmpty(SaveUserInfoManager.getInstance(context).get("uid"))) {
                AppService.isLogined = true;
            }
        } else {
            AppService.isLogined = false;
        }
    }

    private void getImageUrl() {
        // Requests the splash image with "an" and the agent id. Errors are ignored, so the
        // layout's image stays and gid remains "0".
        NetWork.getInstance().requestImg("an", APPUtil.getAgentId(context), new OkHttpClientManager.ResultCallback<ImgResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(ImgResult response) {
                if (response == null) {
                    return;
                }
                // A result of 1 counts as success; gid is set before the image load, so taps work
                // even if Glide throws.
                if (response.getA() == 1) {
                    gid = response.getC().getId();
                    try {
                        // Disables the disk and memory caches, so each launch fetches the current
                        // image.
                        RequestOptions options = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .fitCenter()
                                .skipMemoryCache(true);
                        Glide.with(SplishActivity.this).load(response.getC().getLoadingimg()).apply(options).into(ivSplish);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }


    /**
     * Intent extra keys that MessageReceiver reads to build its toast.
     */
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /**
     * The only action MessageReceiver is registered for and handles.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.box.aiqu.MESSAGE_RECEIVED_ACTION";

    /**
     * Called from gotoMain; it stores the receiver in mMessageReceiver so onDestroy can unregister
     * it.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app's process
        // reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Builds "message : X" plus an "extras : Y" line when extras are not empty and
                // shows it as a toast; any exception is swallowed.
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                    Toast.makeText(SplishActivity.this, showMsg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels and nulls the timer so a pending onFinish cannot start MainActivity after
        // destruction.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private Intent startActivityIntent;

    private MessageReceiver mMessageReceiver;
}
