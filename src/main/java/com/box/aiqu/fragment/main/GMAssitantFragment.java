/*
 * Shows a paged list of games fetched through NetWork.getGmGameUrl, with pull-to-refresh for page
 * 1 and loading of the next page when scrolling stops on the last row. pagecode is the shared page
 * cursor: the scroll listener advances it, refresh resets it, and a failed request steps it back.
 * getGmGame merges each page into mAllSearchResultData, which the adapter reads directly. Tapping
 * a row opens game details, and tapping a child view opens the GM web page when logged in, or the
 * login screen otherwise.
 */
package com.box.aiqu.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.box.aiqu.R;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.activity.main.GameDetailActivity;
import com.box.aiqu.activity.main.GmWebActivity;
import com.box.aiqu.adapter.main.GMGameAdapter;
import com.box.aiqu.domain.AllGameResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.fragment.BaseFragment;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class GMAssitantFragment extends BaseFragment {
    private List<AllGameResult.ListsBean> mAllSearchResultData;
    private GMGameAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Last page requested; starts at 1 and is reset to 1 by initView and by pull-to-refresh.
     */
    private int pagecode = 1;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager mLayoutManager;
    private int lastVisibleItem = 0;
    private boolean isDataOver = false;
    public static Double downloadPercent = 0.0;//下载百分比
    public int positionItem;
    public static String gid = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        mAllSearchResultData = new ArrayList<>();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_gm;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initView() {
        pagecode = 1;
        recyclerView = (RecyclerView) fragment_view.findViewById(R.id.rv_newserver);
        swipeRefreshLayout = (SwipeRefreshLayout) fragment_view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtils.e("swipeRefreshLayout刷新");
                // Requests page 1 directly and resets the cursor afterwards, so the next load-more
                // asks for page 2.
                getGmGame(1);
                pagecode = 1;
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when the list has come to rest with its last row visible: with
                // 20 rows, lastVisibleItem 19 gives 19 + 1 == 20, and page pagecode + 1 is
                // requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // The cursor moves forward before the request so onError can compare against
                    // it and step it back.
                    pagecode = pagecode + 1;
                    swipeRefreshLayout.setRefreshing(false);
                    LogUtils.e("onScrollStateChanged刷新");
                    if (isDataOver == true) {
                        return;
                    } else {
                        getGmGame(pagecode);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                LogUtils.e("当前位置=" + lastVisibleItem);
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new GMGameAdapter(context, R.layout.item_game, mAllSearchResultData);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions index mAllSearchResultData directly because the adapter shows that
                // same list; the tapped game's id goes to the detail screen.
                GameDetailActivity.startSelf(context, mAllSearchResultData.get(position).getId(), "2");
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Login state is read from the static AppService.isLogined at tap time, and the
                // game's name, id and GM url travel as extras.
                if (AppService.isLogined) {
                    Intent intent = new Intent(GMAssitantFragment.this.getActivity(), GmWebActivity.class);
                    intent.putExtra("gamename", mAllSearchResultData.get(position).getGamename());
                    intent.putExtra("gid", mAllSearchResultData.get(position).getId());
                    intent.putExtra("url", mAllSearchResultData.get(position).getGm_url());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        getGmGame(pagecode);
        LogUtils.e("首次刷新");
    }


    /**
     * Fetches one page and merges it into the shared list; the parameter shadows the field, so the
     * callbacks reach the field through GMAssitantFragment.this.
     */
    public void getGmGame(final int pagecode) {
        NetWork.getInstance().getGmGameUrl(pagecode, "1", new OkHttpClientManager.ResultCallback<AllGameResult>() {

            @Override
            public void onError(Request request, Exception e) {
                swipeRefreshLayout.setRefreshing(false);
                // Rolls back only if no newer request has moved the cursor. If page 3 fails while
                // the cursor is still 3, it becomes 2 and the next scroll retries page 3. If a
                // refresh has already set it to 1, it is left alone.
                if (pagecode > 1 && GMAssitantFragment.this.pagecode == pagecode) {
                    GMAssitantFragment.this.pagecode = pagecode - 1;
                }
            }

            @Override
            public void onResponse(AllGameResult result) {
                // An empty page returns at once, leaving the list and the refresh indicator as
                // they were, even for page 1.
                if (result.getLists().size() == 0) {
                    return;
                } else {
                    // Page 1 replaces the list contents; later pages are appended to it.
                    if (pagecode == 1) {
                        mAllSearchResultData.clear();
                    }
                    mAllSearchResultData.addAll(result.getLists());
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }
}
