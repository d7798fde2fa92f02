/*
 * Lists the user's red packet claim records page by page in a vertical list, with pull to refresh
 * and load more. lazyLoad builds a new list, resets paging and fetches page 1. getRecordRedPacket
 * appends each page to mDatas, which the adapter shares. pagecode, isDataOver and mDatas are
 * shared by the refresh listener, the load-more listener and the response callbacks.
 */
package com.box.aiqu.fragment.function;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.box.aiqu.R;
import com.box.aiqu.adapter.func.RedPacketRecordAdapter;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.RedPacketRecordResult;
import com.box.aiqu.fragment.LazyLoadFragment;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class RedPacketRecordFragment extends LazyLoadFragment {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RedPacketRecordAdapter adapter;
    private int pagecode = 1;
    /**
     * The same list object is handed to the adapter, so rows appear by appending here and then
     * calling notifyDataSetChanged.
     */
    private List<RedPacketRecordResult.MsgBean.ListsBean> mDatas;
    // 标志 - 是否还有数据
    private boolean isDataOver = false;

    @Override
    protected void lazyLoad() {
        mDatas = new ArrayList<>();
        // The list is new, so paging restarts from page 1 as on a refresh.
        pagecode = 1;
        isDataOver = false;
        recyclerView = (RecyclerView) findViewById(R.id.redpacket_record_rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        adapter = new RedPacketRecordAdapter(R.layout.item_red_pack_list, mDatas);
        LinearLayoutManager manger = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manger);
        recyclerView.setAdapter(adapter);

        //获取swipeipeRefreshlayout
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        // 设置下拉进度的主题颜色
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // 设置下拉监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mDatas.clear();
                pagecode = 1;
                isDataOver = false;
                // Clears any load-more state before reloading from page 1.
                adapter.loadMoreComplete();
                getRecordRedPacket();

            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page is fetched 2000 ms after the adapter asks for it.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // isDataOver is set once a page comes back short; after that, load more
                        // ends and no request is sent.
                        if (isDataOver) {  // 没有更多数据
                            adapter.loadMoreEnd();
                        } else {  // 有更多数据
                            // 设置加载更多
                            pagecode++;
                            // pagecode is raised before the request so that getRecordRedPacket
                            // asks for the next page, and onError lowers it again.
                            getRecordRedPacket();
                            // loadMoreComplete runs right after the request is sent, not when its
                            // response arrives.
                            adapter.loadMoreComplete();
                        }

                    }
                }, 2000);
            }
        });

        getRecordRedPacket();

    }

    /**
     * 获取领红包记录
     */
    public void getRecordRedPacket() {
         NetWork.getInstance().requestRecordRedPacketUrl(pagecode, new OkHttpClientManager.ResultCallback<RedPacketRecordResult>() {
            @Override
            public void onError(Request request, Exception e) {
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(mActivity, "网络请求失败", Toast.LENGTH_SHORT).show();
                // Only a load-more failure steps the page back and tells the adapter; a failed
                // page 1 just stops the spinner. Example: if loading page 3 fails, pagecode goes
                // back to 2, and the next load more asks for page 3 again.
                if (pagecode > 1) {
                    pagecode--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(RedPacketRecordResult result) {
                // Only a code of "1" is handled; on any other code the refresh spinner is left
                // running.
                if (result.getCode().equals("1")) {
                    // A page with fewer than 5 records is taken as the last. For example, a page
                    // of 3 sets isDataOver, so the next load more calls loadMoreEnd.
                    if (result.getMsg().getLists().size() < 5) {
                        isDataOver = true;
                    }
                    mDatas.addAll(result.getMsg().getLists());
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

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
}
