/*
 * Builds the home tab: a banner with a page indicator, a scrolling reward marquee, a horizontal
 * recommended list, a hot-game list, a paged list that has ad blocks mixed in, shortcut buttons,
 * and a floating first-pay icon. lazyLoad fetches box settings and then runs initView, which binds
 * views, requests the banner data and calls autoRefresh. The refresh clears the shared lists and
 * fires the ad, recommended, hot-game, marquee and first-page requests. Each reply appends to the
 * list an adapter already holds and then notifies that adapter. Load-more raises pagecode and asks
 * for the next page of the same paged list.
 */
package com.box.aiqu.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.box.aiqu.R;
import com.box.aiqu.activity.function.H5WebActivity;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.activity.function.LotteryActivity;
import com.box.aiqu.activity.function.RebateActivity;
import com.box.aiqu.activity.function.SnatchTreaSureMainActivity;
import com.box.aiqu.activity.main.FirstPayGameActivity;
import com.box.aiqu.activity.main.GameDetailActivity;
import com.box.aiqu.activity.main.GameHallActivity;
import com.box.aiqu.activity.main.HejiActivity;
import com.box.aiqu.activity.main.MainActivity;
import com.box.aiqu.activity.main.NewGameActivity;
import com.box.aiqu.activity.main.StartServerActivity;
import com.box.aiqu.activity.main.ZhuanfuActivity;
import com.box.aiqu.activity.task.DailyTaskActivity;
import com.box.aiqu.adapter.main.AdvListAdapter;
import com.box.aiqu.adapter.main.IndicatorAdapter;
import com.box.aiqu.adapter.main.ShouYeRecommendAdapter;
import com.box.aiqu.adapter.main.SychangeGameAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.AdvImgResult;
import com.box.aiqu.domain.BoxSettingResult;
import com.box.aiqu.domain.EditorRecommendData;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.MarqueeResult;
import com.box.aiqu.domain.RecommendedGameBean;
import com.box.aiqu.domain.SlideResult;
import com.box.aiqu.domain.SychangeResult;
import com.box.aiqu.fragment.LazyLoadFragment;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.DialogUtil;
import com.box.aiqu.util.DimensionUtil;
import com.box.aiqu.util.Util;
import com.box.aiqu.view.CustomLinearLayoutManager;
import com.box.aiqu.view.ScollerTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

/**
 * 类描述： 主页fragment
 */
public class TabMainFragment extends LazyLoadFragment implements View.OnClickListener {
    /**
     * True while the first-pay icon sits in place. hideFloatImage clears it and showFloatImage
     * sets it, so the touch handler only hides a shown icon and only schedules a return for a
     * hidden one.
     */
    private boolean isShowFloatImage = true;
    private RelativeLayout mRlSearch;
    private ConvenientBanner convenientBanner;
    private Button mBtnBt;
    private Button mBtnDiscount;
    private Button mBtnH5;
    private Button mBtnGm;
    private Button mBtnActivity;
    private ScollerTextView tvTest;
    private RelativeLayout mRlTranfer, rlNewGame, rlHotGame;
    private TextView tvHotGame, tvNewGame;
    private ImageView ImgKF;
    /**
     * Horizontal adapter over mRecommendData. It reads the same list object, so clearing or
     * appending to mRecommendData and then notifying is enough to update it.
     */
    private ShouYeRecommendAdapter recommendAdapter;
    private RecyclerView newest_game_rv;
    /**
     * Bound to mHotGamedatas and shown in newest_game_rv. It is filled by getNewestGameData from
     * the reply's hot-game field.
     */
    private SychangeGameAdapter mNewestGameAdapter;
    private RelativeLayout mRlGameCenter;
    private Button mBtnGoNewGame;
    @BindView(R.id.swipe_container)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Adapter for the paged list in editor_recommend_rv. Its rows are either game entries from
     * getData or ad rows that carry only an AdvImgResult.
     */
    private AdvListAdapter mEditorRecommendAdapter;

    private RecyclerView editor_recommend_rv;

    /**
     * A LinkedList created once at construction. Unlike the other lists, initView never replaces
     * it, and the refresh is the only place that clears it before getRecomendGoodGame appends.
     */
    private List<RecommendedGameBean.Bean> mRecommendData = new LinkedList<>();
    /**
     * Replaced with a new list on every initView call. The hot-game adapter receives this exact
     * reference, so it must not be swapped out afterwards without rebinding the adapter.
     */
    private List<SychangeResult.HotgameBean> mHotGamedatas;
    /**
     * Game rows and inserted ad rows, in display order. Each page reply appends to the end, and
     * page 1 clears it first.
     */
    private List<EditorRecommendData.ListsBean> mEditorRecommendData;
    /**
     * Raw marquee entries. getmarquee replaces the reference, and the click on ll_message_course
     * indexes into it with messagePosition.
     */
    private List<MarqueeResult.CBean> messageList;
    /**
     * Index of the marquee line currently on screen, written by the ScollerTextView item-change
     * listener.
     */
    private int messagePosition = 0;
    private LinearLayout mLlMessageCourse;
    private ImageView mIvPoint;
    /**
     * Next page for getData. It is reset to 1 by refresh and raised by load-more, and it also
     * selects which ad, if any, gets appended after that page.
     */
    private int pagecode = 1;

