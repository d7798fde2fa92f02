/*
 * Lists the current uid's invitation reward records page by page and lets the user settle a single
 * record. A SmartRefreshLayout drives loading: pull-to-refresh starts again at page 1 with an
 * emptied list, load more asks for the next page, and getInvateRecord appends each page to
 * beanList, which the adapter displays directly. Tapping btn_add in a row sends that record's id
 * to getInvateAdd and, on a "1" result, updates the row in place. The first page is requested
 * through autoRefresh when initView runs.
 */
package com.box.aiqu.activity.function;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.adapter.func.InvateAwardRecordAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.InvateAwardResult;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class InvateAwardRecordActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_container)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * The last page requested: reset to 1 by refresh and raised before each load-more request,
     * giving pages 1, 2, 3 as the user scrolls.
     */
    private int pagecode = 1;
    /**
     * Shared by the adapter and the callbacks: refresh clears it, page responses append to it, and
     * settle responses change rows in place.
     */
    private List<InvateAwardResult.ListsBean> beanList = new ArrayList<>();
    private InvateAwardRecordAdapter invateAwardRecordAdapter;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_invate_award_record;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "收入记录");
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The page reset and the clear come before the request, so the first page replaces
                // the old rows instead of joining them.
                pagecode = 1;
                beanList.clear();
                invateAwardRecordAdapter.notifyDataSetChanged();
                getInvateRecord(pagecode);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter rises before the request, so after a refresh the first load more
                // asks for page 2.
                getInvateRecord(++pagecode);
            }
        });
        // onRefresh uses invateAwardRecordAdapter, which is assigned a few lines below, so the
        // refresh callback must run after initView has finished.
        smartRefreshLayout.autoRefresh();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        invateAwardRecordAdapter = new InvateAwardRecordAdapter(R.layout.item_invate_award, beanList);
        invateAwardRecordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.btn_add) {
                    // The row is kept, not its position: a refresh may clear the list before the
                    // response arrives.
                    final InvateAwardResult.ListsBean bean = beanList.get(position);
                    NetWork.getInstance().getInvateAdd(SaveUserInfoManager.getInstance(context).get("uid"),
                            bean.getId(), new OkHttpClientManager.ResultCallback<ABCResult>() {
                                @Override
                                public void onError(Request request, Exception e) {

                                }

                                @Override
                                public void onResponse(ABCResult response) {
                                    if (response == null) {
                                        Util.toast(context,"网络错误");
                                    } else {
                                        if ("1".equals(response.getA())) {
                                            Util.toast(context, response.getB());
                                            // On success the row is marked settled and takes the
                                            // amount returned in C; then only that row is redrawn.
                                            bean.setSettle("1");
                                            bean.setSettlement_user_amount(Double.valueOf(response.getC()));
                                            // indexOf returns -1 once the row has left the list,
                                            // e.g. after a refresh, and then nothing is redrawn.
                                            int index = beanList.indexOf(bean);
                                            if (index >= 0) {
                                                invateAwardRecordAdapter.notifyItemChanged(index);
                                            }
                                        } else {
                                            Util.toast(context, response.getB());
                                        }
                                    }
                                }
                            });
                }
            }
        });
        recyclerView.setAdapter(invateAwardRecordAdapter);

    }

    public void getInvateRecord(int page) {
        NetWork.getInstance().getInvateRecord(SaveUserInfoManager.getInstance(context).get("uid"), page, new OkHttpClientManager.ResultCallback<InvateAwardResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // Both finish calls run whichever gesture started the request, because the
                // callback does not know which one it was.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(InvateAwardResult response) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (response == null) {
                    invateAwardRecordAdapter.setEmptyView(loadEmptyView("暂无好友充值记录～"));
                    return;
                }
                // Reaching the last page, e.g. now_page 3 of total_page 3, turns off further load
                // more.
                if (response.getNow_page() >= response.getTotal_page()) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                List<InvateAwardResult.ListsBean> listBeanList = response.getLists();
                // An empty page shows the empty view and appends nothing, whatever the page
                // number.
                if (listBeanList.size() == 0) {
                    invateAwardRecordAdapter.setEmptyView(loadEmptyView("暂无好友充值记录～"));
                    return;
                }
                beanList.addAll(response.getLists());
                invateAwardRecordAdapter.notifyDataSetChanged();
            }
        });
    }
}
