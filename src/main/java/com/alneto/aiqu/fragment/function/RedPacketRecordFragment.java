/*
 * Shows a vertical list of records loaded page by page. getRecordRedPacket sends pagecode and
 * appends each returned page to mDatas. Pull to refresh clears the list, resets pagecode to 1 and
 * isDataOver, then fetches again. Load more waits two seconds, then either ends loading when
 * isDataOver is set or increments pagecode and fetches. A failed later page rolls pagecode back,
 * so the next load more asks for the same page again.
 */
package com.alneto.aiqu.fragment.function;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alneto.aiqu.R;
import com.alneto.aiqu.adapter.func.RedPacketRecordAdapter;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.RedPacketRecordResult;
import com.alneto.aiqu.fragment.LazyLoadFragment;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 记录界面
 *
 */
public class RedPacketRecordFragment extends LazyLoadFragment {
    private RecyclerView recyclerView;
    private RedPacketRecordAdapter adapter;
    private int pagecode = 1;
    /**
     * Created in lazyLoad and handed to the adapter; it is only cleared and appended to
     * afterwards.
     */
    private List<RedPacketRecordResult.MsgBean.ListsBean> mDatas;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set once a page comes back with fewer than 5 items; reset to false on refresh, so load more
     * can fetch the following pages again.
     */
    private boolean isDataOver = false;

    @Override
    protected int setContentView() {
        return R.layout.activity_redpacket_record;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void lazyLoad() {
        mDatas = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.redpacket_record_rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        adapter = new RedPacketRecordAdapter(R.layout.item_red_pack_list, mDatas);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mDatas.clear();
                pagecode = 1;
                isDataOver = false;
                // Resets the load-more footer state so that paging can start over from page 1.
                adapter.loadMoreComplete();
                getRecordRedPacket();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 2000 ms before deciding whether to end loading or fetch the next page.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (isDataOver) {
                            adapter.loadMoreEnd();
                        } else {
                            pagecode++;
                            getRecordRedPacket();
                            adapter.loadMoreComplete();
                        }

                    }
                }, 2000);

            }
        });
        getRecordRedPacket();
    }

    public void getRecordRedPacket() {
        NetWork.getInstance().requestRecordRedPacketUrl(pagecode, new OkHttpClientManager.ResultCallback<RedPacketRecordResult>() {
            @Override
            public void onError(Request request, Exception e) {
                swipeRefreshLayout.setRefreshing(false);
                // Rolls back a failed later page: if page 3 fails, pagecode returns to 2, and the
                // next load more increments it to 3 again. A failed first page changes nothing.
                if (pagecode > 1) {
                    pagecode--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(RedPacketRecordResult redPacketRecordResult) {
                // Responses with any other code are ignored: no items are added and isDataOver is
                // unchanged.
                if (redPacketRecordResult.getCode().equals("1")) {

                    // For example, a page returning 3 items sets the flag, so the next load more
                    // calls loadMoreEnd instead of fetching.
                    if (redPacketRecordResult.getMsg().getLists().size() < 5)
                        isDataOver = true;
                    mDatas.addAll(redPacketRecordResult.getMsg().getLists());

                    adapter.notifyDataSetChanged();

                    // Cleared here only on code "1"; an error code leaves the spinner running.
                    swipeRefreshLayout.setRefreshing(false);

                }
            }
        });

    }
}