    private CustomLinearLayoutManager mLayoutManager, mNewGameLayoutManager;
    private List<AdvImgResult> advImgResultData;
    private RecyclerView boutique_recommend_rv;
    private RelativeLayout mLlMore;
    private List<SlideResult> networkImages;

    /**
     * Category codes passed as the second argument of GameHallActivity.startself by the shortcut
     * buttons and by ll_more and iv_game_center.
     */
    public static final String BT = "0";
    public static final String WEB = "1";
    public static final String GM = "2";
    public static final String H5 = "4";
    public static final String DISCOUNT = "5";
    /**
     * Cleared once the scroll view is more than 20 px down and set again at 20 px or less. While
     * cleared, a banner page change does not repaint the background image.
     */
    private boolean canRenderIvBg = true;
    /**
     * One entry per banner page for IndicatorAdapter: "1" marks the selected page and "0" marks
     * the others. It is rebuilt whenever the page changes.
     */
    private List<String> stringList = new ArrayList<>();
    private IndicatorAdapter indicatorAdapter;

    @BindView(R.id.iv_heji)
    ImageView ivHeji;

    @BindView(R.id.iv_first_pay)
    ImageView firstPayIv;

    @BindView(R.id.iv_bg)
    ImageView ivBg;

    @BindView(R.id.game_nsv)
    NestedScrollView nestedScrollView;

    @BindView(R.id.rv_indicator)
    RecyclerView indicatorRv;

    /**
     * Link target for the collection icon, taken from box settings. While it is empty, a tap by a
     * logged-in user does nothing.
     */
    private String hejiUrlScheme = "";

    //合集、首充图标点击
    @OnClick({R.id.iv_heji,R.id.iv_first_pay,R.id.main_tv_first_pay})
    public void onViewClicked(View view) {
        // The collection icon requires login. The first-pay icon opens a dialog whose OK goes to
        // login or to DailyTaskActivity with argument 1. The first-pay text opens
        // FirstPayGameActivity directly.
        switch (view.getId()) {
            case R.id.iv_heji://合集
                if (AppService.isLogined) {
                    if (!TextUtils.isEmpty(hejiUrlScheme)) {
                        int index = hejiUrlScheme.indexOf("//") + 2;//截取第一个//之后的字符串
                        String code = hejiUrlScheme.substring(index);
                        // Prefixes are tested in this order and the first match wins. A scheme
                        // that matches none of them does nothing.
                        if (hejiUrlScheme.startsWith("MakePoint")) {//赚积分
                            GameDetailActivity.startSelf(mActivity, code, "MakePointGame");
                        } else if (hejiUrlScheme.startsWith("GameDetail")) {//游戏详情
                            GameDetailActivity.startSelf(mActivity, code, "0");
                        } else if (hejiUrlScheme.startsWith("FanLi")) {//转游返利
                            Util.skip(mActivity, RebateActivity.class);
                        } else if (hejiUrlScheme.startsWith("http")) {//h5链接
                            H5WebActivity.startSelf(mActivity, hejiUrlScheme, "");
                        } else if (hejiUrlScheme.startsWith("SnatchTreasure")) {//夺宝
                            Util.skip(mActivity, SnatchTreaSureMainActivity.class);
                        } else if (hejiUrlScheme.startsWith("Heji")) {//合集
                            Intent intentHeji = new Intent(mActivity, HejiActivity.class);
                            intentHeji.putExtra("hid", "1");
                            startActivity(intentHeji);
                        } else if (hejiUrlScheme.startsWith("CoinAward")) {//转盘抽奖
                            startActivity(new Intent(mActivity, LotteryActivity.class));
                        }
                    }
                } else {
                    Util.skip(mActivity, LoginActivity.class);
                }
                break;
            case R.id.iv_first_pay://首充代金券

                DialogUtil.popDeductionDialog(
                        mActivity, new DialogUtil.CommentBack() {
                            @Override
                            public void onOkClick(String content) {
                                if (!AppService.isLogined) {
                                    Util.skip(mActivity, LoginActivity.class);
                                } else {
                                    DailyTaskActivity.startself(mActivity, 1);//打开任务页
                                }
                            }
                        });

                break;
            case R.id.main_tv_first_pay://首充福利
                Util.skip(mActivity, FirstPayGameActivity.class);

                break;
        }
    }


