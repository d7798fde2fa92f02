/*
 * Shows one treasure's previous periods as a list that grows only through load-more, for the
 * treasure id given in the arguments. lazyLoad sets up the list and the adapter over datas and
 * loads page 1 through getData. Each load-more raises pagecode and calls getData, whose error path
 * lowers it again so the same page is asked for next time. Responses append rows, close load-more
 * on the last page and show an empty view for a null result or an empty page. No loading dialog is
 * shown.
 */
package com.alneto.aiqu.fragment.function;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.alneto.aiqu.R;
import com.alneto.aiqu.adapter.func.SnatchTreasurePeriodAdapter;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.SnatchTreasurePreviousModel;
import com.alneto.aiqu.fragment.LazyLoadFragment;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class SnatchTreasurePreviousFragment extends LazyLoadFragment {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.list_moment)
    RecyclerView recyclerView;

    private int pagecode = 1;
    private String mTreasureId;

    /**
     * Adapter over datas, created in lazyLoad; getData's callbacks rely on it, so requests start
     * only after it exists.
     */
    private SnatchTreasurePeriodAdapter snatchTreasureCurrentAdapter;

    /**
     * Single list instance shared with the adapter; it is only cleared and appended to.
     */
    private List<SnatchTreasurePreviousModel.CBean.ListsBean> datas = new ArrayList<>();

    public static Fragment getInstance(String id) {
        SnatchTreasurePreviousFragment fragment = new SnatchTreasurePreviousFragment();
        Bundle bundle = new Bundle();
        bundle.putString("treasureId", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            mTreasureId = args.getString("treasureId");
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void lazyLoad() {

        recyclerView.setHasFixedSize(true);
        // With no item animator, full-list notifications redraw without animation.
        recyclerView.setItemAnimator(null);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        snatchTreasureCurrentAdapter = new SnatchTreasurePeriodAdapter(R.layout.item_snatch_treasure_period, datas);
        recyclerView.setAdapter(snatchTreasureCurrentAdapter);
        //加载更多
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; a failed load-more steps it back by
                // one.
                pagecode = pagecode + 1;
                getData();
            }
        });
        getData();

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void getData() {
        // Page 1 clears datas before the request returns. Load-more always asks for page 2 or
        // later, so this runs only on the first load.
        if (pagecode == 1) {
            if (datas != null)
                datas.clear();
        }

        NetWork.getInstance().getPreviousPeriod(mTreasureId, pagecode, new OkHttpClientManager.ResultCallback<SnatchTreasurePreviousModel>() {
            @Override
            public void onError(Request request, Exception e) {
                // The step back happens before the isDestory check, so the counter stays
                // consistent after the view is gone; for example, a failed request for page 3
                // leaves pagecode at 2, and the next load-more asks for 3 again.
                if (pagecode > 1) {
                    pagecode = pagecode - 1;
                }
                if (isDestory()) {
                    return;
                }
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(SnatchTreasurePreviousModel response) {
                // Views are touched only while the fragment is alive.
                if (isDestory()) {
                    return;
                }
                smartRefreshLayout.finishLoadMore();
                if (response == null) {
                    snatchTreasureCurrentAdapter.setEmptyView(loadEmptyView("暂无数据～"));
                    return;
                }
                // Checked before the empty-list test, so a last page with no rows, such as
                // now_page 4 of total_page 4, still closes load-more.
                if (response.getC().getNow_page() >= response.getC().getTotal_page()) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                if (response.getC().getLists().size() == 0) {
                    snatchTreasureCurrentAdapter.setEmptyView(loadEmptyView("暂无数据～"));
                    return;
                }
                // Rows are added after those already shown; page 1 starts from the cleared list.
                datas.addAll(response.getC().getLists());
                snatchTreasureCurrentAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_snatch_treasure_previous;
    }
}
