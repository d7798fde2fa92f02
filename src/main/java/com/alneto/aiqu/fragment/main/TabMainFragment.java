/*
 * Builds and feeds the home tab: the slide banner with its dot indicator and page-linked
 * background, a rolling rebate notice, a horizontal recommended-games row, a hot-games list and a
 * paged list of editor recommendations and game collections. lazyLoad fetches the box settings and
 * runs initView, which wires every view and listener, loads the slides and calls autoRefresh. That
 * refresh clears the list fields, resets pagecode to 1 and fires the other requests, whose
 * callbacks fill the same lists the adapters hold. Touch events passed on by MainActivity slide
 * the first-pay image half off screen, and a Timer brings it back after 1.5 seconds.
 */
package com.alneto.aiqu.fragment.main;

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
import android.text.SpannableString;
import android.text.Spanned;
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
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.function.LoginActivity;
import com.alneto.aiqu.activity.main.GameDetailActivity;
import com.alneto.aiqu.activity.main.GameHallActivity;
import com.alneto.aiqu.activity.main.HejiActivity;
import com.alneto.aiqu.activity.main.MainActivity;
import com.alneto.aiqu.activity.main.NewGameActivity;
import com.alneto.aiqu.activity.main.ZhuanfuActivity;
import com.alneto.aiqu.activity.task.DailyTaskActivity;
import com.alneto.aiqu.adapter.main.AdvListAdapter;
import com.alneto.aiqu.adapter.main.IndicatorAdapter;
import com.alneto.aiqu.adapter.main.ShouYeRecommendAdapter;
import com.alneto.aiqu.adapter.main.SychangeGameAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.AdvImgResult;
import com.alneto.aiqu.domain.BoxSettingResult;
import com.alneto.aiqu.domain.EditorRecommendData;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.MarqueeResult;
import com.alneto.aiqu.domain.RecommendedGameBean;
import com.alneto.aiqu.domain.SlideResult;
import com.alneto.aiqu.domain.SychangeResult;
import com.alneto.aiqu.fragment.LazyLoadFragment;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.APPUtil;
import com.alneto.aiqu.util.DialogUtil;
import com.alneto.aiqu.util.DimensionUtil;
import com.alneto.aiqu.util.Util;
import com.alneto.aiqu.view.CustomLinearLayoutManager;
import com.alneto.aiqu.view.ScollerTextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

/**
 * 首页主界面
 */

public class TabMainFragment extends LazyLoadFragment implements View.OnClickListener {

    private ConvenientBanner convenientBanner;//顶部广告栏
    private Button mBtnBt, mBtnDiscount, mBtnH5, mBtnActivity, mBtnGm;
    /**
     * Category codes that the buttons in onClick pass to GameHallActivity.startself.
     */
    public static final String BT = "0";
    public static final String DISCOUNT = "5";//折扣
    public static final String H5 = "4";//H5
    public static final String GM = "2";//GM
    public static final String WEB = "1";
    private RecyclerView editor_recommend_rv;
    private ScollerTextView tvTest;
    private TextView tvHotGame, tvNewGame;
    private RelativeLayout rlNewGame, rlHotGame;
    private List<SychangeResult.HotgameBean> mHotGamedatas;
    /**
     * The recommend adapter keeps this list object, so it is cleared and refilled in place and
     * never replaced.
     */
    private List<RecommendedGameBean.Bean> mRecommendData = new LinkedList<>();
    private CustomLinearLayoutManager mLayoutManager;
    private SychangeGameAdapter mNewestGameAdapter;
    private List<EditorRecommendData.ListsBean> mEditorRecommendData;
    private List<MarqueeResult.CBean> messageList; //信息公告数据
    private List<AdvImgResult> advImgResultData;
    private LinearLayout mLlMessageCourse;
    /**
     * Index of the notice now shown by the rolling text. The text view's item listener sets it,
     * and onClick uses it to pick the game to open.
     */
    private int messagePosition = 0;
    private CustomLinearLayoutManager mNewGameLayoutManager;
    private RecyclerView newest_game_rv;
    private ShouYeRecommendAdapter recommendAdapter;
    private AdvListAdapter mEditorRecommendAdapter;
    @BindView(R.id.swipe_container)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Page of editor recommendations to ask for next. Refresh resets it to 1 and load-more adds
     * one before calling getData.
     */
    private int pagecode = 1;
    private RecyclerView boutique_recommend_rv;
    @BindView(R.id.rv_indicator)
    RecyclerView indicatorRv;
    /**
     * One flag per slide for the dot indicator: "1" marks the current page and "0" the rest, so
     * three slides on page 1 give ["0","1","0"].
     */
    private List<String> stringList = new ArrayList<>();
    private IndicatorAdapter indicatorAdapter;
    @BindView(R.id.iv_first_pay)
    ImageView firstPayIv;
    @BindView(R.id.game_nsv)
    NestedScrollView nestedScrollView;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    private ImageView mIvPoint;

