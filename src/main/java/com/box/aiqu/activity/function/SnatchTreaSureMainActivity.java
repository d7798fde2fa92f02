/*
 * Paged list of treasure-draw items. initView builds an adapter over the shared datas list, adds a
 * header with a rules button and a my-records button, and triggers an automatic refresh. Refresh
 * resets pagecode to 1 and load-more increments it; both call getData, which clears datas for page
 * 1 and appends each successful page. Tapping an item opens SnatchTreasureDetailActivity with that
 * item's id as "treasure_id". Every response or error ends both the refresh and the load-more
 * animations.
 */
package com.box.aiqu.activity.function;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.adapter.func.SnatchTreasureAdapter;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.SnatchTreaSureResult;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class SnatchTreaSureMainActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout refreshLayout;
    private SnatchTreasureAdapter snatchTreasureAdapter;
    /**
     * This list is owned by this activity and shared with the adapter, so every add or clear must
     * be followed by notifyDataSetChanged.
     */
    private List<SnatchTreaSureResult.CBean.ListsBean> datas;
    private LinearLayoutManager mLayoutManager;
    /**
     * The page to request, where 1 means a fresh list. It is increased before the request and
     * never rolled back on error or on an empty page, so after a failed page 3 the next load-more
     * asks for page 4.
     */
    private int pagecode = 1;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_coin_snatch_sure;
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
        initTitle(R.id.navigation_title, R.id.tv_back, "金币夺宝");
        datas = new ArrayList<>();
        snatchTreasureAdapter = new SnatchTreasureAdapter(R.layout.item_snatch_treasure, datas);
        snatchTreasureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, SnatchTreasureDetailActivity.class);
                // Looks up the tapped row in datas by position and passes its id to the detail
                // screen.
                intent.putExtra("treasure_id", datas.get(position).getId());
                startActivity(intent);
            }
        });
        View headView = LayoutInflater.from(context).inflate(R.layout.head_snatch_treasure, null);
        snatchTreasureAdapter.setHeaderView(headView);
        Button btnRule = headView.findViewById(R.id.btn_rule);
        btnRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a fixed rules page in H5WebActivity, with the given title.
                H5WebActivity.startSelf(context,"https://snatch.example/detail/id/21723.html","夺宝规则");
            }
        });
        Button btnMySnatch=headView.findViewById(R.id.btn_my_snatch);
        btnMySnatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.skip((Activity) context, SnatchTreasureRecordActivity.class);

            }
        });
        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(snatchTreasureAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pagecode = 1;
                getData(pagecode);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pagecode++;
                getData(pagecode);
            }
        });
        // autoRefresh starts the first load through the refresh listener above, so page 1 is
        // fetched without a separate call.
        refreshLayout.autoRefresh();
    }

    /**
     * 获取夺宝列表
     *
     */
    private void getData(int pageCode) {
        showLoadingDialog();

        // For page 1, the old rows are cleared and the adapter is notified before the request, so
        // a refresh shows an empty list while it loads.
        if (pageCode == 1 && datas != null) {
            datas.clear();
            snatchTreasureAdapter.notifyDataSetChanged();
        }
        // Sends the page number as a string, together with the login taken from AppService's user
        // info.
        NetWork.getInstance().getSnatchTreasureUrl(String.valueOf(pageCode),  AppService.getUserInfo().getUser_login(), new OkHttpClientManager.ResultCallback<SnatchTreaSureResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // On error nothing is appended, and pagecode keeps its already increased value.
                dismissLoadingDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(SnatchTreaSureResult response) {
                dismissLoadingDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A response without "c" is treated like an empty result.
                if (response != null && response.getC() != null && response.getC().getLists() != null) {
                    // An empty page sets the empty view and returns without touching datas. On a
                    // later page, the rows already shown stay in place.
                    if (response.getC().getLists().size() == 0) {
                        snatchTreasureAdapter.setEmptyView(loadEmptyView("暂无内容～"));
                        return;
                    }
                    // Pages are appended in arrival order. For example, page 1 with 10 rows
                    // followed by page 2 with 10 rows gives 20 rows.
                    datas.addAll(response.getC().getLists());
                    snatchTreasureAdapter.notifyDataSetChanged();
                } else {
                    snatchTreasureAdapter.setEmptyView(loadEmptyView("暂无内容～"));
                }
            }
        });
    }
}
