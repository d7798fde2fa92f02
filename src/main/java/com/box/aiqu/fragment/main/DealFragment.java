/*
 * Shows one game's trade listings as a paged list and opens DealDetailActivity for a tapped
 * listing. lazyLoad calls initView, which reads gid and gameType from the arguments, builds
 * DealAdapter over allDealData and requests page 1. Each load-more advances pageCode, and
 * getDealList appends that page to the list. Game type "4" never reaches the network and shows an
 * empty view instead. Incoming events are accepted but ignored.
 */
package com.box.aiqu.fragment.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.box.aiqu.R;
import com.box.aiqu.activity.deal.DealDetailActivity;
import com.box.aiqu.adapter.deal.DealAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.DealBean;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.fragment.LazyLoadFragment;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class DealFragment extends LazyLoadFragment {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Backing list shared with the adapter. Item clicks index into it, so it is only appended to,
     * followed by notifyDataSetChanged.
     */
    private List<DealBean.CBean.ListsBean> allDealData;
    /**
     * This instance's game id and type, set in getInstance and read back from the arguments in
     * initView.
     */
    private String mGid;
    private String mGameType;
    private DealAdapter adapter;
    /**
     * Sent unchanged with every request. Nothing in this class changes it from "0".
     */
    private String ReverseOrder = "0";
    /**
     * One-based number of the page requested next. It is only set to 1 in initView, where the list
     * is also recreated.
     */
    private int pageCode = 1;

    public static Fragment getInstance(String gid, String gameType) {
        DealFragment fragment = new DealFragment();
        Bundle bundle = new Bundle();
        fragment.mGid = gid;
        fragment.mGameType = gameType;
        bundle.putString("gid", gid);
        bundle.putString("gameType", gameType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_deal;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected void lazyLoad() {
        initView();
    }

    private void initView() {
        if (getArguments() != null) {
            mGid = getArguments().getString("gid");
            mGameType = getArguments().getString("gameType");
        }
        recyclerView = (RecyclerView) findViewById(R.id.fragment_deal);
        allDealData = new ArrayList<>();
        // The list is new, so paging restarts from page 1.
        pageCode = 1;
        adapter = new DealAdapter(R.layout.item_deal, allDealData);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the listing's id, its sell value and the constant
                // 2.
                DealDetailActivity.startSelf(mActivity, allDealData.get(position).getId(), allDealData.get(position).getSell(), 2);
            }
        });
        adapter.bindToRecyclerView(recyclerView);
        // Pull-to-refresh is turned off, so paging only moves forward through load-more.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before requesting; it is decremented on error, so a failed page is
                // asked for again on the next load-more.
                pageCode++;
                getDealList();
            }
        });
        getDealList();
    }

    private void getDealList() {
        // For game type "4", no request is sent: load-more is finished and the empty view is
        // shown.
        if ("4".equals(mGameType)) {
            smartRefreshLayout.finishLoadMore();
            adapter.setEmptyView(loadEmptyView("正在开发中~"));
            return;
        }
        // Arguments in order: gid, stored uid, ReverseOrder, the fixed string "1" and the page
        // number as a string.
        NetWork.getInstance()
                .requestDealList(mGid,
                        SaveUserInfoManager.getInstance(mActivity).get("uid"),
                        ReverseOrder,
                        String.valueOf(1),
                        String.valueOf(pageCode),
                        new OkHttpClientManager.ResultCallback<DealBean>() {
                            @Override
                            public void onError(Request request, Exception e) {
                                // Rolls back the load-more increment. For example, if a failed
                                // request for page 3 leaves pageCode at 2, the next load-more
                                // retries page 3. Page 1 never goes below 1.
                                if (pageCode > 1) {
                                    pageCode--;
                                }
                                smartRefreshLayout.finishLoadMore();
                            }

                            @Override
                            public void onResponse(DealBean response) {
                                smartRefreshLayout.finishLoadMore();
                                // A is parsed as an integer, and 1 marks success. Page 1 is only
                                // requested right after initView creates an empty list, so answers
                                // are always appended and never need clearing.
                                if (Integer.parseInt(response.getA()) == 1) {
                                    if (response.getC().getLists().size() == 0) {
                                        if ("4".equals(mGameType)) {
                                            adapter.setEmptyView(loadEmptyView("正在开发中~"));
                                        } else {
                                            adapter.setEmptyView(loadEmptyView("该游戏暂无交易哦~"));
                                        }
                                        smartRefreshLayout.setEnableLoadMore(false);
                                        return;
                                    }
                                    // For example, now_page 2 of total_page 2 shows the
                                    // no-more-data footer, and the last rows are still appended.
                                    if (response.getC().getNow_page() >= response.getC().getTotal_page()) {
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                    allDealData.addAll(response.getC().getLists());
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // A status other than 1 stops further load-more but keeps the
                                    // rows already shown.
                                    smartRefreshLayout.setEnableLoadMore(false);
                                }
                            }
                        });
    }
}
