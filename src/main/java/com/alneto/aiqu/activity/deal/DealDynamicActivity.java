/*
 * Shows a paged, pull-to-refresh list of completed deals for the saved user id, fetched one page
 * at a time. initView starts the first page load. Scrolling to the end asks for the next page
 * while page_next does not exceed page_total. A pull-down refresh, throttled by isFrequentlyClick,
 * clears the list and restarts at page 1. Every response goes through getDealList's callback,
 * which merges new items into allDealData (the list the adapter draws), skips ids already present,
 * advances the page counters, and reports the load-more outcome to the adapter through handler
 * messages.
 */
package com.alneto.aiqu.activity.deal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.adapter.deal.DealAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.DealBean;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.util.LogUtils;
import com.alneto.aiqu.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class DealDynamicActivity extends BaseActivity implements View.OnClickListener {
    private DealAdapter adapter;
    private ImageView imageLeft;
    private TextView activityTitle;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Time in milliseconds of the last refresh pull, whether it was rejected or not; it starts at
     * 0, so the very first pull is never throttled.
     */
    private long lastClickTime = 0;
    /**
     * Minimum gap of 10 seconds between refresh pulls.
     */
    private long RESTRICT_TIME = 10 * 1000;
    /**
     * Page number the next request asks for; it advances only after a response for exactly this
     * page has been merged.
     */
    private int page_next = 1;
    /**
     * Total pages from the last merged response; starting at 1 lets page 1 be requested before any
     * response has arrived.
     */
    private int page_total = 1;
    private List<DealBean.CBean.ListsBean> allDealData;
    /**
     * Maps message codes to load-more states: 101 ends loading because there are no more pages,
     * 102 marks the current load done, and 103 marks it failed; the callbacks and the load-more
     * listener post these with short delays.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    adapter.loadMoreEnd();
                    break;
                case 102:
                    adapter.loadMoreComplete();
                    break;
                case 103:
                    adapter.loadMoreFail();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Created before initViews because the adapter is built around this same list instance,
        // and later adds or clears become visible through notifyDataSetChanged.
        allDealData = new ArrayList<>();
        initViews();
        getDealList();
    }

    private void initViews() {
        activityTitle = (TextView) findViewById(R.id.toolbar_title);
        activityTitle.setText("成交动态");
        imageLeft = (ImageView) findViewById(R.id.toolbar_image_left);
        imageLeft.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_dynamic);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        /** 下拉刷新 */
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isFrequentlyClick()) {
                    /** 限制刷新速度 */
                    Util.toast(context, "不要频繁刷新！");
                    // The spinner has to be stopped by hand when a pull is rejected, otherwise it
                    // keeps spinning with no request running.
                    swipeRefreshLayout.setRefreshing(false);
                }else getDealList_refresh();
            }
        });
        adapter = new DealAdapter(R.layout.item_deal, allDealData);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes allDealData because that list was given to the adapter; the
                // tapped deal's id and sell values are passed to the detail screen.
                DealDetailActivity.startSelf(DealDynamicActivity.this,allDealData.get(position).getId(),allDealData.get(position).getSell(),2);
            }
        });
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.recycler_dynamic);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        //加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With page_total 3 and pages 1 to 3 already merged, page_next is 4, so no request
                // is sent and the adapter is told one second later that loading has ended.
                if(page_next <= page_total) {
                    getDealList();
                }else
                    handler.sendEmptyMessageDelayed(101,1000);
            }
        }, recyclerView);
    }

    /**
     * 限制刷新速率
     */
    public boolean isFrequentlyClick(){
        long loadTime = System.currentTimeMillis();
        long restrictTime = loadTime - lastClickTime;
        // The mark is updated even when a pull is rejected, so repeated pulls keep extending the
        // window: a pull at T passes, one at T+5 s is rejected and resets the mark, and one at
        // T+12 s is rejected too because only 7 s have passed.
        lastClickTime = loadTime;
        if (restrictTime <= RESTRICT_TIME){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 下拉刷新
     */
    private void getDealList_refresh(){
        // Clearing and notifying empties the screen at once; resetting both counters to 1 makes
        // the next request ask for page 1 and keeps load-more allowed until the new page_total
        // arrives.
        allDealData.clear();
        adapter.notifyDataSetChanged();
        page_next = 1;
        page_total = 1;
        getDealList();
    }

    private void getDealList(){
        showLoadingDialog();
        // Asks for page page_next for the saved uid; the other arguments are fixed values passed
        // as strings.
        NetWork.getInstance().requestHaveSelledDealList(
                "",
                SaveUserInfoManager.getInstance(context).get("uid"), "0",
                String.valueOf(2),
                String.format("%d", page_next),
                new OkHttpClientManager.ResultCallback<DealBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                        // Load-more is marked failed and the pull spinner is hidden, while the
                        // list and counters stay unchanged, so the same page is requested again
                        // next time.
                        handler.sendEmptyMessageDelayed(103,100);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(DealBean response) {
                        dismissLoadingDialog();
                        handler.sendEmptyMessageDelayed(102,100);
                        swipeRefreshLayout.setRefreshing(false);
                        // Only a value of getA above 0 counts as success; anything else is just
                        // logged and leaves the list and counters untouched.
                        if (Integer.parseInt(response.getA())> 0) {
                            int new_page_next = response.getC().getNow_page();
                            // A response is merged only if its now_page equals the page currently
                            // expected; for example, if a refresh resets page_next to 1 while a
                            // page-3 request is still pending, that page-3 reply is dropped
                            // instead of being appended to the fresh list.
                            if (page_next == new_page_next) {
                                boolean dataRepeat;
                                // Each incoming item is compared by id with everything already
                                // shown and is appended only when no match exists, so the same id
                                // never appears twice.
                                for (int i = 0; i < response.getC().getLists().size(); i++) {
                                    dataRepeat = false;
                                    for(int j = 0; j < allDealData.size(); j++){
                                        String dataId = response.getC().getLists().get(i).getId();
                                        if (dataId.equals(allDealData.get(j).getId())){
                                            dataRepeat = true;
                                            break;
                                        }
                                    }
                                    if (!dataRepeat)
                                        allDealData.add(response.getC().getLists().get(i));
                                }
                                adapter.notifyDataSetChanged();
                                // page_next now names the next page to fetch, and page_total
                                // follows the server's latest count.
                                page_next++;
                                page_total = response.getC().getTotal_page();
                            }
                        }else
                            LogUtils.e("获取成交动态返回数据失败");
                    }
                });
    }


    @Override
    public void onClick(View v) {
        // The toolbar back icon closes the screen.
        switch (v.getId()) {
            case R.id.toolbar_image_left:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_deal_dynamic;
    }

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, DealDynamicActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
