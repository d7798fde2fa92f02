/*
 * Lists the entries of the current period for one treasure, whose id comes in as an argument, and
 * loads further pages only through load-more. The views are injected by
 * SnatchTreasureCurrentJoinFragment_ViewBinding. lazyLoad sets up the list with pull-to-refresh
 * turned off and fetches page 1. getData shows a loading dialog, clears the list on page 1, then
 * appends the page it gets back. The pagecode cursor is moved by load-more, by the event handler
 * and by the error rollback.
 */
package com.box.aiqu.fragment.function;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.box.aiqu.R;
import com.box.aiqu.adapter.func.SnatchTreasureCurrentAdapter;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.SnatchTreasureCurrentModel;
import com.box.aiqu.fragment.LazyLoadFragment;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class SnatchTreasureCurrentJoinFragment extends LazyLoadFragment {

    private static final String TREASURE_ID = "treasureId";
    /**
     * Treasure id sent with every page request; null when no arguments were set.
     */
    private String mTreasureId;

    /**
     * Set by the ViewBinding constructor and set back to null by its unbind, along with
     * recyclerView.
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.list_moment)
    RecyclerView recyclerView;
    private SnatchTreasureCurrentAdapter snatchTreasureCurrentAdapter;
    private int pagecode = 1;
    /**
     * Created once with the fragment and handed to every new adapter, so rows outlive a re-created
     * view until getData clears them on page 1.
     */
    private List<SnatchTreasureCurrentModel.CBean.ListsBean> datas = new ArrayList<>();

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_snatch_treasure_current_join;
    }

    public static Fragment getInstance(String treasureId) {
        SnatchTreasureCurrentJoinFragment fragment = new SnatchTreasureCurrentJoinFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TREASURE_ID, treasureId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTreasureId = bundle.getString(TREASURE_ID);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void lazyLoad() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        snatchTreasureCurrentAdapter = new SnatchTreasureCurrentAdapter(R.layout.item_snatch_treasure_current, datas);
        recyclerView.setAdapter(snatchTreasureCurrentAdapter);
        // With refresh off, only load-more and event 460 lead to another getData call after the
        // first load.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Advanced before the request; getData's onError moves it back if the request
                // fails.
                pagecode++;
                getData();
            }
        });
        // A recreated view starts again from page 1; getData clears the rows kept from before.
        pagecode = 1;
        getData();
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Event 460 reloads from page 1, replacing the shown list, and allows load-more again.
        if (eventCenter.getEventCode() == 460) {
            pagecode = 1;
            // The view may not be bound when the event arrives. setNoMoreData(false) undoes an
            // earlier finishLoadMoreWithNoMoreData from reaching the last page.
            if (smartRefreshLayout != null) {
                smartRefreshLayout.setNoMoreData(false);
            }
            getData();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void getData() {
        // The dialog opens for every page. Both callbacks dismiss it before the isDestory check,
        // so it closes even when the views are gone.
        showLoadingDialog();
        if (pagecode == 1 && datas != null) {
            datas.clear();
            // The adapter stays null until lazyLoad creates it, so the list is cleared without a
            // notify in that case.
            if (snatchTreasureCurrentAdapter != null) {
                snatchTreasureCurrentAdapter.notifyDataSetChanged();
            }
        }
        NetWork.getInstance().getCurrentPeriod(mTreasureId, pagecode, new OkHttpClientManager.ResultCallback<SnatchTreasureCurrentModel>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
                // Keeps the cursor at 1 or above, so the next load-more asks again for the page
                // that failed.
                if (pagecode > 1) {
                    pagecode--;
                }
                // The rollback above runs before this return, so pagecode stays consistent even
                // when the views are gone.
                if (isDestory()) {
                    return;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(SnatchTreasureCurrentModel response) {
                dismissLoadingDialog();
                if (isDestory()) {
                    return;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (response == null) {
                    snatchTreasureCurrentAdapter.setEmptyView(loadEmptyView("暂无数据～"));
                } else {
                    // Checked before the empty-list test, so an empty last page also shuts
                    // load-more off; for example, now_page 1 with total_page 1.
                    if (response.getC().getNow_page() >= response.getC().getTotal_page()) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // An empty page shows the empty view; otherwise the rows are appended to the
                    // shared list and the adapter is notified.
                    if (response.getC().getLists().size() == 0) {
                        snatchTreasureCurrentAdapter.setEmptyView(loadEmptyView("暂无数据～"));
                    } else {
                        datas.addAll(response.getC().getLists());
                        snatchTreasureCurrentAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
