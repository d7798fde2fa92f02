/*
 * Drives a task-center screen that shows the user's avatar, nickname, rank badge, gold-coin
 * balance and the done or not-done state of three task rows, and sends taps to other screens.
 * `lazyLoad` and `onResume` share one branch on `AppService.isLogined`. When logged in they start
 * three independent requests (user info, task state, coin balance); when logged out they reset
 * every view to a placeholder state. Results reach the views on the main thread through
 * `AsyncTask.onPostExecute` or the OkHttp callback, and all three refresh callbacks check
 * `isDestory()` before touching views. The redemption dialog on `rl_5` re-runs `getCoin` after a
 * successful redemption, and every request is keyed by the uid stored in `SaveUserInfoManager`.
 */
package com.box.aiqu.fragment.task;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.aiqu.R;
import com.box.aiqu.activity.function.AllRedPacketActivity;
import com.box.aiqu.activity.function.CoinExchangeActivity;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.activity.function.ScrollImageViewActivity;
import com.box.aiqu.activity.task.DailyTaskActivity;
import com.box.aiqu.activity.task.SignActivity;
import com.box.aiqu.activity.task.TaskTryActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.ChatImageBean;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.GoldCoinResult;
import com.box.aiqu.domain.ResultCode;
import com.box.aiqu.domain.TaskStateResult;
import com.box.aiqu.domain.UserInfo;
import com.box.aiqu.fragment.LazyLoadFragment;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.NetworkImpl;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.DialogUtil;
import com.box.aiqu.util.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lahm.library.EasyProtectorLib;
import com.lahm.library.EmulatorCheckCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen content comes from `setContentView`; the annotated view fields below are filled and
 * cleared by `TaskCenterFragment_ViewBinding`.
 */
public class TaskCenterFragment extends LazyLoadFragment {

