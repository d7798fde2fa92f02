/*
 * Shows one trial-play task, identified by the "tid" intent extra, and drives its single action
 * button from the task's status. getData fetches the task detail on every onResume and fills the
 * views. It stores the game id in gid and the status code in flag. onClick then reads flag to
 * accept the task, open the game's detail page or claim the reward. acceptTask and getReward post
 * to the server off the main thread and, on success, reload the detail so the button matches the
 * server's new status.
 */
package com.box.aiqu.activity.task;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.activity.main.GameDetailActivity;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.PlayTaskDetailResult;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;

import okhttp3.Request;

//试玩任务
public class TaskDetailActivity extends BaseActivity implements View.OnClickListener{

    private ImageView ivBack,gameIcon,taskPic;
    private TextView tvDownload,tvGet;
    private TextView gameName,finishNum,taskTime,benefit1,benefit2,benefit3,taskContent,taskReward,taskRule;
    /**
     * gid and flag start empty and are filled only by a successful getData response, so taps
     * before then do nothing; tid is set from the intent on each tap of tv_get and is read by
     * acceptTask and getReward.
     */
    private String gid = "",tid = "",flag = "";

    @BindView(R.id.tv_abstract)
    TextView tv_abstract;


    @Override
    protected int getLayoutView() {
        return R.layout.activity_task_detail;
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
        // Refreshing here rather than in initView means that coming back from GameDetailActivity,
        // where the task is played, shows the server's updated status and completion count.
        getData();
    }

