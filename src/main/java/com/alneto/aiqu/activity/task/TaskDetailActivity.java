/*
 * Shows one trial task, picked by the "tid" intent extra, and lets the user accept it or claim its
 * reward. onResume calls getData every time the screen comes to the front. getData fills the views
 * and stores the game id in gid and the task status in flag. onClick reads flag to choose between
 * acceptTask, getReward and opening the game detail screen. Both action methods, on result code
 * "1", move flag forward at once and call getData again so the views follow the server.
 */
package com.alneto.aiqu.activity.task;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.activity.main.GameDetailActivity;
import com.alneto.aiqu.domain.ABCResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.PlayTaskDetailResult;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;

import okhttp3.Request;

public class TaskDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvDownload;//去下载，查看游戏详情
    private TextView tvGet;//领取/去完成

    private ImageView gameIcon;//游戏图标
    private TextView gameName;//游戏名称

    private TextView finishNum;//完成人数
    private TextView taskTime;//任务时间
    private TextView benefit1;//福利1
    private TextView benefit2;//福利2
    private TextView benefit3;//福利3

    private TextView taskContent;//任务要求
    private TextView taskReward;//任务奖励
    private ImageView taskPic;//任务图片
    private TextView taskRule;//任务规则


    /**
     * Game id from the last loaded detail; it stays empty until a response arrives, and both
     * game-detail taps do nothing while it is empty.
     */
    private String gid = "";
    /**
     * Reread from the intent on each tv_get tap, then used by acceptTask and getReward.
     */
    private String tid = "";
    /**
     * Task status from getFinished(). Going by the button labels set in getData, "-1" means not
     * accepted, "0" in progress, "1" reward claimable, "2" done, "-9" full and "-2" ended.
     */
    private String flag = "";

    /**
     * The only view filled by TaskDetailActivity_ViewBinding rather than by findViewById in
     * initView.
     */
    @BindView(R.id.tv_abstract)
    TextView tv_abstract;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_task_detail;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in initView refetches the status whenever the screen returns,
        // for example after GameDetailActivity is closed.
        getData();
    }

    @Override
    protected void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvDownload = (TextView) findViewById(R.id.tv_download);
        tvDownload.setOnClickListener(this);
        tvGet = (TextView) findViewById(R.id.tv_get);
        tvGet.setOnClickListener(this);

        gameIcon = (ImageView) findViewById(R.id.game_icon);
        gameName = (TextView) findViewById(R.id.game_name);

        finishNum = (TextView) findViewById(R.id.finish_num);
        taskTime = (TextView) findViewById(R.id.task_time);
        benefit1 = (TextView) findViewById(R.id.benefit_1);
        benefit2 = (TextView) findViewById(R.id.benefit_2);
        benefit3 = (TextView) findViewById(R.id.benefit_3);

        taskContent = (TextView) findViewById(R.id.task_content);
        taskReward = (TextView) findViewById(R.id.task_reward);
        taskPic = (ImageView) findViewById(R.id.task_pic);
        taskRule = (TextView) findViewById(R.id.task_rule);

        // Red status bar with light icons and text.
        ImmersionBar.with(this).
                statusBarColor(R.color.game_lable_red).
                statusBarDarkFont(false).
                init();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_download:
                // An empty gid means no detail has loaded yet, so there is no game to open.
                if (gid.equals("")) return;
                startActivity(new Intent(context, GameDetailActivity.class)
                        .putExtra("gid", gid));
                break;

            case R.id.tv_get:
                tid = getIntent().getStringExtra("tid");
                // The task id comes from the intent extra, not from the response, so a tap works
                // before the detail has loaded.
                if (tid.equals("")) return;
                // Only "-1", "1" and "0" act; "2", "-9" and "-2" match no case, so the button does
                // nothing.
                switch (flag) {
                    case "-1":
                        acceptTask();
                        break;
                    case "1":
                        getReward();
                        break;
                    case "0":
                        // An in-progress task sends the user to the game so they can play it.
                        if (gid.equals("")) return;
                        startActivity(new Intent(context, GameDetailActivity.class)
                                .putExtra("gid", gid));
                        break;
                }
                break;
        }
    }

    private void getData() {
        // Placeholder and error images apply only to the game icon; the task picture is loaded
        // with fitCenter and without them.
        RequestOptions mOption = new RequestOptions()
                .placeholder(R.mipmap.no_png)
                .error(R.mipmap.no_png);


        // onError is empty, so a failed request leaves the views and flag as they were.
        NetWork.getInstance().getTryTaskDetail(getIntent().getStringExtra("tid"), new OkHttpClientManager.ResultCallback<PlayTaskDetailResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(PlayTaskDetailResult response) {
                if (response == null || response.getC() == null) return;
                //游戏图标
                Glide.with(context).load(response.getC().getPic()).apply(mOption).into(gameIcon);
                //任务图片
                Glide.with(context).load(response.getC().getPic()).fitCenter().into(taskPic);
                //游戏名称
                gameName.setText(response.getC().getGamename());
                //游戏介绍
                tv_abstract.setText( response.getC().getCellAbstract());
                //游戏福利
                switch (response.getC().getFuli().size()) {
                    case 3:
                        benefit3.setVisibility(View.VISIBLE);
                        benefit3.setText(response.getC().getFuli().get(2));
                    case 2:
                        benefit2.setVisibility(View.VISIBLE);
                        benefit2.setText(response.getC().getFuli().get(1));
                    case 1:
                        benefit1.setVisibility(View.VISIBLE);
                        benefit1.setText(response.getC().getFuli().get(0));
                }
                //完成人数
                finishNum.setText(response.getC().getPeople() + "人完成");
                //任务时间
                taskTime.setText("任务时间：" + response.getC().getTimeString());
                //任务要求
                taskContent.setText("任务要求：" + response.getC().getTaskString());
                //任务奖励
                taskReward.setText("任务奖励：" + response.getC().getScore() + "金币");
                //任务规则
                taskRule.setText(response.getC().getRule());
                //游戏ID
                gid = response.getC().getGameid();

                String txt = "";
                // flag is stored before the label switch so onClick sees the new status. A status
                // outside these six cases leaves txt empty, which blanks the button.
                flag = response.getC().getFinished();
                switch (flag) {
                    case "-1":
                        txt = "领取任务";
                        tvGet.setBackgroundResource(R.drawable.red_bg_25);
                        break;
                    case "1":
                        txt = "领取奖励";
                        tvGet.setBackgroundResource(R.drawable.red_bg_25);
                        break;
                    case "0":
                        txt = "进行中";
                        tvGet.setBackgroundResource(R.drawable.gray_dp15_bg);
                        break;
                    case "2":
                        txt = "已完成";
                        tvGet.setBackgroundResource(R.drawable.gray_dp15_bg);
                        break;
                    case "-9":
                        txt = "人数已满";
                        tvGet.setBackgroundResource(R.drawable.gray_dp15_bg);
                        break;
                    case "-2":
                        txt = "已结束";
                        tvGet.setBackgroundResource(R.drawable.gray_dp15_bg);
                        break;
                }
                tvGet.setText(txt);
            }
        });
    }



    /**
     * AcceptTask runs on a background thread, and the result is handled on the main thread. Result
     * code "1" sets the in-progress label and flag "0" at once, then getData refetches the full
     * detail. The server message in getB() is toasted for every non-null result, success or not.
     */
    private void acceptTask(){
        new AsyncTask<Void, Void, ABCResult>(){

            @Override
            protected ABCResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).AcceptTask(tid);
            }

            @Override
            protected void onPostExecute(ABCResult abcResult) {
                super.onPostExecute(abcResult);
                // A null result ends here without a toast.
                if (abcResult == null) return;
                if ("1".equals(abcResult.getA())) {
                    tvGet.setText("进行中");
                    flag = "0";
                    getData();
                }
                Toast.makeText(context, abcResult.getB(), Toast.LENGTH_SHORT).show();
            }
        }.execute();
    }

    /**
     * Same flow as acceptTask for claiming the reward. On result code "1" it moves to flag "2",
     * which makes later tv_get taps do nothing.
     */
    private void getReward() {

        new AsyncTask<Void, Void, ABCResult>(){

            @Override
            protected ABCResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).getReward(tid);
            }

            @Override
            protected void onPostExecute(ABCResult abcResult) {
                super.onPostExecute(abcResult);
                if (abcResult == null) return;
                if ("1".equals(abcResult.getA())) {
                    tvGet.setText("已完成");
                    flag = "2";
                    getData();
                }
                Toast.makeText(context, abcResult.getB(), Toast.LENGTH_SHORT).show();
            }
        }.execute();

    }
}
