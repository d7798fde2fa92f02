/*
 * Shows a paged list of completed deals that loads more rows as the user scrolls and reloads from
 * page one on pull-to-refresh. initView builds the shared list, wires the views and fetches the
 * first page. getDealList requests the page held in page_next, and its callback appends new rows,
 * advances page_next and stores page_total. The load-more listener keeps calling getDealList until
 * page_next passes page_total, and the Handler turns message codes into the adapter's load-more
 * states. A refresh clears the list and resets both counters before fetching again.
 */
package com.box.aiqu.activity.deal;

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

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.adapter.deal.DealAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.DealBean;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.util.LogUtils;
import com.box.aiqu.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class DealDynamicActivity extends BaseActivity implements View.OnClickListener {
    private ImageView imageLeft;
    private TextView activityTitle;
    private RecyclerView recyclerView;
    private DealAdapter adapter;
    /**
     * Passed to the adapter at creation; the code only changes it in place (clear and add) and
     * then calls notifyDataSetChanged, and item clicks index into it by adapter position.
     */
    private List<DealBean.CBean.ListsBean> allDealData;

    private long lastClickTime = 0;
    /**
     * Minimum gap of 10000 ms between pull-to-refresh attempts, checked by isFrequentlyClick.
     */
    private long RESTRICT_TIME = 10 * 1000;//限制频繁操作的时间间隔,单位ms

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Next page to request, starting at 1; it is incremented only after a response for exactly
     * this page has been merged.
     */
    private int page_next = 1;
    /**
     * Page count reported by the server; it stays 1 until the first accepted response, and
     * load-more keeps requesting while page_next <= page_total.
     */
    private int page_total = 1;

    /**
     * Maps message codes to load-more states: 101 ends paging, 102 completes one load and 103
     * marks a failure; callers post these with a short delay instead of calling the adapter
     * directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    //全部加载完毕
                    adapter.loadMoreEnd();
                    break;
                case 102:
                    //本次加载完成
                    adapter.loadMoreComplete();
                    break;
                case 103:
                    //加载失败
                    adapter.loadMoreFail();
                    break;
            }
        }
    };

    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, DealDynamicActivity.class));
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_deal_dynamic;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        // Order matters: the list must exist before initViews hands it to the adapter, and the
        // adapter must exist before getDealList's callback notifies it.
        allDealData = new ArrayList<>();
        initViews();
        getDealList();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        activityTitle = (TextView) findViewById(R.id.toolbar_title);
        activityTitle.setText("成交动态");
        imageLeft = (ImageView) findViewById(R.id.toolbar_image_left);
        imageLeft.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_dynamic);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isFrequentlyClick()) {
                    Util.toast(context, "不要频繁刷新！");
                    // A refused pull still has to stop the spinner, because no request will run to
                    // stop it.
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    getDealList_refresh();
                }
            }
        });

        adapter = new DealAdapter(R.layout.item_deal, allDealData);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes allDealData directly, so the adapter's row order must match the
                // list order.
                DealDetailActivity.startSelf(DealDynamicActivity.this, allDealData.get(position).getId(), allDealData.get(position).getSell(), 2);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_dynamic);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                // Example: with page_total 3, once pages 1 to 3 are merged page_next is 4, so the
                // next scroll to the bottom posts 101 after one second and the adapter shows its
                // end state.
                if (page_next <= page_total) {
                    getDealList();
                } else {
                    handler.sendEmptyMessageDelayed(101, 1000);
                }
            }
        }, recyclerView);
    }

    //防止频繁刷新数据
    public boolean isFrequentlyClick() {
        // Every call, whether allowed or refused, moves lastClickTime to now, so repeated pulls
        // keep extending the window: pulls at 0 s, 4 s and 12 s are refused at 4 s (gap 4000) and
        // at 12 s (gap 8000). The first pull compares against 0, so the gap is the whole epoch
        // time and it is allowed.
        boolean result = false;
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        lastClickTime = currentTime;
        if (timeD <= RESTRICT_TIME) {
            result = true;
        }
        return result;
    }

    private void getDealList_refresh() {
        // Clearing and notifying first empties the screen, and resetting both counters lets the
        // next response for page 1 pass the page check in getDealList.
        allDealData.clear();
        adapter.notifyDataSetChanged();
        page_next = 1;
        page_total = 1;
        getDealList();
    }

    /**
     * 获取已成交的交易列表
     */
    private void getDealList() {
        // The dialog is dismissed in both onError and onResponse.
        showLoadingDialog();
        NetWork.getInstance().requestHaveSelledDealList("", SaveUserInfoManager.getInstance(context).get("uid"), "0",
                String.valueOf(2)
                , String.format("%d", page_next)
                , new OkHttpClientManager.ResultCallback<DealBean>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                        // Failure also stops the refresh spinner; page_next is not advanced, so
                        // the next load-more asks for the same page again.
                        handler.sendEmptyMessageDelayed(103, 100);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(DealBean response) {
                        dismissLoadingDialog();
                        handler.sendEmptyMessageDelayed(102, 100);
                        swipeRefreshLayout.setRefreshing(false);

                        // A positive code counts as success; otherwise nothing is merged and both
                        // page counters stay unchanged.
                        if (Integer.parseInt(response.getA()) > 0) {
                            int page = response.getC().getNow_page();
                            // A response whose now_page differs from page_next, such as a late
                            // reply arriving after a refresh reset page_next to 1, is dropped
                            // without touching the list.
                            if (page_next == page) {
                                // 跳过已存在的条目
                                for (int i = 0; i < response.getC().getLists().size(); i++) {
                                    boolean isSame = false;
                                    for (int j = 0; j < allDealData.size(); j++) {
                                        if (response.getC().getLists().get(i).getId().equals(allDealData.get(j).getId())) {
                                            isSame = true;
                                            break;
                                        }
                                    }
                                    if (!isSame) {
                                        allDealData.add(response.getC().getLists().get(i));
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                page_next++;
                                // page_total is taken from each accepted page, so a change in the
                                // server's page count applies at the next load-more check.
                                page_total = response.getC().getTotal_page();
                            }
                        } else {
                            LogUtils.e("获取成交动态返回数据失败");
                        }

                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.toolbar_image_left:
                finish();
                break;
        }
    }
}
