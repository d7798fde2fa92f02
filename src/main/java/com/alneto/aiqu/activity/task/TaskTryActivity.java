/*
 * Shows the trial tasks along with the number of users who finished them. A row's child button
 * accepts a task or claims its reward, depending on its status, and otherwise opens
 * TaskDetailActivity. initRV1 builds the adapter over datas and requests page 1. Accept and claim
 * run on an AsyncTask, and on result code "1" they change that row's status in datas and redraw
 * only that row instead of reloading the list. Claiming is refused when EasyProtectorLib reports
 * an emulator.
 */
package com.alneto.aiqu.activity.task;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lahm.library.EasyProtectorLib;
import com.lahm.library.EmulatorCheckCallback;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.adapter.task.TaskTryAdapter;
import com.alneto.aiqu.domain.ABCResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.TaskTryResult;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class TaskTryActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView task_record;
    private RecyclerView rv_new;
    private TaskTryAdapter adapterNew;
    private List<TaskTryResult.CBean.AaBean> datas = new ArrayList<>();
    private TextView finish_num;

    /**
     * Only ever passed once, to the first getTasks call; nothing here advances it.
     */
    private int page = 1;


    @Override
    protected int getLayoutView() {
        return R.layout.activity_task_try;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        setToolBarColor(R.color.full_transparent);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        task_record = (TextView) findViewById(R.id.task_record);
        task_record.setOnClickListener(this);

        finish_num = (TextView) findViewById(R.id.tv_finish);
        initRV1();

    }

    private void initRV1() {
        rv_new = (RecyclerView) findViewById(R.id.rv_task_1);

        adapterNew = new TaskTryAdapter(R.layout.item_task_try, datas);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        rv_new.setLayoutManager(manager);
        rv_new.setAdapter(adapterNew);
        adapterNew.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bounds check keeps a stale position from indexing past the list.
                if (position < datas.size()) {
                    TaskTryResult.CBean.AaBean model = datas.get(position);
                    if (model != null) {
                        Intent intent = new Intent(context, TaskDetailActivity.class);
                        intent.putExtra("tid", model.getTid());
                        startActivity(intent);
                    }
                }
            }
        });
        adapterNew.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (position < datas.size()) {
                    TaskTryResult.CBean.AaBean model = datas.get(position);
                    if (model != null) {
                        // "-1" accepts and "1" claims the reward; every other status, including
                        // null, opens the detail screen.
                        if ("-1".equals(model.getFinished())) {
                            acceptTask(position);
                        } else if ("1".equals(model.getFinished())) {
                            getReward(position);
                        } else {
                            Intent intent = new Intent(context, TaskDetailActivity.class);
                            intent.putExtra("tid", model.getTid());
                            startActivity(intent);
                        }
                    }
                }
            }
        });

        // The request is sent after both listeners are set, so rows that arrive are clickable at
        // once.
        getTasks(page);
    }

    private void getTasks(int pageNum) {

        NetWork.getInstance().getTryTasks(String.valueOf(pageNum), new OkHttpClientManager.ResultCallback<TaskTryResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(TaskTryResult response) {
                if (response == null || response.getC()==null) return;
                // Puts the server's finished-user count into the instruction text above the list.
                finish_num.setText("领取任务，达到要求重新登陆游戏,返回当前页面领取奖励。当前已有"+response.getC().getPeople()+"人完成了~");
                // Only the list at index 1 of getAa() is appended, and other indexes are not
                // shown. onError is empty, so a failed request leaves the list empty.
                datas.addAll(response.getC().getAa().get(1));
                adapterNew.notifyDataSetChanged();
            }
        });
    }

    /**
     * Position is captured when tapped, and doInBackground reads datas.get(position) on the
     * background thread to get the task id.
     */
    private void acceptTask(final int position) {
        new AsyncTask<Void, Void, ABCResult>() {

            @Override
            protected ABCResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).AcceptTask(datas.get(position).getTid());
            }

            @Override
            protected void onPostExecute(ABCResult abcResult) {
                super.onPostExecute(abcResult);
                if (abcResult == null) return;
                if ("1".equals(abcResult.getA())) {
                    // Changing the status locally to "0" makes the row's next child click open the
                    // detail screen instead of accepting again.
                    datas.get(position).setFinished("0");
                    adapterNew.notifyItemChanged(position);
                }
                Toast.makeText(context, abcResult.getB(), Toast.LENGTH_SHORT).show();

            }
        }.execute();

    }

    private void getReward(final int position) {
        // The callback does nothing; only the boolean result decides whether the claim goes ahead.
        if (EasyProtectorLib.checkIsRunningInEmulator(context, new EmulatorCheckCallback() {
            @Override
            public void findEmulator(String emulatorInfo) {

            }
        })) {
            Util.toast(context, "禁止模拟器领取，请用手机操作");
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
                if (abcResult == null) return;
                if ("1".equals(abcResult.getA())) {
                    // Status "2" is final, so later child clicks on this row open the detail
                    // screen.
                    datas.get(position).setFinished("2");
                    adapterNew.notifyItemChanged(position);
                }
                Toast.makeText(context, abcResult.getB(), Toast.LENGTH_SHORT).show();

            }
        }.execute();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.task_record:
                // Opens the trial-task history list.
                startActivity(new Intent(this, TaskRecordActivity.class));
                break;
        }
    }
}
