/*
 * Shows a paged, pull-to-refresh list of trade listings with a game filter, a price sort toggle
 * and shortcut buttons to related screens. lazyLoad looks up the views, wires the listeners and
 * calls autoRefresh. That fires onRefresh, which resets the game filter and page and calls
 * getDealList. getDealList sends the shared gid, sortWay, currentDealType and pagecode fields with
 * the saved uid, then appends the returned page to the list the adapter displays. A game chosen on
 * another screen arrives as an event-bus event and reloads page 1 for that game. The sell button
 * first asks the server, through getIsChargeClose, before opening the sell screen.
 */
package com.box.aiqu.fragment.deal;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.box.aiqu.R;
import com.box.aiqu.activity.deal.DealDetailActivity;
import com.box.aiqu.activity.deal.DealDynamicActivity;
import com.box.aiqu.activity.deal.DealGameFilterActivity;
import com.box.aiqu.activity.deal.DealNoticeActivity;
import com.box.aiqu.activity.deal.DealRecordActivity;
import com.box.aiqu.activity.deal.DealSellActivity;
import com.box.aiqu.activity.deal.DealServiceActivity;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.adapter.deal.DealAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.DealBean;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.FilterGameBean;
import com.box.aiqu.fragment.LazyLoadFragment;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Receives clicks for every filter, sort and shortcut view that lazyLoad registers, and dispatches
 * on the view id in onClick.
 */
