/*
 * Game hall screen: five top buttons pick a game-kind code held in the static gameType, which
 * selects the category tabs fetched from the server, and the chosen tab's id selects a paged game
 * list. Callers use startself to set the static gameType and selectChildIndex before launch;
 * initView reads them, draws the button highlight, builds both lists and calls getTypeData.
 * getTypeData picks the tab, sets gameTypeId and loads page 1 through getAllGameData, which clears
 * the list for page 1 and appends otherwise. Refresh and tab clicks restart at page 1; load-more
 * increments pagecode while the last reply had at least 6 games. A top-button click sets gameType
 * and reruns initView, rebuilding both lists.
 */
package com.alneto.aiqu.activity.main;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.activity.function.LoginActivity;
import com.alneto.aiqu.adapter.main.GameAdapter;
import com.alneto.aiqu.adapter.main.typeAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.AllGameResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.GameTypeResult;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.APPUtil;
import com.alneto.aiqu.util.Util;
import com.alneto.aiqu.view.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 游戏大厅
 */

public class GameHallActivity extends BaseActivity {

    /**
     * Static so startself can set it before the activity exists; it is sent with both network
     * requests and given to GameAdapter.
     */
    public static String gameType = "0";
    /**
     * Tab to select once categories load; getTypeData sets it back to 0 when it is out of range
     * for the received list.
     */
    public static int selectChildIndex;
    private RecyclerView rv_tab;
    private List<GameTypeResult.CBean> CategoryDatas;
    private typeAdapter typeAdapter;
    /**
     * Last game page requested; load-more increments it before requesting.
     */
    private int pagecode = 1;
    private GameAdapter gameAdapter;
    /**
     * Item count of the most recent game reply, read by load-more to decide if more pages remain;
     * it is 0 until a reply arrives.
     */
    private int listSize;
    public static String gid = "";
    private CustomLinearLayoutManager mLayoutManager;
    private List<AllGameResult.ListsBean> mAllSearchResultData;
    private RecyclerView recyclerView;
    /**
     * Id of the category whose games are shown; it is "" until getTypeData sets it from the
     * selected tab.
     */
    private String gameTypeId = "";


