/*
 * Shows the signed-in user's feedback and complaint records in a vertical list. On start it sends
 * one request keyed by the stored uid. On success it appends every returned record to the list
 * backing the adapter. An error, a null result or a status other than "1" shows the empty view
 * instead. Because everything arrives in one response, the adapter is told straight away that
 * there is nothing more to load.
 */
package com.box.aiqu.activity.function;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.adapter.func.FeedbackRecordAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.FeedBackRecordResult;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

//投诉记录
public class ComplaintFeedBackRecordActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private FeedbackRecordAdapter adapter;
    private int pagecode = 1;
    /**
     * Backing list shared with FeedbackRecordAdapter; records are added here and then the adapter
     * is notified.
     */
    private List<FeedBackRecordResult.CBean> listData;
    private boolean isLoadMoreEnd = false;


    @Override
    protected int getLayoutView() {
        return R.layout.activity_complaint_feedback_record;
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
        initTitle(R.id.navigation_title, R.id.tv_back, "我的反馈");
        listData = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.rv_message);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(true);
        //初始化数据适配器
        adapter = new FeedbackRecordAdapter(R.layout.item_feedback_record, listData);
        recyclerView.setAdapter(adapter);
        // Binding the adapter to the RecyclerView lets it place the empty view and load-more
        // footer inside that list.
        adapter.bindToRecyclerView(recyclerView);
        getDataList();
    }

    private void getDataList() {
        // The uid comes from the locally stored user info and identifies whose records the server
        // returns.
        NetWork.getInstance().getFeedbackList(SaveUserInfoManager.getInstance(context).get("uid"), new OkHttpClientManager.ResultCallback<FeedBackRecordResult>() {
            @Override
            public void onError(Request request, Exception e) {
                adapter.setEmptyView(R.layout.view_empty);
            }

            @Override
            public void onResponse(FeedBackRecordResult result) {
                if (result == null) {
                    adapter.setEmptyView(R.layout.view_empty);
                    return;
                }
                // A status of "1" counts as success; any other status is treated like a failure
                // and shows the empty view.
                if (result.getA().equals("1")) {
                    listData.addAll(result.getC());
                    adapter.notifyDataSetChanged();
                    // All records come in one response, so load-more is closed immediately after
                    // the first successful fetch.
                    adapter.loadMoreEnd();
                } else {
                    adapter.setEmptyView(R.layout.view_empty);
                }
            }
        });

    }
}
