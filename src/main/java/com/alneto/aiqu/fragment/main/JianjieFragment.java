/*
 * Shows one game's detail page inside a host activity: event lists, a service list, three tabs of
 * gift codes, recommended games to switch to, a VIP image, screenshots or a video, and three text
 * blocks that fold to three lines. The GameDetail in datas drives all of it: event code 30
 * replaces it, lazyLoad builds every view from it through initView and then initData, and event
 * code 50 fetches it again and rebuilds the gift list. currentGiftType records the selected gift
 * tab (1, 2 or 3) and is shared by the tab handler, the gift click handlers and the reload
 * callbacks. Gift codes are fetched on an AsyncTask and copied to the clipboard.
 */
package com.alneto.aiqu.fragment.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.deal.DealServiceActivity;
import com.alneto.aiqu.activity.function.H5WebActivity;
import com.alneto.aiqu.activity.function.ImageActivity;
import com.alneto.aiqu.activity.function.LoginActivity;
import com.alneto.aiqu.activity.function.RebateActivity;
import com.alneto.aiqu.activity.main.GameDetailActivity;
import com.alneto.aiqu.activity.main.GiftDetailActivity;
import com.alneto.aiqu.activity.main.H5GameDetailActivity;
import com.alneto.aiqu.activity.main.VideoPlayerActivity;
import com.alneto.aiqu.adapter.func.ImageAdapter;
import com.alneto.aiqu.adapter.main.ChangeGameAdapter;
import com.alneto.aiqu.adapter.main.DetailsActivityAdapter;
import com.alneto.aiqu.adapter.main.DetailsGiftAdapter;
import com.alneto.aiqu.adapter.main.DetailsServiceAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.ChangeGameResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.GameDetail;
import com.alneto.aiqu.domain.GiftCode;
import com.alneto.aiqu.fragment.LazyLoadFragment;
import com.alneto.aiqu.myinterface.ICallBack;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.NetworkImpl;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.APPUtil;
import com.alneto.aiqu.util.DialogUtil;
import com.alneto.aiqu.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements View.OnClickListener so that the single onClick below serves every view that initView
 * registers with setOnClickListener(this).
 */
public class JianjieFragment extends LazyLoadFragment implements View.OnClickListener {

    /**
     * Game id from the "gid" argument; sent with the H5 detail request, the change-game request
     * and every gift-code request.
     */
    private String gid;
    /**
     * Game type from the "type" argument; initView turns a null or empty value into "0", and the
     * value "4" switches the service button label, the tab row, the service target and which
     * detail activity a recommended game opens.
     */
    private String gameType;

    private RecyclerView lvActivity;
    private RecyclerView lvService;
    private RecyclerView rvGift;
    private RecyclerView rvPhoto;
    private RecyclerView rvChangeGame;

    private TextView tvGameContent;

    private LinearLayout ll_jieshao;
    private TextView mTvKF;

    private ChangeGameAdapter changeGameAdapter;
    private DetailsActivityAdapter activityAdapter;
    private DetailsServiceAdapter serviceAdapter;
    /**
     * Assigned twice in initView: first a horizontal manager given to rvPhoto, then a new vertical
     * one that ends up on the activity list, so rvPhoto keeps the first instance.
     */
    private LinearLayoutManager mLayoutManager;
    private LinearLayoutManager manager;
    private LinearLayoutManager giftmanager;
    private LinearLayoutManager changeGameManager;
    private TextView tv_features;
    private TextView tv_introduce;
    private LinearLayout introduce_more;
    private LinearLayout feature_more;
    private LinearLayout content_more;
    private LinearLayout linear_introduce;
    private LinearLayout linear_feature;
    private LinearLayout linear_rebate;
    private RelativeLayout mVipRoot;
    /**
     * Rebate section bound by ButterKnife; hidden in initView when the fanli text is empty.
     */
    @BindView(R.id.constraint_feature_root)
    ConstraintLayout chargeRebateRl;
    /**
     * Box-content section bound by ButterKnife; hidden in initView when getBox_content is empty.
     */
    @BindView(R.id.constraint_synopsis_root)
    RelativeLayout fuliRl;

    private LinearLayout rlChange;


