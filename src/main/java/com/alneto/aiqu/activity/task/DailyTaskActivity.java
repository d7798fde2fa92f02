/*
 * Shows the current user's task list for one category and lets each row either start its task or
 * claim its reward. initView builds the RecyclerView and adapter over the shared datas list.
 * onResume then calls getDailyTaskState, which empties that list and refills it from the server. A
 * tap on a row's child view branches first on the row's st value and then on its tid: st 3 starts
 * a share, a code-entry dialog or another screen, while st 2 claims the reward in an AsyncTask and
 * marks the row with st 1. Claims are refused when startup detected an emulator, and a successful
 * share or tid 28 redemption reloads the whole list.
 */
package com.alneto.aiqu.activity.task;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lahm.library.EasyProtectorLib;
import com.lahm.library.EmulatorCheckCallback;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.activity.function.UserSettingActivity;
import com.alneto.aiqu.adapter.task.TaskAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.ABCResult;
import com.alneto.aiqu.domain.DailyTaskResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.ResultCode;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.NetworkImpl;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.APPUtil;
import com.alneto.aiqu.util.DialogUtil;
import com.alneto.aiqu.util.ShareUtils;
import com.alneto.aiqu.util.Util;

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
     * Backs the adapter: TaskAdapter is built over this same list, so the loader and the claim
     * handlers change rows by mutating it in place and then notifying the adapter.
     */
    private List<DailyTaskResult.CBean> datas;
    private TaskAdapter adapter;
    /**
     * Read from the intent in initView, with 0 when the extra is missing. It is sent with each
     * task-list request and chooses the headings in changeImg; it is always assigned from an int,
     * so the unboxing in the switch cannot meet null.
     */
    private Integer type = 0;//类别 0日常 1新手 2成就
    /**
     * Built once in initView from the app name and passed as the body text to every doSingleShare
     * call below.
     */
    private String shareText;
    /**
     * True when EasyProtectorLib reported an emulator at startup; while true, no st 2 row can
     * start a claim.
     */
    private Boolean isMonitor = false;

    /**
     * The type travels as the "type" extra and is read back in initView, where a missing extra
     * falls back to 0.
     */
    public static void startself(Context context, int type) {
        Intent intent = new Intent(context, DailyTaskActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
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
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, which is how a task finished on another
        // screen (settings, sign-in, a share app) shows its new state. This relies on initView
        // having created adapter before the first onResume.
        getDailyTaskState();
    }

    @Override
    protected void initView() {
        setToolBarColor(R.color.full_transparent);
        // Only the boolean result is used; the callback that receives the details is left empty.
        boolean ret = EasyProtectorLib.checkIsRunningInEmulator(context, new EmulatorCheckCallback() {
            @Override
            public void findEmulator(String s) {
            }
        });
        if (ret) {
            isMonitor = true;
        } else {
            isMonitor = false;
        }
        tvTitle.setTextColor(getResources().getColor(R.color.common_white));
        tvBack.setImageResource(R.mipmap.white_back);
        datas = new ArrayList<>();
        type = getIntent().getIntExtra("type", 0);
        shareText = APPUtil.getAppName(context) + "-专业变态手游平台，提供数千款福利手游！";
        taskRecyclerView.setHasFixedSize(true);
        // With no item animator, notifyItemChanged and notifyDataSetChanged redraw rows at once,
        // without the default change animation.
        taskRecyclerView.setItemAnimator(null);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        taskRecyclerView.setLayoutManager(manager);
        adapter = new TaskAdapter(R.layout.item_task_item, datas);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the tapped row's adapter position. An st of 3 starts the task, an st
                // of 2 claims, and any other st does nothing. Within st 3, a tid that matches none
                // of the branches below also does nothing.
                if (datas.get(position).getSt() == 3) {//去完成
                    if ("24".equals(datas.get(position).getTid())) {
                        // Tids 24, 29, 30 and 31 run the same share with the same title, text and
                        // image and differ only in the int passed as the second argument. The
                        // platform int handed back to shareSuccess is then reported by
                        // uploadShareResult.
                        new ShareUtils(context).doSingleShare(SaveUserInfoManager.getInstance(context).get("uid"), 2, "变态手游上线送VIP，钻石,礼包送不停！免费送", shareText, "http://d.app.example/applogo.png", new ShareUtils.ShareResult() {
                            @Override
                            public void shareSuccess(int Platform) {
                                uploadShareResult(Platform);
                            }
                        });
                    } else if ("29".equals(datas.get(position).getTid())) {
                        new ShareUtils(context).doSingleShare(SaveUserInfoManager.getInstance(context).get("uid"), 1, "变态手游上线送VIP，钻石,礼包送不停！免费送", shareText, "http://d.app.example/applogo.png", new ShareUtils.ShareResult() {
                            @Override
                            public void shareSuccess(int Platform) {
                                uploadShareResult(Platform);
                            }
                        });
                    } else if ("30".equals(datas.get(position).getTid())) {
                        new ShareUtils(context).doSingleShare(SaveUserInfoManager.getInstance(context).get("uid"), 4, "变态手游上线送VIP，钻石,礼包送不停！免费送", shareText, "http://d.app.example/applogo.png", new ShareUtils.ShareResult() {
                            @Override
                            public void shareSuccess(int Platform) {
                                uploadShareResult(Platform);
                            }
                        });
                    } else if ("31".equals(datas.get(position).getTid())) {
                        new ShareUtils(context).doSingleShare(SaveUserInfoManager.getInstance(context).get("uid"), 5, "变态手游上线送VIP，钻石,礼包送不停！免费送", shareText, "http://d.app.example/applogo.png", new ShareUtils.ShareResult() {
                            @Override
                            public void shareSuccess(int Platform) {
                                uploadShareResult(Platform);
                            }
                        });
                    } else if ("28".equals(datas.get(position).getTid())) {//微信公众号
                        DialogUtil.popAttentionWxDialog(context, new DialogUtil.CommentBack() {
                            @Override
                            public void onOkClick(String content) {
                                // An empty entry is rejected locally with a toast and no request
                                // is sent.
                                if (TextUtils.isEmpty(content)) {
                                    Util.toast(context, "兑换码为空");
                                    return;
                                }
                                NetWork.getInstance().getWxAttention(SaveUserInfoManager.getInstance(context).get("uid"), content, new OkHttpClientManager.ResultCallback<ABCResult>() {
                                    // Network failures are silent: no toast and no reload.
                                    @Override
                                    public void onError(Request request, Exception e) {

                                    }

                                    @Override
                                    public void onResponse(ABCResult response) {
                                        // Only a response whose a field is "1" counts as success,
                                        // and it reloads the list so the row shows its new state;
                                        // any other answer shows the b field as the message.
                                        if ("1".equals(response.getA())) {
                                            Util.toast(context, "兑换成功");
                                            getDailyTaskState();
                                        } else {
                                            Util.toast(context, response.getB());
                                        }
                                    }
                                });
                            }
                        });
                    } else if ("36".equals(datas.get(position).getTid())) {//关注抖音
                        DialogUtil.attentionDouyinDialog(context, new DialogUtil.CommentBack() {
                            @Override
                            public void onOkClick(final String content) {
                                if (TextUtils.isEmpty(content)) {
                                    Util.toast(context, "兑换码为空");
                                    return;
                                }
                                // The loading dialog opened here is closed in onPostExecute on
                                // both the success and the failure path.
                                showLoadingDialog();
                                new AsyncTask<Void, Void, ResultCode>() {
                                    @Override
                                    protected ResultCode doInBackground(Void... params) {
                                        // Runs off the main thread and sends the entered code, the
                                        // device IP address, and the stored uid and imei.
                                        return GetDataImpl.getInstance(context).getDouyinActivity(content, NetworkImpl.getIPAddress(context), SaveUserInfoManager.getInstance(context).get("uid"), SaveUserInfoManager.getInstance(context).get("imei"));
                                    }

                                    @Override
                                    protected void onPostExecute(ResultCode s) {
                                        super.onPostExecute(s);
                                        dismissLoadingDialog();
                                        // Unlike the tid 28 branch, success here only shows a
                                        // toast and does not reload; the row picks up its new
                                        // state on the next onResume.
                                        if ("1".equals(s.code)) {
                                            Util.toast(context, "兑换成功");
                                        } else {
                                            Util.toast(context, s.msg);
                                        }
                                    }
                                }.execute();
                            }
                        });
                    } else if ("60".equals(datas.get(position).getTid())) {
                        // Tids 60, 4, 21 and 5 all open the same user settings screen.
                        Util.skip((Activity) context, UserSettingActivity.class);
                    } else if ("4".equals(datas.get(position).getTid())) {
                        Util.skip((Activity) context, UserSettingActivity.class);
                    } else if ("21".equals(datas.get(position).getTid())) {
                        Util.skip((Activity) context, UserSettingActivity.class);
                    } else if ("5".equals(datas.get(position).getTid())) {
                        Util.skip((Activity) context, UserSettingActivity.class);
                    } else if ("22".equals(datas.get(position).getTid())) {//每日签到任务
                        Util.skip((Activity) context, SignActivity.class);
                    } else if ("23".equals(datas.get(position).getTid())) {//游戏评论
                        // Tids 23 and 25 navigate nowhere; they only show a hint toast.
                        Util.toast(context, "去游戏详情里点评吧~");
                    } else if ("25".equals(datas.get(position).getTid())) {//首次充值
                        Util.toast(context, "去玩游戏充首充吧~");
                    }
                } else if (datas.get(position).getSt() == 2) {//领取奖励
                    // The emulator flag is checked before any claim request, so on an emulator no
                    // st 2 row reaches the server.
                    if (isMonitor) {
                        Util.toast(context, "禁止模拟器领取，请用手机操作");
                    } else {
                        // Tid 59 has its own claim request, which sends the app id, the logged-in
                        // user's login name and the imei instead of the uid.
                        if ("59".equals(datas.get(position).getTid())) {
                            final String tid = datas.get(position).getTid();
                            // Only this claim path shows a loading dialog; the general claim below
                            // runs without one.
                            showLoadingDialog();
                            new AsyncTask<Void, Void, ResultCode>() {
                                @Override
                                protected ResultCode doInBackground(Void... params) {
                                    // The task id is taken when the row is clicked, so a reload
                                    // of the list meanwhile does not change it.
                                    return GetDataImpl.getInstance(context).getCouponsix(tid, AppService.appId, AppService.getUserInfo().getUser_login(), SaveUserInfoManager.getInstance(context).get("imei"));
                                }

                                @Override
                                protected void onPostExecute(ResultCode s) {
                                    super.onPostExecute(s);
                                    dismissLoadingDialog();
                                    if ("1".equals(s.code)) {
                                        Util.toast(context, "领取成功");
                                        // Rows are matched by tid rather than by the clicked
                                        // position, so the right row is marked even if the list
                                        // was reloaded or reordered while the request ran. Every
                                        // row carrying that tid is set to st 1 and redrawn.
                                        for (int i = 0; i < datas.size(); i++) {
                                            if (tid.equals(datas.get(i).getTid())) {
                                                datas.get(i).setSt(1);
                                                adapter.notifyItemChanged(i);
                                            }
                                        }
                                    } else {
                                        Util.toast(context, s.msg);
                                    }
                                }
                            }.execute();
                            // Returns so that the general claim below is not also sent for tid 59.
                            return;
                        }
                        // The general claim sends the row's tid and the uid. A result whose a
                        // field is "1" shows the c field as its message; otherwise the b field is
                        // shown.
                        new AsyncTask<Void, Void, ABCResult>() {
                            @Override
                            protected ABCResult doInBackground(Void... params) {
                                return GetDataImpl.getInstance(context).getTask(datas.get(position).getTid(), SaveUserInfoManager.getInstance(context).get("uid"));
                            }

                            @Override
                            protected void onPostExecute(ABCResult abcResult) {
                                super.onPostExecute(abcResult);
                                if (abcResult.getA().equals("1")) {
                                    Toast.makeText(context, abcResult.getC(), Toast.LENGTH_SHORT).show();
                                    // On success only the clicked row changes to st 1. setNewData
                                    // is given the same list the adapter already holds, and the
                                    // full notify then redraws every row.
                                    datas.get(position).setSt(1);
                                    adapter.setNewData(datas);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    Toast.makeText(context, abcResult.getB(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }.execute();
                    }
                }


            }
        });
        taskRecyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(taskRecyclerView);
        // Runs after type has been read from the intent, since it switches on it.
        changeImg();
    }

    /**
     * Reports a finished share with the uid, the platform int from ShareUtils and the fixed value
     * "1". Only a response whose a field is "1" has an effect: its b field is shown and the list
     * reloads so the share task updates. Failures and other answers are silent.
     */
    public void uploadShareResult(int Platform) {
        NetWork.getInstance().uploadInvateResult(SaveUserInfoManager.getInstance(context).get("uid"), Platform, "1", new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ABCResult response) {
                if ("1".equals(response.getA())) {
                    Util.toast(context, response.getB());
                    getDailyTaskState();
                }
            }
        });
    }

    private void changeImg() {
        // Sets the toolbar title and the two header texts for the category. Type 2 sets only the
        // toolbar title and leaves tv_title2 and tv_content as the layout provides them. A value
        // other than 0, 1 or 2 matches no case, so not even the toolbar title is set.
        switch (type) {
            case 0://日常
                initTitle(R.id.navigation_title, R.id.tv_back, "每日任务");
                tv_title2.setText("每日任务");
                tv_content.setText("日常任务在0点重置，完成任务后点击领取奖励哦~");
                break;
            case 1://新手
                initTitle(R.id.navigation_title, R.id.tv_back, "新手任务");
                tv_title2.setText("新手任务");
                tv_content.setText("完成全部新手任务，快速了解游戏盒子，可获取更多游戏奖励哦~");
                break;
            case 2://成就
                initTitle(R.id.navigation_title, R.id.tv_back, "成就任务");
                break;
        }
    }


    private void getDailyTaskState() {
        // The list is emptied and redrawn before the request goes out, so stale rows never sit
        // beside new ones; as a result, a failed request leaves the list empty.
        datas.clear();
        adapter.notifyDataSetChanged();
        NetWork.getInstance().getDailyTaskState(SaveUserInfoManager.getInstance(context).get("uid"), type, new OkHttpClientManager.ResultCallback<DailyTaskResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DailyTaskResult response) {
                // Clearing again before addAll matters when two loads overlap, for example
                // onResume plus a reload after a share: each response replaces the list instead of
                // appending to an earlier one. A null or non-"1" a field leaves the list empty.
                if (response.getA() != null && response.getA().equals("1")) {
                    datas.clear();
                    datas.addAll(response.getC());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
