/*
 * Shows one game's detail tab: gift lists in three tabs, activities, open-server entries,
 * recommended games, a VIP image, three text sections that fold to three lines, and a strip of
 * screenshots and video. The GameDetail in datas comes from an event with code 30, and the gid and
 * type come from the arguments that getInstance sets. lazyLoad then runs initView, which builds
 * the adapters and fills the static sections, and then initData, which fills the activity list and
 * requests the recommended games. currentGiftType records the selected gift tab (1 normal, 2 pay,
 * 3 level). The tab buttons, the gift click handlers and the refresh on event 50 all read it, and
 * each indexes the matching list in datas with the row position. Event 50 fetches the detail again
 * and rebuilds the selected tab through onViewClick.
 */
package com.box.aiqu.fragment.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.aiqu.R;
import com.box.aiqu.activity.deal.DealServiceActivity;
import com.box.aiqu.activity.function.H5WebActivity;
import com.box.aiqu.activity.function.ImageActivity;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.activity.function.RebateActivity;
import com.box.aiqu.activity.main.GameDetailActivity;
import com.box.aiqu.activity.main.GiftDetailActivity;
import com.box.aiqu.activity.main.H5GameDetailActivity;
import com.box.aiqu.activity.main.VideoPlayerActivity;
import com.box.aiqu.adapter.func.ImageAdapter;
import com.box.aiqu.adapter.main.ChangeGameAdapter;
import com.box.aiqu.adapter.main.DetailsActivityAdapter;
import com.box.aiqu.adapter.main.DetailsGiftAdapter;
import com.box.aiqu.adapter.main.DetailsServiceAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.ChangeGameResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.GameDetail;
import com.box.aiqu.domain.GiftCode;
import com.box.aiqu.fragment.LazyLoadFragment;
import com.box.aiqu.myinterface.ICallBack;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.NetworkImpl;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.DialogUtil;
import com.box.aiqu.util.Util;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class JianjieFragment extends LazyLoadFragment implements View.OnClickListener {
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.btn_right2)
    Button btn_right2;
    /**
     * Hidden by initView when getBox_content() is empty.
     */
    @BindView(R.id.constraint_synopsis_root)
    RelativeLayout fuliRl;//游戏介绍
    /**
     * Hidden by initView when getFanli() is empty.
     */
    @BindView(R.id.constraint_feature_root)
    ConstraintLayout chargeRebateRl;//游戏特色
    //活动
    @BindView(R.id.rl_activity)
    RelativeLayout relativeLayoutActivity;
    /**
     * Header of the gift block, hidden together with rvGift when the normal gift list is null or
     * empty.
     */
    @BindView(R.id.constraintLayout_gift)
    ConstraintLayout constraintLayoutGift;
    /**
     * Header of the open-server block, hidden together with lvService when getKf() is null or
     * empty.
     */
    @BindView(R.id.constraint_kf)
    ConstraintLayout constraintLayoutKf;
    private RecyclerView lvActivity;
    private RecyclerView lvService;
    private RecyclerView rvGift;
    private RecyclerView rvChangeGame;
    private LinearLayout rlChange;
    /**
     * Starts as an empty GameDetail. Event 30 replaces it, and a successful event 50 refresh
     * replaces it again. Every list and click handler reads through it, so a replacement is seen
     * by later clicks without rebinding.
     */
    private GameDetail datas = new GameDetail();
    private TextView tv_introduce;
    private TextView tv_features;
    private TextView tv_gift_more;
    private TextView mTvKF;
    private ImageView iv_gift_more;
    private LinearLayoutManager manager;
    private DetailsServiceAdapter serviceAdapter;
    private DetailsGiftAdapter giftAdapter;
    private LinearLayoutManager changeGameManager;
    private LinearLayoutManager giftmanager;
    /**
     * The folded normal-gift list: the first three entries of getGift() when there are more than
     * three, else all of them. It is a prefix of getGift(), so a row position in either list
     * indexes getGift() directly.
     */
    private List<GameDetail.CBean.GiftBean> giftBeans = new ArrayList<>();
    /**
     * Selected gift tab: 1 maps to getGift(), 2 to getPaygift(), 3 to getLevelgift(). It must
     * change together with the adapter's data, because the click handlers index the list it names.
     */
    private int currentGiftType = 1;
    /**
     * Photo URLs copied from getPhoto(), in order. They feed both the strip adapter and the array
     * passed to ImageActivity.
     */
    private List<String> ImgDatas = new ArrayList<>();
    private String gid;
    private String gameType;
    /**
     * Reused: initView first gives rvPhoto a horizontal instance, then replaces the field with a
     * vertical one for lvActivity. rvPhoto keeps the first instance.
     */
    private LinearLayoutManager mLayoutManager;
    private RecyclerView rvPhoto;
    private TextView tvGameContent;
    private LinearLayout content_more;
    private DetailsActivityAdapter activityAdapter;
    private List<GameDetail.CBean.ActivityBean> dataActivity = new ArrayList<>();//活动
    private LinearLayout introduce_more;
    private LinearLayout feature_more;
    private LinearLayout vip_more;
    private LinearLayout linear_introduce;
    private LinearLayout linear_feature;
    private LinearLayout linear_rebate;
    private LinearLayout ll_jieshao;
    private ChangeGameAdapter changeGameAdapter;
    /**
     * The same list instance is handed to changeGameAdapter, so changeGame refills it in place and
     * only needs to notify the adapter.
     */
    private List<ChangeGameResult> changeDatas = new ArrayList<>();
    private LinearLayout ll_gift_more;
    private ImageView mIvVipMore;
    private RelativeLayout mVipRoot;
    /**
     * The gift tab row, hidden in initView when gameType is "4".
     */
    @BindView(R.id.ll_tab)
    LinearLayout llTab;


    /**
     * Switches gift tabs. It highlights the pressed button, loads that tab's list into giftAdapter
     * and stores the tab number in currentGiftType. The event 50 refresh also calls it with the
     * button that matches currentGiftType, so the new data is shown in the same tab.
     */
    @OnClick({R.id.btn_left, R.id.btn_right,R.id.btn_right2})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                btnLeft.setBackgroundResource(R.drawable.purple_bg4);
                btnLeft.setTextColor(getResources().getColor(R.color.common_white));
                btnRight.setBackgroundResource(R.drawable.white_bg25);
                btnRight.setTextColor(getResources().getColor(R.color.grayTextColor));
                btn_right2.setBackgroundResource(R.drawable.white_bg25);
                btn_right2.setTextColor(getResources().getColor(R.color.grayTextColor));
                giftBeans.clear();
                // Example: with 5 normal gifts, giftBeans gets indices 0 to 2 and the more row
                // appears. With exactly 3 gifts the check is false, so all 3 are added and the row
                // stays hidden.
                if (datas.getC().getGift() != null && datas.getC().getGift().size() > 3) {
                    for (int i = 0; i < 3; i++) {
                        giftBeans.add(datas.getC().getGift().get(i));
                    }
                    ll_gift_more.setVisibility(View.VISIBLE);
                    tv_gift_more.setText("查看全部礼包");
                    // The label and arrow animation are reset to the folded state because
                    // giftBeans, not the full list, is what is shown now.
                    Animation operatingAnim1 = AnimationUtils.loadAnimation(mActivity, R.anim.anim_spin_1);
                    iv_gift_more.setAnimation(operatingAnim1);
                } else {
                    if (datas.getC().getGift() != null) giftBeans.addAll(datas.getC().getGift());
                    ll_gift_more.setVisibility(View.GONE);
                }
                // The pay and level tabs hand datas' own lists to the adapter. The normal tab
                // hands the fragment-owned giftBeans.
                giftAdapter.setNewData(giftBeans);
                giftAdapter.notifyDataSetChanged();
                currentGiftType = 1;
                break;
            case R.id.btn_right:
                btnRight.setBackgroundResource(R.drawable.purple_bg4);
                btnRight.setTextColor(getResources().getColor(R.color.common_white));
                btnLeft.setBackgroundResource(R.drawable.white_bg25);
                btnLeft.setTextColor(getResources().getColor(R.color.grayTextColor));
                btn_right2.setBackgroundResource(R.drawable.white_bg25);
                btn_right2.setTextColor(getResources().getColor(R.color.grayTextColor));
                ll_gift_more.setVisibility(View.GONE);
                // Only an empty list gets the placeholder view. Both branches otherwise load the
                // list the same way.
                if (datas.getC().getPaygift().size() == 0){
                    giftAdapter.setNewData(datas.getC().getPaygift());
                    giftAdapter.notifyDataSetChanged();
                    giftAdapter.setEmptyView(loadEmptyCellView("暂无最新礼包，晚点再来"));
                }else{
                    giftAdapter.setNewData(datas.getC().getPaygift());
                    giftAdapter.notifyDataSetChanged();
                }
                currentGiftType = 2;
                break;
            case R.id.btn_right2:
                btnLeft.setBackgroundResource(R.drawable.white_bg25);
                btnLeft.setTextColor(getResources().getColor(R.color.grayTextColor));
                btnRight.setBackgroundResource(R.drawable.white_bg25);
                btnRight.setTextColor(getResources().getColor(R.color.grayTextColor));
                btn_right2.setBackgroundResource(R.drawable.purple_bg4);
                btn_right2.setTextColor(getResources().getColor(R.color.common_white));
                ll_gift_more.setVisibility(View.GONE);
                if (datas.getC().getLevelgift().size() == 0){
                    giftAdapter.setNewData(datas.getC().getLevelgift());
                    giftAdapter.notifyDataSetChanged();
                    giftAdapter.setEmptyView(loadEmptyCellView("暂无最新礼包，晚点再来"));
                }else{
                    giftAdapter.setNewData(datas.getC().getLevelgift());
                    giftAdapter.notifyDataSetChanged();
                }
                currentGiftType = 3;
                break;
        }
    }


    /**
     * Creates the fragment with the game id under "gid" and the game type under "type". onCreate
     * reads them back into gid and gameType.
     */
    public static Fragment getInstance(String gameId, String type) {
        Fragment fragment = new JianjieFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gid", gameId);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Code 30 delivers the GameDetail to display. Code 50 asks for the gifts to be refreshed from
     * the server. Other codes are ignored.
     */
    @Override
    protected void onEventComming(EventCenter event) {
        switch (event.getEventCode()) {
            case 30:
                // Only stores the detail. The views are built from it later, when lazyLoad runs.
                datas = (GameDetail) event.getData();
                break;
            case 50://刷新礼包
                // Type "4" details are fetched from the H5 endpoint by gid. Other types use the id
                // inside the current detail plus uid, agent id and gameType.
                if ("4" .equals(datas.getC().getYxtype())) {
                    NetWork.getInstance().getH5GameDetailsUrl(gid, SaveUserInfoManager.getInstance(mActivity).get("imei"), AppService.phoneType, AppService.getUserInfo().getUser_login(), new OkHttpClientManager.ResultCallback<GameDetail>() {
                        @Override
                        public void onError(Request request, Exception e) {
                        }

                        @Override
                        public void onResponse(GameDetail response) {
                            if (response == null) {
                                return;
                            }
                            // A null response or an A code of -1 leaves datas and the shown list
                            // unchanged. Network errors are ignored too.
                            if(response.getA() == -1) {
                                return;
                            }
                            datas = response;
                            if (giftAdapter != null) {
                                // The list of the selected tab is rebuilt, the same way a tab tap
                                // builds it.
                                onViewClick(currentGiftType == 2 ? btnRight : currentGiftType == 3 ? btn_right2 : btnLeft);
                            }
                        }
                    });
                } else {
                    // The game id is read from the detail already held, so this branch depends on
                    // datas having been filled by event 30.
                    NetWork.getInstance().getGameDetailsUrl(SaveUserInfoManager.getInstance(mActivity).get("uid")
                            , datas.getC().getId(), SaveUserInfoManager.getInstance(mActivity).get("imei")
                            , AppService.phoneType, AppService.getUserInfo().getUser_login()
                            , APPUtil.getAgentId(mActivity), gameType, new OkHttpClientManager.ResultCallback<GameDetail>() {
                                @Override
                                public void onError(Request request, Exception e) {

                                }

                                @Override
                                public void onResponse(GameDetail response) {
                                    if (response == null) {
                                        return;
                                    }
                                    if(response.getA() == -1) {
                                        return;
                                    }
                                    datas = response;
                                    if (giftAdapter != null) {
                                        onViewClick(currentGiftType == 2 ? btnRight : currentGiftType == 3 ? btn_right2 : btnLeft);
                                    }
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies gid and type out of the arguments. Both stay null when the fragment was made without
     * getInstance.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            gid = bundle.getString("gid");
            gameType = bundle.getString("type");
        }
    }

    /**
     * Opts this fragment into event bus binding, which is how onEventComming receives codes 30 and
     * 50.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * initView must run before initData, because initData notifies activityAdapter and
     * changeGameAdapter, which initView creates.
     */
    @Override
    protected void lazyLoad() {
        if (datas != null) {
            initView();
            initData();
        }
    }

    /**
     * Fills the activity list and starts the recommended-game request. The activity block is
     * hidden when the server list is null or empty.
     */
    private void initData() {
        if (datas.getC().getActivity() == null){
            relativeLayoutActivity.setVisibility(View.GONE);
        }else{
            // Activities from an earlier lazy load are dropped first, so they are not listed twice.
            dataActivity.clear();
            dataActivity.addAll(datas.getC().getActivity());
            if (dataActivity.size() == 0) {
                relativeLayoutActivity.setVisibility(View.GONE);
            } else {
                // dataActivity is the list the adapter was built with, so a notify is enough to
                // show the new rows.
                activityAdapter.notifyDataSetChanged();
            }
        }
        // Also called from the change row in onClick, so the recommended games can be fetched
        // again on demand.
        changeGame();
    }

    //加载推荐游戏列表
    private void changeGame() {
        // Request failures are ignored and leave the previous recommendations in place.
        NetWork.getInstance().getGameDetailsChangeGame(gid, AppService.phoneType, APPUtil.getAgentId(mActivity), gameType, new OkHttpClientManager.ResultCallback<List<ChangeGameResult>>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(List<ChangeGameResult> response) {
                // A null response keeps the old list, but the adapter is still notified. Otherwise
                // the list is replaced in place, in the server's order.
                if (response != null) {
                    changeDatas.clear();
                    for (int i = 0; i < response.size(); i++) {
                        ChangeGameResult result = response.get(i);
                        changeDatas.add(result);
                    }
                }
                changeGameAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Finds views, builds all adapters and fills the static sections from datas. It runs once per
     * lazy load. giftBeans and ImgDatas are cleared before they are refilled, so a second run on
     * a recreated view does not duplicate their contents.
     */
    private void initView() {
        tv_introduce = (TextView) findViewById(R.id.jianjie_tv_introduce);
        ll_gift_more = (LinearLayout) findViewById(R.id.ll_gift_more);
        ll_gift_more.setOnClickListener(this);
        tv_gift_more = (TextView) findViewById(R.id.tv_gift_more);
        tv_gift_more.setOnClickListener(this);
        iv_gift_more = (ImageView) findViewById(R.id.iv_gift_more);
        iv_gift_more.setOnClickListener(this);
        tv_features = (TextView) findViewById(R.id.jianjie_tv_features);
        mVipRoot = (RelativeLayout) findViewById(R.id.constraint_vip_root);
        mVipRoot.setOnClickListener(this);
        vip_more = (LinearLayout) findViewById(R.id.vip_more);
        content_more = (LinearLayout) findViewById(R.id.content_more);
        mTvKF = (TextView) findViewById(R.id.text_feature_kefu);
        mTvKF.setOnClickListener(this);
        // For type "4" the service label is changed and the gift tab row is hidden, so only the
        // normal gift list can be reached.
        if ("4".equals(gameType)){
            mTvKF.setText("联系客服");
            llTab.setVisibility(View.GONE);
        }
        lvActivity = (RecyclerView) findViewById(R.id.game_details_lvactivity);
        lvService = (RecyclerView) findViewById(R.id.game_details_lvservice);
        rvGift = (RecyclerView) findViewById(R.id.game_details_rvgift);
        rvChangeGame = (RecyclerView) findViewById(R.id.gamedetails_rv_game);
        rlChange = (LinearLayout) findViewById(R.id.game_details_change);
        rlChange.setOnClickListener(this);
        linear_introduce = (LinearLayout) findViewById(R.id.linear_introduce);
        linear_feature = (LinearLayout) findViewById(R.id.linear_feature);
        linear_rebate = (LinearLayout) findViewById(R.id.linear_rebate);
        linear_introduce.setOnClickListener(this);
        linear_feature.setOnClickListener(this);
        linear_rebate.setOnClickListener(this);
        ll_jieshao = (LinearLayout) findViewById(R.id.ll_jieshao);
        ll_jieshao.setOnClickListener(this);
        tvGameContent = (TextView) findViewById(R.id.jianjie_tv_content);
        rvPhoto = (RecyclerView) findViewById(R.id.rv_photo);
        // rvPhoto scrolls horizontally through its screenshots.
        mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        rvPhoto.setLayoutManager(mLayoutManager);
        introduce_more = (LinearLayout) findViewById(R.id.introduce_more);
        feature_more = (LinearLayout) findViewById(R.id.features_more);
        // The activity list keeps a fixed size and has no item animator, so refills in initData
        // redraw without item animations.
        lvActivity.setHasFixedSize(true);
        lvActivity.setItemAnimator(null);
        mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(OrientationHelper.VERTICAL);
        giftmanager = new LinearLayoutManager(mActivity);
        giftmanager.setOrientation(OrientationHelper.VERTICAL);
        changeGameManager = new LinearLayoutManager(mActivity);
        changeGameManager.setOrientation(OrientationHelper.HORIZONTAL);
        lvActivity.setLayoutManager(mLayoutManager);
        // Nested scrolling is turned off for the four lists, which hands scrolling to the
        // enclosing layout.
        lvActivity.setNestedScrollingEnabled(false);
        lvService.setLayoutManager(manager);
        lvService.setNestedScrollingEnabled(false);
        rvGift.setLayoutManager(giftmanager);
        rvGift.setNestedScrollingEnabled(false);
        rvChangeGame.setLayoutManager(changeGameManager);
        rvChangeGame.setNestedScrollingEnabled(false);
        // An empty or missing type becomes "0". Later string checks against "4", and the adapters
        // and requests that take gameType, then get a non-null value.
        if (TextUtils.isEmpty(gameType)) {
            gameType = "0";
        }

        // Built over changeDatas before the request in changeGame returns, so the list starts
        // empty and fills on the callback.
        changeGameAdapter = new ChangeGameAdapter(mActivity, R.layout.shoye_recomand_game_item, changeDatas);
        rvChangeGame.setAdapter(changeGameAdapter);
        changeGameAdapter.openLoadAnimation();
        //   kaifu
        if (datas.getC().getKf() == null){
            constraintLayoutKf.setVisibility(View.GONE);
            lvService.setVisibility(View.GONE);
        }else{
            // An empty kf list is treated like a null one, so the open-server block only shows
            // when there is at least one entry.
            if(datas.getC().getKf().size() == 0){
                constraintLayoutKf.setVisibility(View.GONE);
                lvService.setVisibility(View.GONE);
            }
        }
        activityAdapter = new DetailsActivityAdapter(R.layout.game_details_activity, dataActivity);
        lvActivity.setAdapter(activityAdapter);
        activityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped activity's getOpenurl() in the web activity. dataActivity is
                // indexed because it is the adapter's list.
                H5WebActivity.startSelf(mActivity, dataActivity.get(position).getOpenurl(), "资讯详情");
            }
        });

        // The adapter is given the kf list from datas directly. It is not refreshed when event 50
        // replaces datas.
        serviceAdapter = new DetailsServiceAdapter(R.layout.game_details_openservice, datas.getC().getKf());
        lvService.setAdapter(serviceAdapter);
        // A recreated view shows the normal gift list again, so giftBeans is rebuilt and the
        // gift type goes back to 1 to match it.
        giftBeans.clear();
        currentGiftType = 1;
        if (datas.getC().getGift() != null && datas.getC().getGift().size() > 3){
            for (int i = 0; i < 3; i++) {
                giftBeans.add(datas.getC().getGift().get(i));
            }
            ll_gift_more.setVisibility(View.VISIBLE);
        }else{
            if (datas.getC().getGift() != null) giftBeans.addAll(datas.getC().getGift());
            ll_gift_more.setVisibility(View.GONE);
        }
        // The adapter starts on giftBeans, matching currentGiftType 1 set just above.
        giftAdapter = new DetailsGiftAdapter(R.layout.item_gift, giftBeans, gameType, datas.getC().getId());
        giftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Logged-out users are sent to login instead of the gift detail.
                if (AppService.isLogined) {
                    // The game's C part is posted as a sticky event with code 340 before the
                    // activity starts. A sticky event stays available to subscribers that register
                    // after it was posted.
                    EventBus.getDefault().postSticky(new EventCenter<GameDetail.CBean>(340, datas.getC()));
                    Intent intent = new Intent(mActivity, GiftDetailActivity.class);
                    // The extra repeats currentGiftType, so the detail screen can pick the same
                    // list. Any value other than 1 or 2 is sent as 3.
                    if (currentGiftType == 1) {
                        intent.putExtra("type", 1);
                    } else if (currentGiftType == 2)  {
                        intent.putExtra("type", 2);
                    }else{
                        intent.putExtra("type", 3);
                    }
                    intent.putExtra("position", position);
                    mActivity.startActivity(intent);
                } else {
                    Util.skip(mActivity, LoginActivity.class);
                }
            }

        });
        // Handles the claim button inside a gift row. Each tab repeats the same flow on its own
        // list: a claimed gift has its code copied, an unclaimed one is requested from the server.
        giftAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.gift_item_receive:
                        if (AppService.isLogined) {
                            if (currentGiftType == 1) {
                                // Status "1" marks a gift whose code is already held in
                                // getCard_info(), so tapping again only copies it.
                                if ("1".equals(datas.getC().getGift().get(position).getStatus())) {//已领取
                                    // Above API 11 the content ClipboardManager takes a ClipData.
                                    // The older path uses the text ClipboardManager.
                                    if (Build.VERSION.SDK_INT > 11) {//判断android版本
                                        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                                        ClipData clipData = ClipData.newPlainText("simple text", datas.getC().getGift().get(position).getCard_info());
                                        clipboard.setPrimaryClip(clipData);
                                    } else {
                                        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                                        clipboard.setText(datas.getC().getGift().get(position).getCard_info());
                                    }
                                    DialogUtil.copyGiftCodeDialog(mActivity, "礼包码已复制", datas.getC().getGift().get(position).getUse_explain());
                                } else {
                                    // The loading dialog is closed in onPostExecute on every
                                    // outcome, including a null result.
                                    showLoadingDialog();
                                    new AsyncTask<Void, Void, GiftCode>() {

                                        @Override
                                        protected GiftCode doInBackground(Void... voids) {
                                            // Runs off the main thread. The gift is looked up by
                                            // position in getGift(), which matches the shown row
                                            // because giftBeans is a prefix of that list.
                                            return GetDataImpl.getInstance(mActivity).getDetailsCodeUrl(
                                                    datas.getC().getGift().get(position).getGiftid(),
                                                    SaveUserInfoManager.getInstance(mActivity).get("uid"),
                                                    gameType, gid);
                                        }

                                        @Override
                                        protected void onPostExecute(GiftCode giftCode) {
                                            super.onPostExecute(giftCode);
                                            dismissLoadingDialog();
                                            if (giftCode != null) {
                                                // On A == 1 the gift is marked claimed and its code
                                                // stored. The next tap then takes the copy branch
                                                // instead of requesting again, and the notify
                                                // redraws the row with its new state.
                                                if (giftCode.getA() == 1) {
                                                    datas.getC().getGift().get(position).setStatus("1");
                                                    datas.getC().getGift().get(position).setCard_info(giftCode.getC().getCode());
                                                    DialogUtil.copyGiftCodeDialog(mActivity, "礼包码已复制", datas.getC().getGift().get(position).getUse_explain());
                                                    giftAdapter.notifyDataSetChanged();
                                                } else {
                                                    // Any other A code on the normal tab shows this
                                                    // fixed toast. The pay and level tabs show the
                                                    // server's getB() message instead.
                                                    Toast.makeText(mActivity, "您已领取过该礼包", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                String message = "领取失败";
                                                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }.execute();
                                }
                            } else if (currentGiftType == 2) {
                                // Pay-tab version of the same flow, indexed into getPaygift(),
                                // which is the adapter's list on this tab.
                                if ("1".equals(datas.getC().getPaygift().get(position).getStatus())) {
                                    if (Build.VERSION.SDK_INT > 11) {//判断android版本
                                        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                                        ClipData clipData = ClipData.newPlainText("simple text", datas.getC().getPaygift().get(position).getCard_info());
                                        clipboard.setPrimaryClip(clipData);
                                    } else {
                                        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                                        clipboard.setText(datas.getC().getPaygift().get(position).getCard_info());
                                    }
                                    DialogUtil.copyGiftCodeDialog(mActivity, "礼包码已复制", datas.getC().getPaygift().get(position).getUse_explain());
                                } else {
                                    showLoadingDialog();
                                    new AsyncTask<Void, Void, GiftCode>() {
                                        @Override
                                        protected GiftCode doInBackground(Void... voids) {
                                            return GetDataImpl.getInstance(mActivity).getDetailsCodeUrl(
                                                    datas.getC().getPaygift().get(position).getGiftid(),
                                                    SaveUserInfoManager.getInstance(mActivity).get("uid"),
                                                    gameType, gid);
                                        }

                                        @Override
                                        protected void onPostExecute(GiftCode giftCode) {
                                            super.onPostExecute(giftCode);
                                            dismissLoadingDialog();
                                            if (giftCode != null) {
                                                if (giftCode.getA() == 1) {
                                                    datas.getC().getPaygift().get(position).setStatus("1");
                                                    datas.getC().getPaygift().get(position).setCard_info(giftCode.getC().getCode());
                                                    DialogUtil.copyGiftCodeDialog(mActivity, "礼包码已复制", datas.getC().getPaygift().get(position).getUse_explain());
                                                    giftAdapter.notifyDataSetChanged();
                                                } else {
                                                    // Shows the server's own message for a refused
                                                    // claim.
                                                    Toast.makeText(mActivity, giftCode.getB(), Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                String message = "领取失败";
                                                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    }.execute();
                                }
                            }else{
                                // Any tab other than 1 or 2 is treated as the level tab and
                                // indexes getLevelgift().
                                if ("1".equals(datas.getC().getLevelgift().get(position).getStatus())) {
                                    if (Build.VERSION.SDK_INT > 11) {//判断android版本
                                        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                                        ClipData clipData = ClipData.newPlainText("simple text", datas.getC().getLevelgift().get(position).getCard_info());
                                        clipboard.setPrimaryClip(clipData);
                                    } else {
                                        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                                        clipboard.setText(datas.getC().getLevelgift().get(position).getCard_info());
                                    }
                                    DialogUtil.copyGiftCodeDialog(mActivity, "礼包码已复制", datas.getC().getLevelgift().get(position).getUse_explain());
                                } else {
                                    showLoadingDialog();
                                    new AsyncTask<Void, Void, GiftCode>() {

                                        @Override
                                        protected GiftCode doInBackground(Void... voids) {
                                            return GetDataImpl.getInstance(mActivity).getDetailsCodeUrl(
                                                    datas.getC().getLevelgift().get(position).getGiftid(),
                                                    SaveUserInfoManager.getInstance(mActivity).get("uid"),
                                                    gameType, gid);
                                        }

                                        @Override
                                        protected void onPostExecute(GiftCode giftCode) {
                                            super.onPostExecute(giftCode);
                                            dismissLoadingDialog();
                                            if (giftCode != null) {
                                                if (giftCode.getA() == 1) {
                                                    datas.getC().getLevelgift().get(position).setStatus("1");
                                                    datas.getC().getLevelgift().get(position).setCard_info(giftCode.getC().getCode());
                                                    DialogUtil.copyGiftCodeDialog(mActivity, "礼包码已复制", datas.getC().getLevelgift().get(position).getUse_explain());
                                                    giftAdapter.notifyDataSetChanged();
                                                } else {
                                                    Toast.makeText(mActivity, giftCode.getB(), Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                String message = "领取失败";
                                                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    }.execute();
                                }
                            }
                        } else {
                            // Every tab sends logged-out users to login before any claim or copy.
                            Util.skip(mActivity, LoginActivity.class);
                        }
                        break;
                }
            }
        });
        rvGift.setAdapter(giftAdapter);
        // Hides the gift header and list when there are no normal gifts. The null check comes
        // before the size check, so a null list also hides them.
        if (datas.getC().getGift() == null || datas.getC().getGift().size() == 0){
            constraintLayoutGift.setVisibility(View.GONE);
            rvGift.setVisibility(View.GONE);
        }


        changeGameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type "4" games open the H5 detail screen, every other type opens the normal one
                // with gametype "0".
                if (gameType.equals("4")) {
                    Intent intent = new Intent(mActivity, H5GameDetailActivity.class);
                    intent.putExtra("gid", changeDatas.get(position).getId());
                    intent.putExtra("gametype", "4");
                    mActivity.startActivity(intent);
                    // The current screen is finished after the new one starts, so following
                    // recommendations replaces this detail screen instead of stacking a new one on
                    // top.
                    mActivity.finish();
                } else {
                    Intent intent = new Intent(mActivity, GameDetailActivity.class);
                    intent.putExtra("gid", changeDatas.get(position).getId());
                    intent.putExtra("gametype", "0");
                    mActivity.startActivity(intent);
                    mActivity.finish();
                }
            }
        });
        // Returns before the VIP image, photo strip and text sections are filled when the detail
        // has no C part.
        if (datas.getC() == null) return;
        if (TextUtils.isEmpty(datas.getC().getVippic())) {
            mVipRoot.setVisibility(View.GONE);
        } else {
            // The VIP image is shown only for a URL containing ".png" or ".jpg". Any other
            // non-empty value hides the VIP block, just as an empty one does.
            if (datas.getC().getVippic().contains(".png") || datas.getC().getVippic().contains(".jpg")){
                mIvVipMore = (ImageView) findViewById(R.id.jianjie_iv_vip);
                mIvVipMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, ImageActivity.class);
                        // ImageActivity receives a one-element URL array, index 0 and orientation
                        // "0". FLAG_ACTIVITY_NEW_TASK is set on this intent only.
                        String[] imgurl = new String[1];
                        for (int k = 0; k < 1; k++) {
                            imgurl[k] = datas.getC().getVippic();
                        }
                        intent.putExtra("imgurl", imgurl);
                        intent.putExtra("index", 0);
                        intent.putExtra("oritation", "0");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intent);
                    }
                });
                // The image is loaded into the view that the toggle in onClick shows and hides.
                Glide.with(mActivity).load(datas.getC().getVippic()).into(mIvVipMore);
            }else{
                mVipRoot.setVisibility(View.GONE);
            }
        }
        // Cleared first, so a later lazy load does not append the same URLs a second time.
        ImgDatas.clear();
        for (int i = 0; i < datas.getC().getPhoto().size(); i++) {
            ImgDatas.add(datas.getC().getPhoto().get(i).getUrl());
        }

        tv_introduce.setText(datas.getC().getBox_content());
        // Line count is only known after layout, so a one-shot layout listener checks it. It folds
        // the text to three lines and shows the more hint only when the text runs past three
        // lines.
        tv_introduce.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                if (tv_introduce.getLineCount() > 3) {
                    tv_introduce.setMaxLines(3);
                    introduce_more.setVisibility(View.VISIBLE);
                }
                // Removed on first call, so later layouts cannot fold the text again after the
                // user has expanded it. This removal call needs API 16, hence the annotation.
                tv_introduce.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // The introduction block is hidden when there is no text. The listener above is still
        // attached but finds nothing to fold.
        if (TextUtils.isEmpty(datas.getC().getBox_content())) {
            fuliRl.setVisibility(View.GONE);
        }
        tvGameContent.setText(datas.getC().getContent());
        tvGameContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                if (tvGameContent.getLineCount() > 3) {
                    tvGameContent.setMaxLines(3);
                    content_more.setVisibility(View.VISIBLE);
                }
                tvGameContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // The feature text follows the same fold-to-three-lines rule, using feature_more as its
        // hint.
        tv_features.setText(datas.getC().getFanli());
        tv_features.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                if (tv_features.getLineCount() > 3) {
                    tv_features.setMaxLines(3);
                    feature_more.setVisibility(View.VISIBLE);
                }
                tv_features.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // The feature block is hidden when getFanli() is empty.
        if (TextUtils.isEmpty(datas.getC().getFanli())) {
            chargeRebateRl.setVisibility(View.GONE);
        }
        ImageAdapter adapter = new ImageAdapter(mActivity, R.layout.item_jianjie_img_layout, ImgDatas);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A URL containing "aiqu_video" stands for the video. Its tap plays getVideourl()
                // rather than opening the image viewer.
                if (ImgDatas.get(position).contains("aiqu_video")) {
                    // When getAPNType returns 1 the player opens at once. Any other value first
                    // shows a confirm dialog that quotes getVideo_size(), and only OK opens the
                    // player.
                    if (NetworkImpl.getAPNType(mActivity) == 1) {
                        Intent intent = new Intent(mActivity, VideoPlayerActivity.class);
                        intent.putExtra("url", datas.getC().getVideourl());
                        startActivity(intent);
                    } else {
                        DialogUtil.popupWarmPromptDialog(mActivity, false, false, "温馨提示", "非wifi播放将消耗" + datas.getC().getVideo_size(), "确定", "取消", new ICallBack() {
                            @Override
                            public void onOkClick() {
                                Intent intent = new Intent(mActivity, VideoPlayerActivity.class);
                                intent.putExtra("url", datas.getC().getVideourl());
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }

                } else {
                    Intent intent = new Intent(mActivity, ImageActivity.class);
                    // Every URL in the strip is passed, with the tapped position as the start
                    // index. That lets the viewer page through all screenshots.
                    String[] imgurl = new String[ImgDatas.size()];
                    for (int k = 0; k < ImgDatas.size(); k++) {
                        imgurl[k] = ImgDatas.get(k);
                    }
                    intent.putExtra("imgurl", imgurl);
                    intent.putExtra("index", position);
                    startActivity(intent);
                }
            }
        });
        rvPhoto.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }


    /**
     * Handles the views initView registered: the service label, the three foldable text rows, the
     * change row, the gift more row and the VIP block.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_feature_kefu:
                // Type "4" goes to the service screen. Other types go to the rebate screen when
                // logged in, or to login otherwise.
                if ("4" .equals(gameType)) {
                    Util.skip(mActivity, DealServiceActivity.class);
                } else {
                    if (AppService.isLogined) {
                        Util.skip(mActivity, RebateActivity.class);
                    } else {
                        Util.skip(mActivity, LoginActivity.class);
                    }
                }
                break;
            case R.id.linear_introduce:
                // Text of three lines or fewer was never folded, so a tap does nothing. At four
                // lines or more, a max-lines value below 5 means the text is folded: it expands to
                // 100 lines and the hint hides. Otherwise it folds back to three and the hint
                // shows.
                if (tv_introduce.getLineCount() < 4){//如果行数小于4不做任何事
                    return;
                }else{//行数不小于4时展开或收起
                    if (tv_introduce.getMaxLines() < 5){
                        tv_introduce.setMaxLines(100);
                        introduce_more.setVisibility(View.GONE);
                    }else{
                        tv_introduce.setMaxLines(3);
                        introduce_more.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case R.id.linear_feature:
                // The features case returns early on a null view. The other two text cases have no
                // such check.
                if (tv_features == null){
                    return;
                }
                if (tv_features.getLineCount() < 4){//如果行数小于4不做任何事
                    return;
                }else{//行数不小于4时展开或收起
                    if (tv_features.getMaxLines() < 5){
                        tv_features.setMaxLines(100);
                        feature_more.setVisibility(View.GONE);
                    }else{
                        tv_features.setMaxLines(3);
                        feature_more.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.ll_jieshao:
                if (tvGameContent.getLineCount() < 4){//如果行数小于4不做任何事
                    return;
                }else{//行数不小于4时展开或收起
                    if (tvGameContent.getMaxLines() < 5){
                        tvGameContent.setMaxLines(100);
                        content_more.setVisibility(View.GONE);
                    }else{
                        tvGameContent.setMaxLines(3);
                        content_more.setVisibility(View.VISIBLE);
                    }
                }

                break;
            // Requests the recommended games again and refills the same list.
            case R.id.game_details_change:
                changeGame();
                break;
            case R.id.tv_gift_more://查看全部礼包
            case R.id.iv_gift_more:
            case R.id.ll_gift_more:
                // The label text is the only record of the fold state. The full getGift() list is
                // shown when the label reads the folded wording, and giftBeans is shown again
                // otherwise.
                if (tv_gift_more.getText().toString().equals("查看全部礼包")) {
                    giftAdapter.setNewData(datas.getC().getGift());
                    tv_gift_more.setText("点击收起");
                    Animation operatingAnim = AnimationUtils.loadAnimation(mActivity, R.anim.anim_spin);
                    iv_gift_more.setAnimation(operatingAnim);
                    giftAdapter.notifyDataSetChanged();
                } else {
                    // giftBeans still holds the first three normal gifts from the last rebuild, so
                    // folding restores exactly those rows.
                    giftAdapter.setNewData(giftBeans);
                    tv_gift_more.setText("查看全部礼包");
                    Animation operatingAnim1 = AnimationUtils.loadAnimation(mActivity, R.anim.anim_spin_1);
                    iv_gift_more.setAnimation(operatingAnim1);
                    giftAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.constraint_vip_root:
                // The VIP block swaps between the image and the more hint. Each tap shows one and
                // hides the other.
                if (mIvVipMore.getVisibility() == View.GONE) {
                    vip_more.setVisibility(View.GONE);
                    mIvVipMore.setVisibility(View.VISIBLE);
                } else {
                    mIvVipMore.setVisibility(View.GONE);
                    vip_more.setVisibility(View.VISIBLE);
                }

                break;
            default:
                break;
        }
    }


    /**
     * Supplies the layout resource this fragment inflates.
     */
    @Override
    protected int setContentView() {
        return R.layout.fragment_jianjie;
    }
}
