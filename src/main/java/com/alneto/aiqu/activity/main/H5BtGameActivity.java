/*
 * Shows a paged list of games of one game type, filtered by category tabs. initView builds the
 * list, its adapter, the load-more handler and the tab listener, then calls getTypeData, which
 * fetches the categories and adds one tab per category. Adding the first tab to an empty TabLayout
 * selects it, so onTabSelected loads page 1 of that category. All loads go through getAllGameData,
 * which shares pagecode, gameTypeId, listSize and the backing list with the tab and paging
 * handlers. Responses whose category no longer matches gameTypeId are dropped.
 */
package com.alneto.aiqu.activity.main;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.adapter.main.CategoryAdapter;
import com.alneto.aiqu.adapter.main.GameAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.AllGameResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.GameTypeResult;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class H5BtGameActivity extends BaseActivity {
    private RecyclerView recyclerView;//竖向游戏列表。
    private RecyclerView categoryRecyclerView;//分类列表
    // 用于布置recyclerview的布局管理器
    private LinearLayoutManager mLayoutManager;
    private GameAdapter gameAdapter;
    private CategoryAdapter categoryAdapter;

    /**
     * Last page requested for the current category; it is reset to 1 whenever a category is chosen
     * and stepped back when a later page fails.
     */
    private int pagecode = 1;
    private int lastVisibleItem = 0;
    private int primaryTextColor;
    private RelativeLayout allgame_relativelayout;
    private List<AllGameResult.ListsBean> mAllSearchResultData;
    private List<GameTypeResult.CBean> CategoryDatas;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TabLayout tabLayout;
    boolean isRegister = false;
    private long lastDownloadId = 0;
    private DownloadManager downloadmanager = null;
    public static Double downloadPercent = 0.0;
    public int positionItem;
    boolean isCompelete = false;
    public static String gid = "";
    private String gameTypeId = "";//分类游戏类型的id
    private boolean isDataOver = false;
    /**
     * Size of the most recently received page; the load-more handler reads it to decide whether
     * more pages exist.
     */
    private int listSize;
    private int Tagtype = 0;
    private String gameType = "4";//默认h5游戏

    /**
     * Starts the activity with no extras, so gameType keeps its default.
     */
    public static void startself(Context context) {
        context.startActivity(new Intent(context, H5BtGameActivity.class));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-read on every start; getTypeData uses it for the selected tab text and the indicator.
        primaryTextColor = getResources().getColor(R.color.primaryTextColor);
    }


    /**
     * Requests the categories for gameType; on an error nothing happens and no tabs are added.
     */
    private void getTypeData() {
        NetWork.getInstance().geth5btGameType(gameType, new OkHttpClientManager.ResultCallback<GameTypeResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(GameTypeResult result) {
                if (result == null) return;
                if (result.getA() == 1) {
                    // The first category becomes the current one, so paging stays on the tab that
                    // the first addTab selects.
                    gameTypeId = result.getC().get(0).getId();
                    pagecode = 1;//加载分类后，pagecode重置为1
                    CategoryDatas.addAll(result.getC());
                    // The tab listener is already registered at this point, so the first addTab
                    // triggers onTabSelected and the first page load.
                    for (int i = 0; i < CategoryDatas.size(); i++) {
                        tabLayout.addTab(tabLayout.newTab().setText(CategoryDatas.get(i).getName()));
                    }
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);//设置tab为可滚动模式
                    tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                    // Unselected tabs are black; the selected tab uses the primary text color.
                    tabLayout.setTabTextColors(Color.BLACK, primaryTextColor);
                    tabLayout.setSelectedTabIndicatorColor(primaryTextColor);

                } else {
                    // Any result code other than 1 shows the server's message instead of building
                    // tabs.
                    Util.toast(context, result.getB());
                }
            }
        });
    }

    @Override
    public void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "H5游戏");//navigation_title是标题的id,tv_back是返回上一页的id
        pagecode = 1;
        mAllSearchResultData = new ArrayList<>();
        CategoryDatas = new ArrayList<>();
        // 在这里初始化recyclerview,初始化Manager,和Adaper
        recyclerView = (RecyclerView) findViewById(R.id.rv_newserver);
        categoryRecyclerView = (RecyclerView) findViewById(R.id.allgame_rv_type);
        //设置相应的SwipeRefreshLayout
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        // With the pull gesture disabled, the refresh listener below does not run from user pulls.
        swipeRefreshLayout.setEnabled(false);//禁用SwipeRefreshLayout
        // 设置进度条的颜色

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        // 监听swipeRefreshLayout
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.d("AllGameFragment", "swipeRefreshLayout刷新");
                isDataOver = false;
                getAllGameData(1, gameTypeId);
                // Set after the call only to sync the field; getAllGameData receives its own page
                // number as an argument.
                pagecode = 1;
            }
        });

        // 列表有固定的大小，所以这里的true将有一些优化。
        recyclerView.setHasFixedSize(true);
        // Without an animator, the full notifyDataSetChanged calls below redraw rows without
        // change animations.
        recyclerView.setItemAnimator(null);
        // 给RecyclerView加载一个LayoutManager
        mLayoutManager = new LinearLayoutManager(context);//recyclerview为一列
        LinearLayoutManager typelayoutManager = new LinearLayoutManager(context, OrientationHelper.HORIZONTAL, false);//recyclerview为横向

        recyclerView.setLayoutManager(mLayoutManager);
        categoryRecyclerView.setLayoutManager(typelayoutManager);

        // Type "4" uses the H5 row layout; other types use the regular game row.
        if(gameType.equals("4")){
            gameAdapter = new GameAdapter(context, R.layout.h5game_item, mAllSearchResultData, gameType);
        }else{
            gameAdapter = new GameAdapter(context, R.layout.item_game, mAllSearchResultData, gameType);
        }
        // 给recyclerview设置一个adapter(就是一个绑定器面板)
        recyclerView.setAdapter(gameAdapter);
        //点击条目进入游戏详情
        gameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(gameType.equals("4")){
                    H5GameDetailActivity.startSelf(context, mAllSearchResultData.get(position).getId(),"4");
                }else{
                    GameDetailActivity.startSelf(context, mAllSearchResultData.get(position).getId(),"4");
                }
            }
        });
        //为adapter设置一个滑动到底部自动加载更多的方法
        gameAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: if the last page returned 4 items, paging ends; if it returned
                        // 10 and pagecode was 2, page 3 is requested.
                        if (listSize < 6) {//判断列表条目数，数据加载完毕
                            gameAdapter.loadMoreEnd();
                        } else {
                            pagecode += 1;
                            getAllGameData(pagecode, gameTypeId);
                            // Marks loading done right after sending the request, not when the
                            // response arrives; the rows appear later in onResponse.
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
                // gameTypeId is updated first so later paging stays on this category; page 1 is
                // then requested for the picked category, which clears the list first.
                gameTypeId = CategoryDatas.get(tab.getPosition()).getId();
                pagecode = 1;
                getAllGameData(1, CategoryDatas.get(tab.getPosition()).getId());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Runs last, after the tab listener exists, so the first tab's selection is not missed.
        getTypeData();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_allgeme_layout;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter center) {

    }

    private void getAllGameData(final int pagecode, final String typeId) {
        // Page 1 empties the list and refreshes the view at once, so rows of the old category
        // vanish before the new ones arrive.
        if (pagecode == 1 && mAllSearchResultData != null) {
            mAllSearchResultData.clear();
            gameAdapter.notifyDataSetChanged();
        }
        Log.d("AllGameFragment", "pagecode = " + pagecode);
        NetWork.getInstance().requestH5AllGameMessage(pagecode, SaveUserInfoManager.getInstance(context).get("imei"), typeId, gameType, new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failure for a category that is no longer selected must not change pagecode or
                // show a message.
                if (!typeId.equals(gameTypeId)) return;
                // Rolls pagecode back so the next load-more retries the same page. Example: page 3
                // fails while pagecode is 3, pagecode becomes 2, and the next scroll requests 3
                // again. This is skipped if pagecode has already moved on.
                if (pagecode > 1 && H5BtGameActivity.this.pagecode == pagecode) {
                    H5BtGameActivity.this.pagecode = pagecode - 1;
                }
                swipeRefreshLayout.setRefreshing(false);
                Util.toast(context, "网络错误");
            }

            @Override
            public void onResponse(AllGameResult result) {

                if (result == null) return;
                // Drops late pages of a previously selected category so they do not mix into the
                // current list.
                if (!typeId.equals(gameTypeId)) return;
                // Taken before appending, so it is this page's count and not the total.
                listSize = result.getLists().size();
                mAllSearchResultData.addAll(result.getLists());
                if (pagecode == 1) {
                    // Page 1 hands the same backing list to the adapter again as fresh data; later
                    // pages only append to it and notify.
                    gameAdapter.setNewData(mAllSearchResultData);
                }
                gameAdapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);//刷新结束
            }

        });
    }

}
