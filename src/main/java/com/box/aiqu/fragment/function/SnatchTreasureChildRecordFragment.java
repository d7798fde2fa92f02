/*
 * Shows the signed-in user's snatch-treasure records for one category index, one page at a time,
 * in a pull-to-refresh list. getInstance stores the index as an argument and onCreate reads it
 * back. lazyLoad builds the adapter over the shared datas list, wires the row and button taps, and
 * sets the refresh and load-more listeners; autoRefresh then starts the first fetch.
 * getAllMessageData requests one page and appends it to datas, and the pagecode field is the
 * cursor that refresh resets, load-more advances and onError rolls back.
 */
package com.box.aiqu.fragment.function;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.box.aiqu.R;
import com.box.aiqu.activity.function.SnatchTreasureDetailActivity;
import com.box.aiqu.adapter.func.SnatchTreasuerRecordAdapter;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.SnatchTreasureAwardResult;
import com.box.aiqu.domain.SnatchTreasureRecordResult;
import com.box.aiqu.fragment.LazyLoadFragment;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.DialogUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class SnatchTreasureChildRecordFragment extends LazyLoadFragment {

    /**
     * Bundle key that getInstance writes the index under and onCreate reads it back from.
     */
    private static final String INDEX = "index";
    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    private SnatchTreasuerRecordAdapter recordAdapter;

    private SmartRefreshLayout refreshLayout;
    /**
     * 1-based page cursor shared by the refresh and load-more listeners and by the error callback
     * in getAllMessageData.
     */
    private int pagecode = 1;
    /**
     * Category index sent with every record request; stays 0 when no arguments were set, since
     * Bundle.getInt falls back to 0.
     */
    private int index;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and then
     * notifyDataSetChanged is called; assigning a new list here would leave the adapter showing
     * the old one.
     */
    private List<SnatchTreasureRecordResult.CBean.ListsBean> datas;


    /**
     * Passing the index through setArguments rather than a constructor lets the framework restore
     * it when it re-creates the fragment.
     */
    public static Fragment getInstance(int index) {
        SnatchTreasureChildRecordFragment fragment = new SnatchTreasureChildRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(INDEX, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt(INDEX);
        }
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

    @Override
    protected void lazyLoad() {
        // The list and adapter are built here rather than in onCreate, because lazyLoad is where
        // the views are found and attached.
        datas = new ArrayList<>();
        recordAdapter = new SnatchTreasuerRecordAdapter(R.layout.item_snatch_treasure_record, datas);
        recordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a tap on a position the list no longer has, for example one
                // arriving just after a refresh cleared datas.
                if (datas.size() > position) {
                    Intent intent = new Intent(mActivity, SnatchTreasureDetailActivity.class);
                    intent.putExtra("treasure_id", datas.get(position).getQid());
                    startActivity(intent);
                }
            }
        });
        recordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.enter_btn) {
                    // Looks up the award by the row's getId(), while a row tap opens the detail
                    // screen by getQid(). Errors are ignored, and the dialog appears only when
                    // getA() returns the string "1".
                    NetWork.getInstance().getSnatchAwardResult(datas.get(position).getId(), new OkHttpClientManager.ResultCallback<SnatchTreasureAwardResult>() {
                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(SnatchTreasureAwardResult response) {
                            if ("1".equals(response.getA())) {
                                DialogUtil.popSnatchTreasureAwardDialog(mActivity, response.getC());
                            }
                        }
                    });
                }
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.message_rv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.message_srl);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The header closes on this 1000 ms timer whatever the request does, because
                // neither callback calls finishRefresh.
                refreshlayout.finishRefresh(1000);
                // Setting page 1 makes getAllMessageData clear the old rows, so the response
                // replaces the list instead of adding to it.
                pagecode = 1;
                getAllMessageData(pagecode);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // pagecode is incremented before the request and rolled back on error, so a
                // failed page is asked for again on the next load.
                pagecode++;
                getAllMessageData(pagecode);
            }
        });
        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(recordAdapter);
        // autoRefresh runs the OnRefreshListener set above, so the first page loads through the
        // same path as a pull-to-refresh.
        refreshLayout.autoRefresh();
    }


    /**
     * i is the page to request, but the callbacks read and change the pagecode field, not i. Page
     * 1 empties the list and notifies the adapter before the request is sent.
     */
    private void getAllMessageData(int i) {
        if (i == 1 && datas != null) {
            datas.clear();
            recordAdapter.notifyDataSetChanged();
        }
        NetWork.getInstance().getSnatchMyRecord(AppService.getUserInfo().getUser_login(), i, index, new OkHttpClientManager.ResultCallback<SnatchTreasureRecordResult>() {

            @Override
            public void onError(Request request, Exception e) {
                // The floor of 1 stops a failed first page from moving the cursor to 0.
                if (pagecode > 1) {
                    pagecode--;
                }
                // Only the load-more footer is closed here; the refresh header is closed by its
                // own timer.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(SnatchTreasureRecordResult response) {
                refreshLayout.finishLoadMore();
                // A null response or a null list shows the empty view and leaves the rows already
                // shown unchanged.
                if (response == null || response.getC().getLists() == null) {
                    recordAdapter.setEmptyView(loadEmptyView("暂无内容～"));
                } else {
                    // On page 1 the list was cleared before the request, so an empty first page
                    // leaves only the empty view showing.
                    if (response.getC().getLists().size() == 0) {
                        recordAdapter.setEmptyView(loadEmptyView("暂无内容～"));
                    } else {
                        // Load-more is closed once now_page reaches total_page.
                        if (response.getC().getNow_page() >= response.getC().getTotal_page()) {
                            // For example, now_page 3 with total_page 3 shuts load-more off, while
                            // that last page's rows are still appended below.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        datas.addAll(response.getC().getLists());
                        recordAdapter.notifyDataSetChanged();
                    }
                }
            }
        });


    }
}
