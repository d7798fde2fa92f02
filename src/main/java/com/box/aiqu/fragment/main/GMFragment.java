/*
 * Shows a paged list of games from NetWork.getGmGameUrl, reloading page 1 on pull and loading the
 * next page when scrolling stops on the last row. initView wires the views and triggers the first
 * load. getGmGame shows a loading dialog for each request and dismisses it in both callbacks.
 * pagecode is the shared page cursor: the scroll listener advances it, refresh resets it, and a
 * failed request steps it back. Each page is merged into mAllSearchResultData, the list the
 * adapter displays.
 */
package com.box.aiqu.fragment.main;

import android.app.DownloadManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.box.aiqu.R;
import com.box.aiqu.adapter.main.GMGameAdapter;
import com.box.aiqu.domain.AllGameResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.fragment.BaseFragment;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class GMFragment extends BaseFragment {

    /**
     * Built in onCreate and never replaced, so the adapter created in initView keeps reading the
     * same list object.
     */
    private List<AllGameResult.ListsBean> mAllSearchResultData;
    private GMGameAdapter adapter;
    private RecyclerView recyclerView;
    private String gameName;
    private int pagecode = 1;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager mLayoutManager;
    private int lastVisibleItem = 0;
    boolean isRegister = false;
    private long lastDownloadId = 0;
    private DownloadManager downloadmanager = null;
    boolean isCompelete = false;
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
                // The cursor is reset before the request, so the next load-more asks for page 2.
                pagecode = 1;
                getGmGame(pagecode);

            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 20 rows and the last one at position 19 on screen, 19 + 1 == 20,
                // so the next page is requested once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // Advanced before the request so that a failure can step it back in onError.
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
                // Kept current on every scroll because onScrollStateChanged only receives the
                // scroll state, not positions.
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

        getGmGame(pagecode);
        Log.d("GMFragment", "首次刷新");
    }


    /**
     * The parameter shadows the field; the callbacks use it to tell page 1 from later pages and
     * reach the field through GMFragment.this.
     */
    public void getGmGame(final int pagecode) {
        Log.d("GMFragment", "请求开始");
        // Shown for every page, whether it is the first load, a load-more or a pull-to-refresh;
        // dismissed in both onError and onResponse.
        showLoadingDialog();
        NetWork.getInstance().getGmGameUrl(pagecode, "0", new OkHttpClientManager.ResultCallback<AllGameResult>() {

            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
                swipeRefreshLayout.setRefreshing(false);
                // A failed load-more steps the page back, so the next scroll asks for it again.
                if (pagecode > 1) {
                    GMFragment.this.pagecode = pagecode - 1;
                }
                e.printStackTrace();
            }

            @Override
            public void onResponse(AllGameResult result) {
                Log.d("GMFragment", "onResponse");
                dismissLoadingDialog();
                // An empty page returns after dismissing the dialog but before clearing the list
                // or stopping the refresh indicator, so the previous rows stay shown.
                if (result.getLists().size() == 0) {
                    return;
                } else {
                    // Page 1 replaces the contents; later pages are appended.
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