    /**
     * 描述:接收事件，刷新主页数据
     *
     * @param center 事件
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onEventComming(EventCenter center) {
        // Any other event code is ignored. Code 370 re-runs lazyLoad, which fetches the settings
        // again and rebuilds the views, lists, adapters and listeners from scratch.
        if (center.getEventCode() == 370) {
            lazyLoad();
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_main;
    }

    /**
     * 描述:懒加载
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void lazyLoad() {
        // The settings request runs asynchronously. Its reply may arrive before or after initView
        // has finished, and it only touches ivHeji and hejiUrlScheme.
        getBoxSetting();
        initView();
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {
        mRlSearch = (RelativeLayout) findViewById(R.id.rl_search);//搜索栏
        mRlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.skip(mActivity,GameHallActivity.class);
            }
        });

        // The icon's position is only known after layout. The listener computes moveDistance once,
        // on the first layout pass, and then removes itself so later layouts do not recompute it.
        firstPayIv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example: screen 1080 px, icon right edge at 1040, width 120 gives 1080 - 1040 +
                // 60 = 100. Moving the icon 100 px right puts its left edge at 1020, so 60 px,
                // half of it, stay on screen.
                moveDistance = DimensionUtil.getWidth(mActivity)-firstPayIv.getRight()+firstPayIv.getWidth()/2;
                firstPayIv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Fresh lists on each call. The adapters created further down bind to these new
        // references, so old adapters from an earlier call no longer see updates.
        networkImages = new ArrayList<>();
        mHotGamedatas = new ArrayList<>();
        mEditorRecommendData = new ArrayList<>();
        messageList = new ArrayList<>();
        advImgResultData = new ArrayList<>();
        if (mHotGamedatas != null) {
            mHotGamedatas.clear();
        }
        mBtnBt = (Button) findViewById(R.id.btn_bt);
        mBtnBt.setOnClickListener(this);
        mBtnDiscount = (Button) findViewById(R.id.btn_discount);
        mBtnDiscount.setOnClickListener(this);
        mBtnH5 = (Button) findViewById(R.id.btn_h5);
        mBtnH5.setOnClickListener(this);
        mBtnGm = (Button) findViewById(R.id.btn_gm);
        mBtnGm.setOnClickListener(this);
        mBtnActivity = (Button) findViewById(R.id.btn_activity);
        mBtnActivity.setOnClickListener(this);
        mBtnGoNewGame = (Button) findViewById(R.id.btn_kf_detail);
        mBtnGoNewGame.setOnClickListener(this);

        tvTest = (ScollerTextView) findViewById(R.id.main_test);
        // The marquee reports each line change here, so a tap on the message row opens the game of
        // the line being shown.
        tvTest.setItemChangeListener(new ScollerTextView.ItemChangeListener() {
            @Override
            public void itemChanged(int position) {
                messagePosition = position;
            }
        });

        mRlTranfer = (RelativeLayout) findViewById(R.id.rl_transfer);
        tvHotGame = (TextView) findViewById(R.id.main_tv_hotgame);
        tvNewGame = (TextView) findViewById(R.id.main_tv_newgame);
        rlNewGame = (RelativeLayout) findViewById(R.id.main_rl_newgame);
        rlHotGame = (RelativeLayout) findViewById(R.id.main_rl_hotgame);
        mRlGameCenter = (RelativeLayout) findViewById(R.id.rl_game_center);
        ImgKF = (ImageView) findViewById(R.id.main_img_kf);
        ImgKF.setOnClickListener(this);

        mRlGameCenter.setOnClickListener(this);
        rlHotGame.setOnClickListener(this);
        rlNewGame.setOnClickListener(this);
        mRlTranfer.setOnClickListener(this);
        mIvGameCenter = (ImageView) findViewById(R.id.iv_game_center);
        Glide.with(mActivity).load(R.mipmap.game_center).into(mIvGameCenter);//游戏中心
        mIvGameCenter.setOnClickListener(this);
        ((MainActivity) mActivity).setTouchListener(new MainActivity.TouchListener() {
            //touch监听，滑动时隐藏浮窗
            @Override
            public void touchEvent(MotionEvent motionEvent) {
                // The touch events come from MainActivity for the whole screen, not just this
                // fragment. Moves hide the icon, lifts schedule its return, and presses shortly
                // after a lift cancel that return.
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN://按下
                        // A press within 1.5 s of the last lift cancels the pending show, so the
                        // icon stays hidden during repeated swipes. The timer is only created by a
                        // lift while the icon is hidden.
                        if(System.currentTimeMillis() - upTime < 1500){
                            //抬起后1.5秒内再次按下则取消浮窗显示
                            timer.cancel();
                        }
                        startY = motionEvent.getY();
                        break;

                    // A new Timer is created for each qualifying lift. FloatTask then shows the
                    // icon 1500 ms later, unless a press cancels it first.
                    case MotionEvent.ACTION_UP://抬起
                        if(!isShowFloatImage){
                            upTime = System.currentTimeMillis();
                            timer = new Timer();
                            timer.schedule(new FloatTask(),1500);//1.5秒后显示浮窗
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //在移动时判断是否是上下移动
                        if(Math.abs(startY-motionEvent.getY())>10){
                            // A vertical move of more than 10 px between two consecutive events
                            // hides the icon. Because startY is updated on every move, a slow drag
                            // in small steps may never trigger this.
                            if(isShowFloatImage){
                                hideFloatImage(moveDistance);
                            }
                        }
                        startY = motionEvent.getY();
                        break;
                }
            }
        });

        /*获取轮播图*/
        convenientBanner = (ConvenientBanner) findViewById(R.id.cb_tab);

        editor_recommend_rv = (RecyclerView) findViewById(R.id.editor_recommend_rv);

