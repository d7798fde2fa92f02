/*
 * Shows a paged list of games fetched from NetWork with type "0", without click handling.
 * Pull-to-refresh reloads page 1, and settling the scroll on the last row requests the next page.
 * getGmGame shows the loading dialog around each request. It replaces or extends
 * mAllSearchResultData, which the adapter reads directly. On failure it steps the page counter
 * back.
 */
package com.alneto.aiqu.fragment.main;

import android.app.DownloadManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.alneto.aiqu.R;
import com.alneto.aiqu.adapter.main.GMGameAdapter;
import com.alneto.aiqu.domain.AllGameResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.fragment.BaseFragment;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * GM推荐
 */

public class GMFragment extends BaseFragment {
    /**
     * Shared by reference with the adapter and only changed in place, so notifyDataSetChanged is
     * enough to show new rows.
     */
    private List<AllGameResult.ListsBean> mAllSearchResultData;
    private RecyclerView recyclerView;
    private GMGameAdapter adapter;
    private LinearLayoutManager mLayoutManager; //布局管理器
    private int pagecode = 1;//页数
    private SwipeRefreshLayout swipeRefreshLayout;
    private String gameName;
    public int positionItem;
    public static String gid = ""; //游戏id
    public static Double downloadPercent = 0.0;//下载进度
    /**
     * Set in onScrolled and compared with the item count when scrolling stops.
     */
    private int lastVisibleItem = 0;//最后可见的一项
    boolean isRegister = false;
    private long lastDownloadId = 0; //新的下载id
    private DownloadManager downloadmanager = null;
    boolean isCompelete = false;//判断下载状态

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
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * When true, the end of the list raises pagecode but sends no request.
     */
    private boolean isDataOver = false;

    @Override
    protected void initView() {
        // A re-created view starts again from the first page.
        pagecode = 1;
        recyclerView = (RecyclerView) fragment_view.findViewById(R.id.rv_newserver);
        swipeRefreshLayout = (SwipeRefreshLayout) fragment_view.findViewById(R.id.refresh_layout);


        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                LogUtils.e("swipeRefreshLayout刷新");
                // The field is reset before the request, and page 1 makes getGmGame clear the old
                // rows.
                pagecode = 1;
                getGmGame(pagecode);
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With 15 rows and last visible index 14, 14 + 1 equals 15, so page pagecode + 1
                // is loaded once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // Raised before the request; onError lowers it again if that page fails.
                    pagecode++;
                    swipeRefreshLayout.setRefreshing(false);
                    LogUtils.e("onScrollStateChanged" + "刷新");
                    if (isDataOver) return;
                    getGmGame(pagecode);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept current on each scroll step for the idle check above.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();//获取当前显示的最后一个item位置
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
     * The page parameter shadows the field, so the error path writes the field through
     * GMFragment.this.
     */
    public void getGmGame(final int pagecode) {
        Log.d("GMFragment", "请求开始");
        // Both callbacks dismiss this dialog, so it closes whether the request succeeds or fails.
        showLoadingDialog();
        NetWork.getInstance().getGmGameUrl(pagecode, "0", new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
                swipeRefreshLayout.setRefreshing(false);
                // Steps back a failed page so that the next scroll to the end asks for it again.
                // If page 3 fails, pagecode returns to 2, and the next scroll raises it to 3 once
                // more. Page 1 is never lowered.
                if (pagecode > 1)
                    GMFragment.this.pagecode = pagecode - 1;
                e.printStackTrace();
            }

            @Override
            public void onResponse(AllGameResult allGameResult) {
                Log.d("GMFragment", "onResponse");
                dismissLoadingDialog();
                // An empty page leaves the shown rows and the refresh spinner as they are.
                if (allGameResult.getLists().size() == 0)
                    return;

                // Page 1 replaces the rows; any later page is appended after them.
                if (pagecode == 1)
                    mAllSearchResultData.clear();
                mAllSearchResultData.addAll(allGameResult.getLists());
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
