/*
 * Shows a paged list of system messages that the user can pull to refresh and scroll to load more.
 * The list first fills when the lazy-load hook runs: it sets up the list and adapter, then the
 * automatic refresh calls getData for page 1. getData and its callbacks share the pagecode counter
 * and the datas list with the refresh and load-more listeners, so each page is appended to the
 * list the adapter already shows. Tapping an unread message sends a read request and opens its URL
 * in a web page.
 */
package com.box.aiqu.fragment.function;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.box.aiqu.R;
import com.box.aiqu.activity.function.H5WebActivity;
import com.box.aiqu.adapter.func.SystemMessageAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.SystemMessageResult;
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

public class SystemMessageFragment extends LazyLoadFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private LinearLayoutManager mLayoutManager;
    private SystemMessageAdapter systemMessageAdapter;
    /**
     * One-based number of the page to request next; refresh sets it back to 1, load-more adds one,
     * and a failed load-more takes it back down.
     */
    private int pagecode = 1;
    /**
     * The same list instance is handed to the adapter, so adding or clearing here followed by
     * notifyDataSetChanged is all it takes to change what is shown.
     */
    private List<SystemMessageResult.CBean.ListsBean> datas = new ArrayList<>();

    @Override
    protected void lazyLoad() {
        mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLayoutManager);
        // With no item animator, the full-list notifyDataSetChanged calls redraw rows without
        // running change animations.
        recyclerView.setItemAnimator(null);
        systemMessageAdapter = new SystemMessageAdapter(R.layout.item_system_message, datas);
        recyclerView.setAdapter(systemMessageAdapter);
        systemMessageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // A status of "0" marks the item as unread, so only then is the read call sent;
                // the result is ignored and the local item is left as it is.
                if ("0".equals(datas.get(i).getStatus())) {
                    readMessage(datas.get(i).getId());
                }
                // The detail page opens on every tap, whether the message was read or unread.
                H5WebActivity.startSelf(getContext(), datas.get(i).getUrl(), "消息详情");
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts again from the first page, and getData clears the list for page 1
                // before the request goes out.
                pagecode = 1;
                getData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number goes up before the request is sent; onError takes it back down
                // if that page fails.
                pagecode++;
                getData();
            }
        });
        // Starts the refresh animation and fires onRefresh, so the first page loads through the
        // same path as a manual pull.
        smartRefreshLayout.autoRefresh();
    }

    private void getData() {
        // Clearing happens before the request, so a refresh empties the list right away and new
        // rows are added only when the response arrives.
        if (pagecode == 1 && datas != null) {
            datas.clear();
            systemMessageAdapter.notifyDataSetChanged();
        }
        // Holds the page this call asked for, because pagecode may change again before the
        // callback runs.
        final int requestedPage = pagecode;
        NetWork.getInstance().getSystemMessage(SaveUserInfoManager.getInstance(mActivity).get("uid"), pagecode, new OkHttpClientManager.ResultCallback<SystemMessageResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // Example: load-more for page 3 fails while pagecode is still 3, so it goes back
                // to 2 and the next load-more asks for page 3 again; if a refresh has set pagecode
                // to 1 in the meantime, it is left alone, and a failed page 1 is never
                // decremented.
                if (requestedPage > 1 && pagecode == requestedPage) {
                    pagecode--;
                }
                if (smartRefreshLayout != null) {
                    // Both finish calls are made because the same callback serves whichever of
                    // refresh or load-more started the request.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onResponse(SystemMessageResult response) {
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
                if (response == null) {
                    // A null response keeps whatever rows are already listed and only sets the
                    // empty view, which the adapter shows when the list has no rows.
                    systemMessageAdapter.setEmptyView(loadEmptyView("暂无消息～"));
                    return;
                }
                if (response.getC().getLists().size() == 0) {
                    systemMessageAdapter.setEmptyView(loadEmptyView("暂无消息～"));
                } else {
                    datas.addAll(response.getC().getLists());
                    systemMessageAdapter.notifyDataSetChanged();
                }
                // Example: now_page 2 with total_page 2 turns off further load-more; a page past
                // the total, such as 3 of 2, does the same.
                if (response.getC().getNow_page() >= response.getC().getTotal_page()) {
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
    }

    @Override
    protected int setContentView() {
        // Supplies the layout id of this fragment through the base-class hook.
        return R.layout.fragment_system_message_vc;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * Reports the message id as read for the stored uid; both callbacks are empty, so a failure
     * changes nothing on screen.
     */
    private void readMessage(String id) {
        NetWork.getInstance().readSystemMessage(SaveUserInfoManager.getInstance(mActivity).get("uid"), id, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ABCResult response) {

            }
        });
    }
}
