/*
 * Shows one of three server-driven task lists (type 0, 1 or 2, taken from the launching intent)
 * and lets the user act on each row according to its status. onResume reloads the list from the
 * server into datas, which TaskAdapter holds by reference, so every change to datas is followed by
 * an adapter notify call. A click on a row with status 3 branches on the task id to a share, a
 * code-redemption dialog, another screen or a hint. A click on a row with status 2 claims the
 * reward through a background request and marks the row 1. getDailyTaskState uses datas and
 * adapter, which only initView creates.
 */
package com.box.aiqu.activity.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.activity.function.UserSettingActivity;
import com.box.aiqu.adapter.task.TaskAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.DailyTaskResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.ResultCode;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.NetworkImpl;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.DialogUtil;
import com.box.aiqu.util.ShareUtils;
import com.box.aiqu.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lahm.library.EasyProtectorLib;
import com.lahm.library.EmulatorCheckCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class DailyTaskActivity extends BaseActivity {


    @BindView(R.id.task_recyclerView)
    RecyclerView taskRecyclerView;
    @BindView(R.id.navigation_title)
    TextView tvTitle;
    @BindView(R.id.tv_title2)
    TextView tv_title2;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_back)
    ImageView tvBack;

    /**
     * Backing list handed to TaskAdapter by reference; it is cleared and refilled in place rather
     * than replaced, so the adapter keeps reading the same instance.
     */
    private List<DailyTaskResult.CBean> datas;

    private TaskAdapter adapter;

    /**
     * Chooses which task list the server returns and which header changeImg shows; initView sets
     * it from the "type" extra, defaulting to 0.
     */
    private Integer type = 0;
    //0:每日  1：新手  2：成就
    private String shareText;

    /**
     * Set once in initView from the emulator check; when true, status-2 rows refuse to claim
     * rewards.
     */
    private Boolean isMonitor = false;


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so tasks finished on other screens such as settings or sign-in
        // show their new status when the user returns.
        getDailyTaskState();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_dailytask;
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
        setToolBarColor(R.color.full_transparent);
        // The callback body is empty; only the boolean returned by the check decides isMonitor.
        if (EasyProtectorLib.checkIsRunningInEmulator(context, new EmulatorCheckCallback() {

            @Override
            public void findEmulator(String emulator) {

            }
        })) {
            //模拟器环境
            isMonitor = true;

        } else {
            isMonitor = false;
        }
        tvTitle.setTextColor(getResources().getColor(R.color.common_white));
        tvBack.setImageResource(R.mipmap.white_back);
        datas = new ArrayList<>();

        // A missing extra falls back to 0, the daily list; a value outside 0 to 2 matches no case
        // in changeImg, so the layout's own header stays.
        type = getIntent().getIntExtra("type", 0);
        //0:每日  1：新手  2：成就
        shareText = APPUtil.getAppName(context) + "-专业变态手游平台，提供数千款福利手游！";


        taskRecyclerView.setHasFixedSize(true);
        // With no item animator, the per-row notifyItemChanged calls below redraw rows without
        // change animations.
        taskRecyclerView.setItemAnimator(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        taskRecyclerView.setLayoutManager(linearLayoutManager);

        adapter = new TaskAdapter(R.layout.item_task_item, datas);
        // Each child click branches on the row's status: 3 means the task is still to be done, 2
        // means a reward is waiting, and after a claim the row becomes 1, which no branch handles,
        // so the click then does nothing.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                //3:去完成任务  2:领取奖励，领取后置为1

                if (datas.get(position).getSt() == 3) {

                    // Ids 24, 29, 30 and 31 each start a share with a different type code (2, 1, 4
                    // and 5); the type passed back on success goes to uploadShareResult so the
                    // server can credit the task.
                    if ("24".equals(datas.get(position).getTid())) {
                        new ShareUtils(context).doSingleShare(SaveUserInfoManager.getInstance(context).get("uid"),
                                2,
                                "变态手游上线送VIP，钻石,礼包送不停！免费送",
                                shareText
                                , "http://cdn.example/applogo.png",
                                new ShareUtils.ShareResult() {
                                    @Override
                                    public void shareSuccess(int type) {
                                        uploadShareResult(type);
                                    }
                                });
                    } else if ("29".equals(datas.get(position).getTid())) {
                        new ShareUtils(context).doSingleShare(SaveUserInfoManager.getInstance(context).get("uid"),
                                1,
                                "变态手游上线送VIP，钻石,礼包送不停！免费送",
                                shareText
                                , "http://cdn.example/applogo.png",
                                new ShareUtils.ShareResult() {
                                    @Override
                                    public void shareSuccess(int type) {
                                        uploadShareResult(type);
                                    }
                                });
                    } else if ("30".equals(datas.get(position).getTid())) {
                        new ShareUtils(context).doSingleShare(SaveUserInfoManager.getInstance(context).get("uid"),
                                4,
                                "变态手游上线送VIP，钻石,礼包送不停！免费送",
                                shareText
                                , "http://cdn.example/applogo.png",
                                new ShareUtils.ShareResult() {
                                    @Override
                                    public void shareSuccess(int type) {
                                        uploadShareResult(type);
                                    }
                                });
                    } else if ("31".equals(datas.get(position).getTid())) {
                        new ShareUtils(context).doSingleShare(SaveUserInfoManager.getInstance(context).get("uid"),
                                5,
                                "变态手游上线送VIP，钻石,礼包送不停！免费送",
                                shareText, "http://cdn.example/applogo.png",
                                new ShareUtils.ShareResult() {
                                    @Override
                                    public void shareSuccess(int type) {
                                        uploadShareResult(type);
                                    }
                                });
                    } else if ("28".equals(datas.get(position).getTid())) {
                        //关注公众号
                        DialogUtil.popAttentionWxDialog(context, new DialogUtil.CommentBack() {
                            @Override
                            public void onOkClick(String content) {

                                // An empty entry is rejected locally, so no request is sent.
                                if (TextUtils.isEmpty(content)) {
                                    Util.toast(context, "兑换码为空");
                                    return;
                                }

                                NetWork.getInstance().getWxAttention(SaveUserInfoManager.getInstance(context).get("uid"),
                                        content, new OkHttpClientManager.ResultCallback<ABCResult>() {
                                            @Override
                                            public void onResponse(ABCResult response) {
                                                // On "1" the whole list is reloaded, so this row
                                                // gets its new status from the server.
                                                if ("1".equals(response.getA())) {
                                                    Util.toast(context, "兑换成功");
                                                    getDailyTaskState();
                                                } else {
                                                    Util.toast(context, response.getB());
                                                }
                                            }

                                            @Override
                                            public void onError(Request request, Exception e) {

                                            }
                                        });
                            }
                        });
                    } else if ("36".equals(datas.get(position).getTid())) {
                        //关注抖音号
                        DialogUtil.attentionDouyinDialog(context, new DialogUtil.CommentBack() {
                            @Override
                            public void onOkClick(String content) {

                                if (TextUtils.isEmpty(content)) {
                                    Util.toast(context, "兑换码为空");
                                    return;
                                }
                                // The loading dialog stays up until onPostExecute closes it,
                                // whichever code comes back.
                                showLoadingDialog();
                                // The entered code is copied into a final local so the anonymous
                                // AsyncTask can capture it; the request itself runs in
                                // doInBackground, off the main thread.
                                final String finalContent = content;
                                new AsyncTask<Void, Void, ResultCode>() {

                                    @Override
                                    protected ResultCode doInBackground(Void... params) {
                                        return GetDataImpl.getInstance(context).getDouyinActivity(finalContent, NetworkImpl.getIPAddress(context),
                                                SaveUserInfoManager.getInstance(context).get("uid"),
                                                SaveUserInfoManager.getInstance(context).get("imei"));
                                    }

                                    @Override
                                    protected void onPostExecute(ResultCode result) {
                                        super.onPostExecute(result);
                                        dismissLoadingDialog();
                                        if ("1".equals(result.code)) {
                                            Util.toast(context, "兑换成功");
                                        } else {
                                            Util.toast(context, result.msg);
                                        }
                                    }
                                }.execute();

                            }
                        });
                    } else if ("60".equals(datas.get(position).getTid())) {
                        // Ids 60, 4, 21 and 5 all open the user settings screen, where those tasks
                        // are done; the reload in onResume then shows their result.
                        Util.skip((Activity) context, UserSettingActivity.class);
                    } else if ("4".equals(datas.get(position).getTid())) {
                        Util.skip((Activity) context, UserSettingActivity.class);
                    } else if ("21".equals(datas.get(position).getTid())) {
                        Util.skip((Activity) context, UserSettingActivity.class);
                    } else if ("5".equals(datas.get(position).getTid())) {
                        Util.skip((Activity) context, UserSettingActivity.class);
                    } else if ("22".equals(datas.get(position).getTid())) {
                        //每日签到
                        Util.skip((Activity) context, SignActivity.class);
                    } else if ("23".equals(datas.get(position).getTid())) {
                        //评分
                        Util.toast(context, "去游戏详情里点评吧~");
                    } else if ("25".equals(datas.get(position).getTid())) {
                        Util.toast(context, "去玩游戏充首充吧~");
                    }
                } else if (datas.get(position).getSt() == 2) {
                    // The emulator check comes first, so on an emulator no status-2 row, id 59
                    // included, sends a claim request.
                    if (isMonitor) {
                        Util.toast(context, "禁止模拟器领取，请用手机操作");
                    } else if ("59".equals(datas.get(position).getTid())) {
                        // Id 59 uses its own claim request, keyed by app id, login name and the
                        // stored device id instead of uid.
                        final String tid = datas.get(position).getTid();
                        showLoadingDialog();
                        new AsyncTask<Void, Void, ResultCode>() {
                            @Override
                            protected ResultCode doInBackground(Void... params) {
                                // The task id is taken when the row is clicked, so a reload of the
                                // list meanwhile does not change it.
                                return GetDataImpl.getInstance(context).getCouponsix(tid, AppService.appId,
                                        AppService.getUserInfo().getUser_login(),
                                        SaveUserInfoManager.getInstance(context).get("imei"));
                            }

                            @Override
                            protected void onPostExecute(ResultCode result) {
                                super.onPostExecute(result);
                                dismissLoadingDialog();
                                if ("1".equals(result.code)) {
                                    Util.toast(context, "领取成功");
                                    // Every row whose id matches the claimed one is set to 1 and
                                    // redrawn on its own, so duplicate ids in the list are all
                                    // updated.
                                    for (int i = 0; i < datas.size(); i++) {
                                        if (tid.equals(datas.get(i).getTid())) {
                                            datas.get(i).setSt(1);
                                            adapter.notifyItemChanged(i);
                                        }
                                    }
                                } else {
                                    Util.toast(context, result.msg);
                                }
                            }
                        }.execute();
                    } else {
                        //领取
                        new AsyncTask<Void, Void, ABCResult>() {
                            @Override
                            protected ABCResult doInBackground(Void... params) {

                                return GetDataImpl.getInstance(context).getTask(
                                        datas.get(position).getTid(),
                                        SaveUserInfoManager.getInstance(context).get("uid"));
                            }

                            @Override
                            protected void onPostExecute(ABCResult result) {
                                super.onPostExecute(result);

                                // On success the toast shows the server's message in C, on failure
                                // the message in B.
                                if (result.getA().equals("1")) {
                                    Toast.makeText(context, result.getC(), Toast.LENGTH_SHORT).show();
                                    datas.get(position).setSt(1);
                                    // setNewData receives the same list the adapter already holds,
                                    // and notifyDataSetChanged then redraws every row.
                                    adapter.setNewData(datas);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }.execute();

                    }
                }
            }
        });
        taskRecyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(taskRecyclerView);

        // The header texts depend on type, so this call must stay after type is read from the
        // intent.
        changeImg();
    }


    /**
     * Called from the share callbacks with the type the share reported, plus a fixed "1" argument.
     * On "1" it shows the server message and reloads, so the share task shows its new status;
     * other codes and errors change nothing.
     */
    public void uploadShareResult(int type) {
        NetWork.getInstance().uploadInvateResult(SaveUserInfoManager.getInstance(context).get("uid"),
                type, "1", new OkHttpClientManager.ResultCallback<ABCResult>() {
                    @Override
                    public void onResponse(ABCResult response) {
                        if ("1".equals(response.getA())) {
                            Util.toast(context, response.getB());
                            getDailyTaskState();
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });


    }


    /**
     * Sets the toolbar title and header for the list type; type 2 sets only the toolbar title,
     * leaving tv_title2 and tv_content as the layout defines them.
     */
    private void changeImg() {
        switch (type) {
            case 0:
                initTitle(R.id.navigation_title, R.id.tv_back, "每日任务");
                tv_title2.setText("每日任务");
                tv_content.setText("日常任务在0点重置，完成任务后点击领取奖励哦~");
                break;
            case 1:
                initTitle(R.id.navigation_title, R.id.tv_back, "新手任务");
                tv_title2.setText("新手任务");
                tv_content.setText("完成全部新手任务，快速了解游戏盒子，可获取更多游戏奖励哦~");
                break;
            case 2:
                initTitle(R.id.navigation_title, R.id.tv_back, "成就任务");
                break;
        }


    }

    private void getDailyTaskState() {
        // The list is emptied and redrawn before the request, so the old rows vanish while it
        // loads; if the request fails or A is not "1", the list stays empty until the next reload.
        datas.clear();
        adapter.notifyDataSetChanged();
        NetWork.getInstance().getDailyTaskState(SaveUserInfoManager.getInstance(context).get("uid"), type,
                new OkHttpClientManager.ResultCallback<DailyTaskResult>() {
                    @Override
                    public void onResponse(DailyTaskResult response) {

                        // A missing A field is treated as failure instead of throwing a
                        // NullPointerException.
                        if (response.getA() != null && response.getA().equals("1")) {
                            datas.clear();
                            datas.addAll(response.getC());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
    }

    /**
     * Launches the screen for the given list type, which initView reads back from the "type"
     * extra.
     */
    public static void startself(Context context, int type) {

        Intent intent = new Intent(context, DailyTaskActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

}