        /*设置下拉刷新适配*/
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The lists are cleared and the adapters notified before the requests go out, so
                // the old rows disappear at once. pagecode returns to 1 so the paged list
                // restarts.
                mHotGamedatas.clear();
                mRecommendData.clear();
                messageList.clear();
                mEditorRecommendData.clear();
                pagecode = 1;
                mNewestGameAdapter.notifyDataSetChanged();
                recommendAdapter.notifyDataSetChanged();
                mEditorRecommendAdapter.notifyDataSetChanged();
                // These requests run in parallel. getData's page-1 reply only inserts an ad if the
                // getAdvertising reply has already replaced advImgResultData. Otherwise that list
                // is still the empty one set in initView.
                getAdvertising();
                getRecomendGoodGame();
                getNewestGameData();
                getmarquee();//跑马灯数据
                getData();
            }
        });
/*编辑推荐recyclerview*/
        mLayoutManager = new CustomLinearLayoutManager(mActivity);
        editor_recommend_rv.setLayoutManager(mLayoutManager);
        editor_recommend_rv.setItemAnimator(null);
        // Item clicks are bounds-checked against the backing list, because a refresh can clear it
        // while a click is being delivered.
        mNewestGameAdapter = new SychangeGameAdapter(R.layout.item_game, mHotGamedatas);
        mNewestGameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position < mHotGamedatas.size()) {
                    GameDetailActivity.startSelf(mActivity, mHotGamedatas.get(position).getId(), "0");
                }
            }
        });
        // CustomLinearLayoutManager is used for both vertical lists inside the NestedScrollView,
        // and item animations are turned off for them.
        mNewGameLayoutManager = new CustomLinearLayoutManager(mActivity);
        newest_game_rv = (RecyclerView) findViewById(R.id.newest_game_rv); /*热门游戏recyclerview*/
        newest_game_rv.setLayoutManager(mNewGameLayoutManager);
        newest_game_rv.setItemAnimator(null);
        newest_game_rv.setAdapter(mNewestGameAdapter);
        boutique_recommend_rv = (RecyclerView) findViewById(R.id.boutique_recommend_rv); /*精品推荐recyclerview*/
        boutique_recommend_rv.setHasFixedSize(true);
        boutique_recommend_rv.setItemAnimator(null);
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(mActivity);
        mLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        boutique_recommend_rv.setLayoutManager(mLayoutManager1);
        recommendAdapter = new ShouYeRecommendAdapter(mRecommendData, mActivity);
        recommendAdapter.setOnItemClickListener(new ShouYeRecommendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if (position < mRecommendData.size()) {
                    GameDetailActivity.startSelf(mActivity, mRecommendData.get(position).getGameId(), "0");
                }
            }

            @Override
            public void onItemLongClick(View itemView, int position) {

            }
        });
        boutique_recommend_rv.setAdapter(recommendAdapter);

        // Load-more raises pagecode before the request. getData's reply finishes the load-more
        // state in every branch, including errors and empty replies.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                pagecode++;
                getData();
            }
        });


        // Ad rows and game rows share this adapter. Ad rows only have getAdvImgResult set, while
        // game rows carry the id used on a plain item click.
        mEditorRecommendAdapter = new AdvListAdapter(R.layout.item_game, mEditorRecommendData);
        editor_recommend_rv.setAdapter(mEditorRecommendAdapter);
        mEditorRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position < mEditorRecommendData.size()) {
                    GameDetailActivity.startSelf(mActivity, mEditorRecommendData.get(position).getId(), "");
                }
            }
        });
        // Child clicks belong to ad rows. Each of the ten game images opens the game at the same
        // index in that ad's game list, and the ad image or more button opens HejiActivity with
        // the ad's id as hid.
        mEditorRecommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_game1:
                        GameDetailActivity.startSelf(mActivity, mEditorRecommendData.get(position).getAdvImgResult().getGame().get(0).getId(), "0");
                        break;
                    case R.id.iv_game2:
                        GameDetailActivity.startSelf(mActivity, mEditorRecommendData.get(position).getAdvImgResult().getGame().get(1).getId(), "0");
                        break;
                    case R.id.iv_game3:
                        GameDetailActivity.startSelf(mActivity, mEditorRecommendData.get(position).getAdvImgResult().getGame().get(2).getId(), "0");
                        break;
                    case R.id.iv_game4:
                        GameDetailActivity.startSelf(mActivity, mEditorRecommendData.get(position).getAdvImgResult().getGame().get(3).getId(), "0");
                        break;
                    case R.id.iv_game5:
                        GameDetailActivity.startSelf(mActivity, mEditorRecommendData.get(position).getAdvImgResult().getGame().get(4).getId(), "0");
                        break;
                    case R.id.iv_game6:
                        GameDetailActivity.startSelf(mActivity, mEditorRecommendData.get(position).getAdvImgResult().getGame().get(5).getId(), "0");
                        break;
                    case R.id.iv_game7:
                        GameDetailActivity.startSelf(mActivity, mEditorRecommendData.get(position).getAdvImgResult().getGame().get(6).getId(), "0");
                        break;
                    case R.id.iv_game8:
                        GameDetailActivity.startSelf(mActivity, mEditorRecommendData.get(position).getAdvImgResult().getGame().get(7).getId(), "0");
                        break;
                    case R.id.iv_game9:
                        GameDetailActivity.startSelf(mActivity, mEditorRecommendData.get(position).getAdvImgResult().getGame().get(8).getId(), "0");
                        break;
                    case R.id.iv_game10:
                        GameDetailActivity.startSelf(mActivity, mEditorRecommendData.get(position).getAdvImgResult().getGame().get(9).getId(), "0");
                        break;

                    // Both ids fall through to the same branch, passing the ad block's id as the
                    // "hid" extra.
                    case R.id.game_item_adv:
                    case R.id.btn_more:
                        Intent intent = new Intent(mActivity, HejiActivity.class);
                        intent.putExtra("hid", mEditorRecommendData.get(position).getAdvImgResult().getId());
                        startActivity(intent);
                        break;
                }
            }
        });
        mLlMessageCourse = (LinearLayout) findViewById(R.id.ll_message_course);
        mLlMessageCourse.setOnClickListener(this);
        mIvPoint = (ImageView) findViewById(R.id.iv_point);
        // The red dot stays hidden for 24 hours (86,400,000 ms) after the new-games row is tapped,
        // which is when point_time is saved. If point_time was never saved, the layout's own
        // visibility is left alone.
        if (!TextUtils.isEmpty(SaveUserInfoManager.getInstance(mActivity).get("point_time"))) {
            if (System.currentTimeMillis() - Long.parseLong(SaveUserInfoManager.getInstance(mActivity).get("point_time")) < 86400000L) {
                mIvPoint.setVisibility(View.GONE);
            } else {
                mIvPoint.setVisibility(View.VISIBLE);
            }
        }
