/*
 * Shows one treasure's current-period entries as a list that grows only through load-more, since
 * pull-to-refresh is disabled. The treasure id comes from the arguments and is sent with every
 * getCurrentPeriod request. lazyLoad sets up the list and the adapter over datas and loads page 1.
 * Load-more advances pagecode and calls getData again, while event code 460 resets to page 1 and
 * reloads. Each request shows a loading dialog that both callbacks dismiss.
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
import com.alneto.aiqu.adapter.func.SnatchTreasureCurrentAdapter;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.SnatchTreasureCurrentModel;
import com.alneto.aiqu.fragment.LazyLoadFragment;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class SnatchTreasureCurrentJoinFragment extends LazyLoadFragment {

    /**
     * Assigned by the generated view binding when the view is created and set back to null on
     * unbind.
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.list_moment)
    RecyclerView recyclerView;

    private int pagecode = 1;
    private String mTreasureId;

    private SnatchTreasureCurrentAdapter snatchTreasureCurrentAdapter;

    /**
     * Created eagerly and handed to the adapter in lazyLoad; getData clears and appends to this
     * same instance.
     */
    private List<SnatchTreasureCurrentModel.CBean.ListsBean> datas = new ArrayList<>();

    public static Fragment getInstance(String id) {
        SnatchTreasureCurrentJoinFragment fragment = new SnatchTreasureCurrentJoinFragment();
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

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void getData() {

        showLoadingDialog();

        // Clearing does not notify the adapter; it sees the change only when a response reaches
        // notifyDataSetChanged.
        if (pagecode == 1) {
            if (datas != null)
                datas.clear();
        }

        NetWork.getInstance().getCurrentPeriod(mTreasureId, pagecode, new OkHttpClientManager.ResultCallback<SnatchTreasureCurrentModel>() {
            @Override
            public void onError(Request request, Exception e) {
                // The dialog is dismissed before the isDestory check so it closes even when the
                // fragment is gone; the view calls after it run only while the fragment is alive.
                dismissLoadingDialog();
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
                    return;
                }
                // The last-page check runs before the empty check, so an empty final page, such as
                // now_page 3 of total_page 3 with no rows, still closes load-more.
                if (response.getC().getNow_page() >= response.getC().getTotal_page()) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                if (response.getC().getLists().size() == 0) {
                    snatchTreasureCurrentAdapter.setEmptyView(loadEmptyView("暂无数据～"));
                    return;
                }
                datas.addAll(response.getC().getLists());
                snatchTreasureCurrentAdapter.notifyDataSetChanged();
            }
        });

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void lazyLoad() {

        recyclerView.setHasFixedSize(true);
        // With no item animator, notifyDataSetChanged redraws rows without animation.
        recyclerView.setItemAnimator(null);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        snatchTreasureCurrentAdapter = new SnatchTreasureCurrentAdapter(R.layout.item_snatch_treasure_current, datas);
        recyclerView.setAdapter(snatchTreasureCurrentAdapter);
        //加载更多
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pagecode = pagecode + 1;
                getData();
            }
        });
        // The first load uses the initial pagecode of 1.
        getData();

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // 460: reload the current period from the first page
        if (eventCenter.getEventCode() == 460) {
            pagecode = 1;
            getData();
        }

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_snatch_treasure_current_join;
    }
}
