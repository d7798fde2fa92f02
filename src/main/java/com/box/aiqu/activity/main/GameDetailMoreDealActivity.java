/*
 * Shows a paged list of trade listings for one game, identified by the "gid" and "game_name"
 * intent extras. initView wires pull-to-refresh and load-more on the SmartRefreshLayout to
 * getDealList, which requests page page_next and merges the reply into allDealData, the list the
 * DealAdapter renders. page_next and page_total are shared between the two listeners and the
 * network callback: a reply is accepted only when its now_page equals page_next, and only then
 * does page_next advance and page_total update. The closing autoRefresh call starts the refresh
 * listener, which loads page 1.
 */
package com.box.aiqu.activity.main;

import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.activity.deal.DealDetailActivity;
import com.box.aiqu.adapter.deal.DealAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.DealBean;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 更多交易
 */
public class GameDetailMoreDealActivity extends BaseActivity {

    @BindView(R.id.deal_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Backing list handed to DealAdapter; it is cleared and appended in place so the adapter keeps
     * seeing the same list.
     */
    private List<DealBean.CBean.ListsBean> allDealData;
    private DealAdapter adapter;
    /**
     * Page number sent with the next request; it advances only when a reply for exactly this page
     * is accepted.
     */
    private int page_next = 1;
    private String gid;
    /**
     * Total page count from the last accepted reply; it stays 0 until then, so load-more before
     * the first reply just closes the footer (1 <= 0 is false).
     */
    private int page_total;
    private String gameName;//游戏名


    @Override
    protected int getLayoutView() {
        return R.layout.activity_game_detail_more_deal;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        //游戏名称
        gameName = getIntent().getStringExtra("game_name");
        gid = getIntent().getStringExtra("gid");

        initTitle(R.id.navigation_title, R.id.tv_back, gameName+"的相关商品");

        allDealData = new ArrayList<>();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Closes the refresh header after one second whatever the request's outcome.
                smartRefreshLayout.finishRefresh(1000);
                // Refresh starts again from page 1; allDealData is replaced when page 1 arrives.
                page_next = 1;
                getDealList(gid);
            }
        });
        adapter = new DealAdapter(R.layout.item_deal, allDealData);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The position indexes allDealData directly because the adapter was built on that
                // same list.
                DealDetailActivity.startSelf(context, allDealData.get(i).getId(),
                        allDealData.get(i).getSell(), 2);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With page_total 3, pages 1 to 3 load and page_next becomes 4; the next pull
                // fails 4 <= 3 and only closes the footer.
                if (page_next <= page_total)
                    getDealList(gid);
                else
                    smartRefreshLayout.finishLoadMore();
            }
        });


        smartRefreshLayout.autoRefresh();
    }

    private void getDealList(String gid) {

        NetWork.getInstance().requestDealList(gid, SaveUserInfoManager.getInstance(context).get("uid"),
                "0",
                "0",
                page_next + "",
                new OkHttpClientManager.ResultCallback<DealBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onResponse(DealBean result) {
                        // The footer is closed before the result is inspected, so it never stays
                        // open on any reply.
                        smartRefreshLayout.finishLoadMore();
                        // Field a is a numeric string; a positive value marks a usable reply, and
                        // a non-numeric one makes parseInt throw.
                        int a = Integer.parseInt(result.getA());
                        if (a > 0) {
                            int now_page = result.getC().getNow_page();
                            // Replies for any other page are dropped; if two requests for page 2
                            // overlap, the second reply arrives when page_next is already 3 and is
                            // ignored.
                            if (page_next == now_page) {
                                if (now_page == 1) {
                                    allDealData.clear();
                                }
                                for (int i = 0; i < result.getC().getLists().size(); i++) {
                                    boolean repeat = false;
                                    // Linear scan by id, so an item already shown from an earlier
                                    // page is not added twice.
                                    for (int j = 0; j < allDealData.size(); j++) {
                                        if (result.getC().getLists().get(i).getId().equals(allDealData.get(j).getId())) {
                                            repeat = true;
                                            break;
                                        }
                                    }
                                    if (!repeat) {
                                        allDealData.add(result.getC().getLists().get(i));
                                    }
                                }
                                adapter.notifyDataSetChanged();

                                page_next++;
                                page_total = result.getC().getTotal_page();
                            }
                        } else {
                            // On a non-positive code the list is left as it was and only the empty
                            // view is set.
                            adapter.setEmptyView(loadEmptyView("暂无交易数据"));
                        }
                    }
                });
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
