/*
 * Lists buy requests for the game identified by the "gid" argument and lets a logged-in user add a
 * request or sell against one. lazyLoad builds the adapter over buyListData and fetches the first
 * page. The adapter's load-more callback fetches further pages until a response reports that its
 * current page equals the total. The add button and each row's sell button post a sticky EventBus
 * event and open the next screen, or open the login screen when the user is not logged in.
 */
package com.alneto.aiqu.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.deal.DealSellActivity;
import com.alneto.aiqu.activity.function.LoginActivity;
import com.alneto.aiqu.activity.main.AddBuyActivity;
import com.alneto.aiqu.adapter.main.IWantBuyListAdapter;
import com.alneto.aiqu.domain.AddBuyListResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.fragment.LazyLoadFragment;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc:我要购买 fragment
 */

public class IWantBuyFragment extends LazyLoadFragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    private Button mBtnBuy;
    private IWantBuyListAdapter adapter;
    /**
     * Created in lazyLoad and passed to the adapter; getAddDataList appends each page to it.
     */
    private List<AddBuyListResult.ListsBean> buyListData;
    private int pagecode = 1;
    /**
     * Set when a response's now page equals its total page; the next load-more call then ends
     * loading instead of fetching.
     */
    private boolean isLoadMoreEnd = false;
    private String gid;


    /**
     * Stores gid in the arguments Bundle, where onCreate reads it back.
     */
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
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_buy;
    }


    /**
     * Views, adapter and the first page request are all set up here, and buyListData is created
     * fresh each time it runs.
     */
    @Override
    protected void lazyLoad() {

        buyListData = new ArrayList<>();

        mBtnBuy = (Button) this.findViewById(R.id.btn_go_add);
        mBtnBuy.setOnClickListener(this);

        recyclerView = (RecyclerView) this.findViewById(R.id.rv_buy);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setHasFixedSize(true);
        // With no item animator, the notifyDataSetChanged after each page does not animate rows.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        adapter = new IWantBuyListAdapter(R.layout.item_buy, buyListData, gid, mActivity);
        recyclerView.setAdapter(adapter);

        // The first page is requested with pagecode still 1, before the load-more listener is
        // attached.
        getAddDataList();


        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // loadMoreEnd shows the end-of-list state. Otherwise the loading state is closed
                // at once and the next page is requested; for example, after page 1, pagecode
                // becomes 2.
                if (isLoadMoreEnd) {
                    adapter.loadMoreEnd();


                } else {
                    adapter.loadMoreComplete();
                    pagecode++;
                    getAddDataList();
                }
            }
        }, recyclerView);

        //我想卖按钮的点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btn_sell) {
                    if (AppService.isLogined){
                        // Code 220 with the row's id is posted sticky, so a subscriber that
                        // registers after this call still receives it.
                        EventBus.getDefault().postSticky(new EventCenter<String>(220, buyListData.get(position).getId()));
                        DealSellActivity.startSelfNew(mActivity);
                    }else {
                        LoginActivity.startSelf(mActivity);
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go_add:
                //跳转到求购界面
                if (AppService.isLogined) {
                    // Same pattern as the sell button, using code 210 and gid.
                    EventBus.getDefault().postSticky(new EventCenter<String>(210, gid));
                    Util.skip(mActivity, AddBuyActivity.class);
                }else {
                    LoginActivity.startSelf(mActivity);
                }

                break;
        }

    }

    //获得更多数据
    private void getAddDataList() {
        NetWork.getInstance().getBuyList(gid, pagecode, "android", new OkHttpClientManager.ResultCallback<AddBuyListResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(AddBuyListResult response) {
                // A null response adds nothing and leaves isLoadMoreEnd unchanged.
                if (response == null) return;
                buyListData.addAll(response.getLists());
                adapter.notifyDataSetChanged();
                // Checked after the items are added, so the last page's rows still appear.
                if (response.getNow_page() == response.getTotal_page()) {
                    //数据加载完了
                    isLoadMoreEnd = true;
                }
            }
        });

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
