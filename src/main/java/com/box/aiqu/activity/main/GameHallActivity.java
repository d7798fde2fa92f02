/*
 * Game hall with five top-level tabs, each tied to a gameType code ("0", "5", "1", "4", "2"), a
 * horizontal row of sub-category tabs fetched from the server, and a vertical paged game list.
 * gameType and selectChildIndex are static fields that startself writes before launching, so
 * initView and getTypeData read them rather than intent extras, and they keep their values for
 * later launches. initView highlights the tab for gameType, builds both lists and calls
 * getTypeData, which fills the sub-category row, marks the chosen entry and loads page 1 of its
 * games through getAllGameData. A top-tab click sets gameType and reruns initView in full,
 * recreating adapters and listeners. Load-more decides whether more pages exist from the size of
 * the last page received.
 */
package com.box.aiqu.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.adapter.main.GameAdapter;
import com.box.aiqu.adapter.main.typeAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.AllGameResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.GameTypeResult;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.Util;
import com.box.aiqu.view.CustomLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * @category 游戏大厅Activity
 */
public class GameHallActivity extends BaseActivity {

    public static String gid = "";
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.gamehall_rl_bt)
    RelativeLayout gamehallRlBt;
    @BindView(R.id.gamehall_rl_web)
    RelativeLayout gamehallRlWeb;
    @BindView(R.id.gamehall_rl_h5)
    RelativeLayout gamehallRlH5;
    @BindView(R.id.gamehall_rl_gm)
    RelativeLayout gamehallRlGm;
    @BindView(R.id.gamehall_rl_discount)
    RelativeLayout gamehallRlDis;
    @BindView(R.id.gamehall_img_bt)
    ImageView gamehallImgBt;
    @BindView(R.id.gamehall_img_web)
    ImageView gamehallImgWeb;
    @BindView(R.id.gamehall_img_h5)
    ImageView gamehallImgH5;
    @BindView(R.id.gamehall_img_gm)
    ImageView gamehallImgGm;
    @BindView(R.id.gamehall_img_discount)
    ImageView gamehallImgDis;
    @BindView(R.id.gamehall_tv_bt)
    TextView gamehallTvBt;
    @BindView(R.id.gamehall_tv_web)
    TextView gamehallTvWeb;
    @BindView(R.id.gamehall_tv_h5)
    TextView gamehallTvH5;
    @BindView(R.id.gamehall_tv_gm)
    TextView gamehallTvGm;
    @BindView(R.id.gamehall_tv_discount)
    TextView gamehallTvDis;
    @BindView(R.id.gamehall_img_back)
    ImageView gamehallImgBack;
    @BindView(R.id.gamehall_search)
    LinearLayout gamehallSearch;


    /**
     * Top-level category code sent with both the category and game list requests; static, so it
     * outlives the activity.
     */
    public static String gameType = "0";
    @BindView(R.id.ll_type)
    LinearLayout ll_type;
    /**
     * Last page requested for the current sub-category; reset to 1 on refresh and on any tab
     * change.
     */
    private int pagecode = 1;
    /**
     * Backing list of gameAdapter; page 1 clears it and each reply is appended.
     */
    private List<AllGameResult.ListsBean> mAllSearchResultData;
    /**
     * Backing list of typeAdapter; refilled in place on each category reply, with the selected
     * entry flagged.
     */
    private List<GameTypeResult.CBean> CategoryDatas;
    private GameAdapter gameAdapter;

    /**
     * Item count of the most recent game list reply; load-more stops when it is below 6.
     */
    private int listSize;
    private CustomLinearLayoutManager mLayoutManager;
    private RecyclerView rv_tab;
    private RecyclerView recyclerView;
    /**
     * Sub-category id sent with game list requests; a top-tab click sets it to the tab's code, and
     * a successful category reply then replaces it with the selected entry's id.
     */
    private String gameTypeId = "";//游戏类型
    /**
     * Position of the sub-category to select when categories arrive; static and set by startself.
     */
    public static int selectChildIndex = 0;

    /**
     * Fetches the sub-categories for the current gameType; network errors are ignored, leaving the
     * row and list as they were.
     */
    private void getTypeData() {
        NetWork.getInstance().getGameType(gameType, new OkHttpClientManager.ResultCallback<GameTypeResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(GameTypeResult result) {
                if (result == null)
                    return;
                // A code of 1 means success; any other code only shows the server's message field
                // b as a toast.
                if (result.getA() == 1) {
                    // Guards against an index carried over from another launch that exceeds the
                    // new category count, e.g. index 4 with 3 categories becomes 0. An empty
                    // category list leaves the tabs empty and requests no games.
                    if (result.getC().isEmpty()) {
                        CategoryDatas.clear();
                        typeAdapter.setNewData(CategoryDatas);
                        return;
                    }
                    if (selectChildIndex > result.getC().size() - 1) {
                        selectChildIndex = 0;
                    }
                    gameTypeId = result.getC().get(selectChildIndex).getId();
                    // Reset before the page 1 load so that later load-more requests continue from
                    // page 2.
                    pagecode = 1;
                    CategoryDatas.clear();
                    CategoryDatas.addAll(result.getC());
                    // Flagging the entry after addAll lets typeAdapter draw the preselected tab on
                    // the same setNewData.
                    CategoryDatas.get(selectChildIndex).setSelected(true);
                    typeAdapter.setNewData(CategoryDatas);
                    getAllGameData(1, gameTypeId);
                } else {
                    Util.toast(context, result.getB());
                }
            }
        });
    }

    private typeAdapter typeAdapter;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_gamehall;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Also rerun by onViewClicked on every top-tab change, which clears both lists and replaces
     * adapters and listeners before fetching categories again.
     */
    @Override
    public void initView() {
        mAllSearchResultData = new ArrayList<>();
        CategoryDatas = new ArrayList<>();
        setToolBarColor(R.color.common_white);
        // Outside the package "com.box.aiqu" the sub-category row is hidden, but categories are
        // still fetched and the first selection still drives the game list.
        if (!"com.box.aiqu".equals(APPUtil.getPackageName(context))) {
            ll_type.setVisibility(View.GONE);
        }

        // Maps the code to changeText's tab index, e.g. "5" highlights index 1, the discount tab;
        // any other code leaves the highlight unchanged.
        switch (gameType) {
            case "0":
                changeText(0);
                break;
            case "5":
                changeText(1);
                break;
            case "1":
                changeText(2);
                break;
            case "4":
                changeText(3);
                break;
            case "2":
                changeText(4);
                break;
        }
        rv_tab = (RecyclerView) findViewById(R.id.rv_tab);
        recyclerView = (RecyclerView) findViewById(R.id.rv_newserver);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // getAllGameData(1, ...) clears the list before sending its request, so resetting
                // pagecode afterwards changes nothing for this call.
                smartRefreshLayout.finishRefresh(1000);
                getAllGameData(1, gameTypeId);
                pagecode = 1;
            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        mLayoutManager = new CustomLinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter receives the gameType in force at creation, which is why initView must
        // rebuild it after the code changes.
        gameAdapter = new GameAdapter(context, R.layout.item_game, mAllSearchResultData,gameType);
        recyclerView.setAdapter(gameAdapter);
        gameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The list can be cleared by a page 1 reload while the old rows are still shown,
                // so the position is checked first.
                if (mAllSearchResultData.size() > i) {

                    GameDetailActivity.startSelf(context, mAllSearchResultData.get(i).getId(), gameType);
                }
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A last page of 4 items ends paging; 10 items requests pagecode + 1. The footer
                // is closed at once, without waiting for the reply.
                if (listSize < 6) {
                    smartRefreshLayout.finishLoadMore();
                } else {
                    pagecode++;
                    getAllGameData(pagecode, gameTypeId);
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
        typeAdapter = new typeAdapter(CategoryDatas);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_tab.setLayoutManager(linearLayoutManager);
        rv_tab.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Clears every flag and then marks only the clicked entry, keeping a single
                // selected sub-category.
                for (GameTypeResult.CBean bean : CategoryDatas) {
                    bean.setSelected(false);
                }
                // The id is passed directly, so it does not matter that gameTypeId is updated
                // after this call.
                getAllGameData(1, CategoryDatas.get(i).getId());
                pagecode = 1;
                gameTypeId = CategoryDatas.get(i).getId();
                CategoryDatas.get(i).setSelected(true);
                typeAdapter.notifyDataSetChanged();

            }
        });
        getTypeData();
    }

    /**
     * 获取游戏列表
     *
     * @param page
     */
    private void getAllGameData(int page, String gameTypeId) {
        // Page 1 empties the list before the request is sent, so the old games disappear while the
        // new page loads.
        if (page == 1) {
            if (mAllSearchResultData != null) {
                mAllSearchResultData.clear();
            }
        }
        NetWork.getInstance().requestAllGame(page, SaveUserInfoManager.getInstance(context).get("imei"), gameTypeId, gameType, new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(AllGameResult result) {
                if (result == null)
                    return;
                // Recorded from each reply, including page 1, so the load-more check always
                // reflects the latest page.
                listSize = result.getLists().size();
                // Appended in arrival order, with no page or duplicate check.
                mAllSearchResultData.addAll(result.getLists());
                gameAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Each top tab sets gameTypeId and gameType to the same code, rebuilds the screen via initView
     * and highlights the tab; search opens only when logged in, otherwise the login screen.
     */
    @OnClick({R.id.rl_back, R.id.gamehall_rl_bt, R.id.gamehall_rl_web, R.id.gamehall_rl_h5, R.id.gamehall_rl_gm, R.id.gamehall_rl_discount, R.id.gamehall_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.gamehall_rl_bt:
                gameTypeId = "0";
                gameType = "0";
                initView();
                changeText(0);
                break;
            case R.id.gamehall_rl_web:
                gameTypeId = "1";
                gameType = "1";
                initView();
                changeText(2);
                break;
            case R.id.gamehall_rl_h5://H5
                gameTypeId = "4";
                gameType = "4";
                initView();
                changeText(3);
                break;
            case R.id.gamehall_rl_gm://GM
                gameTypeId = "2";
                gameType = "2";
                initView();
                changeText(4);
                break;
            case R.id.gamehall_rl_discount://折扣
                gameTypeId = "5";
                gameType = "5";
                initView();
                changeText(1);
                break;
            case R.id.gamehall_search:
                if (AppService.isLogined) {
                    startActivity(new Intent(context, SearchActivity.class));
                } else {
                    Util.skip((Activity) context, LoginActivity.class);
                }
                break;
        }
    }

    /**
     * Indexes 0 to 4 are the bt, discount, web, h5 and gm tabs; the chosen tab's text gets the
     * primary colour and its image is shown, while the others turn black with INVISIBLE images
     * that keep their layout space. Other values change nothing.
     */
    private void changeText(int i) {
        switch (i) {
            case 0:
                gamehallTvBt.setTextColor(getResources().getColor(R.color.new_primary_color));
                gamehallTvDis.setTextColor(getResources().getColor(R.color.colorBlack));
                gamehallTvWeb.setTextColor(getResources().getColor(R.color.colorBlack));
                gamehallTvH5.setTextColor(getResources().getColor(R.color.colorBlack));
                gamehallTvGm.setTextColor(getResources().getColor(R.color.colorBlack));

                gamehallImgBt.setVisibility(View.VISIBLE);
                gamehallImgDis.setVisibility(View.INVISIBLE);
                gamehallImgWeb.setVisibility(View.INVISIBLE);
                gamehallImgH5.setVisibility(View.INVISIBLE);
                gamehallImgGm.setVisibility(View.INVISIBLE);
                break;
            case 1:
                gamehallTvBt.setTextColor(getResources().getColor(R.color.colorBlack));
                gamehallTvDis.setTextColor(getResources().getColor(R.color.new_primary_color));
                gamehallTvWeb.setTextColor(getResources().getColor(R.color.colorBlack));
                gamehallTvH5.setTextColor(getResources().getColor(R.color.colorBlack));
                gamehallTvGm.setTextColor(getResources().getColor(R.color.colorBlack));

                gamehallImgBt.setVisibility(View.INVISIBLE);
                gamehallImgDis.setVisibility(View.VISIBLE);
                gamehallImgWeb.setVisibility(View.INVISIBLE);
                gamehallImgH5.setVisibility(View.INVISIBLE);
                gamehallImgGm.setVisibility(View.INVISIBLE);
                break;
            case 2:
                gamehallTvBt.setTextColor(getResources().getColor(R.color.colorBlack));
                gamehallTvDis.setTextColor(getResources().getColor(R.color.colorBlack));
                gamehallTvWeb.setTextColor(getResources().getColor(R.color.new_primary_color));
                gamehallTvH5.setTextColor(getResources().getColor(R.color.colorBlack));
                gamehallTvGm.setTextColor(getResources().getColor(R.color.colorBlack));

                gamehallImgBt.setVisibility(View.INVISIBLE);
                gamehallImgDis.setVisibility(View.INVISIBLE);
                gamehallImgWeb.setVisibility(View.VISIBLE);
                gamehallImgH5.setVisibility(View.INVISIBLE);
                gamehallImgGm.setVisibility(View.INVISIBLE);
                break;
            case 3:
                gamehallTvBt.setTextColor(getResources().getColor(R.color.colorBlack));
                gamehallTvDis.setTextColor(getResources().getColor(R.color.colorBlack));
                gamehallTvWeb.setTextColor(getResources().getColor(R.color.colorBlack));
                gamehallTvH5.setTextColor(getResources().getColor(R.color.new_primary_color));
                gamehallTvGm.setTextColor(getResources().getColor(R.color.colorBlack));

                gamehallImgBt.setVisibility(View.INVISIBLE);
                gamehallImgDis.setVisibility(View.INVISIBLE);
                gamehallImgWeb.setVisibility(View.INVISIBLE);
                gamehallImgH5.setVisibility(View.VISIBLE);
                gamehallImgGm.setVisibility(View.INVISIBLE);
                break;
            case 4:
                gamehallTvBt.setTextColor(getResources().getColor(R.color.colorBlack));
                gamehallTvDis.setTextColor(getResources().getColor(R.color.colorBlack));
                gamehallTvWeb.setTextColor(getResources().getColor(R.color.colorBlack));
                gamehallTvH5.setTextColor(getResources().getColor(R.color.colorBlack));
                gamehallTvGm.setTextColor(getResources().getColor(R.color.new_primary_color));

                gamehallImgBt.setVisibility(View.INVISIBLE);
                gamehallImgDis.setVisibility(View.INVISIBLE);
                gamehallImgWeb.setVisibility(View.INVISIBLE);
                gamehallImgH5.setVisibility(View.INVISIBLE);
                gamehallImgGm.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 启动GameHallActivity
     *
     * @param context          上下文
     * @param gameType         游戏类型
     * @param selectChildIndex 选择的标签
     */
    public static void startself(Context context, String gameType, int selectChildIndex) {
        Intent intent = new Intent(context, GameHallActivity.class);
        GameHallActivity.gameType = gameType;
        GameHallActivity.selectChildIndex = selectChildIndex;
        context.startActivity(intent);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