    private ImageView mIvVipMore;
    private LinearLayout vip_more;
    /**
     * Current detail; starts as an empty GameDetail and is replaced whole by event 30 and by a
     * reload on event 50. Every click handler reads through datas.getC() when it runs, so taps
     * after a replacement see the new lists.
     */
    private GameDetail datas = new GameDetail();
    private DetailsGiftAdapter giftAdapter;
    /**
     * Collapsed contents of tab 1: the first three entries of getGift() when it holds more than
     * three, else all of them. Because it is always a prefix of getGift(), an adapter position on
     * tab 1 is also the index into getGift(), which the gift click handlers rely on.
     */
    private List<GameDetail.CBean.GiftBean> giftBeans = new ArrayList<>();
    /**
     * 1 selects getGift(), 2 getPaygift(), 3 getLevelgift(); set at the end of each onViewClick
     * case and read to pick the list that a clicked position refers to.
     */
    private int currentGiftType = 1;
    /**
     * Screenshot URLs passed to the ImageAdapter; initView appends to it without clearing it
     * first.
     */
    private List<String> ImgDatas = new ArrayList<>();
    /**
     * List shared by reference with activityAdapter; initData appends to it and then notifies the
     * adapter.
     */
    private List<GameDetail.CBean.ActivityBean> dataActivity = new ArrayList<>();
    /**
     * List shared by reference with changeGameAdapter; changeGame clears and refills it in place,
     * so the adapter never needs a new list.
     */
    private List<ChangeGameResult> changeDatas = new ArrayList<>();

