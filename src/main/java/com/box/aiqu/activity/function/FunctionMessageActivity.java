/*
 * Shows a paged list of messages in a vertical RecyclerView. initView builds the adapter over the
 * shared listData, fetches page 1, and registers a load-more listener that asks for the next page.
 * Each response appends its items to listData and refreshes the adapter. pagecode and
 * isLoadMoreEnd carry the paging state from one request to the next.
 */
package com.box.aiqu.activity.function;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.adapter.func.FunctionMessageAdapter;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.FunctionMessageResult;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class FunctionMessageActivity extends BaseActivity {

    private RecyclerView recyclerView;

    private List<FunctionMessageResult.ListsBean> listData;

    private FunctionMessageAdapter adapter;

    /**
     * One-based page number of the latest request; it goes up before a load-more request and back
     * down if that request fails.
     */
    private int pagecode = 1;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_function_message;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "消息中心");

        listData = new ArrayList<>();

        recyclerView = findViewById(R.id.rv_message);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(true);
        // The adapter holds the same listData list, so appending to that list and calling
        // notifyDataSetChanged is how new rows appear.
        adapter = new FunctionMessageAdapter(R.layout.item_func_message, listData);
        recyclerView.setAdapter(adapter);

        getDataList();

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Once the last page has arrived, the adapter is told there is no more data and no
                // request is sent.
                if (isLoadMoreEnd) {
                    adapter.loadMoreEnd();
                } else {
                    // Ends the load-more state at once; the next page's rows arrive later through
                    // getDataList's callback.
                    adapter.loadMoreComplete();
                    pagecode++;
                    getDataList();
                }
            }
        }, recyclerView);
    }

    /**
     * Becomes true when a response's current page equals its total page count, e.g. page 3 of 3.
     */
    private boolean isLoadMoreEnd = false;

    private void getDataList(){
        NetWork.getInstance().getFuncMessageList(pagecode, new OkHttpClientManager.ResultCallback<FunctionMessageResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // Only load-more failures are undone: the page number goes back, so a retry asks
                // for the same page. A failed first page changes nothing.
                if (pagecode > 1) {
                    pagecode--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(FunctionMessageResult response) {
                if (response == null){
                    return;
                }
                listData.addAll(response.getLists());
                adapter.notifyDataSetChanged();
                if (response.getNow_page() == response.getTotal_page()){
                    isLoadMoreEnd = true;
                }
            }
        });
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
