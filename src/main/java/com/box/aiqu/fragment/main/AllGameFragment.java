/*
 * Lists the games of one edition (gameType) split into categories, and loads its data only when
 * the base class calls lazyLoad. lazyLoad finds the views, then requests the categories, and each
 * category becomes a tab. Selecting a tab, pulling to refresh, or an event with code 140 and data
 * "0" reloads page 1 of the current category, while scrolling to the end asks for the next page.
 * Every load goes through getAllGameData, which replaces the list passed to the adapter on page 1
 * and appends to it on later pages. The pagecode and listSize fields carry paging state between
 * these calls.
 */
package com.box.aiqu.fragment.main;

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

import com.box.aiqu.R;
import com.box.aiqu.activity.main.GameDetailActivity;
import com.box.aiqu.activity.main.H5GameDetailActivity;
import com.box.aiqu.adapter.main.CategoryAdapter;
import com.box.aiqu.adapter.main.GameAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.AllGameResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.GameTypeResult;
import com.box.aiqu.fragment.LazyLoadFragment;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.util.LogUtils;
import com.box.aiqu.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class AllGameFragment extends LazyLoadFragment implements View.OnClickListener {


    /**
     * Last page requested for the current category. Every reload resets it to 1, and load-more
     * bumps it before asking for the next page.
     */
    private int pagecode = 1;
    private RecyclerView recyclerView;
    private List<AllGameResult.ListsBean> mAllSearchResultData;
    private GameAdapter gameAdapter;
    private int lastVisibleItem = 0;
    private LinearLayoutManager mLayoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView categoryRecyclerView;
    boolean isRegister=false;

    private long lastDownloadId = 0;
    private DownloadManager downloadmanager=null;
    public static Double downloadPercent = 0.0;
    public static String gid = "";
    boolean isCompelete=false;
    public int positionItem;
    private String gameType;
    private String gameTypeId="";
    private TabLayout tabLayout;
    private CategoryAdapter categoryAdapter;
    private List<GameTypeResult.CBean> CategoryDatas;
    private RelativeLayout allgame_relativelayout;
    private int primaryTextColor;
    private boolean isDataOver = false;
    /**
     * Row count of the most recent response, page 1 included. Load-more stops once it falls below
     * 6.
     */
    private int listSize;
    private int Tagtype = 0;

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // getData is cast to String before the comparison, so this branch expects event 140 to
        // carry a String.
        if (eventCenter.getEventCode() == 140 && ((String) eventCenter.getData()).equals("0")) {
            isDataOver = false;
            // The request runs asynchronously, so resetting pagecode just after still happens
            // before any callback reads it.
            getAllGameData(1,gameTypeId);
            pagecode = 1;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        //将tab的默认颜色转换
        primaryTextColor = getResources().getColor(R.color.primaryTextColor);

    }

    @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        LogUtils.e("onCraeate");


            // Both lists are created once per fragment instance, before lazyLoad's initView hands
            // mAllSearchResultData to the adapter.
            mAllSearchResultData = new ArrayList<>();
            CategoryDatas = new ArrayList<>();


    }

    /**
     * gameType is stored on the instance and sent with every request. It also picks the item
     * layout and the detail screen ("4" selects the H5 variants).
     */
    public static AllGameFragment getInstance(String gameType){
        AllGameFragment allGameFragment = new AllGameFragment();
        allGameFragment.setEdition(gameType);
        return allGameFragment;
    }
    private void setEdition(String gameType) {
        this.gameType = gameType;

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_allgeme_layout;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void lazyLoad() {
        // initView must run first because the category callback adds tabs to tabLayout. No game
        // page is requested here; the first list comes from onTabSelected when the first added tab
        // becomes selected.
        initView();
        getTypeData();
        pagecode=1;
    }
    private void getTypeData(){
        NetWork.getInstance().getGameType(gameType, new OkHttpClientManager.ResultCallback<GameTypeResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Util.toast(mActivity, "网络请求失败");
            }

            @Override
            public void onResponse(GameTypeResult result) {
                if (result==null){
                    return;
                }
                // Only getA() equal to 1 counts as success; any other value shows getB() as a
                // toast and adds no tabs.
                if (result.getA()==1){
                    // The first category starts as current, matching the tab TabLayout selects
                    // when the first tab is added.
                    gameTypeId=result.getC().get(0).getId();
                    pagecode=1;
                    // Earlier categories are dropped first, so a second successful call (a
                    // recreated view) does not duplicate the list or its tabs.
                    CategoryDatas.clear();
                    CategoryDatas.addAll(result.getC());

                    for (int i=0;i<CategoryDatas.size();i++){
                        tabLayout.addTab(tabLayout.newTab().setText(CategoryDatas.get(i).getName()));
                    }
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                    // Unselected tabs use black text and the selected tab uses primaryTextColor,
                    // which onStart reads from resources.
                    tabLayout.setTabTextColors(Color.BLACK,primaryTextColor);
                    tabLayout.setSelectedTabIndicatorColor(primaryTextColor);

                }else{
                    Util.toast(getActivity(),result.getB());
                }
            }
        });
    }
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_newserver);
        categoryRecyclerView = (RecyclerView) findViewById(R.id.allgame_rv_type);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                Log.d("AllGameFragment","swipeRefreshLayout刷新");
                // Refresh always restarts at page 1 of the category held in gameTypeId.
                isDataOver = false;
                getAllGameData(1,gameTypeId);
                pagecode = 1;
            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        mLayoutManager = new LinearLayoutManager(mActivity);
        LinearLayoutManager lm = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(mLayoutManager);
        categoryRecyclerView.setLayoutManager(lm);
        // The "4" check here and in onItemClick must agree, so H5 items use the H5 layout and open
        // H5GameDetailActivity.
        if ("4".equals(gameType)){
            gameAdapter = new GameAdapter(mActivity, R.layout.h5game_item, mAllSearchResultData, gameType);
        }else{
            gameAdapter = new GameAdapter(mActivity, R.layout.item_game, mAllSearchResultData,gameType);
        }
        recyclerView.setAdapter(gameAdapter);
        gameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (gameType.equals("4")){
                    H5GameDetailActivity.startSelf(mActivity,mAllSearchResultData.get(position).getId(),gameType);

                }else{
                    GameDetailActivity.startSelf(mActivity,mAllSearchResultData.get(position).getId() ,gameType);
                }
            }
        });

        gameAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The end-of-list decision waits 2 seconds. It is based on listSize, so if the
                // last response had 5 rows it ends load-more, and if it had 10 it asks for page
                // pagecode+1.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (listSize < 6) {
                            gameAdapter.loadMoreEnd();
                        } else {
                            // pagecode is bumped before the request and rolled back if that
                            // page-load fails; the footer clears when the request returns.
                            pagecode++;
                            getAllGameData(pagecode,gameTypeId);
                        }
                    }
                }, 2000);
            }
        }, recyclerView);
        //自定义分类标题
        tabLayout = (TabLayout) findViewById(R.id.recycler_tab_layout);
       //在选择Tab回调中可改修改游戏类型
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d("AllGameFragment","onTabSelected");
                // Page 1 is loaded for the new category and pagecode is reset, so the next
                // load-more asks for page 2 of that category. The old category's rows go at once.
                mAllSearchResultData.clear();
                gameAdapter.notifyDataSetChanged();
                // The new category's id is passed directly, so the request does not depend on
                // gameTypeId, which is updated on the next line.
                getAllGameData(1,CategoryDatas.get(tab.getPosition()).getId());
                gameTypeId=CategoryDatas.get(tab.getPosition()).getId();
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

    private void getAllGameData(int page, String typeid) {
        // The loading dialog is shown only while the activity is not finishing. The request is
        // sent either way.
        if (!mActivity.isFinishing()) {
            showLoadingDialog();
        }
       // Each request carries the page, the stored "imei" value, the category id and gameType.
       NetWork.getInstance().requestAllGame(page, SaveUserInfoManager.getInstance(mActivity).get("imei"), typeid,gameType ,new OkHttpClientManager.ResultCallback<AllGameResult>() {

            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
                swipeRefreshLayout.setRefreshing(false);
                Util.toast(mActivity, "网络请求失败");
                // Only load-more pages touch the footer and pagecode; a failed page-1 load leaves
                // the list as it was. The page == pagecode check keeps a late failure from
                // decrementing after a reset. For example, if page 3 fails while pagecode is 3,
                // pagecode becomes 2 and the next load-more asks for page 3 again.
                if (page > 1) {
                    if (page == pagecode) {
                        pagecode--;
                    }
                    gameAdapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(AllGameResult result) {
                dismissLoadingDialog();
                // The footer is cleared before the null check, so a null result still ends the
                // load-more state.
                if (page > 1) {
                    gameAdapter.loadMoreComplete();
                }

                if (result == null) {

                    return;
                }
                listSize = result.getLists().size();
                // Page 1 empties the shared list only once its response lands, so the old
                // entries stay shown while loading and on error.
                if (page == 1) {
                    // Clearing and refilling the same list object keeps the adapter and the click
                    // handler indexing the same rows.
                    mAllSearchResultData.clear();
                }
                mAllSearchResultData.addAll(result.getLists());
                if (page == 1) {
                    // Page 1 hands the refilled list back to the adapter through setNewData. Later
                    // pages only append and notify.
                    gameAdapter.setNewData(mAllSearchResultData);
                }

                gameAdapter.notifyDataSetChanged();
                // The refresh spinner stops on a non-null response and on onError; a null result
                // leaves it running.
                swipeRefreshLayout.setRefreshing(false);

            }

        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes any loading dialog still showing from a request that has not returned.
        dismissLoadingDialog();

    }

}
