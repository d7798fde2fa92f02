/*
 * Paged list of rewards from invited friends' recharges. Pull-to-refresh resets to page 1 and
 * clears the list, while load-more fetches the next page. Each page's items are appended to
 * beanList, which the adapter displays directly. Tapping an item's btn_add asks the server to
 * claim that record; on success, the record is marked settled and its amount is updated in place.
 */
package com.alneto.aiqu.activity.function;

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
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.adapter.func.InvateAwardRecordAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.ABCResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.InvateAwardResult;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class InvateAwardRecordActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_container)
    SmartRefreshLayout smartRefreshLayout;
    private InvateAwardRecordAdapter invateAwardRecordAdapter;
    /**
     * Page number of the latest request. It is reset to 1 on refresh and pre-incremented on load
     * more, so pages are requested as 1, 2, 3 and so on.
     */
    private int pagecode = 1;
    /**
     * Shared with the adapter by reference, so every change here must be followed by a notify
     * call.
     */
    private List<InvateAwardResult.ListsBean> beanList = new ArrayList<>();

    @Override
    protected int getLayoutView() {
        return R.layout.activity_invate_award_record;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventConter) {

    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "收入记录");
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing before the request keeps the refreshed first page from being appended
                // after the old rows.
                pagecode = 1;
                beanList.clear();
                invateAwardRecordAdapter.notifyDataSetChanged();
                getInvateRecord(pagecode);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter is advanced before the request, and onError does not roll it back,
                // so the next load more asks for the page after a failed one.
                getInvateRecord(++pagecode);
            }
        });
        // autoRefresh plays the refresh animation and fires the refresh listener, which loads page
        // 1.
        smartRefreshLayout.autoRefresh();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        invateAwardRecordAdapter = new InvateAwardRecordAdapter(R.layout.item_invate_award, beanList);
        invateAwardRecordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.btn_add) {
                    // The record is captured when the item is tapped; its current index is looked
                    // up again when the response arrives, since the list may have been refreshed.
                    final InvateAwardResult.ListsBean bean = beanList.get(position);
                    NetWork.getInstance().getInvateAdd(SaveUserInfoManager.getInstance(context).get("uid"), bean.getId(), new OkHttpClientManager.ResultCallback<ABCResult>() {


                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(ABCResult response) {
                            if (response != null) {
                                if ("1".equals(response.getA())) {
                                    Util.toast(context, response.getB());
                                    bean.setSettle("1");
                                    // The response's C value is parsed as the new amount, and
                                    // Double.valueOf throws if it is not numeric.
                                    bean.setSettlement_user_amount(Double.valueOf(response.getC()));
                                    // If a refresh has removed the record in the meantime, index
                                    // is -1 and no row is redrawn.
                                    int index = beanList.indexOf(bean);
                                    if (index >= 0) {
                                        invateAwardRecordAdapter.notifyItemChanged(index);
                                    }
                                } else {
                                    Util.toast(context, response.getB());
                                }
                            } else {
                                Util.toast(context, "网络错误");
                            }
                        }
                    });
                }
            }
        });
        recyclerView.setAdapter(invateAwardRecordAdapter);
    }

    public void getInvateRecord(int page) {
        // Both callbacks end the refresh and load-more indicators first, whichever of the two
        // started the request.
        NetWork.getInstance().getInvateRecord(SaveUserInfoManager.getInstance(context).get("uid"), page, new OkHttpClientManager.ResultCallback<InvateAwardResult>() {

            @Override
            public void onError(Request request, Exception e) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(InvateAwardResult response) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (response != null) {
                    // Reaching the last page, for example now_page 3 of total_page 3, disables
                    // further load more, but that page's items are still appended below.
                    if (response.getNow_page() >= response.getTotal_page()) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // An empty page only installs the empty view and leaves beanList unchanged;
                    // BaseQuickAdapter shows that view only while it has no items. getLists() must
                    // be non-null here.
                    if (response.getLists().size() == 0) {
                        invateAwardRecordAdapter.setEmptyView(loadEmptyView("暂无好友充值记录～"));
                        return;
                    }
                    beanList.addAll(response.getLists());
                    invateAwardRecordAdapter.notifyDataSetChanged();
                } else {
                    invateAwardRecordAdapter.setEmptyView(loadEmptyView("暂无好友充值记录～"));
                }

            }
        });
    }
}
