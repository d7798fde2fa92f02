/*
 * Lists the earlier periods of one treasure, whose id comes in as an argument, and loads further
 * pages only through load-more. SnatchTreasurePreviousFragment_ViewBinding injects the views.
 * lazyLoad sets up the list with pull-to-refresh turned off and fetches page 1. getData clears the
 * list on page 1, requests the page for the current pagecode and appends the rows it gets back.
 * Unlike the current-period list, it shows no loading dialog and reacts to no events.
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
import com.box.aiqu.adapter.func.SnatchTreasurePeriodAdapter;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.SnatchTreasurePreviousModel;
import com.box.aiqu.fragment.LazyLoadFragment;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class SnatchTreasurePreviousFragment extends LazyLoadFragment {

    private static final String TREASURE_ID = "treasureId";
    private String mTreasureId;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.list_moment)
    RecyclerView recyclerView;
    /**
     * Holds a SnatchTreasurePeriodAdapter that draws the previous-period rows from datas.
     */
    private SnatchTreasurePeriodAdapter snatchTreasureCurrentAdapter;
    private int pagecode = 1;
    /**
     * Created with the fragment and shared by reference with the adapter, so rows survive a
     * re-created view until page 1 is fetched again.
     */
    private List<SnatchTreasurePreviousModel.CBean.ListsBean> datas = new ArrayList<>();

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_snatch_treasure_previous;
    }

    public static Fragment getInstance(String treasureId) {
        SnatchTreasurePreviousFragment fragment = new SnatchTreasurePreviousFragment();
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
        snatchTreasureCurrentAdapter = new SnatchTreasurePeriodAdapter(R.layout.item_snatch_treasure_period, datas);
        recyclerView.setAdapter(snatchTreasureCurrentAdapter);
        // Refresh stays off, so after the first fetch only load-more calls getData.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page number advances before the request and is rolled back if the
                // request fails.
                pagecode++;
                getData();
            }
        });
        // A recreated view starts again from page 1; getData clears the rows kept from before.
        pagecode = 1;
        getData();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void getData() {
        // No notify follows the clear here; the adapter hears of the change from onResponse,
        // through notifyDataSetChanged or setEmptyView.
        if (pagecode == 1 && datas != null) {
            datas.clear();
        }
        NetWork.getInstance().getPreviousPeriod(mTreasureId, pagecode, new OkHttpClientManager.ResultCallback<SnatchTreasurePreviousModel>() {
            @Override
            public void onError(Request request, Exception e) {
                // The floor of 1 keeps a failed first page from moving the cursor to 0.
                if (pagecode > 1) {
                    pagecode--;
                }
                // The cursor is rolled back before this return, so it stays right even when the
                // views are gone.
                if (isDestory()) {
                    return;
                }

                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(SnatchTreasurePreviousModel response) {
                if (isDestory()) {
                    return;
                }

                // Only the load-more footer needs closing, because refresh is turned off.
                smartRefreshLayout.finishLoadMore();
                if (response == null) {
                    snatchTreasureCurrentAdapter.setEmptyView(loadEmptyView("暂无数据～"));
                } else {
                    // For example, now_page 4 with total_page 4 shuts load-more off before this
                    // page's rows are appended.
                    if (response.getC().getNow_page() >= response.getC().getTotal_page()) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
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

    /**
     * Nothing is done with events, although isBindEventBusHere returns true.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
