/*
 * Shows a paged list of trade listings for one game and opens DealDetailActivity when a listing is
 * tapped. lazyLoad calls initView, which reads gid and gameType from the arguments, builds the
 * adapter over allDealData and requests page 1. Each load-more raises pageCode and appends the
 * next page. A gameType of "4" skips the request and shows a placeholder. The fragment subscribes
 * to EventBus, but onEventComming ignores every event.
 */
package com.alneto.aiqu.fragment.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.deal.DealDetailActivity;
import com.alneto.aiqu.adapter.deal.DealAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.DealBean;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.fragment.LazyLoadFragment;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 游戏交易
 */

public class DealFragment extends LazyLoadFragment {

    /**
     * Passed unchanged to requestDealList on every call.
     */
    private String ReverseOrder = "0";
    private DealAdapter adapter;
    /**
     * Shared with the adapter. It is only appended to, because pageCode never returns to 1 in this
     * class.
     */
    private List<DealBean.CBean.ListsBean> allDealData;
    /**
     * The game this DealFragment loads, taken from the arguments set by getInstance.
     */
    private String mGid, mGameType;
    private RecyclerView recyclerView;
    /**
     * 1-based page number, sent as a string and raised before each load-more.
     */
    private int pageCode = 1;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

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
                DealDetailActivity.startSelf(
                        mActivity,allDealData.get(position).getId(),allDealData.get(position).getSell(),2
                );
            }
        });
        // Binds the adapter to recyclerView, so the empty views set later belong to this list.
        adapter.bindToRecyclerView(recyclerView);
        // Pull-to-refresh is off; the list only grows through load-more.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; onError lowers it again on failure.
                pageCode = pageCode +1;
                getDealList();
            }

        });
        getDealList();
    }

    private void getDealList() {
        // For gameType "4" no request is made; load-more is finished and a placeholder empty view
        // is set.
        if ("4".equals(mGameType)) {
            smartRefreshLayout.finishLoadMore();
            adapter.setEmptyView(loadEmptyView("正在开发中~"));
            return;
        }
        // Sends the game id, stored uid, ReverseOrder, a fixed "1" and the current page.
        NetWork
                .getInstance()
                .requestDealList(mGid, SaveUserInfoManager.getInstance(mActivity).get("uid"),
                        ReverseOrder, String.valueOf(1), String.valueOf(pageCode), new OkHttpClientManager.ResultCallback<DealBean>() {
                            @Override
                            public void onError(Request request, Exception e) {
                                // A failed load-more steps pageCode back, so the next
                                // load-more asks for the same page again.
                                if (pageCode > 1) {
                                    pageCode = pageCode - 1;
                                }
                                smartRefreshLayout.finishLoadMore();
                            }

                            @Override
                            public void onResponse(DealBean data) {
                                smartRefreshLayout.finishLoadMore();
                                // A is parsed as an integer, and only 1 counts as success.
                                if (Integer.parseInt(data.getA()) == 1) {
                                    // An empty page sets an empty view chosen by gameType and
                                    // turns off load-more.
                                    if (data.getC().getLists().size() == 0) {
                                        if ("4".equals(mGameType)) {
                                            adapter.setEmptyView(loadEmptyView("正在开发中~"));
                                        } else {
                                            adapter.setEmptyView(loadEmptyView("该游戏暂无交易哦~"));
                                        }
                                        smartRefreshLayout.setEnableLoadMore(false);
                                        return;
                                    }
                                    // For example, now_page 2 with total_page 2 marks the list as
                                    // complete, and that page's listings are still appended.
                                    if (data.getC().getNow_page()>=data.getC().getTotal_page()){
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                    allDealData.addAll(data.getC().getLists());
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // Any A other than 1 turns off load-more without setting an
                                    // empty view.
                                    smartRefreshLayout.setEnableLoadMore(false);
                                }
                            }
                        });
    }
}
