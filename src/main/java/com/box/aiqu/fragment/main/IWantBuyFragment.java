/*
 * Builds a paged list of buy requests for game gid when lazyLoad runs, loads page 1, then fetches
 * more pages from the adapter's load-more callback until a response reports the last page. The add
 * button and each row's sell button need a login. Before opening the next screen, they post a
 * sticky EventBus event carrying the game id (code 210) or the request id (code 220), so that
 * screen can read it once it registers.
 */
package com.box.aiqu.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.box.aiqu.R;
import com.box.aiqu.activity.deal.DealSellActivity;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.activity.main.AddBuyActivity;
import com.box.aiqu.adapter.main.IWantBuyListAdapter;
import com.box.aiqu.domain.AddBuyListResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.fragment.LazyLoadFragment;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 我要求购界面
 */

public class IWantBuyFragment extends LazyLoadFragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    /**
     * Game id from the arguments; sent with every list request and handed to the adapter and the
     * add screen.
     */
    private String gid;
    private int pagecode = 1;
    private IWantBuyListAdapter adapter;
    private Button mBtnBuy;
    /**
     * Set when a response's current page equals its total; after that, load-more requests close
     * the footer instead of fetching.
     */
    private boolean isLoadMoreEnd = false;
    /**
     * Created anew in lazyLoad and shared with the adapter, so appending here adds rows to the
     * screen.
     */
    private List<AddBuyListResult.ListsBean> buyListData;

    public static Fragment getInstance(String gid) {
        IWantBuyFragment fragment = new IWantBuyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gid", gid);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            gid = bundle.getString("gid");
        }
    }

    @Override
    protected void lazyLoad() {
        // Each lazyLoad starts from an empty list, and a new adapter is built over it below.
        buyListData = new ArrayList<>();
        // The list is new, so paging restarts from page 1.
        pagecode = 1;
        isLoadMoreEnd = false;
        mBtnBuy = (Button) findViewById(R.id.btn_go_add);
        mBtnBuy.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_buy);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(true);
        adapter = new IWantBuyListAdapter(R.layout.item_buy, buyListData, gid, mActivity);
        recyclerView.setAdapter(adapter);
        // Page 1 is fetched here; later pages come only through the load-more listener.
        getAddDataList();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isLoadMoreEnd) {
                    adapter.loadMoreEnd();
                } else {
                    // The loading footer is marked complete once the page arrives, so no second
                    // load-more fires while this page is still on its way.
                    pagecode++;
                    getAddDataList();
                }
            }
        }, recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btn_sell) {
                    if (AppService.isLogined) {
                        // The event is sticky and posted before the screen starts, so it still
                        // holds the id of the tapped row's request when that screen subscribes.
                        EventBus.getDefault().postSticky(new EventCenter(220, buyListData.get(position).getId()));
                        DealSellActivity.startSelfNew(mActivity);
                    } else {
                        LoginActivity.startSelf(mActivity);
                    }
                }
            }
        });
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
        return R.layout.fragment_buy;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_go_add:
                if (AppService.isLogined) {
                    // Same sticky hand-off as the sell button, carrying the game id under code 210
                    // to the add-request screen.
                    EventBus.getDefault().postSticky(new EventCenter(210, gid));
                    Util.skip(mActivity, AddBuyActivity.class);
                } else {
                    LoginActivity.startSelf(mActivity);
                }
                break;
        }
    }

    private void getAddDataList() {
        // The page number is read when the request is built, and the platform is sent as
        // "android".
        NetWork.getInstance().getBuyList(gid, pagecode, "android", new OkHttpClientManager.ResultCallback<AddBuyListResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed later page steps pagecode back, so the next load-more asks for the same
                // page again; page 1 is never lowered below 1.
                if (pagecode > 1) {
                    pagecode--;
                }
                // The footer is put in its failed state, so another load-more can start.
                adapter.loadMoreFail();
            }

            @Override
            public void onResponse(AddBuyListResult response) {
                // Completing before the null check resets the footer even when the response is
                // null.
                adapter.loadMoreComplete();
                if (response == null) {
                    return;
                }
                // New rows go after the existing ones, and the whole list is then redrawn.
                buyListData.addAll(response.getLists());
                adapter.notifyDataSetChanged();
                if (response.getNow_page() == response.getTotal_page()) {
                    isLoadMoreEnd = true;
                }
            }
        });
    }
}