public class TabDealFragment extends LazyLoadFragment implements View.OnClickListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.deal_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.tv_need_know)
    TextView tvDealKnow;
    @BindView(R.id.rank_price)
    LinearLayout rankPrice;
    @BindView(R.id.iv_price)
    ImageView ivPrice;

    /**
     * These are looked up by hand in lazyLoad rather than bound, so they stay null until lazyLoad
     * has run.
     */
    private TextView filtrateStatus,
            filtrateGame,
            filtrateGameName,
            textViewPop1,
            textViewPop2;

    /**
     * The adapter is built on this same list, so changes here only show after notifyDataSetChanged
     * is called.
     */
    private List<DealBean.CBean.ListsBean> allDealData;
    private DealAdapter adapter;
    private PopupWindow popupWindow;

    /**
     * Sort codes sent as sortWay; TIME_NAVIGATION is the default, and price taps switch between
     * PRICE_NAVIGATION (down icon) and PRICE_POSITIVE (up icon).
     */
    public final static String TIME_NAVIGATION = "0";
    public final static String PRICE_NAVIGATION = "1";
    public final static String PRICE_POSITIVE = "2";
    private ImageView imageNotice, imageSell, imageRecord, imageService;
    /**
     * An empty gid goes with the 全部游戏 label set on refresh; the event handler fills it from a
     * chosen game.
     */
    private String gid = "";

    private String sortWay = "0";
    /**
     * One-based page number; the value 1 makes getDealList clear the list before requesting.
     */
    private int pagecode = 1;
    /**
     * Never changed in this class, so every request sends "1".
     */
    private int currentDealType = 1;  //交易列表类型

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Handles events 120 and 410, whose data must be a FilterGameBean.CBean, to apply a game
     * filter.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // The isLoad check must hold first, because filtrateGameName and the adapter are null
        // until lazyLoad assigns them.
        if ((eventCenter.getEventCode() == 120 || eventCenter.getEventCode() == 410) && isLoad) {
            FilterGameBean.CBean filtrateGame = (FilterGameBean.CBean) eventCenter.getData();
            filtrateGameName.setText(filtrateGame.getGamename());
            // Choosing a game also resets the sort to time order and the icon to its neutral
            // state.
            sortWay = TIME_NAVIGATION;
            Drawable drawableRight = getResources().getDrawable(R.mipmap.rank_userless);
            ivPrice.setImageDrawable(drawableRight);
            gid = filtrateGame.getGid();
            filtrateGameName.setTextColor(getResources().getColor(R.color.grayTextColor));
            pagecode = 1;
            // Calls getDealList directly instead of autoRefresh, because onRefresh would set gid
            // back to "" and drop the game just chosen.
            getDealList();
        }

    }


    @Override
    protected int setContentView() {
        return R.layout.activity_deal;
    }


    /**
     * Order matters: allDealData must exist before the adapter wraps it, and both listeners must
     * be set before autoRefresh, which triggers onRefresh and with it the first load.
     */
    @Override
    protected void lazyLoad() {

        allDealData = new ArrayList<>();
        filtrateStatus = (TextView) findViewById(R.id.filtrate_status);//全部状态
        filtrateStatus.setOnClickListener(this);
        filtrateGame = (TextView) findViewById(R.id.filtrate_game);//全部游戏
        filtrateGame.setOnClickListener(this);
        filtrateGameName = (TextView) findViewById(R.id.filtrate_game_name);
        filtrateGameName.setOnClickListener(this);
        filtrateStatus.setTextColor(getResources().getColor(R.color.common_text_gray_h));
        filtrateGame.setTextColor(getResources().getColor(R.color.common_text_gray_l));
        filtrateGameName.setTextColor(getResources().getColor(R.color.common_text_gray_l));

        rankPrice = (LinearLayout) findViewById(R.id.rank_price);//价格排序
        rankPrice.setOnClickListener(this);
        tvDealKnow.setOnClickListener(this);
        imageNotice = (ImageView) findViewById(R.id.image_notice);//交易公告
        imageSell = (ImageView) findViewById(R.id.image_sell);//我要出售
        imageRecord = (ImageView) findViewById(R.id.image_deal_record);//交易记录
        imageService = (ImageView) findViewById(R.id.image_contact_service);//联系客服

        imageNotice.setOnClickListener(this);
        imageSell.setOnClickListener(this);
        imageRecord.setOnClickListener(this);
        imageService.setOnClickListener(this);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the refresh header after a 1000 ms delay; the request callbacks also call
                // finishRefresh when they complete.
                smartRefreshLayout.finishRefresh(1000);
                // Every path that calls autoRefresh also clears the game filter. For example,
                // after choosing a game, a tap on price sort reloads page 1 for all games.
                gid = "";
                filtrateGameName.setText("全部游戏");
                pagecode = 1;
                getDealList();
            }
        });

        adapter = new DealAdapter(R.layout.item_deal, allDealData);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's id and sell values are read from allDealData by position, with a
                // constant 1 as the last argument.
                DealDetailActivity.startSelf(
                        mActivity,
                        allDealData.get(position).getId(),
                        allDealData.get(position).getSell(),
                        1);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves to the next page before requesting it, so getDealList appends rather than
                // clears.
                pagecode = pagecode + 1;
                getDealList();
            }
        });

        smartRefreshLayout.autoRefresh();
    }


    /**
     * 获取交易列表
     */
    private void getDealList() {
        // Starting a new first page empties the list and refreshes the adapter at once, so old
        // rows are gone before the request returns.
        if (pagecode == 1) {
            allDealData.clear();
            adapter.notifyDataSetChanged();
        }
        // Each request shows the loading dialog, and both callbacks dismiss it.
        showLoadingDialog();
        NetWork
                .getInstance()
                .requestDealList(gid, SaveUserInfoManager.getInstance(mActivity).get("uid"), sortWay
                        , String.valueOf(currentDealType),
                        String.valueOf(pagecode), new OkHttpClientManager.ResultCallback<DealBean>() {
                            @Override
                            public void onError(Request request, Exception e) {
                                // On failure both refresh and load-more spinners stop, and the
                                // adapter gets an empty view with 暂无交易数据.
                                dismissLoadingDialog();
                                smartRefreshLayout.finishRefresh();
                                smartRefreshLayout.finishLoadMore();
                                adapter.setEmptyView(loadEmptyView("暂无交易数据"));
                            }

                            @Override
                            public void onResponse(DealBean response) {
                                dismissLoadingDialog();
                                smartRefreshLayout.finishRefresh();
                                smartRefreshLayout.finishLoadMore();
                                // A null response or a null list stops here, after the spinners
                                // are closed, and the list is left unchanged.
                                if (response == null || response.getC().getLists() == null) {
                                    return;
                                }

                                // An empty page sets the empty-data view and returns, so rows from
                                // earlier pages stay in place.
                                if (response.getC().getLists().size() == 0) {
                                    adapter.setEmptyView(loadEmptyView("暂无交易数据"));
                                    return;
                                }

                                allDealData.addAll(response.getC().getLists());
                                adapter.notifyDataSetChanged();

                                // Compares the server's now_page with total_page. For example,
                                // page 3 of 3 satisfies >= and finishLoadMore is called.
                                if (response.getC().getNow_page() >= response.getC().getTotal_page()) {
                                    smartRefreshLayout.finishLoadMore();
                                }

                            }

                        });

    }


    /**
     * Inflates the status layout and keeps its two text views, then resets the sort to time order
     * with the neutral icon. It calls autoRefresh, which also clears the game filter and reloads
     * page 1.
     */
    private void filtrateStatusInputListenerImpl() {
        View vPopWindow = LayoutInflater.from(mActivity).inflate(R.layout.layout_deal_pop_status, null);
        textViewPop1 = (TextView) vPopWindow.findViewById(R.id.text_pop_1);
        textViewPop2 = (TextView) vPopWindow.findViewById(R.id.text_pop_2);
        sortWay = TIME_NAVIGATION;
        Drawable drawableRight = getResources().getDrawable(R.mipmap.rank_userless);
        ivPrice.setImageDrawable(drawableRight);
        smartRefreshLayout.autoRefresh();
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the host activity's whole window, not just this fragment's views.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        mActivity.getWindow().setAttributes(lp);
    }

    private void filtrateGameInputListenerImpl() {
        //筛选游戏
        DealGameFilterActivity.startSelf(mActivity);

    }


    /**
     * Each tap moves the sort from "0" to PRICE_NAVIGATION, then toggles between PRICE_POSITIVE
     * and PRICE_NAVIGATION: 0 → 1 → 2 → 1. It then reloads page 1 through autoRefresh, which also
     * clears gid.
     */
    private void ascendingOrderWayChangedListenerImpl() {
        Drawable drawable = null;
        //点击之后的漆色
        if (sortWay == "0") {
            sortWay = PRICE_NAVIGATION;
            drawable = getResources().getDrawable(R.mipmap.rank_down);
        } else if (sortWay == PRICE_NAVIGATION) {
            sortWay = PRICE_POSITIVE;
            drawable = getResources().getDrawable(R.mipmap.rank_up);
        } else if (sortWay == PRICE_POSITIVE) {
            sortWay = PRICE_NAVIGATION;
            drawable = getResources().getDrawable(R.mipmap.rank_down);
        }
        ivPrice.setImageDrawable(drawable);
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filtrate_status://全部状态
                filtrateStatusInputListenerImpl();
                break;
            case R.id.filtrate_game://全部游戏
                filtrateGameInputListenerImpl();
                break;
            case R.id.filtrate_game_name://全部游戏
                filtrateGameInputListenerImpl();
                break;
            case R.id.rank_price://价格排序
                ascendingOrderWayChangedListenerImpl();
                break;
            case R.id.tv_need_know://须知
                Util.skip(mActivity, DealNoticeActivity.class);
                break;
            case R.id.image_notice://交易公告
                DealDynamicActivity.startSelf(mActivity);
                break;
            case R.id.image_deal_record://交易记录
                // The record screen needs a login: a logged-out user gets a toast and the login
                // screen, and the record screen does not open.
                if (!AppService.isLogined) {
                    Toast.makeText(mActivity, "请先登陆!", Toast.LENGTH_SHORT).show();
                    LoginActivity.startSelf(mActivity);
                    return;
                }
                DealRecordActivity.startSelf(mActivity);
                break;
            case R.id.image_sell://我要出售
                // A logged-out user goes straight to login without a toast; a logged-in user
                // triggers the server check in getIsChargeClose.
                if (!AppService.isLogined) {
                    Util.skip(mActivity, LoginActivity.class);
                    return;
                }
                getIsChargeClose();
                break;

            case R.id.image_contact_service://联系客服
                DealServiceActivity.startSelf(mActivity);
                break;
            case R.id.toolbar_more:
                DealNoticeActivity.startSelf(mActivity);
                break;
            case R.id.toolbar_image_left:
                mActivity.finish();
                break;

            default:

                break;
        }
    }

    /**
     * Asks the server whether selling is allowed before opening DealSellActivity. Only a response
     * with a equal to "1" and c not "0" stops it, with a toast showing b. A null response, a not
     * "1", or c equal to "0" all open the sell screen. In those paths a logged-out user also gets
     * a toast and the login screen, and the sell screen opens as well. onError does nothing, so a
     * failed request leaves the tap with no visible result.
     */
    private void getIsChargeClose() {
        NetWork
                .getInstance()
                .requestIsCloseDeal(new OkHttpClientManager.ResultCallback<ABCResult>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(ABCResult response) {

                        if (response != null) {
                            //如果接口返回正常
                            if (response.getA().equals("1")) {
                                //接口返回 流程无错误
                                if (response.getC().equals("0")) {
                                    if (!AppService.isLogined) {
                                        Toast.makeText(mActivity, "请先登陆!", Toast.LENGTH_SHORT).show();
                                        LoginActivity.startSelf(mActivity);
                                    }
                                    DealSellActivity.startSelfNew(mActivity);
                                } else {
                                    //提示错误信息
                                    Toast.makeText(mActivity, response.getB(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (!AppService.isLogined) {
                                    Toast.makeText(mActivity, "请先登陆!", Toast.LENGTH_SHORT).show();
                                    LoginActivity.startSelf(mActivity);
                                }
                                DealSellActivity.startSelfNew(mActivity);
                            }
                        } else {
                            if (!AppService.isLogined) {
                                Toast.makeText(mActivity, "请先登陆!", Toast.LENGTH_SHORT).show();
                                LoginActivity.startSelf(mActivity);
                            }
                            DealSellActivity.startSelfNew(mActivity);
                        }

                    }
                });
    }

}
