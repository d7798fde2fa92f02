/*
 * Shows the task center screen: the user's nickname, a rank badge, the coin balance, the avatar
 * and whether each of three tasks is done, and sends taps to other screens. Both lazyLoad and
 * onResume branch on AppService.isLogined. When logged in they start three separate loads: user
 * info and coins through AsyncTask, and task state through a NetWork callback. When logged out
 * they reset every view to its default. Each async result checks isDestory() before touching
 * views, and while logged out every bound tap opens LoginActivity.
 */
package com.alneto.aiqu.fragment.task;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.function.CoinExchangeActivity;
import com.alneto.aiqu.activity.function.LoginActivity;
import com.alneto.aiqu.activity.function.ScrollImageViewActivity;
import com.alneto.aiqu.activity.task.DailyTaskActivity;
import com.alneto.aiqu.activity.task.SignActivity;
import com.alneto.aiqu.activity.task.TaskTryActivity;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.ChatImageBean;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.GoldCoinResult;
import com.alneto.aiqu.domain.TaskStateResult;
import com.alneto.aiqu.domain.UserInfo;
import com.alneto.aiqu.fragment.LazyLoadFragment;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class TaskCenterFragment extends LazyLoadFragment {

    /**
     * Every view field is filled in by TaskCenterFragment_ViewBinding from fragment_taskcenter and
     * set back to null by its unbind, so code that runs after unbind must not use them.
     */
    @BindView(R.id.taskcenter_img_qd_finish)
    ImageView taskcenterImgQdFinish;
    @BindView(R.id.taskcenter_img_task_finish)
    ImageView taskcenterImgTaskFinish;
    @BindView(R.id.taskcenter_img_novice_finish)
    ImageView taskcenterImgNoviceFinish;
    @BindView(R.id.taskcenter_unfinished_task)
    TextView taskcenterUnfinishedTask;
    @BindView(R.id.taskcenter_tv_qd_finish)
    TextView taskcenterTvQdFinish;
    @BindView(R.id.taskcenter_tv_task_finish)
    TextView taskcenterTvTaskFinish;
    @BindView(R.id.taskcenter_tv_novice_finish)
    TextView taskcenterTvNoviceFinish;
    @BindView(R.id.taskcenter_tv_goidnum)
    TextView taskcenterTvGoidnum;
    @BindView(R.id.taskcenter_img_userlogo)
    ImageView taskcenter_img_userlogo;
    @BindView(R.id.taskcenter_tv_rolename)
    TextView tvNikeName;
    @BindView(R.id.duanwei_iv)
    ImageView duanweiIv;
    @BindView(R.id.btn_user_center)
    Button userCenterBtn;
    @BindView(R.id.rl_6)
    RelativeLayout rl6;

    @Override
    protected int setContentView() {
        return R.layout.fragment_taskcenter;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void lazyLoad() {
        // setCompoundDrawables draws with the drawable's own bounds, so the 20x20 pixel bounds
        // must be set first; without setBounds the arrow would have zero size.
        Drawable drawable = getResources().getDrawable(R.mipmap.right_cion);
        drawable.setBounds(0, 0, 20, 20);
        userCenterBtn.setCompoundDrawables(null, null, drawable, null);
        // Same branch as onResume: a logged-in user gets three independent fetches, otherwise
        // every view is reset to its logged-out default.
        if (AppService.isLogined) {
            getUserInfo();
            getTaskState();
            getCoin();
        } else {
            tvNikeName.setText("请先登陆/注册");
            taskcenterTvGoidnum.setText("0");
            taskcenterUnfinishedTask.setText("今天还有0金币任务未领取");
            duanweiIv.setVisibility(View.INVISIBLE);
            // changeState reads only indices 0 to 2, so four zeros mark all three rows unfinished;
            // the fourth entry is never read.
            List<Integer> stateList = new ArrayList<>();
            stateList.add(0);
            stateList.add(0);
            stateList.add(0);
            stateList.add(0);
            changeState(stateList);
            // The placeholder and error images are both task_avatar, and the image is cropped to a
            // circle with no fade-in.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.task_avatar)
                    .error(R.mipmap.task_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .circleCrop()
                    .dontAnimate();
            Glide.with(mActivity)
                    .load("")
                    .apply(options)
                    .into(taskcenter_img_userlogo);
        }

    }


    /**
     * 获取用户资料
     */
    private void getUserInfo() {
        // The user info is fetched off the main thread and the views are updated in onPostExecute,
        // unless the view has been destroyed by then.
        new AsyncTask<Void, Void, UserInfo>() {
            @Override
            protected UserInfo doInBackground(Void... voids) {
                // Runs on the background thread and fetches synchronously for the uid stored by
                // SaveUserInfoManager.
                UserInfo userInfo = GetDataImpl.getInstance(mActivity).getGetUserInfo(SaveUserInfoManager.getInstance(mActivity).get("uid"));
                return userInfo;
            }

            @Override
            protected void onPostExecute(UserInfo userInfo) {
                super.onPostExecute(userInfo);

                // The result is stored in AppService before the destroy check, so the shared user
                // info is updated even when this fragment's views are gone.
                AppService.setUserInfo(userInfo);
                if (isDestory()) return;
                // The getTotal_money string picks the badge: "0" through "6" each map to one
                // image, for example "3" shows vip_huangjin. Any other value, including null,
                // matches no branch and leaves the badge as it was, which is INVISIBLE if the
                // logged-out path set it last.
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
                tvNikeName.setText(AppService.getUserInfo().getUser_nicename());
            }
        }.execute();
    }


    /**
     * Requests the task state for the stored uid. onError does nothing, so on failure the rows and
     * message keep whatever they showed before.
     */
    private void getTaskState() {
        NetWork.getInstance().getTaskState(SaveUserInfoManager.getInstance(mActivity).get("uid"), new OkHttpClientManager.ResultCallback<TaskStateResult>() {
            @Override
            public void onError(Request request, Exception e) {


            }

            @Override
            public void onResponse(TaskStateResult response) {
                if (isDestory()) return;
                // Only A equal to "1" counts as success, and a null A is skipped. D is inserted
                // into the message, so D = 30 gives "今天还有30金币任务未领取". C holds the per-task flags
                // passed to changeState.
                if (response.getA() != null && response.getA().equals("1")) {
                    taskcenterUnfinishedTask.setText("今天还有" + response.getD() + "金币任务未领取");
                    changeState(response.getC());
                }
            }


        });

    }

    /**
     * 根据各个任务完结状态来改变界面的状态
     */
    private void changeState(List<Integer> stateList) {
        // Needs at least three non-null entries, because unboxing a null throws. A value of 1
        // shows 已完成 and hides the marker image; any other value, such as 0 or 2, shows 未完成 and the
        // marker. Index 0 is the sign-in row, 1 the daily task row and 2 the novice row.
        if (stateList.get(0) == 1) {
            taskcenterTvQdFinish.setText("已完成");
            taskcenterImgQdFinish.setVisibility(View.GONE);
        } else {
            taskcenterTvQdFinish.setText("未完成");
            taskcenterImgQdFinish.setVisibility(View.VISIBLE);
        }
        if (stateList.get(1) == 1) {
            taskcenterTvTaskFinish.setText("已完成");
            taskcenterImgTaskFinish.setVisibility(View.GONE);
        } else {
            taskcenterTvTaskFinish.setText("未完成");
            taskcenterImgTaskFinish.setVisibility(View.VISIBLE);
        }
        if (stateList.get(2) == 1) {
            taskcenterTvNoviceFinish.setText("已完成");
            taskcenterImgNoviceFinish.setVisibility(View.GONE);
        } else {
            taskcenterTvNoviceFinish.setText("未完成");
            taskcenterImgNoviceFinish.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats lazyLoad's refresh without the drawable setup, so all three requests fire again
        // on every resume and a login made elsewhere shows up when the user comes back.
        if (AppService.isLogined) {
            getUserInfo();
            getTaskState();
            getCoin();
        } else {
            tvNikeName.setText("请先登陆/注册");
            taskcenterTvGoidnum.setText("0");
            taskcenterUnfinishedTask.setText("今天还有0金币任务未领取");
            duanweiIv.setVisibility(View.INVISIBLE);
            List<Integer> stateList = new ArrayList<>();
            stateList.add(0);
            stateList.add(0);
            stateList.add(0);
            stateList.add(0);
            changeState(stateList);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.task_avatar)
                    .error(R.mipmap.task_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .circleCrop()
                    .dontAnimate();
            Glide.with(mActivity)
                    .load("")
                    .apply(options)
                    .into(taskcenter_img_userlogo);
        }
    }

    /**
     * 获取金币信息
     */
    private void getCoin() {
        // The avatar URL is read from AppService when getCoin runs. getUserInfo's onPostExecute
        // runs later on the same main thread, so this load uses user info stored by an earlier
        // fetch.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.task_avatar)
                .error(R.mipmap.task_avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .circleCrop()
                .dontAnimate();
        Glide.with(mActivity)
                .load(AppService.getUserInfo().getAvatar())
                .apply(options)
                .into(taskcenter_img_userlogo);
        new AsyncTask<Void, Void, GoldCoinResult>() {
            @Override
            protected GoldCoinResult doInBackground(Void... voids) {
                // Runs on the background thread with the same stored uid that the other two
                // requests use.
                String id = SaveUserInfoManager.getInstance(mActivity).get("uid");
                return GetDataImpl.getInstance(mActivity).getCoinUrl(id);
            }

            @Override
            protected void onPostExecute(GoldCoinResult goldCoinResult) {
                super.onPostExecute(goldCoinResult);
                // A null result or a destroyed view shows nothing new, and the balance keeps its
                // last text.
                if (goldCoinResult == null || isDestory()) {
                    return;
                }
                // Only A equal to "1" updates the balance, and the goldcoin string from C is shown
                // as is.
                if ("1".equals(goldCoinResult.getA())) {
                    taskcenterTvGoidnum.setText(goldCoinResult.getC().getgoldcoin());
                }
            }
        }.execute();


    }

    @OnClick({R.id.duanwei_iv, R.id.taskcenter_rl_qd, R.id.taskcenter_rl_task, R.id.taskcenter_rl_novice, R.id.taskcenter_tv_rolename,R.id.taskcenter_img_userlogo, R.id.btn_user_center ,R.id.taskcenter_try_task, R.id.taskcenter_tv_goldcoinuse, R.id.rl_6})
    public void onViewClicked(View view) {
        // While logged out, a tap on any of the ten bound views opens LoginActivity.
        if (!AppService.isLogined) {
            Util.skip(mActivity, LoginActivity.class);
        } else {
            // When logged in, taps on the avatar, the nickname and rl_6 match no case, and
            // btn_user_center's case is empty, so these do nothing.
            switch (view.getId()) {
                case R.id.btn_user_center:
                    break;
                case R.id.duanwei_iv:
                    ChatImageBean bean = new ChatImageBean();
                    bean.setBitmap(null);
                    bean.setType("duan_wei");
                    // A sticky post is kept by EventBus, so ScrollImageViewActivity, started just
                    // after, can still receive the bean when it registers. The bean carries type
                    // "duan_wei" and no bitmap.
                    EventBus.getDefault().postSticky(new EventCenter<ChatImageBean>(280, bean));
                    Util.skip(mActivity, ScrollImageViewActivity.class);
                    break;

                case R.id.taskcenter_rl_qd:
                    Util.skip(mActivity, SignActivity.class);
                    break;
                case R.id.taskcenter_rl_task:
                    // The daily row and the novice row open the same activity, which startself
                    // tells apart by 0 or 1.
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
                case R.id.taskcenter_tv_goldcoinuse:
                    // Starts CoinExchangeActivity with a plain Intent, without extras.
                    Intent intent = new Intent(mActivity, CoinExchangeActivity.class);
                    mActivity.startActivity(intent);
                    break;
            }
        }

    }
}
