/*
 * Shows one paged list of news items for the index given to getInstance, opening an item's openurl
 * in H5WebActivity when it is tapped. The index travels through the fragment arguments and is read
 * back in onCreate. lazyLoad then wires the adapter, views and SmartRefreshLayout listeners and
 * calls autoRefresh, which goes through the refresh listener to load page 1. getAllMessageData
 * clears the list for page 1, requests the page with the index, and appends each non-empty result
 * to datas, the list the adapter renders.
 */
package com.box.aiqu.fragment.function;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.box.aiqu.R;
import com.box.aiqu.activity.function.H5WebActivity;
import com.box.aiqu.adapter.func.EventAdapter;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.MessageNewsResult;
import com.box.aiqu.fragment.LazyLoadFragment;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 消息中心 资讯
 */
public class MessageChildFragment extends LazyLoadFragment {

    /**
     * Category index sent with every request; it stays 0 when the fragment has no arguments.
     */
    private int index;
    private RecyclerView recyclerView;
    private EventAdapter eventAdapter;
    private List<MessageNewsResult.ListsBean> datas;
    private LinearLayoutManager mLayoutManager;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page last asked for: set to 1 on refresh and raised by one on each load-more.
     */
    private int pagecode = 1;

    /**
     * The index goes into the arguments Bundle rather than only a field because Android keeps
     * fragment arguments when it re-creates the fragment, and onCreate reads it back from there.
     */
    public static Fragment getInstance(int index) {
        MessageChildFragment fragment = new MessageChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            index = bundle.getInt("index");
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_message_child;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    protected void lazyLoad() {
        datas = new ArrayList<>();
        eventAdapter = new EventAdapter(R.layout.item_event, datas);
        eventAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes datas directly because the adapter was built over that same
                // list.
                H5WebActivity.startSelf(getContext(), datas.get(position).getOpenurl(), "咨讯详情");
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.message_rv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.message_srl);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator is closed after 1000 ms whatever the request returns; the
                // load-more indicator is closed in the request callbacks instead.
                refreshLayout.finishRefresh(1000);
                // Resetting to 1 makes getAllMessageData empty the list first, so a refresh
                // replaces the rows rather than appending to them.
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
        // autoRefresh fires the refresh listener above, which loads the first page.
        refreshLayout.autoRefresh();

    }


    /**
     * The pagecode parameter shadows the field, so this method uses the value passed in.
     */
    private void getAllMessageData(int pagecode) {
        if (pagecode == 1 && datas != null) {
            datas.clear();
            // The adapter is told right after the clear, so it does not keep showing rows that are
            // no longer in datas while the request runs.
            eventAdapter.notifyDataSetChanged();
        }

        NetWork.getInstance().getGameMessageUrl(index, pagecode, new OkHttpClientManager.ResultCallback<MessageNewsResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure only the load-more indicator stops; the list is left as it was.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(MessageNewsResult messageResult) {
                refreshLayout.finishLoadMore();
                // A null result or null list, and likewise an empty list, set the empty view and
                // append nothing; that view only shows while the adapter has no rows, so rows from
                // earlier pages stay visible.
                if (messageResult == null || messageResult.getLists() == null) {
                    eventAdapter.setEmptyView(loadEmptyView("暂无内容～"));
                    return;
                }
                if (messageResult.getLists().size() == 0) {
                    eventAdapter.setEmptyView(loadEmptyView("暂无内容～"));
                    return;
                }
                // On the last page, e.g. now_page 3 of total_page 3, further load-more is switched
                // off, and this page's items are still appended below.
                if (messageResult.getNow_page() >= messageResult.getTotal_page()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }

                datas.addAll(messageResult.getLists());
                eventAdapter.notifyDataSetChanged();
            }
        });
    }

}
