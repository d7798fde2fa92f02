/*
 * Shows one game-account listing. The launch intent supplies a listing id, a display state and a
 * source type. The state decides which bottom panel and action links appear, and then one detail
 * request fills the listing, game and related-listing sections. The response is copied into fields
 * that later clicks read, so the buy, download and "more" actions depend on that request having
 * finished. All clicks go through one onClick switch, which can open login, payment, the sell
 * screen, the off-shelf request, or the game and listing screens, and returning from payment
 * closes this screen.
 */
package com.alneto.aiqu.activity.deal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.activity.function.ImageActivity;
import com.alneto.aiqu.activity.function.LoginActivity;
import com.alneto.aiqu.activity.main.GameDetailActivity;
import com.alneto.aiqu.activity.main.GameDetailMoreDealActivity;
import com.alneto.aiqu.adapter.deal.DealAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.ABCResult;
import com.alneto.aiqu.domain.DealDetail;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.FilterGameBean;
import com.alneto.aiqu.fragment.deal.DialogDealHowtouse;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.DialogUtil;
import com.alneto.aiqu.util.LogUtils;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class DealDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key for the listing id. startSelf writes it and initView reads it, so both sides must
     * use this one constant.
     */
    private static final String ID = "id";

    //name deal show status
    public static final int Deal_Sold_Out = -2;//已下架
    public static final int Deal_Check_Refused = -1;//审核未通过
    public static final int Deal_Checking = 0;//待审核
    public static final int Deal_Selling = 1;//出售中
    public static final int Deal_Have_Selled = 2;//已出售
    public static final int Deal_Not_Pay = -3;//未支付
    public static final int Deal_Have_Buy = 3;//已购买
    /**
     * Created only when the response carries at least one related listing, and null otherwise.
     */
    private DealAdapter adapter;

    // shared data    ：start
    private ImageView imageLeft;
    private TextView activityTitle;
    private LinearLayout container;

    private ImageView gameImage;
    private TextView gameName;
    private TextView gameSize;
    private TextView gameType;
    private TextView deviceType;
    private TextView gameDownload;

    private TextView putAwayTime;
    private TextView number;
    private TextView zone;
    private TextView price;
    private TextView infoTitle;
    private TextView infoContent;
    private Button btnBuy;

    //model B
    private ConstraintLayout mLayoutModelB;
    /**
     * Panel A holds the buy button and is shown only for Deal_Selling and Deal_Have_Selled. Panel
     * B holds the status label and the modify, off-shelf and how-to-use links, and is used by
     * every other state.
     */
    private ConstraintLayout mLayoutModelA;
    private TextView textViewModelDes;
    private TextView textViewDayHint;

    private TextView textViewStatus;
    private TextView textViewModify;
    private TextView textViewOffshelf;
    private TextView textViewHowtouse;
    private LinearLayout llModify;
    private LinearLayout llOffshelf;
    private LinearLayout llHowtouse;
    private LinearLayout ll_other_good;
    // shared data    ：end

    private String mID;
    /**
     * Display state from the deal_type extra, expected to be one of the Deal_ constants; only the
     * switch in initViews reads it.
     */
    private int dealType;

    /**
     * mDealId through mGameName are filled from the detail response and forwarded to the payment
     * screen, so they stay null until that response arrives.
     */
    private String mDealId;
    private String mDealTitle;
    private String mDealPrice;
    private String mDealDesc;
    private String mDealPic;
    private String mGameName;
    /**
     * Set from the response's game info and used by the download link and the "more" action; a tap
     * before the response passes null.
     */
    private String gameId;

    /**
     * Source type from the launch intent, defaulting to 1. Only tv_more reads it: 1 posts a sticky
     * event and closes, and any other value opens a new listing screen.
     */
    private int type;

    @BindView(R.id.tv_other_title)
    TextView tvDealTitle;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.rv_trade)
    RecyclerView rvTrade;
    @BindView(R.id.tv_explain)
    TextView tvExplain;

    /**
     * Taken from the listing's hint value, which the day hint also shows as the recharge total,
     * and sent to payment as a string.
     */
    private int mTotalPay;

    @Override
    protected void initView() {
        setToolBarColor(R.color.common_white);

        // The extras must be read before initViews, because its switch picks the layout from
        // dealType. A missing deal_type falls back to Deal_Sold_Out (-2), and a missing type falls
        // back to 1.
        Intent intent = getIntent();
        mID = intent.getStringExtra(ID);
        dealType = intent.getIntExtra("deal_type", Deal_Sold_Out);
        type = intent.getIntExtra("type",1);
        initViews();
    }

    private void initViews() {
        activityTitle = findViewById(R.id.toolbar_title);
        activityTitle.setText("商品详情");

        imageLeft = findViewById(R.id.toolbar_image_left);
        imageLeft.setOnClickListener(this);

        container = findViewById(R.id.container_image_show);

        gameImage = findViewById(R.id.image_game);
        gameName = findViewById(R.id.text_game_name);
        gameSize = findViewById(R.id.text_game_size);
        gameType = findViewById(R.id.text_game_type);
        deviceType = findViewById(R.id.text_device_type);
        gameDownload = findViewById(R.id.tv_game_download);
        gameDownload.setOnClickListener(this);
        // tvExplain and tvMore are annotation-bound fields rather than looked up here, so the
        // binding must already have run or these calls throw NullPointerException.
        tvExplain.setOnClickListener(this);

        putAwayTime = findViewById(R.id.text_putaway_time);
        number = findViewById(R.id.text_number_content);
        zone = findViewById(R.id.text_zone_content);
        price = findViewById(R.id.text_price);
        infoTitle = findViewById(R.id.text_info_title);
        infoContent = findViewById(R.id.text_info_content);

        textViewDayHint = findViewById(R.id.text_day_hint);
        textViewModelDes = findViewById(R.id.text_model_des);
        mLayoutModelA = findViewById(R.id.bottom_zone_model_a);
        mLayoutModelB = findViewById(R.id.bottom_zone_model_b);

        btnBuy = findViewById(R.id.btn_buy);

        //model b
        textViewStatus = (TextView) findViewById(R.id.text_status);
        textViewModify = (TextView) findViewById(R.id.text_modify);
        textViewOffshelf = (TextView) findViewById(R.id.text_offshelf);
        textViewHowtouse = (TextView) findViewById(R.id.text_howtouse);
        textViewModify.setOnClickListener(this);
        textViewOffshelf.setOnClickListener(this);
        textViewHowtouse.setOnClickListener(this);
        tvMore.setOnClickListener(this);


        llModify = (LinearLayout) findViewById(R.id.ll_modify);
        llOffshelf = (LinearLayout) findViewById(R.id.ll_offshelf);
        llHowtouse = (LinearLayout) findViewById(R.id.ll_howtouse);
        ll_other_good = (LinearLayout) findViewById(R.id.ll_other_good);

        // Each case picks panel A or B and sets which links show. Only Deal_Selling attaches the
        // buy listener, so in Deal_Have_Selled the button is visible but inert. B cases hide panel
        // A with INVISIBLE, so it still takes its layout space. A value that matches no case
        // leaves the inflated layout as is, and the request still runs.
        switch (dealType) {
            case Deal_Sold_Out:
                textViewModelDes.setVisibility(View.GONE);
                mLayoutModelA.setVisibility(View.INVISIBLE);
                mLayoutModelB.setVisibility(View.VISIBLE);

                textViewStatus.setTextColor(getResources().getColor(R.color.common_text_gray_ll));
                textViewStatus.setText("已下架");
                llModify.setVisibility(View.GONE);
                llOffshelf.setVisibility(View.GONE);
                llHowtouse.setVisibility(View.GONE);
                break;
            case Deal_Check_Refused:
                textViewModelDes.setVisibility(View.GONE);
                mLayoutModelA.setVisibility(View.INVISIBLE);
                mLayoutModelB.setVisibility(View.VISIBLE);

                textViewStatus.setText("审核未通过");
                textViewStatus.setTextColor(getResources().getColor(R.color.common_red));
                llModify.setVisibility(View.VISIBLE);
                llOffshelf.setVisibility(View.GONE);
                llHowtouse.setVisibility(View.GONE);
                break;
            case Deal_Checking:
                textViewModelDes.setVisibility(View.GONE);
                mLayoutModelA.setVisibility(View.INVISIBLE);
                mLayoutModelB.setVisibility(View.VISIBLE);

                textViewStatus.setText("审核中");
                textViewStatus.setTextColor(getResources().getColor(R.color.common_red));
                llModify.setVisibility(View.GONE);
                llOffshelf.setVisibility(View.VISIBLE);
                llHowtouse.setVisibility(View.GONE);
                break;
            case Deal_Selling:
                textViewModelDes.setText("信息已审核");
                mLayoutModelA.setVisibility(View.VISIBLE);
                mLayoutModelB.setVisibility(View.GONE);

                btnBuy.setText("立即购买");
                btnBuy.setBackgroundResource(R.drawable.bt_bc_active);
                btnBuy.setOnClickListener(this);
                llModify.setVisibility(View.GONE);
                llOffshelf.setVisibility(View.VISIBLE);
                llHowtouse.setVisibility(View.GONE);
                break;
            case Deal_Have_Selled:
                textViewModelDes.setText("已出售");
                mLayoutModelA.setVisibility(View.VISIBLE);
                mLayoutModelB.setVisibility(View.GONE);

                btnBuy.setText("角色已售出");
                btnBuy.setBackgroundResource(R.drawable.bt_bc_inactive);
                llModify.setVisibility(View.GONE);
                llOffshelf.setVisibility(View.GONE);
                llHowtouse.setVisibility(View.GONE);
                break;
            case Deal_Not_Pay:
                textViewModelDes.setVisibility(View.GONE);
                mLayoutModelA.setVisibility(View.INVISIBLE);
                mLayoutModelB.setVisibility(View.VISIBLE);

                textViewStatus.setText("未支付");
                textViewStatus.setTextColor(getResources().getColor(R.color.common_text_gray_ll));
                llModify.setVisibility(View.GONE);
                llOffshelf.setVisibility(View.GONE);
                llHowtouse.setVisibility(View.GONE);
                break;
            case Deal_Have_Buy:
                textViewModelDes.setVisibility(View.GONE);
                mLayoutModelA.setVisibility(View.INVISIBLE);
                mLayoutModelB.setVisibility(View.VISIBLE);

                textViewStatus.setTextColor(getResources().getColor(R.color.common_text_gray_ll));
                textViewStatus.setText("已购买");
                // This second setTextColor replaces the one above, so this state ends up with
                // grayTextColor.
                textViewStatus.setTextColor(getResources().getColor(R.color.grayTextColor));
                llModify.setVisibility(View.GONE);
                llOffshelf.setVisibility(View.GONE);
                llHowtouse.setVisibility(View.VISIBLE);
                break;
        }
        // Runs after the state switch, so the response's flag check can still disable the buy
        // button that the switch set up.
        request();
    }

    private void request() {
        // Sends the saved user id together with the listing id from the intent. On error a toast
        // is shown and the screen closes, so a failed load does not leave an empty detail page.
        NetWork.getInstance().requestDealDetail(SaveUserInfoManager.getInstance(context).get("uid"), mID, new OkHttpClientManager.ResultCallback<DealDetail>() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtils.e("onError");
                Toast.makeText(DealDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onResponse(final DealDetail response) {
                // Skips every view update once the activity is closing, for example when the user
                // left while the request was in flight.
                if (((Activity) context).isFinishing()) {
                    return;
                }
                // showDealData runs first and records the listing fields; showGameData then sets
                // gameId and the related-listings title.
                showDealData(response.getC().getTransaction_info());
                showGameData(response.getC().getGameinfo());
                // A null related list and an empty one both hide the section; otherwise a new
                // adapter fills the list.
                if (response.getC().getRelate_product() == null) {
                    ll_other_good.setVisibility(View.GONE);
                } else if (response.getC().getRelate_product().size() == 0) {
                    ll_other_good.setVisibility(View.GONE);
                } else {
                    adapter = new DealAdapter(R.layout.item_deal, response.getC().getRelate_product());
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Opens the related listing in the selling state, and
                            // passes type 2 so "more" on that screen opens a new activity rather
                            // than posting the event.
                            DealDetailActivity.startSelf(context, response.getC().getRelate_product().get(position).getId(), Deal_Selling, 2);
                        }
                    });
                    // The list is set up only when there is data, so with no related listings
                    // rvTrade never gets a layout manager.
                    rvTrade.setLayoutManager(new LinearLayoutManager(context));
                    rvTrade.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
                    rvTrade.setAdapter(adapter);
                }
                // A flag of "0" disables the buy button and gives it the inactive look, overriding
                // what the Deal_Selling case set. Any other flag leaves the switch's setup
                // unchanged.
                if (response.getC().getFlag().equals("0")) {
                    btnBuy.setEnabled(false);
                    btnBuy.setBackgroundResource(R.drawable.bt_bc_inactive);
                }
            }
        });
    }

    /**
     * Copies the listing into the fields the buy flow reads later and fills the listing texts. The
     * pic list must be non-empty, because get(0) is read before any text is set.
     */
    private void showDealData(final DealDetail.CBean.TransactionInfoBean bean) {
        mDealPrice = bean.getPrices();
        mDealTitle = bean.getTitle();
        mDealDesc = bean.getDescribe();
        mDealId = bean.getId();
        mDealPic = bean.getPic().get(0);
        mTotalPay = bean.getHint();
        putAwayTime.setText(bean.getTime());
        price.setText(bean.getPrices());
        number.setText(bean.getNickname());
        zone.setText(bean.getServer());
        // For example, day 30 and hint 500 put 30 and 500 into this sentence; the same hint also
        // becomes mTotalPay.
        textViewDayHint.setText("此小号已经创建" + bean.getDay() + "天，累计充值" + bean.getHint() + "元");

        infoTitle.setText(bean.getTitle());
        infoContent.setText(bean.getDescribe());
        // Appends one ImageView per picture URL in list order, without clearing the container
        // first.
        for (String s : bean.getPic()) {
            addImageToContainer(s);
        }
        // The listener sits on the whole container, so a tap on any picture opens the viewer at
        // index 0, the first picture, not at the tapped one.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ImageActivity.class);
                // The URL list is copied into a String array because the viewer receives the
                // pictures as an array extra.
                String[] arr = new String[bean.getPic().size()];
                for (int i = 0; i < bean.getPic().size(); i++) {
                    arr[i] = bean.getPic().get(i);
                }
                intent.putExtra("imgurl", arr);
                intent.putExtra("index", 0);
                intent.putExtra("oritation", "0");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Game info: gameId and mGameName feed the download and "more" actions, and fitCenter scales
     * the icon to fit inside gameImage without cropping.
     */
    private void showGameData(DealDetail.CBean.GameinfoBean bean) {
        gameId = bean.getId();
        RequestOptions requestOptions = new RequestOptions();
        requestOptions = requestOptions.fitCenter();
        Glide.with(this)
                .load(bean.getPic1())
                .apply(requestOptions)
                .into(gameImage);
        gameName.setText(bean.getGamename());
        mGameName = bean.getGamename();
        gameSize.setText(bean.getGamesize());
        gameType.setText(bean.getGametype());
        deviceType.setText(bean.getDevice_type2());
        tvDealTitle.setText(bean.getGamename() + "的相关商品");
    }

    /**
     * Each picture fills the container's width. adjustViewBounds lets its height follow the
     * image's aspect ratio once Glide loads it. topMargin is 10 raw pixels, not dp, so the gap
     * varies with screen density.
     */
    private void addImageToContainer(String url) {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 10;
        imageView.setLayoutParams(layoutParams);
        imageView.setAdjustViewBounds(true);
        Glide.with(this).load(url).into(imageView);
        container.addView(imageView);
    }

    private void offShelfListenerImpl() {
        // Sends the intent's listing id with the user id. Result A is parsed as an integer: zero
        // or more counts as success, which opens the deal record screen and closes this one, and a
        // negative value shows message B. A non-numeric A throws NumberFormatException.
        NetWork.getInstance().requestDealsealOff(mID,SaveUserInfoManager.getInstance(context).get("uid"),new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(DealDetailActivity.this, "提交下架失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ABCResult result) {
                if (Integer.parseInt(result.getA())>=0){
                    Toast.makeText(DealDetailActivity.this, "下架成功", Toast.LENGTH_SHORT).show();
                    DealRecordActivity.startSelf(DealDetailActivity.this);
                    finish();
                }else {
                    Toast.makeText(DealDetailActivity.this, result.getB(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_image_left:
                finish();
                break;
            case R.id.btn_buy:
                // Buying needs a login; without one the login screen opens and the buyer dialog is
                // not shown.
                if (!AppService.isLogined) {
                    Toast.makeText(this, "请先登陆!", Toast.LENGTH_SHORT).show();
                    LoginActivity.startSelf(this);
                    return;
                }
                // Payment opens only after the buyer confirms this dialog. Request code 200 ties
                // the payment screen to onActivityResult, which then closes this screen.
                DialogUtil.popBuyerReadDialog(context, new DialogUtil.CommentBack() {
                    @Override
                    public void onOkClick(String str) {
                        Intent intent = new Intent(context, DealPayActivity.class);
                        intent.putExtra("DEAL_ID", mDealId);
                        intent.putExtra("DEAL_PIC", mDealPic);
                        intent.putExtra("DEAL_GAMENAME", mGameName);
                        intent.putExtra("DEAL_TITLE", mDealTitle);
                        intent.putExtra("DEAL_DESC", mDealDesc);
                        intent.putExtra("DEAL_PRICE", mDealPrice);
                        // Sent as a string, so a total of 500 arrives as "500".
                        intent.putExtra("TOTAL_PAY", String.valueOf(mTotalPay));
                        startActivityForResult(intent, 200);
                    }
                });
                break;
            case R.id.text_modify:
                // Opens the sell screen in modify mode for mID and closes this detail screen, so
                // it is not left behind with old data.
                DealSellActivity.startSelfModify(this, mID);
                finish();
                break;
            case R.id.text_offshelf:
                offShelfListenerImpl();
                break;
            case R.id.text_howtouse:
                DialogDealHowtouse.showDialog(getSupportFragmentManager());
                break;
            case R.id.tv_game_download:
                GameDetailActivity.startSelf(this, gameId, "0");
                break;
            case R.id.tv_explain:
                DialogUtil.popupWarmPromptDialog(context, false, false, "温馨提示", "实际充值为该游戏小号所有区服的总充值！（仅供参考）", "我知道啦", "点击关闭", null);
                break;
            case R.id.tv_more:
                // With type 1 a sticky event with code 410, carrying the game name and id, is
                // posted and this screen closes; being sticky, the event also reaches a subscriber
                // that registers later. Other types open GameDetailMoreDealActivity directly,
                // which is what related listings opened from this screen get, since they pass type
                // 2.
                if (type == 1){
                    FilterGameBean.CBean cBean = new FilterGameBean.CBean();
                    cBean.setGamename(mGameName);
                    cBean.setGid(gameId);
                    EventBus.getDefault().postSticky(new EventCenter<>(410,cBean));
                    finish();
                }else {
                    Intent intent = new Intent(context, GameDetailMoreDealActivity.class);
                    intent.putExtra("game_name", mGameName);
                    intent.putExtra("gid", gameId);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 200 closes this screen, cancel included, because resultCode is
        // not checked.
        if (requestCode == 200) {
            finish();
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_deal_detail;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returns false to opt this activity out of event-bus binding; onEventComming below is
        // left empty to match.
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * item is the listing id, deal_type should be one of the Deal_ constants, and type picks the
     * tv_more behaviour; the extra keys match the ones initView reads.
     */
    public static void startSelf(Context context, String item,int deal_type,int type) {
        Intent intent = new Intent(context, DealDetailActivity.class);
        intent.putExtra(ID,item);
        intent.putExtra("deal_type",deal_type);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
}
