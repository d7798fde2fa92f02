/*
 * Shows a paged list of games for one game type, split into categories shown as tabs. On lazy
 * load, initView finds the views and wires the listeners, then getTypeData fetches the categories
 * and adds one tab per category. Selecting a tab, pulling to refresh or receiving event 140 with
 * "0" reloads page 1 through getAllGameData. Load-more asks for the next page. The fields
 * mAllSearchResultData, pagecode, gameTypeId and listSize are shared by these paths, and the
 * adapter holds the same list, so every response lands in it.
 */
package com.alneto.aiqu.fragment.main;

import android.app.DownloadManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.main.GameDetailActivity;
import com.alneto.aiqu.activity.main.H5GameDetailActivity;
import com.alneto.aiqu.adapter.main.CategoryAdapter;
import com.alneto.aiqu.adapter.main.GameAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.AllGameResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.GameTypeResult;
import com.alneto.aiqu.fragment.LazyLoadFragment;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.util.LogUtils;
import com.alneto.aiqu.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class AllGameFragment extends LazyLoadFragment implements View.OnClickListener {
    private RecyclerView recyclerView;      //  数据列表
    private GameAdapter gameAdapter;        //  数据适配器
    private String gameType;                //  游戏类型
    /**
     * Created in onCreate and handed to the adapter in initView, so it must exist before lazyLoad
     * runs. Page 1 clears it, later pages append to it.
     */
    private List<AllGameResult.ListsBean> mAllSearchResultData;
    /**
     * One-based page of the current category, raised only by load-more and reset to 1 by the tab,
     * refresh, event and lazy-load paths.
     */
    private int pagecode = 1;
    private LinearLayoutManager mLayoutManager;
    private int lastVisibleItem = 0;
    boolean isRegister = false;
    private long lastDownloadId = 0l;

    private DownloadManager downloadmanager = null;
    boolean isCompelete = false;
    public static Double downloadPercent = 0.0;
    public static String gid = "";
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Tabs are added in this list's order, so a tab's position is the index of its category here.
     */
    private List<GameTypeResult.CBean> CategoryDatas;
    private RecyclerView categoryRecyclerView;
    private CategoryAdapter categoryAdapter;
    private RelativeLayout allgame_relativelayout;
    public int positionItem;


    private String gameTypeId = "";

    private TabLayout tabLayout;
    private int Tagtype = 0;
    private boolean isDataOver = false;     //  判断数据是不是加载完

    @Override
    protected void onEventComming(EventCenter center) {
        // Only code 140 with the text "0" reloads. The data must be a non-null String, or the cast
        // or equals call fails.
        if (center.getEventCode() == 140) {
            String msg = (String) center.getData();
            if (msg.equals("0")){
                isDataOver  = false;
                // getAllGameData receives the page as an argument, so resetting the field on the
                // next line does not change this request.
                getAllGameData(1,gameTypeId);
                pagecode = 1;
            }
        }
    }

    private int primaryTextColor;
    @Override
    public void onStart() {
        super.onStart();
       // Read in onStart and used later by the category callback to color the tabs.
       primaryTextColor = getResources().getColor(R.color.primaryTextColor);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e("onCraeate");

        mAllSearchResultData = new ArrayList<>();
        CategoryDatas = new ArrayList<>();

    }

    /**
     * A gameType of "4" switches the list to the H5 item layout and H5GameDetailActivity. Any
     * other value uses the regular ones.
     */
    public static AllGameFragment getInstance(String gameType) {
        AllGameFragment sf = new AllGameFragment();
        sf.setEdition(gameType);
        return sf;
    }

    private void setEdition(String gameType) {
        this.gameType = gameType;
    }


    @Override
    protected int setContentView() {
        return R.layout.fragment_allgeme_layout;
    }

    @Override
    protected void lazyLoad() {
        initView();
        // 请求数据
        getTypeData();
        pagecode = 1;

    }




    private void getTypeData() {
        NetWork.getInstance().getGameType(gameType, new OkHttpClientManager.ResultCallback<GameTypeResult>() {

            @Override
            public void onResponse(GameTypeResult response) {
                if (response == null) return;

                // A value of 1 in getA() means success. Otherwise getB() holds the message to
                // show.
                if (response.getA() == 1) {
                    //默认使用第一个分类的id
                     gameTypeId = response.getC().get(0).getId();
                    pagecode = 1;
                    CategoryDatas.addAll(response.getC());
                    for (int i = 0; i < CategoryDatas.size(); i++) {
                        tabLayout.addTab(tabLayout.newTab().setText(CategoryDatas.get(i).getName()));
                    }

                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);

                    // Unselected tabs show black text and the selected tab shows primaryTextColor,
                    // which is also used for the indicator.
                    tabLayout.setTabTextColors(Color.BLACK,primaryTextColor);
                    tabLayout.setSelectedTabIndicatorColor(primaryTextColor);

                } else {
                    Util.toast(getActivity(), response.getB());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                Util.toast(mActivity, "网络请求失败");
            }
        });
    }



    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_newserver);
        categoryRecyclerView  = (RecyclerView) findViewById(R.id.allgame_rv_type);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.d("AllGameFragment", "swipeRefreshLayout刷新");
                isDataOver  = false;
                getAllGameData(1,gameTypeId);
                pagecode = 1;
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);

        mLayoutManager = new LinearLayoutManager(mActivity);

        // Separate horizontal manager for the category strip, while the game list uses
        // mLayoutManager vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity,LinearLayoutManager.HORIZONTAL,false);

        recyclerView.setLayoutManager(mLayoutManager);
        categoryRecyclerView.setLayoutManager(layoutManager);
        // The row layout depends on gameType, with "4" using the H5 layout.
        if ("4".equals(gameType)) {
            gameAdapter = new GameAdapter(mActivity, R.layout.h5game_item, mAllSearchResultData,gameType);
        } else {
            gameAdapter = new GameAdapter(mActivity, R.layout.item_game, mAllSearchResultData,gameType);
        }

        recyclerView.setAdapter(gameAdapter);

        gameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the shared list, which holds the same items the adapter
                // shows.
                if (gameType.equals("4")) {
                    H5GameDetailActivity.startSelf(mActivity, mAllSearchResultData.get(position).getId(), gameType);
                } else {
                    GameDetailActivity.startSelf(mActivity, mAllSearchResultData.get(position).getId(), gameType);
                }
            }
        });

        //加载更多
        gameAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After a 2000 ms delay, listSize decides the outcome. For example, a last page of
                // 4 items counts as the end and calls loadMoreEnd. A last page of 10 items raises
                // pagecode to 2 and requests it. loadMoreComplete is called right after the
                // request is sent, before its response arrives.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listSize < 6) {
                            gameAdapter.loadMoreEnd();
                        } else {
                            pagecode++;
                            getAllGameData(pagecode,gameTypeId);
                            gameAdapter.loadMoreComplete();
                        }
                    }
                }, 2000);

            }
        }, recyclerView);

        tabLayout = (TabLayout) findViewById(R.id.recycler_tab_layout);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d("AllGameFragment", "onTabSelected");
                // Loads page 1 before gameTypeId is updated, then stores the id for later refresh
                // and load-more calls. pagecode is reset here, so load-more starts from page 1.
                getAllGameData(1,CategoryDatas.get(tab.getPosition()).getId());
                gameTypeId = CategoryDatas.get(tab.getPosition()).getId();
                pagecode = 1;

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Size of the most recent response. It is 0 before any response, so load-more ends at once
     * until data has loaded.
     */
    private int listSize;

    /**
     * The parameter shadows the field pagecode. The loading dialog is skipped while the activity
     * is finishing.
     */
    private void getAllGameData(final int pagecode, String typeId) {
        if (!mActivity.isFinishing()) {
            showLoadingDialog();
        }
        // Clearing before the request leaves the list empty while page 1 is loading, so refreshed
        // results replace the old ones instead of being appended.
        if (pagecode == 1) {
            if (null != mAllSearchResultData) {
                mAllSearchResultData.clear();
            }
        }
        NetWork.getInstance().requestAllGame(pagecode, SaveUserInfoManager.getInstance(mActivity).get("imei"),
                typeId,gameType, new OkHttpClientManager.ResultCallback<AllGameResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                        swipeRefreshLayout.setRefreshing(false);
                        Util.toast(mActivity, "网络请求失败");
                    }

                    @Override
                    public void onResponse(AllGameResult response) {
                        dismissLoadingDialog();
                        if (response == null) {
                            return;
                        }
                        // Saved for the load-more check, which compares it against 6.
                        listSize = response.getLists().size();

                    // For pages after 1 the adapter already holds this list, so
                    // notifyDataSetChanged is enough. Page 1 also calls setNewData to rebind it.
                    mAllSearchResultData.addAll(response.getLists());
                        //  如果加载更多，直接将新加的数据加入集合，如果是刷新，直接将整个集合替换也就是在集合内容不为空的时候，清空集合数据，替换集合内容
                        if (pagecode == 1) {
                            gameAdapter.setNewData(mAllSearchResultData);
                        }
                        gameAdapter.notifyDataSetChanged();
                        // Called on error-free responses. onError also stops the refresh spinner.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog in case a request is still pending when the fragment is
        // destroyed.
        dismissLoadingDialog();
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Registers the fragment for events, which is how onEventComming receives code 140.
        return true;
    }

    @Override
    public void onClick(View v) {

    }
}