    @Override
    protected void initView() {
        ivBack = (ImageView)findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvDownload = (TextView) findViewById(R.id.tv_download);
        tvDownload.setOnClickListener(this);
        tvGet = (TextView) findViewById(R.id.tv_get);
        tvGet.setOnClickListener(this);
        gameIcon = (ImageView)findViewById(R.id.game_icon);
        gameName = (TextView)findViewById(R.id.game_name);
        finishNum = (TextView)findViewById(R.id.finish_num);
        taskTime = (TextView)findViewById(R.id.task_time);
        benefit1 = (TextView)findViewById(R.id.benefit_1);
        benefit2 = (TextView)findViewById(R.id.benefit_2);
        benefit3 = (TextView)findViewById(R.id.benefit_3);
        taskContent = (TextView)findViewById(R.id.task_content);
        taskReward = (TextView)findViewById(R.id.task_reward);
        taskPic = (ImageView) findViewById(R.id.task_pic);
        taskRule = (TextView)findViewById(R.id.task_rule);
        ImmersionBar.with(this)
                .statusBarColor(R.color.game_lable_red)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_download:
                // gid stays empty until the detail has loaded, so the button is ignored rather
                // than opening a game page with no id.
                if (gid.equals(""))
                    return;
                Intent intent=new Intent(context, GameDetailActivity.class);
                intent.putExtra("gid",gid);
                startActivity(intent);
                break;
            case R.id.tv_get:
                // tid must be assigned before acceptTask or getReward run, because both send this
                // field rather than reading the intent themselves.
                tid = getIntent().getStringExtra("tid");
                if (tid.equals(""))
                    return;
                // Only statuses -1, 0 and 1 act; completed (2), ended (-2), full (-9) and any
                // unknown code fall to default, so the tap does nothing.
                switch (flag){
                    case "-1": //领取任务
                        acceptTask();
                        break;
                    case "0": //进行中
                        if (gid.equals(""))
                            return;
                        Intent intent2=new Intent(context, GameDetailActivity.class);
                        intent2.putExtra("gid",gid);
                        startActivity(intent2);
                        break;
                    case "1": //领取奖励
                        getReward();
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    private void getData(){
        // The placeholder and error image apply only to the game icon; the larger task picture
        // loads the same URL with fitCenter and no placeholder.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_png)
                .error(R.mipmap.no_png);
        NetWork.getInstance().getTryTaskDetail(getIntent().getStringExtra("tid"), new OkHttpClientManager.ResultCallback<PlayTaskDetailResult>() {
            // Failures are ignored, so the screen keeps what it showed before, or its layout
            // defaults on the first load.
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(PlayTaskDetailResult response) {
                if (response!=null&&response.getC()!=null){
                    Glide.with(context).load(response.getC().getPic()).apply(options).into(gameIcon);
                    Glide.with(context).load(response.getC().getPic()).fitCenter().into(taskPic);
                    gameName.setText(response.getC().getGamename());
                    tv_abstract.setText( response.getC().getCellAbstract());
                    // The cases fall through on purpose, so each benefit line from the count down
                    // to 1 is shown: a list of 2 shows benefit2 with item 1 and benefit1 with item
                    // 0. A size of 0 or more than 3 matches no case and leaves every benefit line
                    // as the layout set it.
                    switch (response.getC().getFuli().size()){
                        case 3:
                            benefit3.setVisibility(View.VISIBLE);
                            benefit3.setText(response.getC().getFuli().get(2));
                        case 2:
                            benefit2.setVisibility(View.VISIBLE);
                            benefit2.setText(response.getC().getFuli().get(1));
                        case 1:
                            benefit1.setVisibility(View.VISIBLE);
                            benefit1.setText(response.getC().getFuli().get(0));
                            break;
                    }
                    finishNum.setText(response.getC().getPeople()+"人完成");
                    taskTime.setText("任务时间："+response.getC().getTimeString());
                    taskContent.setText("任务要求："+response.getC().getTaskString());
                    taskReward.setText("任务奖励："+response.getC().getScore()+"金币");
                    taskRule.setText(response.getC().getRule());
                    gid = response.getC().getGameid();
                    String btnText = "";
                    // The status code is kept both to pick the label here and for onClick to pick
                    // the action; -1 (accept) and 1 (claim) get the red background, and the other
                    // known codes get the gray one.
                    flag = response.getC().getFinished();
                    switch (flag){
                        case "-1":
                            btnText = "领取任务";
                            tvGet.setBackgroundResource(R.drawable.red_bg_25);
                            break;
                        case "0":
                            btnText = "进行中";
                            tvGet.setBackgroundResource(R.drawable.gray_dp15_bg);
                            break;
                        case "1":
                            btnText = "领取奖励";
                            tvGet.setBackgroundResource(R.drawable.red_bg_25);
                            break;
                        case "2":
                            btnText = "已完成";
                            tvGet.setBackgroundResource(R.drawable.gray_dp15_bg);
                            break;
                        case "-2":
                            btnText = "已结束";
                            tvGet.setBackgroundResource(R.drawable.gray_dp15_bg);
                            break;
                        case "-9":
                            btnText = "人数已满";
                            tvGet.setBackgroundResource(R.drawable.gray_dp15_bg);
                            break;

                    }
                    // An unknown status leaves btnText empty and keeps the previous background.
                    tvGet.setText(btnText);
                }
            }
        });
    }

    /**
     * Sends the accept request on an AsyncTask worker thread and handles the reply on the main
     * thread.
     */
    private void acceptTask(){
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).AcceptTask(tid);
            }

            @Override
            protected void onPostExecute(ABCResult abcResult) {
                super.onPostExecute(abcResult);
                // A null result ends silently, with no toast.
                if (abcResult == null)
                    return;
                // A code of "1" means success: the text and flag change at once, so a quick second
                // tap behaves as in-progress, and getData then reloads the full detail. The
                // server's message in getB is shown whether or not the request succeeded.
                if ("1".equals(abcResult.getA())) {
                    tvGet.setText("进行中");
                    flag = "0";
                    getData();
                }
                Toast.makeText(context, abcResult.getB(), Toast.LENGTH_SHORT).show();
            }
        }.execute();
    }

    private void getReward(){
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).getReward(tid);
            }

            @Override
            protected void onPostExecute(ABCResult abcResult) {
                super.onPostExecute(abcResult);
                if (abcResult == null)
                    return;
                // On success the button moves to completed and flag to "2", which onClick ignores,
                // so the reward cannot be requested again from this screen while the reload is
                // pending.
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
