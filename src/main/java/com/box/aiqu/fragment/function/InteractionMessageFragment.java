/*
 * Sets up the interaction-message list the first time lazyLoad runs. The list is a RecyclerView
 * with a vertical LinearLayoutManager and a SystemMessageAdapter built over the datas list, plus
 * an empty-view text. SmartRefreshLayout handlers set pagecode and then call getData. Refresh and
 * load-more share pagecode as the page counter, so its value when getData runs tells which page is
 * wanted.
 */
package com.box.aiqu.fragment.function;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.box.aiqu.R;
import com.box.aiqu.adapter.func.SystemMessageAdapter;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.SystemMessageResult;
import com.box.aiqu.fragment.LazyLoadFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心     互动消息
 */
public class InteractionMessageFragment extends LazyLoadFragment {

    /**
     * ButterKnife fills both fields from the inflated view by id; lazyLoad dereferences them, so
     * binding must happen before it runs.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private LinearLayoutManager mLayoutManager;
    /**
     * One-based page counter: refresh sets it back to 1 and each load-more adds one before
     * getData, e.g. two load-mores after a refresh leave it at 3.
     */
    private int pagecode = 1;
    private SystemMessageAdapter systemMessageAdapter;
    /**
     * The adapter is built over this same list object, so the rows shown are whatever this list
     * holds.
     */
    private List<SystemMessageResult.CBean.ListsBean> datas = new ArrayList<>();

    @Override
    protected int setContentView() {
        return R.layout.fragment_interaction_message;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void lazyLoad() {
        mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLayoutManager);
        // With no item animator, row inserts and changes appear at once without animation.
        recyclerView.setItemAnimator(null);
        systemMessageAdapter = new SystemMessageAdapter(R.layout.item_system_message, datas);
        recyclerView.setAdapter(systemMessageAdapter);
        systemMessageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pagecode = 1;
                getData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pagecode++;
                getData();
            }

        });
        // BaseQuickAdapter shows this view only while it has no rows.
        systemMessageAdapter.setEmptyView(loadEmptyView("暂无消息～"));
    }

    private void getData() {
    }
}
