/*
 * Shows the list of trial-play tasks and lets each row's button accept a task or claim its reward
 * without leaving the list. initRV1 builds the adapter over datas and requests page 1 once; the
 * response sets the completion banner and appends the second group of tasks. Tapping a row opens
 * TaskDetailActivity, while tapping a row's child view acts on that row's status. A successful
 * action updates only that row's status in datas, so the adapter redraws just that row. Reward
 * claims are refused when an emulator is detected.
 */
package com.box.aiqu.activity.task;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.adapter.task.TaskTryAdapter;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.TaskTryResult;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lahm.library.EasyProtectorLib;
import com.lahm.library.EmulatorCheckCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

//游戏试玩做任务类
public class TaskTryActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TaskTryAdapter adapterNew;
    private RecyclerView rv_new;
    private TextView task_record,finish_num;

    private List<TaskTryResult.CBean.AaBean> datas = new ArrayList<>();
    /**
     * Stays at 1: the only getTasks call passes it, and nothing changes it.
     */
    private int page = 1;


    @Override
    protected int getLayoutView() {
        return R.layout.activity_task_try;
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
        iv_back = (ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        task_record = (TextView)findViewById(R.id.task_record);
        task_record.setOnClickListener(this);
        finish_num = (TextView)findViewById(R.id.tv_finish);
        initRV1();
    }

    private void initRV1() {
        rv_new = (RecyclerView)findViewById(R.id.rv_task_1);
        adapterNew = new TaskTryAdapter(R.layout.item_task_try, datas);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_new.setLayoutManager(manager);
        rv_new.setAdapter(adapterNew);
        adapterNew.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is checked against datas before use, so a click outside the list's
                // range is ignored.
                if (position < datas.size()) {
                    TaskTryResult.CBean.AaBean bean = datas.get(position);
                    if (bean != null) {
                        Intent intent = new Intent(context, TaskDetailActivity.class);
                        intent.putExtra("tid", bean.getTid());
                        startActivity(intent);
                    }
                }
            }
        });
        adapterNew.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (position < datas.size()) {
                    TaskTryResult.CBean.AaBean bean = datas.get(position);
                    if (bean != null) {
                        // Status -1 accepts and 1 claims in place; any other status, such as 0 for
                        // in progress, opens the detail page instead.
                        if ("-1".equals(bean.getFinished()))
                            acceptTask(position);
                        else if ("1".equals(bean.getFinished()))
                            getReward(position);
                        else{
                            Intent intent=new Intent(context,TaskDetailActivity.class);
                            intent.putExtra("tid",bean.getTid());
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        // The listeners are set before the request, so rows are clickable as soon as the data
        // arrives.
        getTasks(page);
    }

    private void getTasks(int page) {
        NetWork.getInstance().getTryTasks(String.valueOf(page), new OkHttpClientManager.ResultCallback<TaskTryResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(TaskTryResult response) {
                if (response != null && response.getC() != null) {
                    finish_num.setText("领取任务，达到要求重新登陆游戏,返回当前页面领取奖励。当前已有"+response.getC().getPeople()+"人完成了~");
                    // Only index 1 of the response's groups is appended, so the response must hold
                    // at least two groups or get(1) throws IndexOutOfBoundsException.
                    datas.addAll(response.getC().getAa().get(1));
                    adapterNew.notifyDataSetChanged();
                }
            }
        });
    }

    private void acceptTask(final int position){
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... voids) {
                // position was captured at tap time, so this reads the task at that index in datas
                // when the worker runs.
                return GetDataImpl.getInstance(context).AcceptTask(datas.get(position).getTid());
            }

            @Override
            protected void onPostExecute(ABCResult abcResult) {
                super.onPostExecute(abcResult);
                if (abcResult == null)
                    return;
                if ("1".equals(abcResult.getA())) {
                    // Setting status 0 locally mirrors the accept without refetching the list; the
                    // next child click on this row then opens the detail page.
                    datas.get(position).setFinished("0");
                    adapterNew.notifyItemChanged(position);
                }
                Toast.makeText(context, abcResult.getB(), Toast.LENGTH_SHORT).show();
            }
        }.execute();
    }

    private void getReward(final int position){
        // The emulator check runs on the calling thread before any request is made; its callback
        // body is empty, so only the boolean result is used.
        if(EasyProtectorLib.checkIsRunningInEmulator(context, new EmulatorCheckCallback() {
            @Override
            public void findEmulator(String emulatorInfo) {

            }
        })){
            // The toast says that claiming from an emulator is blocked and asks the user to use a
            // phone.
            Util.toast(context,"禁止模拟器领取，请用手机操作");
            return;
        }
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).getReward(datas.get(position).getTid());
            }

            @Override
            protected void onPostExecute(ABCResult abcResult) {
                super.onPostExecute(abcResult);
                if (abcResult == null)
                    return;
                if ("1".equals(abcResult.getA())) {
                    // Status 2 makes later child clicks on this row open the detail page rather
                    // than claim again.
                    datas.get(position).setFinished("2");
                    adapterNew.notifyItemChanged(position);
                }
                Toast.makeText(context, abcResult.getB(), Toast.LENGTH_SHORT).show();
            }
        }.execute();
    }

    @Override
    public void onClick(View view) {
        // The back icon closes this screen, and the record link opens TaskRecordActivity.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.task_record:
                startActivity(new Intent(this,TaskRecordActivity.class));
                break;
            default:
                break;
        }
    }
}