    @BindView(R.id.ll_type)
    LinearLayout ll_type;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.gamehall_img_bt)
    ImageView gamehallImgBt;
    @BindView(R.id.gamehall_img_discount)
    ImageView gamehallImgDis;
    @BindView(R.id.gamehall_img_web)
    ImageView gamehallImgWeb;
    @BindView(R.id.gamehall_img_h5)
    ImageView gamehallImgH5;
    @BindView(R.id.gamehall_img_gm)
    ImageView gamehallImgGm;
    @BindView(R.id.gamehall_img_back)
    ImageView gamehallImgBack;
    @BindView(R.id.gamehall_rl_bt)
    RelativeLayout gamehallRlBt;
    @BindView(R.id.gamehall_rl_discount)
    RelativeLayout gamehallRlDis;
    @BindView(R.id.gamehall_rl_h5)
    RelativeLayout gamehallRlH5;
    @BindView(R.id.gamehall_rl_gm)
    RelativeLayout gamehallRlGm;
    @BindView(R.id.gamehall_rl_web)
    RelativeLayout gamehallRlWeb;
    @BindView(R.id.gamehall_tv_bt)
    TextView gamehallTvBt;
    @BindView(R.id.gamehall_tv_discount)
    TextView gamehallTvDis;
    @BindView(R.id.gamehall_search)
    LinearLayout gamehallSearch;
    @BindView(R.id.gamehall_tv_web)
    TextView gamehallTvWeb;
    @BindView(R.id.gamehall_tv_h5)
    TextView gamehallTvH5;
    @BindView(R.id.gamehall_tv_gm)
    TextView gamehallTvGm;

    /**
     * Requests the category tabs for the current gameType and, on success, selects one tab and
     * loads its first page of games.
     */
    private void getTypeData() {
        NetWork.getInstance().getGameType(gameType, new OkHttpClientManager.ResultCallback<GameTypeResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(GameTypeResult response) {
                if (response == null) return;
                if (response.getA() == 1) {
                    // This resets an index that is out of range for the new category list, for
                    // example 5 with only 3 categories, back to the first tab. An empty list
                    // leaves the tabs empty and requests no games.
                    if (response.getC().isEmpty()) {
                        CategoryDatas.clear();
                        typeAdapter.setNewData(CategoryDatas);
                        return;
                    }
                    if (selectChildIndex > response.getC().size()-1){
                        selectChildIndex = 0;
                    }
                    // The tab chosen here becomes gameTypeId and paging restarts at 1 before the
                    // page-1 request.
                    gameTypeId = response.getC().get(selectChildIndex).getId();
                    pagecode = 1;
                    CategoryDatas.clear();
                    // CategoryDatas is refilled in place so typeAdapter keeps the same list; the
                    // selected flag lives on the bean itself.
                    CategoryDatas.addAll(response.getC());
                    CategoryDatas.get(selectChildIndex).setSelected(true);
                    typeAdapter.setNewData(CategoryDatas);
                    getAllGameData(1, gameTypeId);
                } else {
                    // Any A other than 1 shows the message in B as a toast and leaves the tabs as
                    // they were.
                    Util.toast(context, response.getB());
                }
            }
        });
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    public void initView() {
        // Fresh lists are created on every call, including reruns from the top buttons, and new
        // adapters are built around them further down.
        mAllSearchResultData = new ArrayList<>();
        CategoryDatas = new ArrayList<>();
        setToolBarColor(R.color.common_white);
        // The type row is hidden when the app's package name differs from this literal.
        if (!"com.box.aiqu".equals(APPUtil.getPackageName(context))) {
            ll_type.setVisibility(View.GONE);
        }
        // Maps the game-kind code to its button index: "0"→0, "5"→1, "1"→2, "4"→3, "2"→4. Any
        // other code leaves the highlight unchanged.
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
            default:
                break;
        }
        rv_tab = (RecyclerView) findViewById(R.id.rv_tab);
        recyclerView = (RecyclerView) findViewById(R.id.rv_newserver);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                smartRefreshLayout.finishRefresh(1000);
                // getAllGameData clears the list before its request, so the page-1 reload replaces
                // the rows; pagecode is reset so the next load-more asks for page 2.
                getAllGameData(1,gameTypeId);
                pagecode = 1;
            }
        });
        /**
         * 给列表设置适配器
         */
        recyclerView.setHasFixedSize(true);
        // No item animator, so notifyDataSetChanged redraws rows without change animations.
        recyclerView.setItemAnimator(null);
        mLayoutManager = new CustomLinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        gameAdapter = new GameAdapter(context, R.layout.item_game, mAllSearchResultData, gameType);
        recyclerView.setAdapter(gameAdapter);
        gameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is checked because getAllGameData clears the list before the
                // adapter is told, so a tap can reach a row that no longer exists.
                if (mAllSearchResultData.size() > position) {
                    GameDetailActivity.startSelf(context, mAllSearchResultData.get(position).getId(), gameType);
                }
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Fewer than 6 items in the last reply is read as the last page: a reply of 4
                // stops paging, while 6 or more moves pagecode on and fetches the next page. The
                // footer is closed at once either way, not when the reply arrives.
                if (listSize < 6) {
                    smartRefreshLayout.finishLoadMore();
                } else {
                    pagecode++;
                    getAllGameData(pagecode, gameTypeId);
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });

        /**
         * 游戏分类列表
         */
        typeAdapter = new typeAdapter(CategoryDatas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_tab.setLayoutManager(layoutManager);
        rv_tab.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every selected flag so that only the tapped tab stays marked after
                // notifyDataSetChanged.
                for (GameTypeResult.CBean cBean : CategoryDatas) {
                    cBean.setSelected(false);
                }
                // Page 1 of the tapped category is requested directly with its id, and gameTypeId
                // is updated so later refreshes and load-mores use the same category.
                getAllGameData(1, CategoryDatas.get(position).getId());
                pagecode = 1;
                gameTypeId = CategoryDatas.get(position).getId();
                CategoryDatas.get(position).setSelected(true);
                typeAdapter.notifyDataSetChanged();
            }
        });
        // Starts the chain: categories first, then page 1 of the selected category's games.
        getTypeData();
    }

    /**
     * For page 1 the list is cleared synchronously before the request so the reply replaces it;
     * later pages are appended without any duplicate check. The saved "imei", the category id and
     * gameType go with each request.
     */
    private void getAllGameData(int page, String typeId) {
        if (page == 1) {
            if (mAllSearchResultData != null) mAllSearchResultData.clear();
        }
        NetWork.getInstance().requestAllGame(page,
            SaveUserInfoManager.getInstance(context).get("imei"), typeId,
            gameType, new OkHttpClientManager.ResultCallback<AllGameResult>() {
                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(AllGameResult response) {
                    if (response == null) return;
                    // Each reply, first page or later, overwrites listSize, which load-more reads.
                    listSize = response.getLists().size();
                    mAllSearchResultData.addAll(response.getLists());
                    gameAdapter.notifyDataSetChanged();
                }
            });
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_gamehall;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @OnClick({R.id.gamehall_search, R.id.rl_back, R.id.gamehall_rl_bt,
        R.id.gamehall_rl_discount, R.id.gamehall_rl_gm,
        R.id.gamehall_rl_h5, R.id.gamehall_rl_web})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //搜索栏
            case R.id.gamehall_search:
                // Search opens only when AppService reports a login; otherwise the user is sent to
                // LoginActivity.
                if (AppService.isLogined) {
                    startActivity(new Intent(context, SearchActivity.class));
                } else {
                    Util.skip((Activity) context, LoginActivity.class);
                }
                break;
            //回退
            case R.id.rl_back:
                finish();
                break;

            //bt游戏点击
            case R.id.gamehall_rl_bt:
                // Both fields take the button's code, and initView then rebuilds the screen for
                // it. gameTypeId holds this code only until getTypeData replaces it with the
                // selected category's id.
                gameTypeId = "0";
                gameType = "0";
                initView();
                changeText(0);
                break;
            //discount游戏点击
            case R.id.gamehall_rl_discount:
                gameTypeId = "5";
                gameType = "5";
                initView();
                changeText(1);
                break;
            //网页游戏点击
            case R.id.gamehall_rl_web:
                gameTypeId = "1";
                gameType = "1";
                initView();
                changeText(2);
                break;

            //H5游戏点击
            case R.id.gamehall_rl_h5:
                gameTypeId = "4";
                gameType = "4";
                initView();
                changeText(3);
                break;

            case R.id.gamehall_rl_gm:
                gameTypeId = "2";
                gameType = "2";
                initView();
                changeText(4);
                break;
        }
    }

    /**
     * Index 0 to 4 gives one label the primary color and makes its indicator image visible, while
     * the other four labels turn black and their images go invisible. Any other index changes
     * nothing.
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
     * Sets the static gameType and selectChildIndex before starting the activity; the intent
     * carries no extras, so initView and getTypeData read these fields instead.
     */
    public static void startself(Context context,String gameTyp,int selectChild) {
        Intent intent = new Intent(context, GameHallActivity.class);
        gameType = gameTyp;
        selectChildIndex = selectChild;
        context.startActivity(intent);
    }
}
