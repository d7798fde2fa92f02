/*
 * Shows a paged list of games from NetWork.getZhuanFu, keeping every loaded row in one shared
 * datas list that the adapter renders. initView sets up the list, the row tap and the refresh and
 * load-more listeners, then calls autoRefresh to start the first load. A refresh sets pagecode to
 * 1 and a load-more raises it, and both then call getData; getData clears datas only for page 1,
 * so later pages are appended. The callback stops both spinners, undoes the page step when a
 * load-more fails, and stops further loading once the reply says the last page was reached.
 */
package com.box.aiqu.activity.main;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.adapter.main.AdvListAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.EditorRecommendData;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 转服游戏: a paged game list from getZhuanFu with pull-to-refresh and load-more. Tapping a row
 * opens that game's detail page.
 */
public class ZhuanfuActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * The adapter is given this same list object, so clearing or appending here changes what it
     * shows after the next notifyDataSetChanged.
     */
    private List<EditorRecommendData.ListsBean> datas = new ArrayList<>();
    private AdvListAdapter adapter;
    /**
     * The page the next getData asks for; 1 means a fresh load. The listeners change it before the
     * request, and onError steps it back after a failed load-more.
     */
    private int pagecode = 1;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_zhuanfu;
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
        initTitle(R.id.navigation_title, R.id.tv_back, "转服游戏");
        recyclerView = findViewById(R.id.recyclerView);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AdvListAdapter(R.layout.item_game, datas);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards datas.get against a position at or past the end of the list, which would
                // throw.
                if (position < datas.size()) {
                    GameDetailActivity.startSelf(context, datas.get(position).getId(), "");
                }
            }
        });
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pagecode = 1;
                getData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request. If it fails, onError lowers it again, so
                // after pages 1 and 2 and a failed page 3, pagecode is back at 2 and the next
                // load-more asks for 3 again.
                pagecode++;
                getData();
            }
        });
        // autoRefresh fires onRefresh, which loads page 1.
        smartRefreshLayout.autoRefresh();
    }

    private void getData() {
        // The list is cleared before the request is sent, so a refresh that fails leaves datas
        // empty.
        if (pagecode == 1) {
            datas.clear();
        }
        NetWork.getInstance().getZhuanFu(AppService.phoneType, SaveUserInfoManager.getInstance(context).get("imei"), pagecode, new OkHttpClientManager.ResultCallback<EditorRecommendData>() {
            @Override
            public void onError(Request request, Exception e) {
                // Only load-more pages are rolled back, so pagecode never drops below 1.
                if (pagecode > 1) {
                    pagecode--;
                }
                // Both finish calls are made because the callback cannot tell whether a refresh or
                // a load-more started it.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(EditorRecommendData data) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (data != null && data.getLists() != null) {
                    // For example, now_page 3 with total_page 3 turns off load-more, and so does
                    // any reply whose now_page is beyond total_page. The rows of that last page
                    // are still appended below.
                    if (data.getNow_page() >= data.getTotal_page()) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    datas.addAll(data.getLists());
                }
                // The empty view is set only when no rows have been loaded at all, for example
                // after a refresh returns an empty or null list.
                if (datas.isEmpty()) {
                    adapter.setEmptyView(loadEmptyView("暂无游戏～"));
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
