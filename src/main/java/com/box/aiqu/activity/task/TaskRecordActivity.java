/*
 * Lists the user's trial-play task records page by page and opens TaskDetailActivity for a tapped
 * record. page always holds the number of the next page to request: initView loads page 1, and
 * each load-more event from the adapter requests the next page and advances page. Responses append
 * to the shared data list that the adapter displays, so earlier pages stay on screen.
 */
package com.box.aiqu.activity.task;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.adapter.task.TaskRecordAdapter;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.TaskRecordResult;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

//试玩记录
public class TaskRecordActivity extends BaseActivity {

    private TaskRecordAdapter adapter;
    private RecyclerView rvTaskRecord;
    private List<TaskRecordResult.CBean.LogInfoBean> data = new ArrayList<>();
    private int page = 1;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_task_record;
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
        setToolBarColor(R.color.common_white);
        initTitle(R.id.navigation_title, R.id.tv_back, "试玩记录");
        rvTaskRecord = (RecyclerView) findViewById(R.id.rv_task_record);
        // page++ passes 1 and leaves page at 2 for the first load-more.
        getData(page++);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new TaskRecordAdapter(R.layout.item_task_try, data);
        rvTaskRecord.setLayoutManager(manager);
        rvTaskRecord.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData(page++);
            }
        }, rvTaskRecord);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, TaskDetailActivity.class);
                // position indexes data directly, which is the same list the adapter was built
                // with.
                intent.putExtra("tid", data.get(position).getTid());
                startActivity(intent);
            }
        });
    }

    private void getData(final int page) {
        NetWork.getInstance().getTryTaskRecord(String.valueOf(page), new OkHttpClientManager.ResultCallback<TaskRecordResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed request marks load-more failed and moves page back, so a retry asks for
                // this page again.
                TaskRecordActivity.this.page = page;
                adapter.loadMoreFail();
            }

            @Override
            public void onResponse(TaskRecordResult response) {
                if (response != null && response.getC() != null) {
                    data.addAll(response.getC().getLogInfo());
                    adapter.notifyDataSetChanged();
                    // The last page is found by comparing the requested number, as text, with
                    // totalPage. With totalPage "3", pages 1 and 2 call loadMoreComplete and page
                    // 3 calls loadMoreEnd, which tells the adapter there is nothing more to load.
                    if (String.valueOf(page).equals(response.getC().getTotalPage()))
                        adapter.loadMoreEnd();
                    else
                        adapter.loadMoreComplete();
                } else {
                    // A null response or body is handled the same way as onError.
                    TaskRecordActivity.this.page = page;
                    adapter.loadMoreFail();
                }
            }
        });
    }
}
