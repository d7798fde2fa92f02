/*
 * Shows one category of message news as a pull-to-refresh, paged list whose items open their URL
 * in a web page. getInstance stores a position in the arguments bundle, onCreate reads it into
 * index, and every fetch sends index together with the page number. lazyLoad wires up the list,
 * the adapter and the refresh listeners, then calls autoRefresh, which loads the first page
 * through the refresh listener. getAllMessageData clears the list for page 1 and appends each
 * page's items to datas, which the adapter shares.
 */
package com.alneto.aiqu.fragment.function;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.function.H5WebActivity;
import com.alneto.aiqu.adapter.func.EventAdapter;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.MessageNewsResult;
import com.alneto.aiqu.fragment.LazyLoadFragment;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class MessageChildFragment extends LazyLoadFragment {

    private int index;

    private SmartRefreshLayout refreshLayout;
    private EventAdapter eventAdapter;
    private List<MessageNewsResult.ListsBean> datas;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView recyclerView;

    private int pagecode = 1;

    /**
     * The position travels in the arguments bundle rather than through a constructor, so it is
     * still there when the framework re-creates the fragment.
     */
    public static Fragment getInstance(int position) {

        MessageChildFragment fragmentTrage = new MessageChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        fragmentTrage.setArguments(bundle);
        return fragmentTrage;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, index keeps its default of 0.
        if (null != bundle) {
            index = bundle.getInt("index");
        }
    }

    @Override

    protected void lazyLoad() {
        datas = new ArrayList<>();
        eventAdapter = new EventAdapter(R.layout.item_event, datas);
        eventAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes datas directly because the adapter was built on this same list.
                H5WebActivity.startSelf(getContext(), datas.get(position).getOpenurl(), "咨询详情");
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.message_rv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.message_srl);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator closes after a 1000 ms delay, not when the response
                // arrives.
                refreshLayout.finishRefresh(1000);
                pagecode = 1;
                getAllMessageData(pagecode);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pagecode++;
                getAllMessageData(pagecode);
            }
        });

        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(eventAdapter);

        // autoRefresh fires the refresh listener above, so the first page is requested through the
        // same path as a manual pull to refresh.
        refreshLayout.autoRefresh();
    }

    private void getAllMessageData(final int pagecode) {
        // Page 1 means a fresh load, so the old items are dropped and the list is redrawn before
        // the request goes out; later pages only append.
        if (pagecode == 1) {
            if (datas != null) {
                datas.clear();
                eventAdapter.notifyDataSetChanged();
            }
        }
        NetWork.getInstance().getGameMessageUrl(index, pagecode, new OkHttpClientManager.ResultCallback<MessageNewsResult>() {
            @Override
            public void onError(Request request, Exception e) {
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(MessageNewsResult response) {
                refreshLayout.finishLoadMore();
                // A null body or list, and an empty list below, leave datas as it is and set the
                // empty view. The adapter shows that view only when it has no items, and after a
                // refresh datas is already empty, so the message appears.
                if (response == null || response.getLists() == null) {
                    eventAdapter.setEmptyView(loadEmptyView("暂无内容～"));
                    return;
                }

                if (response.getLists().size() == 0) {
                    eventAdapter.setEmptyView(loadEmptyView("暂无内容～"));
                    return;
                }

                // On the last page, for example now_page 3 of total_page 3, load-more is switched
                // off, but that page's items are still added below.
                if (response.getNow_page() >= response.getTotal_page()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                datas.addAll(response.getLists());
                eventAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_message_child;
    }
}
