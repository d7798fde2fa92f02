/*
 * Shows the games of one game type ("4") as a tab bar of categories above a paged vertical list.
 * initView wires both views, registers the tab, click and load-more listeners, then calls
 * getTypeData, which fills the tabs from the server and records the first category id. A tab
 * selection calls getAllGameData for page 1 and updates gameTypeId and pagecode. Those two fields
 * are shared by the load-more, refresh and network callbacks. Each callback compares its own
 * category id with gameTypeId so that replies for a category no longer shown are dropped.
 */
package com.box.aiqu.activity.main;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.adapter.main.CategoryAdapter;
import com.box.aiqu.adapter.main.GameAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.AllGameResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.GameTypeResult;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class H5BtGameActivity extends BaseActivity {

    /**
     * Backing list handed to gameAdapter: page 1 clears it and later pages append to it, so the
     * adapter always shows this same instance.
     */
    private List<AllGameResult.ListsBean> mAllSearchResultData;
    /**
     * Category list in server order; a tab's position indexes straight into it, so tabs must be
     * added in this order.
     */
    private List<GameTypeResult.CBean> CategoryDatas;

    private RecyclerView recyclerView, categoryRecyclerView;
    private int pagecode = 1;
    private GameAdapter gameAdapter;
    private CategoryAdapter categoryAdapter;

    private int lastVisibleItem = 0;
    private LinearLayoutManager mLayoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    boolean isRegister = false;
    private long lastDownloadId = 0;
    private DownloadManager downloadmanager = null;
    boolean isCompelete = false;
    private String gameTypeId = "";
    private TabLayout tabLayout;
    private RelativeLayout allgame_relativelayout;
    private int primaryTextColor;

    private boolean isDataOver = false;

    public static String gid = "";
    /**
     * Public static state readable from other classes without an instance of this activity.
     */
    public static Double downloadPercent = 0.0;

    private int Tagtype = 0;
    public int positionItem;
    /**
     * Selects both the request type and the row layout; "4" uses the H5 layout and H5 detail
     * screen.
     */
    private String gameType = "4";

    @Override
    public void onStart() {
        super.onStart();
        // Read here because the category callback in getTypeData colours the tabs with it.
        primaryTextColor = getResources().getColor(R.color.primaryTextColor);
    }

    /**
     * Item count of the most recent page; load-more uses it to tell whether another page may
     * exist.
     */
    private int listSize;

    private void getTypeData() {
        NetWork.getInstance().geth5btGameType(gameType, new OkHttpClientManager.ResultCallback<GameTypeResult>() {
            @Override
            public void onResponse(GameTypeResult response) {
                if (response == null) return;
                if (response.getA() == 1) {
                    // Records the first category as current before any list request, so that
                    // replies for it pass the category check in getAllGameData.
                    gameTypeId = response.getC().get(0).getId();
                    pagecode = 1;
                    CategoryDatas.addAll(response.getC());

                    // One tab per category, added in list order, so tab position i maps to
                    // CategoryDatas.get(i).
                    for (int i = 0; i < CategoryDatas.size(); i++) {
                        tabLayout.addTab(tabLayout.newTab().setText(CategoryDatas.get(i).getName()));
                    }
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                    tabLayout.setTabTextColors(Color.BLACK, primaryTextColor);
                    tabLayout.setSelectedTabIndicatorColor(primaryTextColor);
                } else {
                    Util.toast(context, response.getB());
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }


    @Override
    public void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "H5游戏");
        pagecode = 1;
        mAllSearchResultData = new ArrayList<>();
        CategoryDatas = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.rv_newserver);
        categoryRecyclerView = (RecyclerView) findViewById(R.id.allgame_rv_type);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        // Pull-to-refresh starts disabled; the listener below only runs once the layout is
        // enabled.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.d("AllGameFragment", "swipeRefreshLayout刷新");
                isDataOver = false;
                // A refresh reloads page 1 of the current category, and getAllGameData clears the
                // old rows first.
                getAllGameData(1, gameTypeId);
                pagecode = 1;
            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        mLayoutManager = new LinearLayoutManager(context);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        categoryRecyclerView.setLayoutManager(manager);
        if (gameType.equals("4")) {
            gameAdapter = new GameAdapter(context, R.layout.h5game_item, mAllSearchResultData, gameType);
        } else {
            gameAdapter = new GameAdapter(context, R.layout.item_game, mAllSearchResultData, gameType);
        }
        recyclerView.setAdapter(gameAdapter);
        gameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // H5 games open the H5 detail screen, other types the regular one; the row
                // position indexes mAllSearchResultData, which is the adapter's data.
                if (gameType.equals("4")){

                    H5GameDetailActivity.startSelf(context, mAllSearchResultData.get(position).getId(), "4");

                }else {

                    GameDetailActivity.startSelf(context, mAllSearchResultData.get(position).getId(), "4");

                }
            }
        });

        gameAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The decision runs two seconds after the footer asks for more.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A page with fewer than 6 items is treated as the last one. For example,
                        // a reply with 4 items ends loading, while 10 items moves pagecode from 1
                        // to 2 and fetches page 2.
                        if (listSize < 6) {
                            gameAdapter.loadMoreEnd();
                        } else {
                            pagecode++;
                            getAllGameData(pagecode, gameTypeId);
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
                // The request is sent with the tab's id, and the field is set right after. The
                // reply then compares equal as long as no other tab was chosen in the meantime.
                getAllGameData(1, CategoryDatas.get(tab.getPosition()).getId());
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

        getTypeData();
    }

    private void getAllGameData(final int pagecode, final String gameTypeId) {
        // Page 1 means a new category or a refresh, so old rows are dropped and the adapter is
        // told at once. Otherwise stale rows would show until the reply came.
        if (pagecode == 1 && mAllSearchResultData != null) {
            mAllSearchResultData.clear();
            gameAdapter.notifyDataSetChanged();
        }
        Log.d("AllGameFragment", "pagecode = " + pagecode);

        NetWork.getInstance().requestH5AllGameMessage(pagecode, SaveUserInfoManager.getInstance(context).get("imei"), gameTypeId, gameType,
                new OkHttpClientManager.ResultCallback<AllGameResult>() {
                    @Override
                    public void onResponse(AllGameResult response) {
                        // The load-more footer is marked complete once the page has come back.
                        gameAdapter.loadMoreComplete();
                        // A null reply, or one whose category no longer matches the selected tab,
                        // is ignored so that it cannot mix into another category's list.
                        if (null == response || !gameTypeId.equals(H5BtGameActivity.this.gameTypeId)) {
                            return;
                        }
                        listSize = response.getLists().size();
                        mAllSearchResultData.addAll(response.getLists());
                        // For page 1 the adapter is re-pointed at the shared list. Later pages
                        // only append to that list, so a notify is enough.
                        if (pagecode == 1) {
                            gameAdapter.setNewData(mAllSearchResultData);
                        }

                        gameAdapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);

                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        if (!gameTypeId.equals(H5BtGameActivity.this.gameTypeId)) return;
                        // Rolls the page counter back only when the failed request was a later
                        // page and no other page was requested since. For example, if page 3 fails
                        // while pagecode is 3, pagecode becomes 2, so the next load-more asks for
                        // page 3 again.
                        if (pagecode > 1 && H5BtGameActivity.this.pagecode == pagecode) {
                            H5BtGameActivity.this.pagecode = pagecode - 1;
                            gameAdapter.loadMoreFail();
                        }
                        gameAdapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                        Util.toast(context, "网络异常，请稍后重试");
                    }
                });
    }

    /**
     * Starts the activity without extras; the category and game type come from the fields'
     * defaults.
     */
    public static void startself(Context mContext) {
        Intent intent = new Intent(mContext, H5BtGameActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Left empty because isBindEventBusHere returns false, so no events are routed here.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected int getLayoutView() {
        // This layout must contain every view id looked up in initView, or findViewById returns
        // null there.
        return R.layout.activity_allgeme_layout;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }
}
