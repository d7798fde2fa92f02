/*
 * Shows one trade listing of a game account. The launching intent supplies the listing id, a
 * status code and a type, and initViews uses the status to choose which bottom area and which
 * management rows are visible. request then loads the detail from the server, and showDealData and
 * showGameData fill the views and store price, title, ids and names in fields. onClick reads those
 * fields to start the pay screen, open the game page, the editor or the more-listings view, and to
 * take the listing off sale. Related listings from the same response fill the RecyclerView, and
 * each one opens another instance of this screen.
 */
package com.box.aiqu.activity.deal;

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

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.activity.function.ImageActivity;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.activity.main.GameDetailActivity;
import com.box.aiqu.activity.main.GameDetailMoreDealActivity;
import com.box.aiqu.adapter.deal.DealAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.DealDetail;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.FilterGameBean;
import com.box.aiqu.fragment.deal.DialogDealHowtouse;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.DialogUtil;
import com.box.aiqu.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class DealDetailActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * Intent extra key for the listing id. startSelf writes it and initView reads it back into
     * mID.
     */
    private static final String ID = "id";
    public static final int Deal_Check_Refused = -1;//审核未通过
    public static final int Deal_Checking = 0;//审核中
    public static final int Deal_Selling = 1;//出售中
    public static final int Deal_Have_Selled = 2;//已出售
    public static final int Deal_Have_Buy = 3;//已购买
    public static final int Deal_Not_Pay = -3;//未支付
    public static final int Deal_Sold_Out = -2;//已下架

    @BindView(R.id.rv_trade)
    RecyclerView rvTrade;
    @BindView(R.id.tv_other_title)
    TextView tvDealTitle;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_explain)
    TextView tvExplain;

    private TextView desc;
    private LinearLayout ll_other_good;
    private LinearLayout container;
    /**
     * Listing id from the launching intent. It is the key for the detail request, the edit screen
     * and the off-shelf request, while mDealId is the id the server returns.
     */
    private String mID; //上级界面传的 item id
    /**
     * Read from the "type" extra, defaulting to 1. It decides whether the "more" button posts an
     * event and closes (1) or opens a new screen (any other value).
     */
    private int type;

    private TextView activityTitle;

    private ImageView gameImage;
    private TextView gameName;
    private TextView gameSize;
    private TextView gameType;
    private TextView deviceType;
    private TextView putAwayTime;
    private TextView number;
    private TextView zone;
    private TextView price;
    private TextView infoTitle;
    private TextView infoContent;
    private TextView gameDownload;
    private TextView textViewDayHint;
    private TextView textViewModelDes;
    private Button btnBuy;
    private DealAdapter adapter;

    private ConstraintLayout mLayoutModelA;
    private ConstraintLayout mLayoutModelB;
    private TextView textViewStatus;

    private TextView textViewModify; // 我的 - 管理 - 编辑
    private TextView textViewOffshelf; // 我的 - 管理 - 下架
    private TextView textViewHowtouse; // 我的 - 管理 - 怎么使用

    private ImageView imageLeft;    // 通用 - ToolBar - 左上角的 回退 按钮

    /**
     * Status code from the "deal_type" extra, matched against the Deal_ constants in initViews.
     * When the extra is missing it defaults to -2, so the screen renders as Deal_Sold_Out.
     */
    private int dealType;
    private LinearLayout llModify;
    private LinearLayout llOffshelf;
    private LinearLayout llHowtouse;
    /**
     * These mDeal fields and mTotalPay are filled by showDealData once the response arrives and
     * are passed to the pay screen on buy. Until then they are null or 0.
     */
    private String mDealId;
    private String mDealPrice;
    private String mDealTitle;
    private String mDealDesc;
    private String mDealPic;
    private int mTotalPay;
    /**
     * Game id and name come from showGameData and are used by the download link and the "more"
     * button. Both are null if tapped before the response.
     */
    private String gameId;
    private String mGameName;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_deal_detail;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected void initView() {

        // The bound fields rvTrade, tvMore, tvExplain and tvDealTitle are used below, so binding
        // must already have run by the time initView is called.
        setToolBarColor(R.color.common_white);

        Intent intent = getIntent();
        mID = intent.getStringExtra(ID);
        dealType = intent.getIntExtra("deal_type", -2);

        // Read before initViews because initViews ends by starting the request, and the click
        // handlers rely on these values.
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
        textViewStatus = findViewById(R.id.text_status);

        // 我的 - 管理 - 编辑
        textViewModify = findViewById(R.id.text_modify);
        // 我的 - 管理 - 下架
        textViewOffshelf = findViewById(R.id.text_offshelf);
        // 我的 - 管理 - 怎么使用
        textViewHowtouse = findViewById(R.id.text_howtouse);

        // 我的 - 管理 - 编辑
        textViewModify.setOnClickListener(this);
        // 我的 - 管理 - 下架
        textViewOffshelf.setOnClickListener(this);
        // 我的 - 管理 - 怎么使用
        textViewHowtouse.setOnClickListener(this);

        tvMore.setOnClickListener(this);

        llModify = findViewById(R.id.ll_modify);
        llOffshelf = findViewById(R.id.ll_offshelf);
        llHowtouse = findViewById(R.id.ll_howtouse);

        ll_other_good = (LinearLayout)findViewById(R.id.ll_other_good);

        // Model A holds the buy button and is shown only for Deal_Selling and Deal_Have_Selled.
        // Every other handled status hides it and shows model B with a status label. The
        // management rows are set per status: modify only for Deal_Check_Refused, off-shelf for
        // Deal_Checking and Deal_Selling, how-to-use only for Deal_Have_Buy. An unmatched code
        // leaves the layout defaults.
        switch (dealType) {
            case Deal_Not_Pay: {
                textViewModelDes.setVisibility(View.GONE);
                mLayoutModelA.setVisibility(View.INVISIBLE);
                mLayoutModelB.setVisibility(View.VISIBLE);
                textViewStatus.setText("未支付");
                textViewStatus.setTextColor(getResources().getColor(R.color.common_text_gray_ll));

                llModify.setVisibility(View.GONE);
                llOffshelf.setVisibility(View.GONE);
                llHowtouse.setVisibility(View.GONE);

            }
            break;
            case Deal_Sold_Out: {
                textViewModelDes.setVisibility(View.GONE);
                mLayoutModelA.setVisibility(View.INVISIBLE);
                mLayoutModelB.setVisibility(View.VISIBLE);
                textViewStatus.setTextColor(getResources().getColor(R.color.common_text_gray_ll));
                textViewStatus.setText("已下架");

                llModify.setVisibility(View.GONE);
                llOffshelf.setVisibility(View.GONE);
                llHowtouse.setVisibility(View.GONE);
            }
            break;
            case Deal_Check_Refused: {
                textViewModelDes.setVisibility(View.GONE);
                mLayoutModelA.setVisibility(View.INVISIBLE);
                mLayoutModelB.setVisibility(View.VISIBLE);
                textViewStatus.setText("审核未通过");
                textViewStatus.setTextColor(getResources().getColor(R.color.common_red));

                llModify.setVisibility(View.VISIBLE);
                llOffshelf.setVisibility(View.GONE);
                llHowtouse.setVisibility(View.GONE);
            }
            break;
            case Deal_Checking: {
                textViewModelDes.setVisibility(View.GONE);
                mLayoutModelA.setVisibility(View.INVISIBLE);
                mLayoutModelB.setVisibility(View.VISIBLE);
                textViewStatus.setText("审核中");
                textViewStatus.setTextColor(getResources().getColor(R.color.common_red));

                llModify.setVisibility(View.GONE);
                llOffshelf.setVisibility(View.VISIBLE);
                llHowtouse.setVisibility(View.GONE);

            }
            break;
            // This is the only branch that attaches the click listener to btnBuy, so the buy case
            // in onClick is reachable only for a listing on sale.
            case Deal_Selling: {
                textViewModelDes.setText("信息已审核");
                mLayoutModelA.setVisibility(View.VISIBLE);
                mLayoutModelB.setVisibility(View.GONE);
                btnBuy.setText("立即购买");
                btnBuy.setBackgroundResource(R.drawable.bt_bc_active);
                btnBuy.setOnClickListener(this);

                llModify.setVisibility(View.GONE);
                llOffshelf.setVisibility(View.VISIBLE);
                llHowtouse.setVisibility(View.GONE);
            }
            break;
            // The button is labelled as sold with the inactive background and gets no listener, so
            // tapping it does nothing.
            case Deal_Have_Selled: {
                textViewModelDes.setText("已出售");
                mLayoutModelA.setVisibility(View.VISIBLE);
                mLayoutModelB.setVisibility(View.GONE);
                btnBuy.setText("角色已售出");
                btnBuy.setBackgroundResource(R.drawable.bt_bc_inactive);

                llModify.setVisibility(View.GONE);
                llOffshelf.setVisibility(View.GONE);
                llHowtouse.setVisibility(View.GONE);

            }
            break;
            case Deal_Have_Buy: {
                textViewModelDes.setVisibility(View.GONE);
                mLayoutModelA.setVisibility(View.INVISIBLE);
                mLayoutModelB.setVisibility(View.VISIBLE);
                textViewStatus.setTextColor(getResources().getColor(R.color.common_text_gray_ll));
                textViewStatus.setText("已购买");
                textViewStatus.setTextColor(getResources().getColor(R.color.grayTextColor));

                llModify.setVisibility(View.GONE);
                llOffshelf.setVisibility(View.GONE);
                llHowtouse.setVisibility(View.VISIBLE);

            }
            break;
        }

        // Runs after the status layout is set, so the response can later override the buy button
        // through its flag.
        request();
    }

    private void request() {
        // The uid comes from locally saved user info and is sent along with mID.
        String uid = SaveUserInfoManager.getInstance(context).get("uid");

        NetWork.getInstance().requestDealDetail(uid, mID, new OkHttpClientManager.ResultCallback<DealDetail>() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtils.e("onError");
                Toast.makeText(DealDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                // On a network error the screen closes after the toast, because there is nothing
                // to show without the detail.
                finish();
            }

            @Override
            public void onResponse(final DealDetail response) {

                // Returns early if the activity held in context is already finishing, so views are
                // not filled after the screen has been closed.
                if(((Activity)context).isFinishing())
                    return;

                // Deal data is shown before game data. Both run before the related list, so the
                // fields read by onClick are set as soon as this callback completes.
                showDealData(response.getC().getTransaction_info());
                showGameData(response.getC().getGameinfo());

                // Both a null list and an empty list hide the related-goods section. Only a
                // non-empty list creates the adapter and sets up the RecyclerView.
                if(response.getC().getRelate_product() == null){
                    ll_other_good.setVisibility(View.GONE);
                }else {
                    if(response.getC().getRelate_product().size() == 0){
                        ll_other_good.setVisibility(View.GONE);
                    } else {
                        adapter = new DealAdapter(R.layout.item_deal, response.getC().getRelate_product());
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Opens another detail screen with type 2. That makes its "more"
                                // button open a new screen instead of posting an event and
                                // closing. The related item is opened as a listing on sale.
                                DealDetailActivity.startSelf(context,response.getC().getRelate_product().get(position).getId(),Deal_Selling,2);
                            }
                        });
                        rvTrade.setLayoutManager(new LinearLayoutManager(context));
                        rvTrade.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                        rvTrade.setAdapter(adapter);
                    }
                }

                // A flag of "0" disables the buy button and greys it, whatever background the
                // status switch set earlier.
                if(response.getC().getFlag().equals("0")) {
                    btnBuy.setEnabled(false);
                    btnBuy.setBackgroundResource(R.drawable.bt_bc_inactive);
                }
            }
        });
    }

    /**
     * Copies listing values into the fields used by the buy flow and fills the listing views. The
     * first picture URL becomes mDealPic, so an empty picture list makes get(0) throw before any
     * text is set.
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
        // Builds the hint from day and recharge values. For example, day 30 and hint 100 become
        // "此小号已经创建30天，累计充值100元".
        textViewDayHint.setText("此小号已经创建" + bean.getDay() + "天，累计充值" + bean.getHint() + "元");
        infoTitle.setText(bean.getTitle());
        infoContent.setText(bean.getDescribe());

        // Adds one ImageView per URL in list order. Each call appends, so the container grows by
        // as many views as the response has pictures.
        for (String imageUrl : bean.getPic()) {
            addImageToContainer(imageUrl);
        }

        // Tapping anywhere in the image container opens the full-screen viewer with every picture
        // URL, starting at index 0 regardless of which image was tapped.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mintent= new Intent(context, ImageActivity.class);
                String[] picArrays = new String[bean.getPic().size()];
                for (int i=0;i<bean.getPic().size();i++){
                    picArrays[i] = bean.getPic().get(i);
                }
                mintent.putExtra("imgurl", picArrays);
                mintent.putExtra("index",0);
                mintent.putExtra("oritation","0");
                // The NEW_TASK flag lets startActivity succeed even when context is not an
                // Activity.
                mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mintent);
            }
        });
    }

    /**
     * Stores the game id and name for the download and "more" actions, and fills the game header
     * and the related-section title.
     */
    private void showGameData(DealDetail.CBean.GameinfoBean bean) {

        gameId = bean.getId();

        RequestOptions options = new RequestOptions().fitCenter();
        Glide.with(this).load(bean.getPic1()).apply(options).into(gameImage);
        gameName.setText(bean.getGamename());
        mGameName = bean.getGamename();
        gameSize.setText(bean.getGamesize());

        gameType.setText(bean.getGametype());
        deviceType.setText(bean.getDevice_type2());

        tvDealTitle.setText(bean.getGamename()+"的相关商品");

    }

    /**
     * Each picture gets its own full-width ImageView. With adjustViewBounds and WRAP_CONTENT
     * height, the height follows the image's aspect ratio once Glide loads it.
     */
    private void addImageToContainer(String imageUrl) {
        ImageView imageView = new ImageView(this);

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // LayoutParams margins are in pixels, so this gap does not scale with screen density.
        params.topMargin = 10;

        imageView.setLayoutParams(params);
        imageView.setAdjustViewBounds(true);

        Glide.with(this).load(imageUrl).into(imageView);

        container.addView(imageView);

    }

    /**
     * Asks the server to take listing mID off sale for the current uid. A code of 0 or above in
     * getA is treated as success: it shows a toast, opens the trade record screen and closes this
     * one. Otherwise it shows the server's message from getB and stays open.
     */
    private void offShelfListenerImpl() {
        NetWork.getInstance().requestDealsealOff(mID, SaveUserInfoManager.getInstance(context).get("uid"), new OkHttpClientManager.ResultCallback<ABCResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(DealDetailActivity.this,"提交下架失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(ABCResult response) {

                        // getA must parse as an integer, or parseInt throws inside the callback.
                        if(Integer.parseInt(response.getA())>=0){
                            Toast.makeText(DealDetailActivity.this,"下架成功",Toast.LENGTH_SHORT).show();
                            DealRecordActivity.startSelf(DealDetailActivity.this);
                            finish();
                        }else {
                            Toast.makeText(DealDetailActivity.this,response.getB(),Toast.LENGTH_SHORT).show();
                        }


                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_image_left: {
                finish();
            }
            break;
            case R.id.btn_buy: {
                // A user who is not logged in is sent to the login screen. A logged-in user must
                // first confirm the buyer notice dialog, and only its OK callback opens the pay
                // screen.
                if (AppService.isLogined) {
                    DialogUtil.popBuyerReadDialog(context, new DialogUtil.CommentBack() {
                        @Override
                        public void onOkClick(String content) {
                            Intent intent = new Intent(context, DealPayActivity.class);
                            intent.putExtra("DEAL_ID", mDealId);
                            intent.putExtra("DEAL_PIC", mDealPic);
                            intent.putExtra("DEAL_GAMENAME", mGameName);
                            intent.putExtra("DEAL_TITLE", mDealTitle);
                            intent.putExtra("DEAL_DESC", mDealDesc);
                            intent.putExtra("DEAL_PRICE", mDealPrice);
                            // The total recharge is sent as a String, while the other values are
                            // already Strings from the response.
                            intent.putExtra("TOTAL_PAY", String.valueOf(mTotalPay));
                            // Request code 200 is matched in onActivityResult, which closes this
                            // screen when the pay screen returns.
                            startActivityForResult(intent, 200);
                        }
                    });
                } else {
                    Toast.makeText(this, "请先登陆!", Toast.LENGTH_SHORT).show();
                    LoginActivity.startSelf(this);
                }
            }
            break;

            case R.id.text_modify: {
                // Opens the sell screen in edit mode for this listing and closes the detail
                // screen, so returning from the editor does not show stale data here.
                DealSellActivity.startSelfModify(this, mID);
                finish();
            }
            break;
            case R.id.text_offshelf: {
                offShelfListenerImpl();
            }
            break;
            case R.id.text_howtouse: { // 进入 - 我的 - 管理 - 怎么使用
                DialogDealHowtouse.showDialog(getSupportFragmentManager());
            }
            break;
            case R.id.tv_explain:{
                DialogUtil.popupWarmPromptDialog(context,false, false, "温馨提示",
                        "实际充值为该游戏小号所有区服的总充值！（仅供参考）", "我知道啦", "点击关闭", null);
            }
            break;
            case R.id.tv_game_download:{
                GameDetailActivity.startSelf(this,gameId,"0");
            }
            break;
            case R.id.tv_more:{
                // Type 1 posts a sticky event with code 410 carrying the game name and id, then
                // closes, so a listener registered later still receives it. Any other type opens
                // the more-listings screen for the game, and this screen stays in the back stack.
                if(type == 1){
                    FilterGameBean.CBean cBean = new FilterGameBean.CBean();
                    cBean.setGamename(mGameName);
                    cBean.setGid(gameId);
                    EventBus.getDefault().postSticky(new EventCenter<>(410,cBean));
                    finish();
                }else {
                    Intent intent = new Intent(context, GameDetailMoreDealActivity.class);
                    intent.putExtra("game_name", mGameName);
                    intent.putExtra("gid",gameId);
                    startActivity(intent);
                }

            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 200 closes the screen, whether payment succeeded or was
        // cancelled, because resultCode is not checked.
        switch (requestCode) {
            case 200: {
                finish();
            }
            break;
        }
    }

    /**
     * Launches this screen with the listing id, the status code that drives initViews and the type
     * that drives the "more" button. For example, related items use Deal_Selling and 2.
     */
    public static void startSelf(Context context, String id, int deal_type,int type) {
        Intent intent = new Intent(context, DealDetailActivity.class);
        intent.putExtra(ID, id);
        intent.putExtra("deal_type", deal_type);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
}