    /**
     * Shows how many coins' worth of tasks are still unclaimed today, using `response.getD()` when
     * logged in or a fixed zero text when logged out.
     */
    @BindView(R.id.taskcenter_unfinished_task)
    TextView taskcenterUnfinishedTask;
    /**
     * Sign-in row status text; `changeState` drives it from list index 0.
     */
    @BindView(R.id.taskcenter_tv_qd_finish)
    TextView taskcenterTvQdFinish;
    /**
     * Shown while the sign-in task is not done and hidden (`GONE`) once it is.
     */
    @BindView(R.id.taskcenter_img_qd_finish)
    ImageView taskcenterImgQdFinish;
    /**
     * Daily-task row status text, driven from list index 1.
     */
    @BindView(R.id.taskcenter_tv_task_finish)
    TextView taskcenterTvTaskFinish;
    @BindView(R.id.taskcenter_img_task_finish)
    ImageView taskcenterImgTaskFinish;
    /**
     * Novice-task row status text, driven from list index 2.
     */
    @BindView(R.id.taskcenter_tv_novice_finish)
    TextView taskcenterTvNoviceFinish;
    @BindView(R.id.taskcenter_img_novice_finish)
    ImageView taskcenterImgNoviceFinish;
    /**
     * Coin balance, set to "0" when logged out and to the server's gold-coin string after a
     * successful `getCoin`.
     */
    @BindView(R.id.taskcenter_tv_goidnum)
    TextView taskcenterTvGoidnum;
    /**
     * Avatar, loaded through Glide with circle crop and `task_avatar` as both placeholder and
     * error image.
     */
    @BindView(R.id.taskcenter_img_userlogo)
    ImageView taskcenter_img_userlogo;
    /**
     * Holds the nickname when logged in, or a login/register prompt otherwise.
     */
    @BindView(R.id.taskcenter_tv_rolename)
    TextView tvNikeName;
    /**
     * Rank badge; it is made `INVISIBLE` when logged out and given an image from the level code in
     * `getUserInfo`.
     */
    @BindView(R.id.duanwei_iv)
    ImageView duanweiIv;
    /**
     * Gets a small right-side arrow drawable in `lazyLoad`.
     */
    @BindView(R.id.btn_user_center)
    Button userCenterBtn;
    @BindView(R.id.rl_6)
    RelativeLayout rl6;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * Single click handler for every view in the list; the binding class forwards each listener
     * here.
     */
    @OnClick({R.id.taskcenter_img_userlogo, R.id.taskcenter_tv_rolename,R.id.duanwei_iv, R.id.rl_make_money, R.id.taskcenter_tv_goldcoinuse, R.id.taskcenter_rl_qd, R.id.taskcenter_rl_novice, R.id.rl_5, R.id.rl_6, R.id.btn_user_center, R.id.taskcenter_rl_task, R.id.taskcenter_try_task})
    public void onViewClicked(View view) {
        // The login gate comes first, so any tap while logged out opens `LoginActivity` whichever
        // view was tapped.
        if (!AppService.isLogined) {
            Util.skip(mActivity, LoginActivity.class);
            return;
        }
        switch (view.getId()) {
            case R.id.taskcenter_tv_goldcoinuse:
                Intent intent = new Intent(mActivity,CoinExchangeActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.taskcenter_rl_qd:
                Util.skip(mActivity, SignActivity.class);
                break;
            case R.id.taskcenter_rl_task:
                // The second argument separates the daily row (0) from the novice row (1); both
                // open the same activity.
                DailyTaskActivity.startself(mActivity, 0);
                break;
            case R.id.taskcenter_rl_novice:
                DailyTaskActivity.startself(mActivity, 1);
                break;
            case R.id.taskcenter_try_task:
                if (AppService.isLogined) {
                    Util.skip(mActivity, TaskTryActivity.class);
                } else {
                    Util.skip(mActivity, LoginActivity.class);
                }
                break;
            case R.id.rl_make_money:
                if (AppService.isLogined) {
                    Util.skip(mActivity, AllRedPacketActivity.class);
                } else {
                    Util.skip(mActivity, LoginActivity.class);
                }

                break;
            case R.id.rl_5:
                // Opens a code-entry dialog; `content` is the text the user confirmed.
                DialogUtil.popActivityGiftDialog(mActivity, new DialogUtil.CommentBack() {
                    @Override
                    public void onOkClick(final String content) {
                        // An empty code is rejected here, before the emulator check or any network
                        // work.
                        if (TextUtils.isEmpty(content)) {
                            Util.toast(mActivity, "兑换码为空");
                            return;
                        }
                        // Only the boolean result is used; the callback body is empty. A detected
                        // emulator shows a toast and nothing is requested.
                        if (EasyProtectorLib.checkIsRunningInEmulator(mActivity, new EmulatorCheckCallback() {
                            @Override
                            public void findEmulator(String emulatorInfo) {

                            }
                        })) {
                            Util.toast(mActivity, "禁止模拟器领取，请用手机操作");
                            return;
                        }
                        // The loading dialog is shown before the background task starts and is
                        // dismissed first thing in `onPostExecute`, whatever the result.
                        showLoadingDialog();
                        new AsyncTask<Void, Void, ResultCode>() {
                            @Override
                            protected ResultCode doInBackground(Void... voids) {
                                // Runs off the main thread and sends the code together with the
                                // device IP and the stored uid and imei.
                                return GetDataImpl.getInstance(mActivity).getActivityGift(content, NetworkImpl.getIPAddress(mActivity), SaveUserInfoManager.getInstance(mActivity).get("uid"),SaveUserInfoManager.getInstance(mActivity).get("imei"));
                            }

                            @Override
                            protected void onPostExecute(ResultCode resultCode) {
                                super.onPostExecute(resultCode);
                                dismissLoadingDialog();
                                // Code "1" means the redemption succeeded; the balance is then
                                // re-fetched through `getCoin`. Any other code shows the server's
                                // `msg`.
                                if ("1".equals(resultCode.code)) {
                                    Util.toast(mActivity, "兑换成功");
                                    getCoin();
                                } else {
                                    Util.toast(mActivity, resultCode.msg);
                                }
                            }
                        }.execute();

                    }
                });
                break;
            case R.id.duanwei_iv:
                // Tapping the badge posts a sticky event with code 280 carrying a bean of type
                // "duan_wei" and no bitmap, then opens `ScrollImageViewActivity`. Because the
                // event is sticky, it stays available to subscribers that register after the post.
                ChatImageBean bean = new ChatImageBean();
                bean.setBitmap(null);
                bean.setType("duan_wei");
                EventBus.getDefault().postSticky(new EventCenter<>(280, bean));
                Util.skip(mActivity,ScrollImageViewActivity.class);
                break;
            // The avatar, nickname, `rl_6` and user-center taps land here, so for them only the
            // login gate above has any effect.
            default:
                break;
        }
    }

    @Override
    protected void lazyLoad() {
        // `setCompoundDrawables` draws a drawable at its own bounds, so the 20×20 bounds must be
        // set first or the arrow would have no size.
        Drawable drawable2 = getResources().getDrawable(R.mipmap.right_cion);
        drawable2.setBounds(0, 0, 20, 20);
        userCenterBtn.setCompoundDrawables(null, null, drawable2, null);
        // The three requests run independently with no ordering between them. `getCoin` loads the
        // avatar from the user info `AppService` already holds, not from the one `getUserInfo` is
        // about to fetch.
        if (AppService.isLogined) {
            getUserInfo();
            getTaskState();
            getCoin();
        } else {
            tvNikeName.setText("请先登陆/注册");
            taskcenterTvGoidnum.setText("0");
            taskcenterUnfinishedTask.setText("今天还有0金币任务未领取");
            duanweiIv.setVisibility(View.INVISIBLE);
            // Four zeros mark every row as not done; `changeState` reads only indices 0–2.
            List<Integer> lists = new ArrayList<>();
            lists.add(0);
            lists.add(0);
            lists.add(0);
            lists.add(0);
            changeState(lists);

            RequestOptions headOptions = new RequestOptions().placeholder(R.mipmap.task_avatar).error(R.mipmap.task_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .circleCrop()
                    .dontAnimate();
            Glide.with(mActivity).load("").apply(headOptions).into(taskcenter_img_userlogo);
        }
    }

    /**
     * Fetches the profile for the stored uid in the background. The result is stored in
     * `AppService` before the `isDestory()` check, so the shared copy is updated even if the
     * fragment is already gone.
     */
    private void getUserInfo() {
        new AsyncTask<Void, Void, UserInfo>() {
            @Override
            protected UserInfo doInBackground(Void... voids) {
                return GetDataImpl.getInstance(mActivity).getGetUserInfo(SaveUserInfoManager
                        .getInstance(mActivity).get("uid"));
            }

            @Override
            protected void onPostExecute(UserInfo userInfo) {
                super.onPostExecute(userInfo);
                AppService.setUserInfo(userInfo);
                if (isDestory()) return;
                // Rank badge chosen by the level code in total_money
                if ("0".equals(AppService.getUserInfo().getTotal_money())) {
                    duanweiIv.setVisibility(View.VISIBLE);
                    duanweiIv.setImageResource(R.mipmap.vip_heitie);
                } else if ("1".equals(AppService.getUserInfo().getTotal_money())) {
                    duanweiIv.setVisibility(View.VISIBLE);
                    duanweiIv.setImageResource(R.mipmap.vip_qintong);
                } else if ("2".equals(AppService.getUserInfo().getTotal_money())) {
                    duanweiIv.setVisibility(View.VISIBLE);
                    duanweiIv.setImageResource(R.mipmap.vip_baiyin);
                } else if ("3".equals(AppService.getUserInfo().getTotal_money())) {
                    duanweiIv.setVisibility(View.VISIBLE);
                    duanweiIv.setImageResource(R.mipmap.vip_huangjin);
                } else if ("4".equals(AppService.getUserInfo().getTotal_money())) {
                    duanweiIv.setVisibility(View.VISIBLE);
                    duanweiIv.setImageResource(R.mipmap.vip_bojin);
                } else if ("5".equals(AppService.getUserInfo().getTotal_money())) {
                    duanweiIv.setVisibility(View.VISIBLE);
                    duanweiIv.setImageResource(R.mipmap.vip_zuanshi);
                } else if ("6".equals(AppService.getUserInfo().getTotal_money())) {
                    duanweiIv.setVisibility(View.VISIBLE);
                    duanweiIv.setImageResource(R.mipmap.vip_wangzhe);
                }
                // Any level code other than "0"–"6" leaves the badge with its previous visibility
                // and image.
                tvNikeName.setText(AppService.getUserInfo().getUser_nicename());
            }
        }.execute();
    }

    /**
     * Uses the OkHttp callback style instead of `AsyncTask`. `onError` is empty, so on a failed
     * request the task views keep whatever they last showed.
     */
    private void getTaskState() {
        NetWork.getInstance().getTaskState(SaveUserInfoManager.getInstance(mActivity).get("uid"), new OkHttpClientManager.ResultCallback<TaskStateResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(TaskStateResult response) {
                if (isDestory()) return;
                // Only status "1" updates the views: `getD()` fills the unclaimed-coins text and
                // `getC()` is the per-row state list.
                if (response.getA() != null && response.getA().equals("1")) {
                    taskcenterUnfinishedTask.setText("今天还有" + response.getD() + "金币任务未领取");
                    changeState(response.getC());
                }
            }
        });
    }

    /**
     * Entry 0 is sign-in, 1 is daily and 2 is novice; the value 1 marks a row done (text set,
     * image hidden), and any other value marks it not done (image shown). For example, [1, 0, 0]
     * shows sign-in as done and the other two rows as not done. The list needs at least three
     * non-null entries, because each is unboxed for the `==` comparison.
     */
    private void changeState(List<Integer> list) {
        if (list.get(0) == 1) {
            taskcenterTvQdFinish.setText("已完成");
            taskcenterImgQdFinish.setVisibility(View.GONE);
        } else {
            taskcenterTvQdFinish.setText("未完成");
            taskcenterImgQdFinish.setVisibility(View.VISIBLE);
        }
        if (list.get(1) == 1) {
            taskcenterTvTaskFinish.setText("已完成");
            taskcenterImgTaskFinish.setVisibility(View.GONE);
        } else {
            taskcenterTvTaskFinish.setText("未完成");
            taskcenterImgTaskFinish.setVisibility(View.VISIBLE);
        }
        if (list.get(2) == 1) {
            taskcenterTvNoviceFinish.setText("已完成");
            taskcenterImgNoviceFinish.setVisibility(View.GONE);
        } else {
            taskcenterTvNoviceFinish.setText("未完成");
            taskcenterImgNoviceFinish.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Repeats the login branch of `lazyLoad` on every resume, so the screen is refreshed after
     * returning from sign-in, tasks or login. The arrow drawable is not set up again here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppService.isLogined) {
            getUserInfo();
            getTaskState();
            getCoin();
        } else {
            tvNikeName.setText("请先登陆/注册");
            taskcenterTvGoidnum.setText("0");
            taskcenterUnfinishedTask.setText("今天还有0金币任务未领取");
            duanweiIv.setVisibility(View.INVISIBLE);
            List<Integer> lists = new ArrayList<>();
            lists.add(0);
            lists.add(0);
            lists.add(0);
            lists.add(0);
            changeState(lists);

            RequestOptions headOptions = new RequestOptions().placeholder(R.mipmap.task_avatar).error(R.mipmap.task_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .circleCrop()
                    .dontAnimate();
            Glide.with(mActivity).load("").apply(headOptions).into(taskcenter_img_userlogo);
        }
    }

    /**
     * Loads the avatar from the cached user info right away, then fetches the coin balance for the
     * stored uid in the background.
     */
    private void getCoin() {
        RequestOptions headOptions = new RequestOptions().placeholder(R.mipmap.task_avatar).error(R.mipmap.task_avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .circleCrop()
                .dontAnimate();
        Glide.with(mActivity).load(AppService.getUserInfo().getAvatar()).apply(headOptions).into(taskcenter_img_userlogo);
        new AsyncTask<Void, Void, GoldCoinResult>() {
            @Override
            protected GoldCoinResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(mActivity).getCoinUrl(SaveUserInfoManager.getInstance(mActivity).get("uid"));
            }

            @Override
            protected void onPostExecute(GoldCoinResult coinResult) {
                super.onPostExecute(coinResult);
                // A null result or a destroyed fragment ends the callback before any view is
                // touched.
                if (coinResult == null || isDestory()) {
                    return;
                }
                // Only status "1" replaces the shown balance; otherwise the previous text stays.
                if ("1".equals(coinResult.getA())) {
                    taskcenterTvGoidnum.setText(coinResult.getC().getgoldcoin());
                }
            }

        }.execute();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_taskcenter;
    }
}
