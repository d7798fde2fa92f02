/*
 * Lists the user's trial-task history page by page and opens TaskDetailActivity for a tapped
 * entry. The page field holds the next page to request: initView asks for page 1, and each
 * load-more asks for the next page. Every response appends its entries to data, the same list the
 * adapter shows. getData compares the requested page with the server's total page count to tell
 * the adapter whether more can be loaded.
 */
package com.alneto.aiqu.activity.task;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.adapter.task.TaskRecordAdapter;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.TaskRecordResult;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class TaskRecordActivity extends BaseActivity {

    private RecyclerView rvTaskRecord;
    private TaskRecordAdapter adapter;
    private List<TaskRecordResult.CBean.LogInfoBean> data = new ArrayList<>();
    /**
     * Next page to fetch. The post-increment calls send the current value and then advance it: 1
     * is sent first and page becomes 2.
     */
    private int page = 1;


    @Override
    protected int getLayoutView() {
        return R.layout.activity_task_record;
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
        setToolBarColor(R.color.common_white);
        initTitle(R.id.navigation_title,R.id.tv_back,"试玩记录");

        rvTaskRecord = (RecyclerView) findViewById(R.id.rv_task_record);
        getData(page++);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new TaskRecordAdapter(R.layout.item_task_try, data);

        rvTaskRecord.setLayoutManager(manager);
        rvTaskRecord.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is advanced when the request is sent and set back to the failed
                // page on failure, so a retry requests that page again.
                getData(page++);
            }
        }, rvTaskRecord);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent = new Intent(context, TaskDetailActivity.class);
                // i indexes data directly because the adapter was built over this same list.
                intent.putExtra("tid", data.get(i).getTid());
                startActivity(intent);
            }
        });
    }

    private void getData(final int p) {
        NetWork.getInstance().getTryTaskRecord(String.valueOf(p), new OkHttpClientManager.ResultCallback<TaskRecordResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // Sets page back to the page that failed, p, so the next load-more asks for it
                // again.
                page = p;
                adapter.loadMoreFail();
            }

            @Override
            public void onResponse(TaskRecordResult response) {
                if (response == null || response.getC() == null) {
                    page = p;
                    adapter.loadMoreFail();
                    return;
                }
                // Entries are appended and never cleared, so the list grows across pages.
                data.addAll(response.getC().getLogInfo());
                adapter.notifyDataSetChanged();
                // The requested page and the total are compared as strings. With getTotalPage()
                // equal to "3", a response for p = 3 calls loadMoreEnd and stops further loading,
                // while p = 2 calls loadMoreComplete.
                if (String.valueOf(p).equals(response.getC().getTotalPage())) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }
        });
    }
}