    /**
     * btnLeft, btnRight and btn_right2 are the tabs for gift lists 1, 2 and 3; the selected one
     * gets purple_bg4 with white text and the others white_bg25 with gray text.
     */
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.btn_right2)
    Button btn_right2;
    /**
     * Tab row; hidden when gameType is "4", which leaves tab 1 as the only list the user can
     * reach.
     */
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    /**
     * 游戏活动
     */
    @BindView(R.id.rl_activity)
    RelativeLayout relativeLayoutActivity;
    /**
     * KF
     */
    @BindView(R.id.constraint_kf)
    ConstraintLayout constraintLayoutKf;
    /**
     * 游戏礼包
     */
    @BindView(R.id.constraintLayout_gift)
    ConstraintLayout constraintLayoutGift;
    /**
     * "Show all" row under the gift list; visible only on tab 1 when there are more than three
     * gifts, and it toggles the list in onClick.
     */
    private LinearLayout ll_gift_more;
    private TextView tv_gift_more;
    private ImageView iv_gift_more;

    /**
     * Tab handler bound by ButterKnife, and also called directly by the reload callbacks with the
     * button of the current tab. Each case restyles the three buttons, loads the matching list
     * into giftAdapter and then stores the tab number in currentGiftType.
     */
    @OnClick({R.id.btn_left,R.id.btn_right,R.id.btn_right2})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.btn_left:
                btnLeft.setBackgroundResource(R.drawable.purple_bg4);
                btnLeft.setTextColor(getResources().getColor(R.color.common_white));
                btnRight.setBackgroundResource(R.drawable.white_bg25);
                btnRight.setTextColor(getResources().getColor(R.color.grayTextColor));
                btn_right2.setBackgroundResource(R.drawable.white_bg25);
                btn_right2.setTextColor(getResources().getColor(R.color.grayTextColor));
                // Rebuilt from scratch because giftBeans is both the collapsed list and what
                // onClick restores. Example: with 5 gifts, indices 0 to 2 are copied and the more
                // row shows the expand label; with 2 gifts, both are copied and the row is hidden.
                giftBeans.clear();
                if (datas.getC().getGift().size()>3){
                    for (int i = 0; i < 3; i++) {
                        giftBeans.add(datas.getC().getGift().get(i));
                    }
                    ll_gift_more.setVisibility(View.VISIBLE);
                    tv_gift_more.setText("查看全部礼包");
                    // Loads the same anim_spin_1 animation that onClick uses for the collapsed
                    // state, so the arrow and the label stay in step.
                    iv_gift_more.setAnimation(AnimationUtils.loadAnimation(mActivity,R.anim.anim_spin_1));
                }else {
                    giftBeans.addAll(datas.getC().getGift());
                    ll_gift_more.setVisibility(View.GONE);
                }
                // The adapter is handed giftBeans itself, so the collapsed view and the field are
                // the same list.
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
                // Tabs 2 and 3 always show their whole list, so the expand row is hidden.
                ll_gift_more.setVisibility(View.GONE);
                // Both branches load the same list; an empty list also installs an empty view
                // carrying the "no gifts yet" message.
                if (datas.getC().getPaygift().size()==0){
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
                // Same as the tab 2 case, but on getLevelgift().
                if (datas.getC().getLevelgift().size()==0){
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
     * Packs gid and type under the keys that onCreate reads back; the returned fragment is
     * unattached and has no views yet.
     */
    public static Fragment getInstance(String gid,String type){
        JianjieFragment fragment = new JianjieFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gid",gid);
        bundle.putString("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Code 30 only stores the new detail; views are built from it later in lazyLoad. Code 50
     * refetches the detail, choosing the request by the current detail's yxtype. A null response,
     * one whose getA() is -1, or an error leaves the old data and the views unchanged.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 30:
                datas = (GameDetail) eventCenter.getData();
                break;
            case 50:
                // The request is chosen by yxtype of the data already held, not by the gameType
                // field.
                if("4".equals(datas.getC().getYxtype())){
                    // Request for type "4": sends gid, the stored imei, the phone type and the
                    // user login.
                    NetWork.getInstance().getH5GameDetailsUrl(gid, SaveUserInfoManager.getInstance(mActivity).get("imei"), AppService.phoneType, AppService.getUserInfo().getUser_login(), new OkHttpClientManager.ResultCallback<GameDetail>() {
                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(GameDetail gameDetail) {
                            if (gameDetail == null) {
                                return;
                            }
                            if (gameDetail.getA() == -1) {
                                return;
                            }
                            // After a reload, the gift list is rebuilt for the tab that is
                            // currently selected, in the same way a tab tap builds it.
                            datas = gameDetail;
                            // giftAdapter stays null until initView has run, so a reload that
                            // arrives before the views exist only stores the data. Example: with
                            // currentGiftType 3, btn_right2 is passed and the level-gift list is
                            // rebuilt with tab 3 still highlighted.
                            if (giftAdapter != null) {
                                onViewClick(currentGiftType == 2 ? btnRight : currentGiftType == 3 ? btn_right2 : btnLeft);
                            }
                        }
                    });
                }else {
                    // Request for other types: sends the stored uid, the id from the held detail
                    // (not gid), the imei, the phone type, the login, the agent id and gameType.
                    NetWork.getInstance().getGameDetailsUrl(SaveUserInfoManager.getInstance(mActivity).get("uid"), datas.getC().getId(), SaveUserInfoManager.getInstance(mActivity).get("imei"), AppService.phoneType, AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(mActivity),gameType, new OkHttpClientManager.ResultCallback<GameDetail>() {
                        @Override
                        public void onError(Request request, Exception e) {
                        }

                        @Override
                        public void onResponse(GameDetail gameDetail) {
                            if (gameDetail == null) {
                                return;
                            }
                            if (gameDetail.getA() == -1) {
                                return;
                            }
                            // Same handling as the type "4" branch: store the detail, then rebuild
                            // the current tab if the views exist.
                            datas = gameDetail;
                            if (giftAdapter != null) {
                                onViewClick(currentGiftType == 2 ? btnRight : currentGiftType == 3 ? btn_right2 : btnLeft);
                            }
                        }
                    });
                }
        }
    }

    /**
     * Reads back the arguments set by getInstance; without arguments gid and gameType stay null
     * until initView turns gameType into "0".
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            gid = bundle.getString("gid");
            gameType = bundle.getString("type");
        }
    }

    /**
     * The field starts as a non-null GameDetail, so this check fails only if event 30 delivered
     * null. initView must run first because initData notifies activityAdapter, which initView
     * creates.
     */
    @Override
    protected void lazyLoad() {
        if (datas!=null){
            initView();
            //设置数据
            initData();
        }
    }

    /**
     * Hides the event section when the list is null or empty; otherwise copies it into the list
     * the adapter already holds and redraws. Then it starts the recommended-games request.
     */
    private void initData( ) {
        if (datas.getC().getActivity()==null){
            relativeLayoutActivity.setVisibility(View.GONE);
        }else {
            dataActivity.addAll(datas.getC().getActivity());
            if (dataActivity.size()==0){
                relativeLayoutActivity.setVisibility(View.GONE);
            }else{
                activityAdapter.notifyDataSetChanged();
            }
        }
        changeGame();
    }

    /**
     * Requests recommended games with gid, the phone type, the agent id and gameType. Also runs on
     * each tap of game_details_change. Errors are ignored and the old list stays.
     */
    private void changeGame() {
        NetWork.getInstance().getGameDetailsChangeGame(gid, AppService.phoneType, APPUtil.getAgentId(mActivity),gameType, new OkHttpClientManager.ResultCallback<List<ChangeGameResult>>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(List<ChangeGameResult> changeGameResults) {
                if (changeGameResults != null) {
                    // Cleared before copying so each response replaces the shown games instead of
                    // adding to them.
                    changeDatas.clear();
                    for (int i = 0; i < changeGameResults.size(); i++) {
                        ChangeGameResult changeGameResult = changeGameResults.get(i);
                        changeDatas.add(changeGameResult);
                    }
                }
                // Runs even when the response is null, which simply redraws the unchanged list.
                changeGameAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Looks up the views and registers this fragment as their click listener, gives each list its
     * layout manager and adapter, hides sections whose data is empty, loads the VIP image and the
     * screenshots, and makes the three text blocks fold to three lines after the first layout.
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
        // Runs before the empty-to-"0" default below; "4".equals also works when gameType is still
        // null.
        if("4".equals(gameType)){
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
        mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPhoto.setLayoutManager(mLayoutManager);
        introduce_more = (LinearLayout) findViewById(R.id.introduce_more);
        feature_more = (LinearLayout) findViewById(R.id.features_more);
        // The activity list has a fixed size and no item animator, so notifyDataSetChanged redraws
        // it without change animations.
        lvActivity.setHasFixedSize(true);
        lvActivity.setItemAnimator(null);
        mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        giftmanager = new LinearLayoutManager(mActivity);
        giftmanager.setOrientation(LinearLayoutManager.VERTICAL);
        changeGameManager = new LinearLayoutManager(mActivity);
        changeGameManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lvActivity.setLayoutManager(mLayoutManager);
        // Each inner list turns off nested scrolling, so its scroll gestures are not passed as
        // nested scrolls to a parent.
        lvActivity.setNestedScrollingEnabled(false);
        lvService.setLayoutManager(manager);
        lvService.setNestedScrollingEnabled(false);
        rvGift.setLayoutManager(giftmanager);
        rvGift.setNestedScrollingEnabled(false);
        rvChangeGame.setLayoutManager(changeGameManager);
        rvChangeGame.setNestedScrollingEnabled(false);
        // Defaulted here, before the gift adapter and the click handlers below read gameType.
        if (TextUtils.isEmpty(gameType)){
            gameType = "0";
        }
        // Built on changeDatas, which changeGame fills in place.
        changeGameAdapter = new ChangeGameAdapter(mActivity, R.layout.shoye_recomand_game_item, changeDatas);
        rvChangeGame.setAdapter(changeGameAdapter);
        changeGameAdapter.openLoadAnimation();


        // A null or empty service list hides both the header and the list; serviceAdapter is still
        // created below with the same list.
        if (datas.getC().getKf()==null){
            constraintLayoutKf.setVisibility(View.GONE);
            lvService.setVisibility(View.GONE);
        }else{
            if (datas.getC().getKf().size()==0){
                constraintLayoutKf.setVisibility(View.GONE);
                lvService.setVisibility(View.GONE);
            }
        }
        activityAdapter = new DetailsActivityAdapter(R.layout.game_details_activity, dataActivity);
        lvActivity.setAdapter(activityAdapter);

        // Opens the clicked event's openurl in H5WebActivity under a fixed title.
        activityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                H5WebActivity.startSelf(mActivity, dataActivity.get(position).getOpenurl(), "资讯详情");
            }
        });
        serviceAdapter = new DetailsServiceAdapter(R.layout.game_details_openservice, datas.getC().getKf());
        lvService.setAdapter(serviceAdapter);


        // Same first-three rule as tab 1 in onViewClick; the more row starts with the label that
        // onClick treats as collapsed.
        if (datas.getC().getGift().size()>3){
            for (int i = 0; i < 3; i++) {
                giftBeans.add(datas.getC().getGift().get(i));
            }
            ll_gift_more.setVisibility(View.VISIBLE);
        }else {
            giftBeans.addAll(datas.getC().getGift());
            ll_gift_more.setVisibility(View.GONE);
        }


        // The adapter also receives gameType and the game id along with the tab 1 list.
        giftAdapter = new DetailsGiftAdapter(R.layout.item_gift, giftBeans, gameType,datas.getC().getId());
        // Without a login, the tap goes to LoginActivity. Otherwise the whole detail is posted as
        // sticky event 340 before GiftDetailActivity starts, with the clicked position and a type
        // extra equal to currentGiftType (any value other than 1 or 2 is sent as 3).
        giftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!AppService.isLogined){
                    Util.skip(mActivity,LoginActivity.class);
                }else {
                    EventBus.getDefault().postSticky(new EventCenter<GameDetail.CBean>(340, datas.getC()));
                    Intent intent = new Intent(mActivity, GiftDetailActivity.class);
                    if (currentGiftType == 1) {
                        intent.putExtra("type", 1);
                    } else if (currentGiftType == 2) {
                        intent.putExtra("type", 2);
                    } else {
                        intent.putExtra("type", 3);
                    }
                    intent.putExtra("position", position);
                    mActivity.startActivity(intent);
                }
            }
        });
        // Reacts only to the receive button. Without a login, it goes to LoginActivity. On each
        // tab, a gift whose status is "1" already has its code, so card_info is copied and a
        // dialog shows use_explain. Any other status fetches a code first. The position indexes
        // the tab's list in datas directly.
        giftAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.gift_item_receive) {
                    if (AppService.isLogined){
                        if (currentGiftType == 1) {
                            if ("1".equals(datas.getC().getGift().get(position).getStatus())) {
                                // Above API 11 the content ClipboardManager takes a ClipData;
                                // older versions use the text ClipboardManager's setText. Both are
                                // fetched by the literal "clipboard" service name.
                                if (Build.VERSION.SDK_INT > 11) {
                                    ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService("clipboard");
                                    // 将文本内容放到系统剪贴板里。
                                    clipboard.setPrimaryClip(ClipData.newPlainText("simple text", datas.getC().getGift().get(position).getCard_info()));
                                } else {
                                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) mActivity.getSystemService("clipboard");
                                    // 将文本内容放到系统剪贴板里。
                                    clipboard.setText(datas.getC().getGift().get(position).getCard_info());
                                }
                                DialogUtil.copyGiftCodeDialog(mActivity, "礼包码已复制",datas.getC().getGift().get(position).getUse_explain());
                            }else{
                                // The loading dialog is shown before the task starts and is
                                // dismissed first thing in onPostExecute, whatever the result.
                                showLoadingDialog();
                                new AsyncTask<Void, Void, GiftCode>(){
                                    @Override
                                    protected GiftCode doInBackground(Void... voids) {
                                        // Runs off the main thread with the gift id, the stored
                                        // uid, gameType and gid; the result comes back to
                                        // onPostExecute on the main thread.
                                        return GetDataImpl.getInstance(mActivity).getDetailsCodeUrl(datas.getC().getGift().get(position).getGiftid(), SaveUserInfoManager.getInstance(mActivity).get("uid"),gameType,gid);
                                    }

                                    @Override
                                    protected void onPostExecute(GiftCode giftCode) {
                                        super.onPostExecute(giftCode);
                                        dismissLoadingDialog();
                                        if (giftCode!=null){
                                            // On getA() of 1 the gift is marked status "1" and its
                                            // code stored, so the next tap on it takes the copy
                                            // branch with no request; notifyDataSetChanged redraws
                                            // the row.
                                            if (giftCode.getA()==1){
                                                datas.getC().getGift().get(position).setStatus("1");
                                                datas.getC().getGift().get(position).setCard_info(giftCode.getC().getCode());
                                                DialogUtil.copyGiftCodeDialog(mActivity, "礼包码已复制",datas.getC().getGift().get(position).getUse_explain());
                                                giftAdapter.notifyDataSetChanged();
                                            }else{
                                                // On tab 1 any other getA() shows a fixed "already
                                                // received" toast, while tabs 2 and 3 show the
                                                // server message from getB().
                                                Toast.makeText(mActivity, "您已领取过该礼包", Toast.LENGTH_SHORT).show();
                                            }
                                        }else{
                                            String renturnMsg;
                                            if (giftCode==null||giftCode.getB()==null||giftCode.getB().equals("")){
                                                renturnMsg = "领取失败";
                                            }else{
                                                renturnMsg = giftCode.getB();
                                            }
                                            Toast.makeText(mActivity, renturnMsg, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }.execute();
                            }
                        } else if (currentGiftType == 2){
                            // Tab 2: same flow on getPaygift(), whose positions match because the
                            // tab shows the whole list.
                            if ("1".equals(datas.getC().getPaygift().get(position).getStatus())) {
                                if (Build.VERSION.SDK_INT > 11) {
                                    ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService("clipboard");
                                    // 将文本内容放到系统剪贴板里。
                                    clipboard.setPrimaryClip(ClipData.newPlainText("simple text", datas.getC().getPaygift().get(position).getCard_info()));
                                } else {
                                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) mActivity.getSystemService("clipboard");
                                    // 将文本内容放到系统剪贴板里。
                                    clipboard.setText(datas.getC().getPaygift().get(position).getCard_info());
                                }
                                DialogUtil.copyGiftCodeDialog(mActivity, "礼包码已复制",datas.getC().getPaygift().get(position).getUse_explain());
                            }else{
                                showLoadingDialog();
                                new AsyncTask<Void, Void, GiftCode>(){
                                    @Override
                                    protected GiftCode doInBackground(Void... voids) {
                                        return GetDataImpl.getInstance(mActivity).getDetailsCodeUrl(datas.getC().getPaygift().get(position).getGiftid(), SaveUserInfoManager.getInstance(mActivity).get("uid"),gameType,gid);
                                    }

                                    @Override
                                    protected void onPostExecute(GiftCode giftCode) {
                                        super.onPostExecute(giftCode);
                                        dismissLoadingDialog();
                                        if (giftCode!=null){
                                            if (giftCode.getA()==1){
                                                datas.getC().getPaygift().get(position).setStatus("1");
                                                datas.getC().getPaygift().get(position).setCard_info(giftCode.getC().getCode());
                                                DialogUtil.copyGiftCodeDialog(mActivity, "礼包码已复制",datas.getC().getPaygift().get(position).getUse_explain());
                                                giftAdapter.notifyDataSetChanged();
                                            }else{
                                                // The server's getB() message is shown as is.
                                                Toast.makeText(mActivity, giftCode.getB(), Toast.LENGTH_SHORT).show();
                                            }
                                        }else{
                                            String renturnMsg;
                                            if (giftCode==null||giftCode.getB()==null||giftCode.getB().equals("")){
                                                renturnMsg = "领取失败";
                                            }else{
                                                renturnMsg = giftCode.getB();
                                            }
                                            Toast.makeText(mActivity, renturnMsg, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }.execute();
                            }
                        }else{
                            // Tab 3: same flow on getLevelgift().
                            if ("1".equals(datas.getC().getLevelgift().get(position).getStatus())) {
                                if (Build.VERSION.SDK_INT > 11) {
                                    ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService("clipboard");
                                    // 将文本内容放到系统剪贴板里。
                                    clipboard.setPrimaryClip(ClipData.newPlainText("simple text", datas.getC().getLevelgift().get(position).getCard_info()));
                                } else {
                                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) mActivity.getSystemService("clipboard");
                                    // 将文本内容放到系统剪贴板里。
                                    clipboard.setText(datas.getC().getLevelgift().get(position).getCard_info());
                                }
                                DialogUtil.copyGiftCodeDialog(mActivity, "礼包码已复制",datas.getC().getLevelgift().get(position).getUse_explain());
                            }else{
                                showLoadingDialog();
                                new AsyncTask<Void, Void, GiftCode>(){
                                    @Override
                                    protected GiftCode doInBackground(Void... voids) {
                                        return GetDataImpl.getInstance(mActivity).getDetailsCodeUrl(datas.getC().getLevelgift().get(position).getGiftid(), SaveUserInfoManager.getInstance(mActivity).get("uid"),gameType,gid);
                                    }

                                    @Override
                                    protected void onPostExecute(GiftCode giftCode) {
                                        super.onPostExecute(giftCode);
                                        dismissLoadingDialog();
                                        if (giftCode!=null){
                                            if (giftCode.getA()==1){
                                                datas.getC().getLevelgift().get(position).setStatus("1");
                                                datas.getC().getLevelgift().get(position).setCard_info(giftCode.getC().getCode());
                                                DialogUtil.copyGiftCodeDialog(mActivity, "礼包码已复制",datas.getC().getLevelgift().get(position).getUse_explain());
                                                giftAdapter.notifyDataSetChanged();
                                            }else{
                                                Toast.makeText(mActivity, giftCode.getB(), Toast.LENGTH_SHORT).show();
                                            }
                                        }else{
                                            String renturnMsg;
                                            if (giftCode==null||giftCode.getB()==null||giftCode.getB().equals("")){
                                                renturnMsg = "领取失败";
                                            }else{
                                                renturnMsg = giftCode.getB();
                                            }
                                            Toast.makeText(mActivity, renturnMsg, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }.execute();
                            }
                        }
                    }else{
                        Util.skip(mActivity,LoginActivity.class);
                    }
                }
            }
        });
        // Attached only after both listeners are set.
        rvGift.setAdapter(giftAdapter);
        // Only the tab 1 list decides this: when getGift() is empty, the header and the list are
        // hidden even if the other tabs have gifts.
        if (datas.getC().getGift().size() == 0||datas.getC().getGift()==null) {
            constraintLayoutGift.setVisibility(View.GONE);
            rvGift.setVisibility(View.GONE);
        }
        // Opens the chosen game's detail, with the "gametype" extra set to "4" or "0" to match
        // this page, then finishes the host activity, so the new detail replaces the current one
        // rather than stacking on it.
        changeGameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (gameType.equals("4")){
                    Intent intent = new Intent(mActivity, H5GameDetailActivity.class);
                    intent.putExtra("gid", changeDatas.get(position).getId());
                    intent.putExtra("gametype","4");
                    mActivity.startActivity(intent);
                    mActivity.finish();
                }else {
                    Intent intent = new Intent(mActivity, GameDetailActivity.class);
                    intent.putExtra("gid", changeDatas.get(position).getId());
                    intent.putExtra("gametype","0");
                    mActivity.startActivity(intent);
                    mActivity.finish();
                }

            }
        });
        if (datas.getC()==null){
            return;
        }
        // The VIP block is shown only when vippic is non-empty and contains ".png" or ".jpg"; the
        // image view is looked up, made clickable and loaded with Glide only in that case, and
        // otherwise the whole block is hidden.
        if (!TextUtils.isEmpty(datas.getC().getVippic())){
            if (datas.getC().getVippic().contains(".png")||datas.getC().getVippic().contains(".jpg")){
                mIvVipMore = (ImageView) findViewById(R.id.jianjie_iv_vip);
                mIvVipMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent img_intent = new Intent(mActivity, ImageActivity.class);
                        // A single-element array holding the VIP URL, opened at index 0.
                        String[] imgurls = new String[1];
                        for (int i = 0; i < 1; i++) {
                            imgurls[i] = datas.getC().getVippic();
                        }
                        img_intent.putExtra("imgurl", imgurls);
                        img_intent.putExtra("index", 0);
                        img_intent.putExtra("oritation","0");
                        // Sets FLAG_ACTIVITY_NEW_TASK on the viewer intent.
                        img_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(img_intent);
                    }
                });
                Glide.with(mActivity).load(datas.getC().getVippic()).into(mIvVipMore);
            }else{
                mVipRoot.setVisibility(View.GONE);
            }
        }else{
            mVipRoot.setVisibility(View.GONE);
        }
        // Photo URLs are appended in the server's order; the adapter's click positions index this
        // same order.
        for (int i = 0; i < datas.getC().getPhoto().size(); i++) {
            ImgDatas.add(datas.getC().getPhoto().get(i).getUrl());
        }


        tv_introduce.setText(datas.getC().getBox_content());

        // Line counts are known only after layout, so this listener waits for the first layout;
        // text of more than three lines is cut to three and the "more" marker shown. Example: a
        // 7-line text shows 3 lines. The listener removes itself so it runs once; that call needs
        // API 16, hence RequiresApi.
        tv_introduce.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {
                if (tv_introduce.getLineCount() > 3) {
                    tv_introduce.setMaxLines(3);
                    introduce_more.setVisibility(View.VISIBLE);
                }
                tv_introduce.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // The text is set and measured first; the section is hidden afterwards when the content is
        // empty.
        if (TextUtils.isEmpty(datas.getC().getBox_content())){
            fuliRl.setVisibility(View.GONE);
        }


        // Same fold-to-three treatment as the introduction, with content_more as the marker.
        tvGameContent.setText(datas.getC().getContent());

        tvGameContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {
                if (tvGameContent.getLineCount() > 3) {
                    tvGameContent.setMaxLines(3);
                    content_more.setVisibility(View.VISIBLE);
                }
                tvGameContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });




        // Same fold-to-three treatment for the fanli text, with feature_more as the marker.
        tv_features.setText(datas.getC().getFanli());

        tv_features.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {
                if (tv_features.getLineCount() > 3) {
                    tv_features.setMaxLines(3);
                    feature_more.setVisibility(View.VISIBLE);
                }
                tv_features.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // An empty fanli text hides the rebate section.
        if (TextUtils.isEmpty(datas.getC().getFanli())){
            chargeRebateRl.setVisibility(View.GONE);
        }


        // The ImageAdapter shares ImgDatas, so the URLs appended above are the ones shown.
        final ImageAdapter adapter = new ImageAdapter(mActivity, R.layout.item_jianjie_img_layout, ImgDatas);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An item whose URL contains "aiqu_video" plays getVideourl() from the detail, not
                // the clicked URL; when getAPNType returns anything other than 1, a confirmation
                // dialog giving getVideo_size() comes first, and cancelling does nothing.
                if (ImgDatas.get(position).contains("aiqu_video")) {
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
                    // Any other item opens ImageActivity with every URL and the clicked position
                    // as the index; video entries stay in the array, so the index still lines up.
                    Intent intent = new Intent(mActivity, ImageActivity.class);
                    String[] imgurls = new String[ImgDatas.size()];
                    for (int i = 0; i < ImgDatas.size(); i++) {
                        imgurls[i] = ImgDatas.get(i);
                    }
                    intent.putExtra("imgurl", imgurls);
                    intent.putExtra("index", position);
                    startActivity(intent);
                }
            }
        });
        rvPhoto.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles the taps registered in initView; the fold toggles return early when a text reports
     * fewer than 4 lines.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_gift_more:
            case R.id.tv_gift_more:
            case R.id.iv_gift_more:
                // The expand state is read from the label text: the expand label loads the full
                // getGift() list and switches to the collapse label and the anim_spin arrow, and
                // otherwise giftBeans is restored. Because onViewClick resets the label, switching
                // tabs also resets this toggle.
                if (tv_gift_more.getText().toString().equals("查看全部礼包")){
                    giftAdapter.setNewData(datas.getC().getGift());
                    tv_gift_more.setText("点击收起");
                    iv_gift_more.setAnimation(AnimationUtils.loadAnimation(mActivity,R.anim.anim_spin));
                    giftAdapter.notifyDataSetChanged();
                }else{
                    giftAdapter.setNewData(giftBeans);
                    tv_gift_more.setText("查看全部礼包");
                    iv_gift_more.setAnimation(AnimationUtils.loadAnimation(mActivity,R.anim.anim_spin_1));
                    giftAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.linear_introduce:
                // Toggle rule: fewer than 4 reported lines means nothing is folded, so nothing
                // happens. maxLines under 5 means the folded value of 3, which expands to 100 and
                // hides the marker; any other value (the expanded 100) folds back to 3.
                if (tv_introduce.getLineCount() < 4) {
                    return;
                }
                if (tv_introduce.getMaxLines() < 5) {
                    tv_introduce.setMaxLines(100);
                    introduce_more.setVisibility(View.GONE);
                } else {
                    tv_introduce.setMaxLines(3);
                    introduce_more.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.linear_feature:

                // Guards the features view before reading its line count; the rest follows the
                // same rule as the introduction.
                if (tv_features == null) {
                    return;
                }
                if (tv_features.getLineCount() < 4) {
                    return;
                }
                if (tv_features.getMaxLines() < 5) {
                    tv_features.setMaxLines(100);
                    feature_more.setVisibility(View.GONE);


                } else {
                    tv_features.setMaxLines(3);
                    feature_more.setVisibility(View.VISIBLE);

                }
                break;
            // Swaps between the VIP image and the vip_more panel on each tap.
            case R.id.constraint_vip_root:
                if (mIvVipMore.getVisibility() == View.GONE) {
                    vip_more.setVisibility(View.GONE);
                    mIvVipMore.setVisibility(View.VISIBLE);
                } else {
                    mIvVipMore.setVisibility(View.GONE);
                    vip_more.setVisibility(View.VISIBLE);
                }
                break;
            // Reruns the recommended-games request, which replaces changeDatas in place.
            case R.id.game_details_change:
                changeGame();
                break;
            case R.id.text_feature_kefu:   //返利跳转
                // For type "4" this button was relabelled in initView and opens
                // DealServiceActivity; for other types, RebateActivity needs a login and otherwise
                // LoginActivity opens.
                if ("4".equals(gameType)){
                    Util.skip(mActivity, DealServiceActivity.class);
                }else {
                    if (AppService.isLogined){
                        Util.skip(mActivity, RebateActivity.class);
                    }else{
                        Util.skip(mActivity,LoginActivity.class);
                    }
                }

                break;
            case R.id.ll_jieshao:  // 点击游戏介绍
                // Same fold toggle for the game content, with content_more as the marker.
                if (tvGameContent.getLineCount() < 4) {
                    return;
                }
                if (tvGameContent.getMaxLines() < 5) {
                    tvGameContent.setMaxLines(100);
                    content_more.setVisibility(View.GONE);
                } else {
                    tvGameContent.setMaxLines(3);
                    content_more.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Answers true to the base class's question of the same name; onEventComming above handles
     * codes 30 and 50.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Supplies fragment_jianjie as this fragment's layout; the ids looked up in initView and bound
     * with BindView are expected in it.
     */
    @Override
    protected int setContentView() {
        return R.layout.fragment_jianjie;
    }

}
