/*
 * Shows a paged, pull-to-refresh list of system-message items in a RecyclerView once the
 * fragment's lazy load fires. The datas field is passed to the adapter as its item list, so any
 * items added to it show up after the adapter is notified. A refresh resets pagecode to 1 and a
 * load-more raises it by one, and both then call getData to fetch that page.
 */
package com.alneto.aiqu.fragment.function;

import android.support.annotation.NonNull;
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
import com.alneto.aiqu.adapter.func.SystemMessageAdapter;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.SystemMessageResult;
import com.alneto.aiqu.fragment.LazyLoadFragment;

import java.util.ArrayList;
import java.util.List;

public class InteractionMessageFragment extends LazyLoadFragment{


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private LinearLayoutManager mLayoutManager;
    private SystemMessageAdapter systemMessageAdapter;

    /**
     * Page number for the next getData call: refresh sets it back to 1, and each load-more adds
     * one, so after a refresh and two load-mores it is 3.
     */
    private int pagecode = 1;
    /**
     * Passed to the adapter as its item list, so this list and the adapter's list are the same
     * object.
     */
    private List<SystemMessageResult.CBean.ListsBean> datas = new ArrayList<>();


    @Override
    protected void lazyLoad() {
        mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLayoutManager);
        // With no item animator, changes to the list redraw without the default add, remove and
        // move animations.
        recyclerView.setItemAnimator(null);

        systemMessageAdapter = new SystemMessageAdapter(R.layout.item_system_message, datas);
        recyclerView.setAdapter(systemMessageAdapter);
        systemMessageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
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

        // The adapter shows this view with the given text whenever datas has no items.
        systemMessageAdapter.setEmptyView(loadEmptyView("暂无消息～"));
    }

    private void getData(){

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_interaction_message;
    }
}