    /**
     * Touch state for the floating first-pay image. startY is the Y of the last touch event,
     * isShowFloatImage says whether the image is in place, upTime is when the last show was
     * scheduled, and timer holds that scheduled show.
     */
    private float startY;
    private boolean isShowFloatImage = true;
    private long upTime;
    private Timer timer;
    /**
     * Timer tasks run on a background thread, so this task posts showFloatImage to the UI thread
     * before it starts the animation.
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
     * Opens the deduction dialog. Its OK button sends a logged-out user to login and a logged-in
     * user to DailyTaskActivity with argument 1.
     */
    @OnClick(R.id.iv_first_pay)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_first_pay:
                DialogUtil.popDeductionDialog(mActivity, new DialogUtil.CommentBack() {
                    @Override
                    public void onOkClick(String time) {
                        if (!AppService.isLogined) {
                            Util.skip(mActivity, LoginActivity.class);
                        } else {
                            DailyTaskActivity.startself(mActivity, 1);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Returning true makes the base fragment deliver EventCenter events to onEventComming.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_main;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Event code 370 re-runs lazyLoad. That builds new lists, adapters and listeners and
        // fetches everything again.
        if (eventCenter.getEventCode() == 370){
            lazyLoad();
        }
    }

    private RelativeLayout mRlSearch;
    /**
     * True while the scroll view is within 20 px of the top. onPageSelected loads a slide
     * background only while it is true.
     */
    private boolean canRenderIvBg = true;
    /**
     * Pixels the first-pay image moves right to hide. It is set once, after the first layout.
     */
    private int moveDistance;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void lazyLoad() {
        getBoxSetting();
        initView();
    }

    /**
     * Looks up and wires every view. It then loads the slides and starts the auto refresh that
     * fetches the rest of the content, so it must run after the layout is inflated.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {
        mRlSearch = (RelativeLayout) findViewById(R.id.rl_search);
        mRlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.skip(mActivity, GameHallActivity.class);
            }
        });
        // Width and position are 0 until layout has run, so the distance is worked out in the
        // first global-layout callback, and the listener is then removed so it runs only once.
        firstPayIv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Screen width 1080 with the image's right edge at 1060 and width 120 gives 1080 -
                // 1060 + 60 = 80. After that shift the right edge sits at 1140, so the left half
                // of the image, 60 px, stays on screen.
                moveDistance = DimensionUtil.getWidth(mActivity) - firstPayIv.getRight() + firstPayIv.getWidth() / 2;
                firstPayIv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // New list objects are made here, before the adapters below are built on them. The
        // adapters keep these objects, so later code fills or clears them instead of reassigning
        // them.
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
        tvTest = (ScollerTextView) findViewById(R.id.main_test);
        tvTest.setItemChangeListener(new ScollerTextView.ItemChangeListener() {
            @Override
            public void itemChanged(int position) {
                messagePosition = position;
            }
        });
        tvHotGame = (TextView) findViewById(R.id.main_tv_hotgame);
        tvNewGame = (TextView) findViewById(R.id.main_tv_newgame);
        rlNewGame = (RelativeLayout) findViewById(R.id.main_rl_newgame);
        rlHotGame = (RelativeLayout) findViewById(R.id.main_rl_hotgame);
        rlHotGame.setOnClickListener(this);
        rlNewGame.setOnClickListener(this);
        ((MainActivity) mActivity).setTouchListener(new MainActivity.TouchListener() {
            @Override
            public void touchEvent(MotionEvent event) {
                // Touches come from MainActivity through setTouchListener. A move hides the image,
                // a new press inside 1.5 s cancels a pending show, and a release while hidden
                // schedules a new one.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        float distance = event.getY();
                        // A move of more than 10 px since the last event hides the image, but only
                        // if it is showing. This keeps small jitters and repeat moves from
                        // restarting the hide animation.
                        if (Math.abs(startY - distance) > 10 && isShowFloatImage) {
                            hideFloatImage(moveDistance);
                        }
                        startY = distance;
                        break;
                    case MotionEvent.ACTION_DOWN:
                        // A press within 1500 ms of the last scheduled show cancels that Timer, so
                        // the image stays hidden while the user keeps scrolling.
                        if (System.currentTimeMillis() - upTime < 1500) {
                            timer.cancel();
                        }
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only a hidden image gets a show scheduled. The Timer object is new each
                        // time because a cancelled Timer cannot be scheduled again.
                        if (!isShowFloatImage) {
                            upTime = System.currentTimeMillis();
                            timer = new Timer();
                            timer.schedule(new FloatTask(), 1500);
                        }
                        break;
                }
            }
        });

        convenientBanner = (ConvenientBanner) findViewById(R.id.cb_tab);
        editor_recommend_rv = (RecyclerView) findViewById(R.id.editor_recommend_rv);
        // A pull to refresh empties every list and resets paging, then asks for ads,
        // recommendations, hot games, notices and page 1 again. Each reply is added into the
        // emptied lists.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mHotGamedatas.clear();
                mRecommendData.clear();
                messageList.clear();
                mEditorRecommendData.clear();
                pagecode = 1;
                // The adapters are told right after the clear, so they never show rows that are no
                // longer in their lists while the requests are under way.
                mNewestGameAdapter.notifyDataSetChanged();
                recommendAdapter.notifyDataSetChanged();
                mEditorRecommendAdapter.notifyDataSetChanged();
                getAdvertising();
                getRecomendGoodGame();
                getNewestGameData();
                getmarquee();//请求公告
                getData();
            }
        });
        mLayoutManager = new CustomLinearLayoutManager(mActivity);
        editor_recommend_rv.setLayoutManager(mLayoutManager);
        editor_recommend_rv.setItemAnimator(null);
        mNewestGameAdapter = new SychangeGameAdapter(R.layout.item_game, mHotGamedatas);
        mNewestGameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is checked against the list because a refresh can empty the list
                // while old rows are still on screen.
                if (position < mHotGamedatas.size()) {
                    GameDetailActivity.startSelf(mActivity, mHotGamedatas.get(position).getId(), "0");
                }
            }
        });
        mNewGameLayoutManager = new CustomLinearLayoutManager(mActivity);
        newest_game_rv = (RecyclerView) findViewById(R.id.newest_game_rv);
        newest_game_rv.setLayoutManager(mNewGameLayoutManager);
        newest_game_rv.setItemAnimator(null);
        newest_game_rv.setAdapter(mNewestGameAdapter);


        boutique_recommend_rv = (RecyclerView) findViewById(R.id.boutique_recommend_rv);
        // The horizontal recommend row is set to a fixed size, so a change of content does not
        // make the RecyclerView measure itself again.
        boutique_recommend_rv.setHasFixedSize(true);
        boutique_recommend_rv.setItemAnimator(null);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        boutique_recommend_rv.setLayoutManager(manager);
        recommendAdapter = new ShouYeRecommendAdapter(mRecommendData, mActivity);
        recommendAdapter.setOnItemClickListener(new ShouYeRecommendAdapter.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(
                                                            View view,
                                                            int position) {

                                                        if (position < mRecommendData.size()) {
                                                            GameDetailActivity.startSelf(mActivity, mRecommendData.get(position).getGameId(), "0");
                                                        }
                                                    }

                                                    @Override
                                                    public void onItemLongClick(View view, int position) {

                                                    }
                                                }
        );
        boutique_recommend_rv.setAdapter(recommendAdapter);

        // Each load-more asks for the next page, and getData adds its reply to the end of
        // mEditorRecommendData.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pagecode++;
                getData();
            }
        });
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
        // Collection rows send child clicks here. The more button and the banner open HejiActivity
        // with the collection id as "hid", and iv_game1 to iv_game10 open the game at index 0 to 9
        // of that collection's game list.
        mEditorRecommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_more:
                    case R.id.game_item_adv:
                        Intent intent = new Intent(mActivity, HejiActivity.class);
                        intent.putExtra("hid", mEditorRecommendData.get(position).getAdvImgResult().getId());
                        startActivity(intent);
                        break;
                    case R.id.iv_game1:
                        // The index is fixed for each view, so the collection must have at least
                        // that many games for the view that was tapped.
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
                }
            }
        });
        mLlMessageCourse = (LinearLayout) findViewById(R.id.ll_message_course);
        mLlMessageCourse.setOnClickListener(this);
        mIvPoint = (ImageView) findViewById(R.id.iv_point);
        // point_time is saved when the new-game entry is opened. The red point shows again once
        // 24*60*60*1000 = 86,400,000 ms have passed since then. With no saved time, the layout's
        // own visibility is kept.
        if (!TextUtils.isEmpty(SaveUserInfoManager.getInstance(mActivity).get("point_time"))) {
            if (System.currentTimeMillis()-Long.parseLong(SaveUserInfoManager.getInstance(mActivity).get("point_time"))>=24*60*60*1000) {
                mIvPoint.setVisibility(View.VISIBLE);
            }else {
                mIvPoint.setVisibility(View.GONE);
            }
        }
        // The dialog shows only while have_lauched is empty. Saving "1" straight after keeps it
        // from opening again on later loads.
        if (TextUtils.isEmpty(SaveUserInfoManager.getInstance(mActivity).get("have_lauched"))) {
            DialogUtil.popDeductionDialog(mActivity, new DialogUtil.CommentBack() {
                @Override
                public void onOkClick(String time) {
                    if (!AppService.isLogined) {
                        Util.skip(mActivity, LoginActivity.class);
                    } else {
                        DailyTaskActivity.startself(mActivity, 1);
                    }
                }
            });
            SaveUserInfoManager.getInstance(mActivity).save("have_lauched", "1");
        }
        indicatorAdapter = new IndicatorAdapter(R.layout.item_indicator, stringList);
        LinearLayoutManager ll = new LinearLayoutManager(mActivity);
        ll.setOrientation(LinearLayoutManager.HORIZONTAL);
        indicatorRv.setLayoutManager(ll);
        indicatorRv.setAdapter(indicatorAdapter);
        // Scroll-change listeners on View need API 23, so the listener is only set from 23 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Once the user scrolls past 20 px the background is cleared and page changes
                    // stop reloading it. Coming back to the top lets the next page change load it
                    // again.
                    if (scrollY <= 20) {
                        canRenderIvBg = true;
                    } else {
                        ivBg.setImageDrawable(null);
                        canRenderIvBg = false;
                    }
                }
            });
        }
        // Slides are fetched here and not in the refresh listener, so a pull to refresh does not
        // reload the banner.
        getSlideData();
        // autoRefresh runs the refresh listener set above, and that does the first load of every
        // list.
        smartRefreshLayout.autoRefresh();
    }


    /**
     * Slides the image back from distance to 0 and fades it from 0.5 to full alpha over 300 ms. It
     * sets isShowFloatImage first, so touches during the animation already see it as shown.
     */
    private void showFloatImage(int distance) {
        Log.e("Tag","显示动画执行 distance = " + distance);
        isShowFloatImage = true;
        TranslateAnimation translateAnimation = new TranslateAnimation(distance, 0f, 0f, 0f);
        translateAnimation.setDuration(300);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
        alphaAnimation.setDuration(300);
        AnimationSet animationSet = new AnimationSet(true);
        // fillAfter keeps the image at the animation's end point. Without it the image would jump
        // back to its laid-out place when the animation ends.
        animationSet.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        firstPayIv.startAnimation(animationSet);
    }

    /**
     * The reverse of showFloatImage: it moves 0 to distance and fades from 1.0 to 0.5. The flag is
     * cleared first, so the ACTION_UP that follows schedules a show.
     */
    private void hideFloatImage(int distance) {
        isShowFloatImage = false;
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, distance, 0f, 0f);
        translateAnimation.setDuration(300);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        alphaAnimation.setDuration(300);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        firstPayIv.startAnimation(animationSet);
    }

    /**
     * The reply fills the AppService box-settings bean only when its status is "1"; any other
     * status shows the reply's message as a toast. Errors and null replies leave the bean as it
     * was.
     */
    private void getBoxSetting() {
        NetWork.getInstance().getBoxSetting("", APPUtil.getAgentId(mActivity), new OkHttpClientManager.ResultCallback<BoxSettingResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(BoxSettingResult boxSettingResult) {
                // A null reply returns before the status check, so the bean keeps its earlier
                // values.
                if (boxSettingResult == null) return;
                if ("1".equals(boxSettingResult.getA())) {
                    AppService.getMboxSettingBean().setIs_usertg(boxSettingResult.getC().getIs_usertg());
                    AppService.getMboxSettingBean().setIsdkj(boxSettingResult.getC().getIsdkj());
                    AppService.getMboxSettingBean().setIsShowHeji(boxSettingResult.getC().getIsShowHeji());
                    AppService.getMboxSettingBean().setIsShowWithdraw(boxSettingResult.getC().getIsShowWithdraw());
                    AppService.getMboxSettingBean().setPackageName(APPUtil.getPackageName(mActivity));
                    AppService.getMboxSettingBean().setVipboxstatus(boxSettingResult.getC().getVipboxstatus());
                } else {
                    Util.toast(mActivity, boxSettingResult.getB());
                }
            }
        });
    }

    //请求公告
    private void getmarquee() {
        // On status 1 this replaces messageList with the reply and builds one coloured line per
        // notice for the rolling text, then starts it scrolling.
        NetWork.getInstance().requestmarqueeUrl(new OkHttpClientManager.ResultCallback<MarqueeResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(MarqueeResult response) {
                if (response == null || response.getC() == null)
                    return;
                if (response.getA() == 1) {
                    List<SpannableString> spannableStringList = new ArrayList<>();
                    // The list is replaced here and not filled in place. The click handler reads
                    // messageList, so messagePosition and the rolling text now index the same
                    // list.
                    messageList = response.getC();
                    for (int i = 0; i < messageList.size(); i++) {
                        String username = response.getC().get(i).getUsername();
                        String gamename = response.getC().get(i).getGamename();
                        String rebate = response.getC().get(i).getMoney() + "";
                        String message = String.format(getResources().getString(R.string.main_rebate), username, gamename, rebate);
                        SpannableString ss = new SpannableString(message);
                        // The span offsets assume the formatted string puts the username at index
                        // 2, four characters before the game name and one before the amount.
                        // Username "ab", game "xyz" and amount "5.0" give grey spans 2-4 and 8-11
                        // and a red span 12-15.
                        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_gray_2)), 2, username.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_gray_2)), username.length() + 2 + 4, username.length() + 2 + 4 + gamename.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_red)), username.length() + gamename.length() + 2 + 4 + 1, username.length() + gamename.length() + rebate.length() + 2 + 4 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableStringList.add(ss);
                    }
                    tvTest.setList(spannableStringList);
                    tvTest.startScroll();
                }
            }
        });
    }

    //分页请求推荐列表数据
    private void getData() {
        // On the first page the list is emptied before the request, so a refresh does not stack
        // pages on top of old ones.
        if (pagecode == 1) {
            mEditorRecommendData.clear();
        }
        NetWork.getInstance().requestPayRankingGameUrl(AppService.phoneType, SaveUserInfoManager.getInstance(mActivity).get("imei"), pagecode, new OkHttpClientManager.ResultCallback<EditorRecommendData>() {
            @Override
            public void onError(Request request, Exception e) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(EditorRecommendData response) {
                // Both refresh and load-more are finished on every reply and on errors, so neither
                // spinner is left running whichever one started the request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (response == null || response.getLists() == null)
                    return;
                // A reply whose now_page has reached total_page finishes load-more once more. Its
                // lists are still added below.
                if (response.getNow_page() >= response.getTotal_page()) {
                    smartRefreshLayout.finishLoadMore();
                }
                mEditorRecommendData.addAll(response.getLists());
                if (mEditorRecommendAdapter != null) {
                    mEditorRecommendAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Slide data for the current banner. onPageSelected reads each page's background URL from
     * here, and its size sets the number of dots.
     */
    private List<SlideResult> networkImages;

    //获取轮播图数据
    public void getSlideData() {
        // Both lists are emptied before the request, so a second call does not keep dots or slides
        // from before.
        stringList.clear();
        networkImages.clear();
        NetWork.getInstance().requestSlideUrl(new OkHttpClientManager.ResultCallback<List<SlideResult>>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(final List<SlideResult> response) {
                if (response == null)
                    return;
                List<String> imageList = new ArrayList<String>();
                for (int i = 0; i < response.size(); i++) {
                    networkImages.add(response.get(i));
                    imageList.add(response.get(i).getSlide_pic());
                    // The first slide starts as the selected dot, to match the banner's first
                    // page.
                    if (i == 0) {
                        stringList.add("1");
                    } else {
                        stringList.add("0");
                    }
                }
                indicatorAdapter.notifyDataSetChanged();
                // The banner gets the picture URLs, turns every 2000 ms and can also be swiped by
                // hand. A tap on a slide opens its bound game.
                convenientBanner.setPages(
                        new CBViewHolderCreator() {
                            @Override
                            public Object createHolder() {
                                return new NetworkImageHolderView();
                            }
                        }, imageList)
                        .setPointViewVisible(true)
                        .startTurning(2000)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                if (position < response.size()) {
                                    // A slide whose gid is null or "0" shows a toast and opens
                                    // nothing.
                                    if (response.get(position).getGid() == null) {
                                        Toast.makeText(mActivity, "未绑定游戏！", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (response.get(position).getGid().equals("0")) {
                                        Toast.makeText(mActivity, "未绑定游戏！", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    GameDetailActivity.startSelf(mActivity, response.get(position).getGid(), "");
                                }
                            }
                        })
                        .setManualPageable(true);
                convenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The indicator list is built again with "1" only at the selected
                        // position, and the adapter is told after each item is added.
                        stringList.clear();
                        for (int i = 0; i < networkImages.size(); i++) {
                            if (i == position) {
                                stringList.add("1");
                            } else {
                                stringList.add("0");
                            }
                            indicatorAdapter.notifyDataSetChanged();
                        }
                        // The page's background is drawn into ivBg only while the scroll view is
                        // near the top. The yellow placeholder shows while it loads and if it
                        // fails.
                        if (canRenderIvBg) {
                            RequestOptions options = new RequestOptions()
                                    .placeholder(R.mipmap.yellow_background)//图片加载出来前，显示的图片
                                    .error(R.mipmap.yellow_background)//图片加载失败后，显示的图片
                                    .dontAnimate();
                            Glide.with(mActivity).load(Uri.parse(networkImages.get(position).getSlide_bj())).apply(options).into(ivBg);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        });
    }

    /**
     * Empties the hot-games list, then fills it from the reply and tells the adapter. A null reply
     * leaves it empty.
     */
    private void getNewestGameData() {
        mHotGamedatas.clear();
        NetWork.getInstance().requestSychangeGameUrl("0", AppService.phoneType, APPUtil.getAgentId(mActivity), SaveUserInfoManager.getInstance(mActivity).get("imei"), -1, new OkHttpClientManager.ResultCallback<SychangeResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(SychangeResult response) {
                // A null reply returns before notifyDataSetChanged, so the list stays as the clear
                // above left it.
                if (response == null)
                    return;
                // A reply without the hot-game list leaves the list empty.
                if (response.getHotgame() != null) {
                    mHotGamedatas.addAll(response.getHotgame());
                }
                mNewestGameAdapter.notifyDataSetChanged();
            }
        });
    }

    //获取推荐的游戏数据
    private void getRecomendGoodGame() {
        // Asks for page 1 of the recommended games and adds the reply to mRecommendData. It relies
        // on the refresh listener having cleared the list first.
        NetWork.getInstance().requestRecommendUrl(AppService.phoneType, APPUtil.getAgentId(mActivity), SaveUserInfoManager.getInstance(mActivity).get("imei"), 1, new OkHttpClientManager.ResultCallback<List<RecommendedGameBean.Bean>>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(List<RecommendedGameBean.Bean> response) {
                if (response == null)
                    return;
                // addAll keeps the list object the recommend adapter holds and does not replace
                // it.
                mRecommendData.addAll(response);
                recommendAdapter.notifyDataSetChanged();
            }
        });
    }

    //获取广告图片的数据
    private void getAdvertising() {
        // Saves the ad list in advImgResultData. A null reply or an error keeps the list from
        // before.
        NetWork.getInstance().requestAdvGameUrl(new OkHttpClientManager.ResultCallback<List<AdvImgResult>>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(List<AdvImgResult> response) {
                if (response != null) {
                    advImgResultData = response;
                }
            }
        });
    }

    /**
     * Routes clicks for the buttons, the new and hot game entries and the notice bar that initView
     * gave to this fragment.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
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
            // Opening the new-game screen hides the red point and saves the current time as
            // point_time. initView checks that time against 24 hours.
            case R.id.main_rl_newgame:
                mIvPoint.setVisibility(View.GONE);
                SaveUserInfoManager.getInstance(mActivity).save("point_time", String.valueOf(System.currentTimeMillis()));
                Intent intent = new Intent(mActivity, NewGameActivity.class);
                intent.putExtra("tab_index", 0);
                startActivity(intent);
                break;
            // Marks the hot tab in its selected colours and gives the same hot-game list back to
            // the adapter, then redraws it.
            case R.id.main_rl_hotgame:
                tvNewGame.setTextColor(Color.parseColor("#8a96b3"));
                tvHotGame.setTextColor(Color.parseColor("#333333"));
                tvHotGame.setBackgroundResource(R.mipmap.red_bg);
                tvNewGame.setBackgroundResource(R.mipmap.gray_bg);
                mNewestGameAdapter.setNewData(mHotGamedatas);
                mNewestGameAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_message_course:
                // The check keeps the index inside messageList, which a new notice reply can have
                // made shorter.
                if (messagePosition < messageList.size()) {
                    String gid = messageList.get(messagePosition).getGid();
                    GameDetailActivity.startSelf(mActivity, gid, "0");
                }
                break;
            // A logged-out user goes to login, and a logged-in one goes to the game hall with
            // category "0".
            case R.id.iv_game_center://游戏中心
                if (!AppService.isLogined) {
                    Util.skip(mActivity, LoginActivity.class);
                } else {
                    GameHallActivity.startself(mActivity, "0", 0);
                }
                break;
        }
    }

    /**
     * 轮播图图片Holder
     */
    public class NetworkImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<String> {
        /**
         * Created by the banner's holder creator for each page. createView makes the ImageView
         * that UpdateUI later loads into, so the two must be called in that order.
         */
        private ImageView imageView;

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View createView(Context context) {
            // FIT_XY stretches each slide to fill the page, whatever the picture's shape.
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Each slide URL loads with 20 px rounded corners and is cached on disk in both source
            // and changed form. A default picture shows while it loads and if it fails.
            RequestOptions mRequestOptions = new RequestOptions()
                    .placeholder(R.mipmap.wancms_deal_default)//图片加载出来前，显示的图片
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new RoundedCorners(20))
                    .error(R.mipmap.wancms_deal_default)//图片加载失败后，显示的图片
                    .dontAnimate();
            Glide.with(context).load(data).apply(mRequestOptions).into(imageView);
        }
    }

}