//首次启动APP弹出dialog界面
        if (TextUtils.isEmpty(SaveUserInfoManager.getInstance(mActivity).get("have_lauched"))) {
            // Shown only while the "have_lauched" key is empty. The key is saved right after the
            // dialog opens, so the dialog appears once per install, whatever the user picks.
            DialogUtil.popDeductionDialog(
                    mActivity, new DialogUtil.CommentBack() {
                        @Override
                        public void onOkClick(String content) {
                            if (!AppService.isLogined) {
                                Util.skip(mActivity, LoginActivity.class);
                            } else {
                                DailyTaskActivity.startself(mActivity, 1);//打开任务页
                            }
                        }
                    });
            SaveUserInfoManager.getInstance(mActivity).save("have_lauched", "1");
        }

        mLlMore = (RelativeLayout) findViewById(R.id.ll_more);
        mLlMore.setOnClickListener(this);

        //轮播图指示器
        indicatorAdapter = new IndicatorAdapter(R.layout.item_indicator, stringList);
        // Horizontal row of dots. Each dot reads "1" or "0" from stringList, and that list is
        // rebuilt on every banner page change.
        LinearLayoutManager indicatorManager = new LinearLayoutManager(mActivity);
        indicatorManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        indicatorRv.setLayoutManager(indicatorManager);
        indicatorRv.setAdapter(indicatorAdapter);
        // View scroll-change listeners need API 23, so the listener is only set from 23 on; on
        // older ones the background always follows the banner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Example: at scrollY 15 the background may be repainted on the next page
                    // change. At scrollY 40 it is cleared at once and stays blank until the view
                    // scrolls back to 20 or less.
                    if (scrollY <= 20) {
                        canRenderIvBg = true;
                    } else {
                        ivBg.setImageDrawable(null);
                        canRenderIvBg = false;
                    }
                }
            });
        }

        // The banner is not part of the refresh, so pulling to refresh does not reload it.
        // autoRefresh then starts the first load of every other section through the refresh
        // listener.
        getSlideData();
        smartRefreshLayout.autoRefresh();
    }

    private long upTime;//上次抬起事件
    /**
     * Y of the previous touch event. Moves compare against it to detect vertical scrolling.
     */
    private float startY;
    /**
     * Created on each lift while the icon is hidden and cancelled by a quick following press. Only
     * the most recent timer is referenced.
     */
    private Timer timer;

    /**
     * Slides the icon back from distance px to the right to its layout position, fading it from
     * 0.5 to 1 over 300 ms. The flag is set first so the touch handler can hide it again.
     */
    private void showFloatImage(int distance) {
        Log.e("Tag", "显示动画执行 distance = " + distance);
        isShowFloatImage = true;
        //左右移动是x轴方向
        TranslateAnimation translateAnimation = new TranslateAnimation(distance, 0,
                0, 0);
        translateAnimation.setDuration(300);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1f);
        alphaAnimation.setDuration(300);
        AnimationSet set = new AnimationSet(true);
        // fillAfter keeps the final frame. This leaves the icon at its resting spot here, and half
        // off-screen at 0.5 alpha after hideFloatImage.
        set.setFillAfter(true);
        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);
        firstPayIv.startAnimation(set);
    }

    /**
     * The reverse of showFloatImage: it moves the icon right by distance and fades it to 0.5. Only
     * the drawing moves, so the view's layout bounds stay where they were.
     */
    private void hideFloatImage(int distance) {//隐藏出去1/2
        isShowFloatImage = false;
        TranslateAnimation translateAnimation = new TranslateAnimation(0, distance,
                0, 0);
        translateAnimation.setDuration(300);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.5f);
        alphaAnimation.setDuration(300);
        AnimationSet set = new AnimationSet(true);
        set.setFillAfter(true);
        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);
        firstPayIv.startAnimation(set);
    }

    private int moveDistance;//显示图标需要移动的距离( 整个屏幕宽度-图标右边位置+图标宽的一半)

    /**
     * 描述:获取盒子配置
     */
    private void getBoxSetting() {
        // On success ("1" in getA), copies the selected flags into the shared AppService settings
        // bean, then shows or hides the collection icon. On failure, toasts the message from getB.
        NetWork.getInstance().getBoxSetting("", APPUtil.getAgentId(mActivity), new OkHttpClientManager.ResultCallback<BoxSettingResult>() {
            @Override
            public void onResponse(BoxSettingResult mboxSettingBean) {
                if (null == mboxSettingBean) {
                    return;
                }
                if ("1".equals(mboxSettingBean.getA())) {
                    AppService.getMboxSettingBean().setIs_usertg(mboxSettingBean.getC().getIs_usertg());
                    AppService.getMboxSettingBean().setIsdkj(mboxSettingBean.getC().getIsdkj());
                    AppService.getMboxSettingBean().setIsShowHeji(mboxSettingBean.getC().getIsShowHeji());
                    AppService.getMboxSettingBean().setIsShowWithdraw(mboxSettingBean.getC().getIsShowWithdraw());
                    AppService.getMboxSettingBean().setPackageName(APPUtil.getPackageName(mActivity));
                    AppService.getMboxSettingBean().setVipboxstatus(mboxSettingBean.getC().getVipboxstatus());
                    // Only "1" shows the collection icon. The link it stores in hejiUrlScheme is
                    // what onViewClicked later parses.
                    if(mboxSettingBean.getC().getIsShowHeji().equals("1")){
                        ivHeji.setVisibility(View.VISIBLE);
                        hejiUrlScheme = mboxSettingBean.getC().getHejixq().getUrl();
                        // The image skips both caches, so each settings reply reloads it from the
                        // network.
                        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter().skipMemoryCache(true);
                        Glide.with(mActivity).load(Uri.parse(mboxSettingBean.getC().getHejixq().getImg())).apply(options).into(ivHeji);
                    }else{
                        ivHeji.setVisibility(View.GONE);
                    }
                } else {
                    Util.toast(mActivity, mboxSettingBean.getB());
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * 描述:跑马灯数据
     */
    private void getmarquee() {
        // Rebuilds the marquee from scratch on each successful reply: one colored line per entry,
        // then the scroller is restarted with the new list.
        NetWork.getInstance().requestmarqueeUrl(new OkHttpClientManager.ResultCallback<MarqueeResult>() {
            @Override
            public void onResponse(MarqueeResult result) {
                // A null reply or null entry list leaves the current marquee running unchanged.
                if (null == result || null == result.getC()) {
                    return;
                }
                if (result.getA() == 1) {
                    List<SpannableString> list = new ArrayList<SpannableString>();
                    messageList = result.getC();
                    for (int i = 0; i < messageList.size(); i++) {


                        String username = result.getC().get(i).getUsername();
                        String gamename = result.getC().get(i).getGamename();
                        String reward = "" + result.getC().get(i).getMoney();
                        String text = String.format(getResources().getString(R.string.main_rebate), username, gamename, reward);

                        // The spans assume the format string puts 2 characters before the
                        // username, 4 between username and game name, and 1 before the reward.
                        // Example: username "ab", game "xyz", reward "10" gives gray spans [2,4)
                        // and [8,11) and a red span [12,14).
                        SpannableString msp = new SpannableString(text);
//设置文字的前景色
                        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_gray_2)), 2, username.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_gray_2)), username.length() + 2 + 4, username.length() + 2 + 4 + gamename.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_red)), username.length() + 2 + 4 + gamename.length() + 1, username.length() + 2 + 4 + gamename.length() + 1 + reward.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


                        list.add(msp);
                    }
                    // setList receives a new list each time, and startScroll restarts the
                    // scrolling. messagePosition is then updated as lines change.
                    tvTest.setList(list);
                    tvTest.startScroll();
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });

    }

    /**
     * Requests page pagecode of the paged list. Page 1 clears the list first, each page is
     * appended, and pages 1 to 5 may each be followed by one ad row.
     */
    private void getData() {
        if (pagecode == 1) {
            mEditorRecommendData.clear();
        }

        NetWork.getInstance().requestPayRankingGameUrl(AppService.phoneType, SaveUserInfoManager.getInstance(mActivity).get("imei"), pagecode, new OkHttpClientManager.ResultCallback<EditorRecommendData>() {
            @Override
            public void onError(Request request, Exception e) {
                // The refresh and load-more indicators are always finished, even on error, so the
                // spinners do not hang. pagecode is not rolled back after a failed load-more.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(EditorRecommendData editorRecommendData) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();

                if (editorRecommendData == null || editorRecommendData.getLists() == null) {
                    return;
                }
                // A reply past the last page adds nothing, and no ad block is inserted.
                if (editorRecommendData.getNow_page() > editorRecommendData.getTotal_page()) {
                    smartRefreshLayout.finishLoadMore();
                    return;
                }

                // Appended, not replaced, so loaded pages pile up in order until a page-1 request
                // clears them.
                mEditorRecommendData.addAll(editorRecommendData.getLists());

                // Ads go out of order. Example: with 3 ads, page 1 gets ad[1], page 2 gets ad[0],
                // page 3 gets ad[2], and pages 4 and 5 get none because fewer than 4 or 5 ads
                // exist. Pages after 5 never get one.
                if (pagecode == 1 && advImgResultData.size() > 1) {
                    EditorRecommendData.ListsBean listsBean = new EditorRecommendData.ListsBean();
                    listsBean.setAdvImgResult(advImgResultData.get(1));
                    mEditorRecommendData.add(mEditorRecommendData.size(), listsBean);

                } else if (pagecode == 2 && advImgResultData.size() > 0) {
                    EditorRecommendData.ListsBean listsBean = new EditorRecommendData.ListsBean();
                    listsBean.setAdvImgResult(advImgResultData.get(0));
                    mEditorRecommendData.add(mEditorRecommendData.size(), listsBean);

                } else if (pagecode == 3 && advImgResultData.size() > 2) {
                    EditorRecommendData.ListsBean listsBean = new EditorRecommendData.ListsBean();
                    listsBean.setAdvImgResult(advImgResultData.get(2));
                    mEditorRecommendData.add(mEditorRecommendData.size(), listsBean);

                } else if (pagecode == 4 && advImgResultData.size() > 3) {
                    EditorRecommendData.ListsBean listsBean = new EditorRecommendData.ListsBean();
                    listsBean.setAdvImgResult(advImgResultData.get(3));
                    mEditorRecommendData.add(mEditorRecommendData.size(), listsBean);

                } else if (pagecode == 5 && advImgResultData.size() > 4) {
                    EditorRecommendData.ListsBean listsBean = new EditorRecommendData.ListsBean();
                    listsBean.setAdvImgResult(advImgResultData.get(4));
                    mEditorRecommendData.add(mEditorRecommendData.size(), listsBean);
                }

                if (mEditorRecommendAdapter != null) {
                    mEditorRecommendAdapter.notifyDataSetChanged();
                }
            }
        });


    }

    /*轮播图数据*/
    public void getSlideData() {
        // Both lists are cleared before the request is sent, so the indicator and click data stay
        // empty until the reply arrives.
        stringList.clear();
        networkImages.clear();
        NetWork.getInstance().requestSlideUrl(new OkHttpClientManager.ResultCallback<List<SlideResult>>() {
            @Override
            public void onResponse(final List<SlideResult> slideResults) {
                // A null reply stops here, leaving the indicator without dots and the banner
                // without pages.
                if (slideResults == null) {
                    return;
                }
                final List<String> pics = new ArrayList<>();
                // Builds the banner URLs, keeps each slide for later clicks and background
                // lookups, and marks the first page as selected in the indicator.
                for (int i2 = 0; i2 < slideResults.size(); i2++) {
                    networkImages.add(slideResults.get(i2));
                    pics.add(slideResults.get(i2).getSlide_pic());
                    if (i2 == 0) {
                        stringList.add("1");
                    } else {
                        stringList.add("0");
                    }
                }
                indicatorAdapter.notifyDataSetChanged();

                // Pages turn automatically every 2000 ms and can also be swiped. One
                // NetworkImageHolderView is created per page.
                convenientBanner.setPages(new CBViewHolderCreator() {
                    @Override
                    public Holder createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, pics).setPointViewVisible(true)
                        .startTurning(2000)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // A slide whose gid is null or "0" shows a toast instead of
                                // opening a game.
                                if (position < slideResults.size()) {
                                    if (slideResults.get(position).getGid() == null) {
                                        Toast.makeText(mActivity, "未绑定游戏！", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (slideResults.get(position).getGid().equals("0")) {
                                        Toast.makeText(mActivity, "未绑定游戏！", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    GameDetailActivity.startSelf(mActivity, slideResults.get(position).getGid(), "");
                                }
                            }
                        }).setManualPageable(true);//可手动翻页

                convenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Rebuilds the dots so only index i is "1". The adapter is notified inside
                        // the loop, once per slide.
                        stringList.clear();
                        for (int i2 = 0; i2 < networkImages.size(); i2++) {
                            if (i2 == i) {
                                stringList.add("1");
                            } else {
                                stringList.add("0");
                            }
                            indicatorAdapter.notifyDataSetChanged();
                        }

                        // The background follows the selected slide's getSlide_bj image only near
                        // the top of the scroll view. The yellow image is used as placeholder and
                        // on error.
                        if (canRenderIvBg) {
                            RequestOptions options = new RequestOptions().placeholder(R.mipmap.yellow_background).error(R.mipmap.yellow_background).dontAnimate();
                            Glide.with(mActivity).load(Uri.parse(networkImages.get(i).getSlide_bj())).apply(options).into(ivBg);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });

            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }


    private void getNewestGameData() {
        // The list is cleared before the request, and the adapter is only notified once the reply
        // comes back. Only the reply's hot-game field is used.
        mHotGamedatas.clear();
        NetWork.getInstance().requestSychangeGameUrl("0", AppService.phoneType, APPUtil.getAgentId(mActivity), SaveUserInfoManager.getInstance(mActivity).get("imei"), -1, new OkHttpClientManager.ResultCallback<SychangeResult>() {
            @Override
            public void onResponse(SychangeResult sychangeResult) {
                if (sychangeResult == null) {
                    return;
                }
                if (sychangeResult.getHotgame() != null) {
                    mHotGamedatas.addAll(sychangeResult.getHotgame());
                }

                mNewestGameAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /*精品推荐数据*/
    private void getRecomendGoodGame() {
        // Always asks for page 1 and appends the reply. The refresh clears mRecommendData before
        // calling, so entries are not duplicated.
        NetWork.getInstance().requestRecommendUrl(AppService.phoneType, APPUtil.getAgentId(mActivity), SaveUserInfoManager.getInstance(mActivity).get("imei"), 1, new OkHttpClientManager.ResultCallback<List<RecommendedGameBean.Bean>>() {

            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(List<RecommendedGameBean.Bean> beanList) {
                if (beanList == null) {
                    return;
                }

                mRecommendData.addAll(beanList);

                recommendAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Stores the ad list for getData. It has no adapter of its own, and a null reply keeps the
     * previous list.
     */
    private void getAdvertising() {
        NetWork.getInstance().requestAdvGameUrl(new OkHttpClientManager.ResultCallback<List<AdvImgResult>>() {
            @Override
            public void onResponse(List<AdvImgResult> advImgResult) {
                if (advImgResult != null) {
                    advImgResultData = advImgResult;
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }


    /**
     * Shortcut buttons and rows. Most open GameHallActivity with one of the category codes or
     * start another activity, and the game-center icon requires login.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bt:
                GameHallActivity.startself(mActivity, BT, 0);
                break;
            case R.id.btn_discount:
                GameHallActivity.startself(mActivity, DISCOUNT, 0);
                break;
            case R.id.btn_h5:
                GameHallActivity.startself(mActivity, H5, 0);
                break;
            case R.id.btn_gm:
                GameHallActivity.startself(mActivity, GM, 0);
                break;
            case R.id.btn_activity:
                Util.skip(mActivity, ZhuanfuActivity.class);
                break;
            case R.id.btn_kf_detail:
                Util.skip(mActivity, GameHallActivity.class);

                break;
            case R.id.main_img_kf:
                Util.skip(mActivity, GameHallActivity.class);
                break;
            case R.id.main_rl_newgame://热门新游
                mIvPoint.setVisibility(View.GONE);
                // Saving the current time hides the red dot here and, through the check in
                // initView, for the next 24 hours.
                SaveUserInfoManager.getInstance(mActivity).save("point_time", String.valueOf(System.currentTimeMillis()));
                Intent intent = new Intent(mActivity, NewGameActivity.class);
                intent.putExtra("tab_index", 0);
                startActivity(intent);
                break;
            case R.id.main_rl_hotgame://热门游戏
                // Highlights the hot-games tab and greys the new-games one. The list is rebound to
                // mHotGamedatas, which is the list the adapter already shows.
                tvNewGame.setTextColor(Color.parseColor("#8a96b3"));
                tvHotGame.setTextColor(Color.parseColor("#333333"));
                tvHotGame.setBackgroundResource(R.mipmap.red_bg);
                tvNewGame.setBackgroundResource(R.mipmap.gray_bg);


                mNewestGameAdapter.setNewData(mHotGamedatas);
                mNewestGameAdapter.notifyDataSetChanged();

                break;
            case R.id.rl_transfer://全民转游
                Util.skip(mActivity, RebateActivity.class);
                break;
            case R.id.ll_message_course://滚动消息播放
                // Bounds-checked because messageList can be replaced by a shorter reply while
                // messagePosition still holds an older index.
                if (messagePosition < messageList.size()) {
                    GameDetailActivity.startSelf(mActivity, messageList.get(messagePosition).getGid(), "0");
                }
                break;
            case R.id.ll_more://更多
                GameHallActivity.startself(mActivity, BT, 0);
                break;

            case R.id.rl_game_center://游戏开服
                Util.skip(mActivity, StartServerActivity.class);
                break;
            case R.id.iv_game_center://游戏中心
                if (!AppService.isLogined) {
                    Util.skip(mActivity, LoginActivity.class);
                } else {
                    GameHallActivity.startself(mActivity, BT, 0);
                }

                break;
        }
    }

    /**
     * Runs on the Timer's background thread, so it posts showFloatImage to the UI thread, where
     * the animation must start.
     */
    class FloatTask extends TimerTask {

        @Override
        public void run() {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showFloatImage(moveDistance);
                }
            });
        }
    }

    /**
     * Banner page holder: createView builds one full-bleed ImageView, and UpdateUI loads that
     * page's URL into it.
     */
    public class NetworkImageHolderView implements Holder<String> {
        private ImageView imageView;

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View createView(Context context) {
            //用代码创建翻页用的ImageView
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        /**
         * Loads the slide URL with 20 px rounded corners and full disk caching, showing the
         * default image while loading or on failure.
         */
        @Override
        public void UpdateUI(Context context, final int position, String data) {


            RequestOptions options = new RequestOptions().placeholder(R.mipmap.wancms_deal_default).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new RoundedCorners(20))
                    .error(R.mipmap.wancms_deal_default).dontAnimate();
            Glide.with(context).load(data).apply(options).into(imageView);

        }

    }

    /**
     * Game-center icon, bound in initView, which loads its image with Glide and sets this fragment
     * as its click listener.
     */
    private ImageView mIvGameCenter;
}
