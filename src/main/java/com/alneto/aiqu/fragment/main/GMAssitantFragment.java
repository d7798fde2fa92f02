/*
 * Shows a paged list of games fetched from NetWork with type "1". Pull-to-refresh reloads page 1,
 * and scrolling until the last row is visible asks for the next page. getGmGame either replaces or
 * extends mAllSearchResultData, which the adapter reads directly. Tapping a row opens the game
 * detail screen. Tapping a row's child view opens the GM web page when AppService reports a login,
 * and the login screen otherwise. initView reads fragment_view, so the base class must have
 * inflated the layout from setContentView before it runs.
 */
package com.alneto.aiqu.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.function.LoginActivity;
import com.alneto.aiqu.activity.main.GameDetailActivity;
import com.alneto.aiqu.activity.main.GmWebActivity;
import com.alneto.aiqu.adapter.main.GMGameAdapter;
import com.alneto.aiqu.domain.AllGameResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.fragment.BaseFragment;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * GM推荐
 */

public class GMAssitantFragment extends BaseFragment {
    /**
     * Created in onCreate, before initView hands it to the adapter. It is only changed in place
     * with clear and addAll, so the adapter keeps seeing the same list.
     */
    private List<AllGameResult.ListsBean> mAllSearchResultData;
    private RecyclerView recyclerView;
    private GMGameAdapter adapter;
    private LinearLayoutManager mLayoutManager; //布局管理器
    /**
     * One-based page of the next request. It is reset to 1 by initView and by refresh, and raised
     * by one each time the list end is reached.
     */
    private int pagecode = 1;//页数
    private SwipeRefreshLayout swipeRefreshLayout;
    public int positionItem;
    public static String gid = ""; //游戏id
    public static Double downloadPercent = 0.0;//下载进度
    /**
     * Written in onScrolled and compared against the adapter's item count when scrolling stops.
     */
    private int lastVisibleItem=0;//最后可见的一项

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        mAllSearchResultData = new ArrayList<>();

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_gm;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }
    /**
     * When true, reaching the end still raises pagecode but no request is sent.
     */
    private boolean isDataOver=false;
    @Override
    protected void initView() {
        // Resetting here makes a re-created view start again from the first page.
        pagecode = 1;
        recyclerView = (RecyclerView) fragment_view.findViewById(R.id.rv_newserver);
        swipeRefreshLayout = (SwipeRefreshLayout) fragment_view.findViewById(R.id.refresh_layout);

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                LogUtils.e("swipeRefreshLayout刷新");
                // The request takes its page as an argument, so resetting pagecode after the call
                // still sends page 1.
                getGmGame(1);
                pagecode = 1;
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only once scrolling settles with the last row in view. With 10 rows loaded
                // and last visible index 9, 9 + 1 equals 10, so the next page is requested.
                if(newState == RecyclerView.SCROLL_STATE_IDLE&&lastVisibleItem+1==adapter.getItemCount())
                {
                    // Raised before the isDataOver check, so it still grows when no request
                    // follows.
                    pagecode++;
                    swipeRefreshLayout.setRefreshing(false);
                    LogUtils.e("onScrollStateChanged"+"刷新");
                    if (isDataOver)return;
                    getGmGame(pagecode);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on every scroll step so that onScrollStateChanged can use the latest
                // value when the list comes to rest.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();//获取当前显示的最后一个item位置
                LogUtils.e("当前位置="+lastVisibleItem);
            }
        });
        recyclerView.setHasFixedSize(true);
        // No item animator, since every load redraws the whole list with notifyDataSetChanged.
        recyclerView.setItemAnimator(null);
        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);

        adapter = new GMGameAdapter(context, R.layout.item_game, mAllSearchResultData);
        recyclerView.setAdapter(adapter);
        //游戏详情
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GameDetailActivity.startSelf(context, mAllSearchResultData.get(position).getId(), "2");
            }
        });
        //申请GM
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Login state is read from a static flag, checked at tap time.
                if (AppService.isLogined) {
                    Intent intent = new Intent(getActivity(), GmWebActivity.class);
                    // Name, id and GM link of the tapped game are passed to GmWebActivity under
                    // these extra keys.
                    intent.putExtra("gamename", mAllSearchResultData.get(position).getGamename());
                    intent.putExtra("gid", mAllSearchResultData.get(position).getId());
                    intent.putExtra("url", mAllSearchResultData.get(position).getGm_url());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        getGmGame(pagecode);
        LogUtils.e("首次刷新");
    }


    /**
     * Requests one page with type "1". An empty page, or an error, leaves the list as it is.
     */
    public void getGmGame(final int pagecode) {
        NetWork.getInstance().getGmGameUrl(pagecode, "1", new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(AllGameResult allGameResult) {
                // An empty page returns early, so the shown rows stay, and the refresh spinner is
                // not stopped on this path.
                if (allGameResult.getLists().size() == 0) return;

                // Page 1 replaces the rows so that a refresh does not duplicate them; later pages
                // append. For example, after page 2 arrives with 10 games, the list holds 20.
                if (pagecode==1) mAllSearchResultData.clear();
                mAllSearchResultData.addAll(allGameResult.getLists());
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
