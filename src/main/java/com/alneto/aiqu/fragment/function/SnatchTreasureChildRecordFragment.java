/*
 * Shows one paged list of the signed-in user's treasure-snatch records, fetched with the login and
 * the index argument. lazyLoad builds the adapter over datas and wires row taps and the refresh
 * and load-more gestures. It then calls autoRefresh, whose refresh handler requests page 1.
 * getAllMessageData is the single loader: page 1 empties datas first, and each non-empty page that
 * comes back is appended. The shared pagecode field decides which page is requested. Tapping a row
 * opens the detail screen; tapping its enter_btn fetches the award result and can pop a dialog.
 */
package com.alneto.aiqu.fragment.function;

import android.content.Intent;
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
import com.alneto.aiqu.activity.function.SnatchTreasureDetailActivity;
import com.alneto.aiqu.adapter.func.SnatchTreasuerRecordAdapter;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.SnatchTreasureAwardResult;
import com.alneto.aiqu.domain.SnatchTreasureRecordResult;
import com.alneto.aiqu.fragment.LazyLoadFragment;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Description：抢宝记录详情
 */

public class SnatchTreasureChildRecordFragment extends LazyLoadFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * 1-based page number shared by the refresh and load-more handlers; refresh resets it to 1,
     * and each load-more adds 1 before the request.
     */
    private int pagecode = 1;
    /**
     * Backing list handed to the adapter; it is changed in place and then followed by
     * notifyDataSetChanged, so the adapter keeps seeing the same instance created in lazyLoad.
     */
    private List<SnatchTreasureRecordResult.CBean.ListsBean> datas;
    private SnatchTreasuerRecordAdapter recordAdapter;
    /**
     * Read from the arguments in onCreate and passed unchanged as the third argument of every
     * getSnatchMyRecord request; stays 0 when no arguments exist.
     */
    private int index;

    @Override
    protected int setContentView() {
        return R.layout.fragment_message_child;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * Puts index in the argument bundle under the key index, where onCreate reads it back, so the
     * value survives fragment recreation.
     */
    public static Fragment getInstance(int index) {
        SnatchTreasureChildRecordFragment fragment = new SnatchTreasureChildRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            index = args.getInt("index");
        }
    }

    @Override
    protected void lazyLoad() {
        datas = new ArrayList<>();
        recordAdapter = new SnatchTreasuerRecordAdapter(R.layout.item_snatch_treasure_record, datas);
        recordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions at or past the list size are ignored, so datas.get here cannot go out
                // of range.
                if (datas.size() > position) {//抢宝详情
                    Intent intent=new Intent(mActivity, SnatchTreasureDetailActivity.class);
                    // The detail screen receives the row's qid under the key treasure_id.
                    intent.putExtra("treasure_id",datas.get(position).getQid());
                    startActivity(intent);
                }
            }
        });
        recordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.enter_btn) {
                    // The award request is keyed by the row's id rather than its qid.
                    NetWork.getInstance().getSnatchAwardResult(datas.get(position).getId(), new OkHttpClientManager.ResultCallback<SnatchTreasureAwardResult>() {
                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(SnatchTreasureAwardResult treasureAwardResult) {
                            // Only a response whose a field is exactly "1" opens the dialog;
                            // comparing from the literal side means a null a just skips it.
                            if ("1".equals(treasureAwardResult.getA())) {
                                DialogUtil.popSnatchTreasureAwardDialog(mActivity, treasureAwardResult.getC());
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
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Closes the refresh indicator after a 1000 ms delay, however long the request
                // takes.
                refreshLayout.finishRefresh(1000);
                // Refresh always restarts at page 1, which makes getAllMessageData clear the list
                // before loading.
                pagecode = 1;
                getAllMessageData(pagecode);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances before the request, so after the first page the next load-more asks for
                // page 2.
                pagecode += 1;
                getAllMessageData(pagecode);
            }
        });
        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(recordAdapter);
        // Fires the refresh listener above, which performs the first page-1 load; lazyLoad makes
        // no request of its own.
        refreshLayout.autoRefresh();
    }

    private void getAllMessageData(int pagecode) {
        // Page 1 empties the list and notifies at once, so old rows vanish before the new page
        // arrives.
        if (pagecode == 1) {
            if (datas != null) {
                datas.clear();
                recordAdapter.notifyDataSetChanged();
            }
        }
        // The request carries the stored user login, the requested page and index; the callbacks
        // below update this fragment's list and views.
        NetWork.getInstance().getSnatchMyRecord(AppService.getUserInfo().getUser_login(), pagecode, index, new OkHttpClientManager.ResultCallback<SnatchTreasureRecordResult>() {
            @Override
            public void onError(Request request, Exception e) {
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(SnatchTreasureRecordResult messageRecordResult) {
                // Only the load-more indicator is closed here; the refresh indicator closes
                // through its delayed finishRefresh.
                refreshLayout.finishLoadMore();
                // A null result, null list or empty list shows the empty view and leaves datas as
                // is, already cleared if page 1 was asked for.
                if (messageRecordResult == null || messageRecordResult.getC().getLists() == null) {
                    recordAdapter.setEmptyView(loadEmptyView("暂无内容～"));
                    return;
                }
                if (messageRecordResult.getC().getLists().size() == 0) {
                    recordAdapter.setEmptyView(loadEmptyView("暂无内容～"));
                    return;
                }
                // Load-more is closed once now_page reaches total_page.
                if (messageRecordResult.getC().getNow_page() >= messageRecordResult.getC().getTotal_page()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // Pages are appended in arrival order; with now_page 2 of total_page 3 the rows
                // are added and load-more stays open for page 3.
                datas.addAll(messageRecordResult.getC().getLists());
                recordAdapter.notifyDataSetChanged();
            }
        });
    }
}
