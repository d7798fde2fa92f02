/*
 * Shows a paged, pull-to-refresh list of deals for one game, whose id and display name arrive as
 * intent extras. A refresh resets page_next to 1 and calls getDealList, and load-more calls it
 * again while page_next does not exceed page_total. The response handler accepts a page only if
 * its number equals page_next. It clears the shared list for page 1, adds entries whose id is new,
 * then advances page_next and stores the server's total page count. Tapping a row opens
 * DealDetailActivity for that deal.
 */
package com.alneto.aiqu.activity.main;

import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.activity.deal.DealDetailActivity;
import com.alneto.aiqu.adapter.deal.DealAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.DealBean;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class GameDetailMoreDealActivity extends BaseActivity {
    /**
     * Next page to request; it starts at 1 and moves up by one only after a response for exactly
     * this page is accepted.
     */
    private int page_next = 1;
    private String gameName;
    private String gid;
    /**
     * Total pages from the last accepted response. Before any page is accepted it is 0, so with
     * page_next at 1 the load-more check 1 <= 0 fails and no request goes out.
     */
    private int page_total;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<DealBean.CBean.ListsBean> allDealData;
    private DealAdapter adapter;

    @BindView(R.id.deal_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initView() {
        gameName = getIntent().getStringExtra("game_name");
        gid = getIntent().getStringExtra("gid");
        // The title is the game name from the extras followed by a fixed suffix.
        initTitle(R.id.navigation_title, R.id.tv_back, gameName + "的相关商品");
        allDealData = new ArrayList<>();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // This ends the refresh animation after 1000 ms on its own, whatever the request
                // does. page_next is reset, so a pull-down asks for page 1 again.
                smartRefreshLayout.finishRefresh(1000);
                page_next = 1;
                getDealList(gid);
            }
        });
        adapter = new DealAdapter(R.layout.item_deal, allDealData);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped deal's id, its sell value and the constant 2.
                DealDetailActivity.startSelf(context, allDealData.get(position).getId(),
                    allDealData.get(position).getSell(),2);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer animation ends after 1000 ms whether or not a request is made; for
                // example, with page_next 3 and page_total 2 nothing is fetched.
                smartRefreshLayout.finishLoadMore(1000);
                if (page_next <= page_total) {
                    getDealList(gid);
                }
            }
        });
        // This triggers onRefresh above, which performs the first page-1 load.
        smartRefreshLayout.autoRefresh();
    }

    private void getDealList(String gid) {
        // Sends the game id, the saved "uid", two fixed "0" arguments and page_next as a string.
        NetWork.getInstance().requestDealList(gid, SaveUserInfoManager.getInstance(context).get("uid"),
            "0", "0", String.valueOf(page_next), new OkHttpClientManager.ResultCallback<DealBean>() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(DealBean response) {
                    // A is parsed as an integer and any value above 0 counts as success; a
                    // non-numeric A makes parseInt throw.
                    if (Integer.parseInt(response.getA()) > 0) {
                        int now_page = response.getC().getNow_page();
                        // This drops out-of-order replies: if a refresh resets page_next to 1
                        // while page 2 is still loading, the reply with now_page 2 no longer
                        // matches and is ignored.
                        if (page_next == now_page) {
                            if (now_page == 1) {
                                allDealData.clear();
                            }
                            // add only entries not already in the list
                            for (int i = 0; i < response.getC().getLists().size(); i++) {
                                boolean exist = false;
                                for (int j = 0; j < allDealData.size(); j++) {
                                    if (response.getC().getLists().get(i).getId().equals(allDealData.get(j).getId())) {
                                        exist = true;
                                        break;
                                    }
                                }
                                if (!exist) {
                                    allDealData.add(response.getC().getLists().get(i));
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // After page n is accepted, the next load-more asks for n + 1, and
                            // total_page bounds how far that can go.
                            page_next = page_next + 1;
                            page_total = response.getC().getTotal_page();
                        }
                    } else {
                        // A non-positive A only sets the empty view; rows already in the list
                        // stay.
                        adapter.setEmptyView(loadEmptyView("暂无交易数据"));
                    }
                }
            });
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_game_detail_more_deal;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }
}
