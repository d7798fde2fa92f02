/*
 * Lists the coin snatch items page by page, with pull-to-refresh and load-more, and opens a detail
 * screen for a tapped item. datas is the one list shared with SnatchTreasureAdapter, so getData
 * changes it in place and calls notifyDataSetChanged rather than handing over a new list. Refresh
 * resets pagecode to 1, and getData then clears the list before fetching; load-more increments
 * pagecode and appends. A header view offers a rules page and the user's record screen.
 * autoRefresh at the end of initView triggers the first load.
 */
package com.alneto.aiqu.activity.function;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.adapter.func.SnatchTreasureAdapter;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.SnatchTreaSureResult;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 夺宝活动界面
 */
public class SnatchTreaSureMainActivity extends BaseActivity {

    private SnatchTreasureAdapter snatchTreasureAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * 1-based page number sent to the server; after a refresh and two load-mores it is 3.
     */
    private int pagecode = 1;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The same instance the adapter holds, created once in initView.
     */
    private List<SnatchTreaSureResult.CBean.ListsBean> datas;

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
                // The detail screen receives only the item id, under the extra key treasure_id.
                intent.putExtra("treasure_id", datas.get(position).getId());
                startActivity(intent);
            }
        });

        // The header sits above the items and holds the rule and record buttons, so their
        // listeners are set on the inflated header, not on the activity layout.
        View headView = LayoutInflater.from(context).inflate(R.layout.head_snatch_treasure, null);
        snatchTreasureAdapter.setHeaderView(headView);
        Button button = headView.findViewById(R.id.btn_rule);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5WebActivity.startSelf(context, "https://activity.example/detail/id/21723.html", "夺宝规则");
            }
        });
        Button myRecord = headView.findViewById(R.id.btn_my_snatch);
        myRecord.setOnClickListener(new View.OnClickListener() {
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
                // Reset before the fetch so that the next load-more asks for page 2.
                pagecode = 1;
                getData(pagecode);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request and not rolled back when a page comes back empty
                // or fails, so the next load-more asks for the page after it.
                pagecode++;
                getData(pagecode);
            }
        });

        refreshLayout.autoRefresh();
    }

    private void getData(int page) {
        showLoadingDialog();
        // Page 1 replaces the list: it is cleared and the adapter notified before the request, so
        // old rows do not stay visible while loading.
        if (page == 1 && datas != null) {
            datas.clear();
            snatchTreasureAdapter.notifyDataSetChanged();
        }
        // The user login from AppService is sent with the page as a string. Both callbacks dismiss
        // the dialog and end both the refresh and the load-more animation, whichever one is
        // running.
        NetWork.getInstance().getSnatchTreasureUrl(String.valueOf(page), AppService.getUserInfo().getUser_login(), new OkHttpClientManager.ResultCallback<SnatchTreaSureResult>() {
            @Override
            public void onError(Request request, Exception e) {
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
                    // An empty page sets the empty view and returns without notifying; on a
                    // load-more, the rows already loaded stay in datas.
                    if (response.getC().getLists().size() == 0) {
                        snatchTreasureAdapter.setEmptyView(loadEmptyView("暂无内容～"));
                        return;
                    }
                    // Appending keeps earlier pages: with 10 rows from page 1, a page 2 of 10
                    // leaves 20 rows.
                    datas.addAll(response.getC().getLists());
                    snatchTreasureAdapter.notifyDataSetChanged();
                } else {
                    snatchTreasureAdapter.setEmptyView(loadEmptyView("暂无内容～"));
                }
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter obj) {

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_coin_snatch_sure;
    }

}
