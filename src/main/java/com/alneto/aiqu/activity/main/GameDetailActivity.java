/*
 * Shows one game's detail page: it loads the game's data from the server, fills the header, tag
 * labels and a three-page tab pager, then turns the bottom button into a download, install, open,
 * reserve or play control depending on the game type. The button's visible text is the state that
 * onClickDownload reads, and updateProgress writes that text from OkDownload progress. Downloads
 * are keyed by gid, so a new instance of this screen can find a running task and reattach a
 * GameDownloadListener to it. Reservation games skip downloading and instead toggle a server
 * booking and a matching calendar event. Other taps either open related screens (login, vouchers,
 * comments, chat) or post sticky EventBus events that carry data to them.
 */
package com.alneto.aiqu.activity.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.activity.NetWorkErrorActivity;
import com.alneto.aiqu.activity.SplishActivity;
import com.alneto.aiqu.activity.deal.DealServiceActivity;
import com.alneto.aiqu.activity.function.InvateActivity;
import com.alneto.aiqu.activity.function.JZWebPayActivity;
import com.alneto.aiqu.activity.function.LoginActivity;
import com.alneto.aiqu.activity.group.ChatActivity;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.ABCResult;
import com.alneto.aiqu.domain.ApkModel;
import com.alneto.aiqu.domain.CustomerResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.GameDetail;
import com.alneto.aiqu.domain.NewDownloadBean;
import com.alneto.aiqu.fragment.main.CommentsFragment;
import com.alneto.aiqu.fragment.main.DealFragment;
import com.alneto.aiqu.fragment.main.JianjieFragment;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.APPUtil;
import com.alneto.aiqu.util.DateUtils;
import com.alneto.aiqu.util.DialogUtil;
import com.alneto.aiqu.util.GlideBlurTransformation;
import com.alneto.aiqu.util.LogUtils;
import com.alneto.aiqu.util.StorageApkUtil;
import com.alneto.aiqu.util.Util;
import com.alneto.aiqu.util.calendar.CalendarEvent;
import com.alneto.aiqu.util.calendar.CalendarProviderManager;
import com.alneto.aiqu.view.CustomTabBar;
import com.alneto.aiqu.view.CustomViewPager;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class GameDetailActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Both values come from intent extras in initView, and a missing gametype becomes "0". The
     * code branches on gameType "4" (opens H5GameWebActivity instead of downloading),
     * "MakePointGame" (reserve instead of download) and any other value (normal APK download).
     */
    private String gid, gameType;
    /**
     * Holds a freshly constructed GameDetail until initData receives a response that is non-null
     * and whose status is not -1; only then is it replaced.
     */
    private GameDetail gameDetailBean = new GameDetail();
    private List<Fragment> mFragments;
    private TextView tvLab1, tvLab2, tvLab3, tvBq1, tvBq2, tvBq3, tvGameName, tvGameStyle;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private RelativeLayout headlayout;
    private LinearLayout ll_write, gamedetail_iv_share;
    private CustomTabBar customTabBar;
    private CustomViewPager viewPager;
    private FragmentPagerAdapter mAdapter;
    private AppBarLayout appBarLayout;
    private ImageView imgBack, imgBackGround;
    @BindView(R.id.tv_discount)
    TextView discountTv;
    @BindView(R.id.tv_comment)
    TextView commentTv;
    @BindView(R.id.btn_enter_permission)
    Button enterPermissionBtn;
    @BindView(R.id.view_9)
    View view_9;

    private ConstraintLayout cl_1, cl_2, cl_3;

    private RelativeLayout mLayoutDownload;
    private ProgressBar mProgressDownload;
    private TextView mTextViewDownload;
    private ImageView mDownloadManagerView, imageView;

    //批量过滤重复下载游戏
    List<String> apkNames = null;

    /**
     * initData first sets this to the full game name and then cuts it to its leading CJK
     * characters. That shortened value is what the comment writer, the web game screen and the
     * chat screen receive.
     */
    private String gamename = null;

    /**
     * The GM entry button is shown only for games whose yxtype is "2" (see initData). Users who
     * are not logged in are sent to LoginActivity.
     */
    @OnClick({R.id.btn_enter_permission})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_enter_permission:
                if (gameDetailBean == null){
                    return;
                }
                if (AppService.isLogined){
                    // Permission type "1" first asks which small account to use. A non-empty
                    // choice then fetches a per-account URL. Every other type opens the game's
                    // fixed gm_url directly in GmWebActivity.
                    if("1".equals(gameDetailBean.getC().getGmPermissionType())){
                        DialogUtil.selectSmallAcountDialog(context, gid, new DialogUtil.CommentBack() {
                            @Override
                            public void onOkClick(String content) {
                                if (!TextUtils.isEmpty(content)){
                                    getGmHoutaiUrl(gid,content);
                                }
                            }
                        });
                    }else {
                        Intent intent = new Intent(context,GmWebActivity.class);
                        intent.putExtra("gamename",gameDetailBean.getC().getGamename());
                        intent.putExtra("gid",gid);
                        intent.putExtra("url",gameDetailBean.getC().getGm_url());
                        startActivity(intent);
                    }
                }else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
        }
    }



    @Override
    protected int getLayoutView() {
        return R.layout.activity_game_details;
    }

    /**
     * Cleared by startDownload while the download-link request is in flight and set back in both
     * of its callbacks, so repeated taps can't start several requests at once.
     */
    private boolean canDownload = true;
    private boolean canInstall = false;//防止进详情页就安装

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * Asks the server for a GM back-office URL for this game and account, then opens it in
     * JZWebPayActivity with pay_type "gm". A failed request is ignored silently.
     */
    public void getGmHoutaiUrl(String gid, final String account){
        NetWork.getInstance().getGmHoutaiUrl(gid, account, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ABCResult abcResult) {
                Intent intent = new Intent(context, JZWebPayActivity.class);
                intent.putExtra("title", gameDetailBean.getC().getGamename());
                // The returned URL is read from the result's C field. The title comes from the
                // loaded game detail.
                intent.putExtra("url", abcResult.getC());
                intent.putExtra("pay_type", "gm");
                startActivity(intent);
            }
        });
    }

    /**
     * Binds the views, starts the detail request and registers the collapse and network listeners.
     * Every view the request callback touches is either bound here or bound by annotation.
     */
    @Override
    protected void initView() {
        canDownload = true;
        // The task runs once, on the Timer's own thread, 2000 ms after the screen is set up. After
        // that, a finished download may trigger the installer automatically.
        Timer timer = new Timer();
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                canInstall = true;
            }
        };
        timer.schedule(task, 2000);
        // Closes the splash screen, if it is still open, when the app is entered straight into a
        // game detail.
        if (SplishActivity.instance != null) {
            SplishActivity.instance.finish();
        }
        gid = getIntent().getStringExtra("gid");
        gameType = getIntent().getStringExtra("gametype");
        if (gameType == null) {
            gameType = "0";
        }
        setToolBarColor(R.color.trans_white_1);
        mTextViewDownload = (TextView) findViewById(R.id.text_download);
        mTextViewDownload.setOnClickListener(this);
        mLayoutDownload = (RelativeLayout) findViewById(R.id.layout_download);
        mLayoutDownload.setOnClickListener(this);
        mProgressDownload = (ProgressBar) findViewById(R.id.progress_download);
        // The bar works in ten-thousandths, so updateProgress maps fraction 0.4237 to 4237. A full
        // bar (10000) is also the idle look for the download and play states.
        mProgressDownload.setMax(10000);
        mProgressDownload.setOnClickListener(this);
        mDownloadManagerView = (ImageView) findViewById(R.id.gamedetail_iv_download);
        mDownloadManagerView.setOnClickListener(this);
        tvGameName = (TextView) findViewById(R.id.tv_game_name);
        imgBackGround = (ImageView) findViewById(R.id.top_background);
        tvLab1 = (TextView) findViewById(R.id.gamedetail_item_label1);
        tvLab2 = (TextView) findViewById(R.id.gamedetail_item_label2);
        tvLab3 = (TextView) findViewById(R.id.gamedetail_item_label3);
        tvBq1 = (TextView) findViewById(R.id.game_detail_lab1);
        tvBq2 = (TextView) findViewById(R.id.game_detail_lab2);
        tvBq3 = (TextView) findViewById(R.id.game_detail_lab3);
        tvGameStyle = (TextView) findViewById(R.id.detail_game_describe);
        imageView = (ImageView) findViewById(R.id.game_details_iv);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingtoolbar);
        headlayout = (RelativeLayout) findViewById(R.id.head_layout);
        customTabBar = (CustomTabBar) findViewById(R.id.tabbar);
        viewPager = (CustomViewPager) findViewById(R.id.game_details_viewpager);
        ll_write = (LinearLayout) findViewById(R.id.gamedetail_iv_comment);
        ll_write.setOnClickListener(this);
        gamedetail_iv_share = (LinearLayout) findViewById(R.id.gamedetail_iv_share);
        gamedetail_iv_share.setOnClickListener(this);
        imgBack = (ImageView) findViewById(R.id.game_details_back);
        imgBack.setOnClickListener(this);

        initData();
        appBarLayout = (AppBarLayout) findViewById(R.id.game_detail_appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appbar, int verticalOffset) {
                // verticalOffset runs from 0 (expanded) down to negative values as the bar
                // collapses. With a 300 px header, any offset of -300 or less counts as fully
                // collapsed, and the game name then appears as the toolbar title with the dark
                // back icon.
                if (verticalOffset <= -headlayout.getHeight()) {
                    view_9.setVisibility(View.GONE);
                    //完全收缩
                    collapsingToolbarLayout.setTitle(gameDetailBean.getC().getGamename());
                    imgBack.setImageResource(R.mipmap.black_back);
                } else {
                    view_9.setVisibility(View.VISIBLE);
                    //展开
                    collapsingToolbarLayout.setTitle("");
                    imgBack.setImageResource(R.mipmap.back);
                }

            }
        });
        cl_1 = findViewById(R.id.cl_1);
        cl_2 = findViewById(R.id.cl_2);
        cl_3 = findViewById(R.id.cl_3);

        cl_1.setOnClickListener(this);
        cl_2.setOnClickListener(this);
        cl_3.setOnClickListener(this);

        // When connectivity changes, the screen posts a sticky event carrying the game id and
        // type, opens NetWorkErrorActivity and closes itself. Because the event is sticky, the
        // error screen can read it after it starts.
        setNetworkChangeListener(new NetworkChangeListener() {
            @Override
            public void networkChange(boolean isNetWorkAvailable) {
                GameDetail.CBean bean = new GameDetail.CBean();
                bean.setId(gid);
                bean.setYxtype(gameType);
                EventBus.getDefault().postSticky(new EventCenter<GameDetail.CBean>(360, bean));
                Util.skip((Activity) context, NetWorkErrorActivity.class);
                finish();
            }
        });
    }

    /**
     * The hardware back key posts sticky event 180 before finishing, the same as the on-screen
     * back arrow. The key is consumed, so the default back handling does not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            EventBus.getDefault().postSticky(new EventCenter(180));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * One handler covers the header cards, the comment, share and download-manager icons, the back
     * arrows and the three views that make up the download button.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_1: {
                //代金劵
                if (AppService.isLogined) {
                    // Vouchers are blocked for gameType "4" and whenever the global box settings
                    // report isdkj "0". Otherwise the game id travels to FirstPayAwardActivity as
                    // sticky event 300.
                    if ("4".equals(gameType) || "0".equals(AppService.getMboxSettingBean().getIsdkj())) {
                        Util.toast(context, "正在开发中...");
                    } else {
                        String cellGameid = gid;
                        EventBus.getDefault().postSticky(new EventCenter(300, cellGameid));
                        Util.skip(this, FirstPayAwardActivity.class);
                    }
                } else {
                    Util.skip(this, LoginActivity.class);
                }
            }
            break;
            case R.id.cl_2: {
                //首充活动
                if (AppService.isLogined) {
                    if ("4".equals(gameType)) {
                        Util.toast(context, "正在开发中...");
                    } else {
                        // The whole loaded GameDetail is handed to StudyGameActivity as sticky
                        // event 60. If the detail request has not finished yet, this is still the
                        // empty placeholder object.
                        EventBus.getDefault().postSticky(new EventCenter(60, gameDetailBean));
                        Util.skip(this, StudyGameActivity.class);
                    }
                } else {
                    Util.skip(this, LoginActivity.class);
                }
            }
            break;
            case R.id.cl_3: {
                //客服
                NetWork.getInstance().getCustomerUrl(SaveUserInfoManager.getInstance(context).get("uid"),
                        APPUtil.getAgentId(context), new OkHttpClientManager.ResultCallback<CustomerResult>() {
                            @Override
                            public void onError(Request request, Exception e) {

                            }

                            @Override
                            public void onResponse(CustomerResult response) {
                                // Only a response status of "1" leads on. Its qunkeyan key is
                                // passed to joinQQGroup, and the boolean it returns is not used
                                // here.
                                if (response.getA().equals("1")) {
                                    joinQQGroup(response.getQunkeyan());
                                }
                            }
                        });
            }
            break;
            case R.id.game_details_back:
                EventBus.getDefault().postSticky(new EventCenter(180));
                finish();
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.gamedetail_iv_comment:
                if (AppService.isLogined) {
                    // For gameType "4", this action opens DealServiceActivity instead of the
                    // comment writer. Other games pass gid, the shortened name and the fixed type
                    // "NORMAL".
                    if ("4".equals(gameType)) {
                        //跳转发布
                        Util.skip(this, DealServiceActivity.class);
                    } else {
                        Intent intent = new Intent(this, WriteCommentsActivity.class);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gameName", gamename);
                        intent.putExtra("gameType", "NORMAL");
                        startActivity(intent);
}
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.gamedetail_iv_download: {
                startActivity(new Intent(context, GameManageActivity.class));
            }
            break;
            case R.id.gamedetail_iv_share:
                if (AppService.isLogined) {
                    Util.skip((Activity) context, InvateActivity.class);
                } else {
                    Util.skip(this, LoginActivity.class);
                }
                break;
            case R.id.layout_download:
            case R.id.progress_download:
            case R.id.text_download: {
                // All three download views share this branch, so a tap anywhere on the progress
                // button behaves the same way.
                if (gameType.equals("MakePointGame")) {//预约游戏
                    // Only READ_CALENDAR is checked, but both read and write are requested.
                    // doBooking runs in onFinish, after the permission dialog completes. When
                    // reading is already granted, doBooking runs right away.
                    if (!HiPermission.checkPermission(context, Manifest.permission.READ_CALENDAR)) {
                        List<PermissionItem> permissonItems = new ArrayList<PermissionItem>();
                        permissonItems.add(new PermissionItem(Manifest.permission.READ_CALENDAR, "读日历", R.drawable.permission_ic_calendar));
                        permissonItems.add(new PermissionItem(Manifest.permission.WRITE_CALENDAR, "写日历", R.drawable.permission_ic_calendar));
                        HiPermission.create(context)
                                .permissions(permissonItems)
                                .checkMutiPermission(new PermissionCallback() {
                                    @Override
                                    public void onClose() {

                                    }

                                    @Override
                                    public void onFinish() {
                                        doBooking();
                                    }

                                    @Override
                                    public void onDeny(String permisson, int position) {

                                    }

                                    @Override
                                    public void onGuarantee(String permisson, int position) {

                                    }
                                });
                    } else {
                        doBooking();
                    }
                } else {
                    // gameType "4" never downloads: a logged-in user gets the game's web and open
                    // URLs in H5GameWebActivity, and anyone else is sent to login. Every other
                    // type goes through onClickDownload.
                    if ("4".equals(gameType)) {
                        if (AppService.isLogined) {
                            Intent intent = new Intent(context, H5GameWebActivity.class);
                            intent.putExtra("game_name", gamename);
                            intent.putExtra("web_url", gameDetailBean.getC().getWeburl());
                            intent.putExtra("open_url", gameDetailBean.getC().getOpenurl());
                            startActivity(intent);
                        } else {
                            LoginActivity.startSelf(context);
                        }
                    } else {
                        onClickDownload();
                    }

                }
                break;
            }
        }
    }

    //跳转到qq群聊天窗口，key为跳转链接
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Toast.makeText(context, "未安装手机qq", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Fetches the detail for gid, passing the user id, device IMEI, phone type, login name, agent
     * id and gameType. A loading dialog covers the request and is dismissed on both paths. An
     * error, a null body or status -1 leaves the screen with its initial views and no pager.
     */
    private void initData() {
        showLoadingDialog();
        NetWork.getInstance().getGameDetailsUrl(SaveUserInfoManager.getInstance(context).get("uid"), gid,
                SaveUserInfoManager.getInstance(context).get("imei"),
                AppService.phoneType, AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context), gameType, new OkHttpClientManager.ResultCallback<GameDetail>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(final GameDetail response) {
                        dismissLoadingDialog();
                        if (response == null) {
                            return;
                        }
                        if (response.getA() == -1) {
                            return;
                        }
                        gameDetailBean = response;
                        // The first-pay value is a fraction of the full price. For example, "0.65"
                        // gives 6.5, which is under 10, so the label reads "6.5折". A value of "1"
                        // gives 10 and hides the label. A non-numeric value would throw from
                        // Double.valueOf.
                        boolean b = TextUtils.isEmpty(response.getC().getFirstpay());
                        if (!b) {
                            float size = Double.valueOf(response.getC().getFirstpay()).floatValue();
                            if (size * 10 < 10) {
                                discountTv.setVisibility(View.VISIBLE);
                                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                                String str = decimalFormat.format(size * 10) + "折";
                                SpannableString ss = new SpannableString(str);
                                // Only the last character (折) gets the 16 px size, so the number
                                // and its suffix are sized differently.
                                ss.setSpan(new AbsoluteSizeSpan(16), str.length() - 1, str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                discountTv.setText(ss);

                            } else {
                                discountTv.setVisibility(View.GONE);
                            }
                        } else {
                            discountTv.setVisibility(View.GONE);
                        }
                        // yxtype "2" is the only type that shows the GM permission button handled
                        // by onViewClicked.
                        if ("2".equals(gameDetailBean.getC().getYxtype())) {
                            enterPermissionBtn.setVisibility(View.VISIBLE);
                        } else {
                            enterPermissionBtn.setVisibility(View.GONE);
                        }
                        tvGameName.setText(gameDetailBean.getC().getGamename());
                        gamename = gameDetailBean.getC().getGamename();
                        // Each list must hold at least three entries. A shorter list throws, the
                        // catch swallows it, and the labels after the failing index keep their
                        // layout text.
                        try {
                            tvLab1.setText(gameDetailBean.getC().getFuli().get(0));
                            tvLab2.setText(gameDetailBean.getC().getFuli().get(1));
                            tvLab3.setText(gameDetailBean.getC().getFuli().get(2));
                            tvBq1.setText(gameDetailBean.getC().getBiaoq().get(0));
                            tvBq2.setText(gameDetailBean.getC().getBiaoq().get(1));
                            tvBq3.setText(gameDetailBean.getC().getBiaoq().get(2));
                        } catch (Exception e) {

                        }
                        tvGameStyle.setText(gameDetailBean.getC().getCellAbstract());
                        // Reservation games show a two-line button. The second line is a
                        // 14-character date stamp made from the MM月dd日 HH:mm首发 pattern (two-digit
                        // month, 月, two-digit day, 日, space, five-character time, 首发).
                        if (gameType.equals("MakePointGame")) {
                            if (gameDetailBean.getC().getBooking().equals("1")) {
                                mProgressDownload.setProgress(0);
                                SpannableString ss = new SpannableString("取消预约" + "\n" + DateUtils.stampToDate(gameDetailBean.getC().getUpdatetime(), "MM月dd日 HH:mm首发"));
                                // "取消预约" has 4 characters and the line break sits at index 4, so
                                // indices 5 to 19 cover exactly the 14-character stamp, which is
                                // drawn at half size. An empty bar marks the game as already
                                // booked.
                                ss.setSpan(new RelativeSizeSpan(0.5f), 5, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                mTextViewDownload.setText(ss);
                            } else {
                                SpannableString ss = new SpannableString("预约首发新游" + "\n" + DateUtils.stampToDate(gameDetailBean.getC().getUpdatetime(), "MM月dd日 HH:mm首发"));
                                // "预约首发新游" has 6 characters and the break sits at index 6, so the
                                // stamp occupies indices 7 to 21. A full bar marks the game as not
                                // yet booked.
                                ss.setSpan(new RelativeSizeSpan(0.5f), 7, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                mTextViewDownload.setText(ss);
                                mProgressDownload.setProgress(10000);
                            }
                        }
                        // Three pages are built, each receiving the same gid and gameType. Because
                        // the offscreen limit is 3, all of them stay alive while the user swipes.
                        mFragments = new ArrayList<>();
                        mFragments.add(JianjieFragment.getInstance(gid, gameType));
                        mFragments.add(CommentsFragment.getInstance(gid, gameType));
                        mFragments.add(DealFragment.getInstance(gid, gameType));

                        // The full response is posted as sticky event 30 before the pages are
                        // attached. Subscribers that register later, once their views are created,
                        // still receive it.
                        EventBus.getDefault().postSticky(new EventCenter(30, response));
                        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                            @Override
                            public Fragment getItem(int position) {
                                return mFragments.get(position);
                            }

                            @Override
                            public int getCount() {
                                return mFragments.size();
                            }

                            @Override
                            public Object instantiateItem(ViewGroup container, int position) {

                                return super.instantiateItem(container, position);
                            }
                        };
                        viewPager.setAdapter(mAdapter);
                        viewPager.setCurrentItem(0);
                        viewPager.setOffscreenPageLimit(3);

                        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                customTabBar.onSelect(position);
                            }

                            @Override
                            public void onPageScrolled(int arg0, float arg1, int arg2) {

                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }
                        });

                        customTabBar.setOnTabCLickListener(new CustomTabBar.OnTabCLickListener() {
                            @Override
                            public void onTabClick(int position) {
                                // Tab positions are taken as one-based: tab 1 selects page 0.
                                // Swiping in the other direction reports the zero-based page index
                                // to onSelect.
                                viewPager.setCurrentItem(position - 1);
                            }
                        });

                        // keep only the leading Chinese characters of the game name
                        char[] charArray = gameDetailBean.getC().getGamename().toCharArray();
                        StringBuilder stringBuilder = new StringBuilder();
                        for (char c : charArray) {
                            if (!(c >= 0x4e00 && c <= 0x9fa5))
                                break;
                            stringBuilder.append(c);
                        }
                        gamename = stringBuilder.toString();

                        apkNames = StorageApkUtil.getFileName();

                        // Image loading failures are swallowed. The cover gets a placeholder and
                        // an error image, and the header background reloads the same pic1 through
                        // the blur transformation.
                        try {
                            RequestOptions options = new RequestOptions()
                                    .placeholder(R.mipmap.wancms_bg)
                                    .error(R.mipmap.no_png);
                            Glide.with(context).load(gameDetailBean.getC().getPic1())
                                    .apply(options)
                                    .into(imageView);

                            RequestOptions mOptions = new RequestOptions()
                                    .placeholder(R.mipmap.wancms_bg)
                                    .error(R.mipmap.no_png);

                            RequestOptions mOptions2 = RequestOptions.bitmapTransform(
                                    new GlideBlurTransformation(context))
                                    .dontAnimate();

                            Glide.with(context).load(Uri.parse(gameDetailBean.getC().getPic1())).apply(mOptions2).into(imgBackGround);
                        } catch (Exception e) {

                        }
                        // Runs last, so the download button reflects any existing task only after
                        // gameDetailBean and gameType are settled.
                        updateUIDownload();

                    }
                });

    }

    /**
     * Sets the bottom button's starting state. Type "4" shows "开始" on a full bar and relabels the
     * comment entry as "客服". Reservation games are left as initData drew them. Any other type
     * mirrors an existing OkDownload task, or shows "下载" when there is none.
     */
    private void updateUIDownload() {
        if(TextUtils.isEmpty(gameType)){
            gameType = "0";
        }
        if ("4".equals(gameType)) {
            commentTv.setText("客服");
            mProgressDownload.setProgress(10000);
            mTextViewDownload.setText("开始");
        } else if (gameDetailBean != null && !gameType.equals("MakePointGame")) {
            DownloadTask task = OkDownload.getInstance().getTask(gid);
            if (task != null) {
                updateProgress(task.progress);
                // A task that is still loading gets a fresh listener tagged with gid, so progress
                // callbacks reach this screen instance even though the download was started from
                // an earlier one.
                if (task.progress.status == Progress.LOADING) {
                    task.register(new GameDownloadListener(gid));
                }
            } else {
                mProgressDownload.setProgress(10000);
                mTextViewDownload.setText("下载");
            }
        }
    }

    /**
     * The button's current label decides the action. Login is checked first, then the in-flight
     * guard, then the loaded detail.
     */
    private void onClickDownload() {
        if (!AppService.isLogined) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        if (!canDownload) {
            return;
        }
        if (gameDetailBean == null) {
            return;
        }
        String status = mTextViewDownload.getText().toString();
        // A label starting with "已下载" (downloading) or "等待" (waiting) pauses the task, and "打开"
        // launches the installed package. Both then continue into the permission step, where
        // doNeedPermissionAction ignores those labels.
        if (status.contains("已下载") || status.equals("等待")) {
            DownloadTask downloadTask = OkDownload.getInstance().getTask(gid);
            if (downloadTask != null) {
                downloadTask.pause();
            }
        } else if (status.equals("打开")) {

            try {
                APPUtil.openOtherApp(this, gameDetailBean.getC().getApkname());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Only write access is checked, but read and write are requested together. The action runs
        // in onFinish, and closing the dialog shows a toast instead.
        if (!HiPermission.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            List<PermissionItem> permissonItems = new ArrayList<PermissionItem>();
            permissonItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取存储卡", R.drawable.permission_ic_storage));
            permissonItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写存储卡", R.drawable.permission_ic_storage));
            HiPermission.create(context.getApplicationContext())
                    .permissions(permissonItems)
                    .checkMutiPermission(new PermissionCallback() {
                        @Override
                        public void onClose() {
                            Util.toast(context, "用户关闭权限申请");
                        }

                        @Override
                        public void onFinish() {
                            // The label captured before the dialog opened is passed along, so the
                            // action matches what the user tapped even if the label changes
                            // meanwhile.
                            doNeedPermissionAction(status);
                        }

                        @Override
                        public void onDeny(String permission, int position) {
                        }

                        @Override
                        public void onGuarantee(String permission, int position) {
                        }
                    });
        } else {
            doNeedPermissionAction(status);
        }
    }

    /**
     * 执行需要获取权限后的操作
     *
     * @param status
     */
    private void doNeedPermissionAction(String status) {
        // Reacts only to "下载" (download), "继续下载" (resume) and "安装" (install). "继续下载" restarts from
        // scratch when OkDownload no longer holds a task for gid.
        if (status.equals("下载")) {
            startDownload();
        } else if (status.equals("继续下载")) {
            DownloadTask downloadTask = OkDownload.getInstance().getTask(gid);
            if (downloadTask == null) {
                startDownload();
            } else {
                // The task is resumed with a new listener so that its progress drives this
                // screen's button.
                downloadTask.register(new GameDownloadListener(gid)).start();
            }
        } else if (status.equals("安装")) {
            DownloadTask task = OkDownload.getInstance().getTask(gid);
            // Installs from the file path stored in the task's progress and records that path in
            // AppService.packageName.
            if (task.progress != null) {
                APPUtil.installApk(this, new File(task.progress.filePath));
                AppService.packageName = task.progress.filePath;
            }
        }
    }

    /**
     * Asks the server for the real download link, then creates and starts an OkDownload task
     * tagged with gid, so getTask(gid) finds it from any screen.
     */
    private void startDownload() {
        canDownload = false;

        Toast.makeText(context, "即将开始自动下载请稍后！", Toast.LENGTH_SHORT).show();
        if (gameDetailBean != null) {
            NetWork.getInstance().requestDownLoadUriNew(gameDetailBean.getC().getWeburl(), gameDetailBean.getC().getId(), APPUtil.getAgentId(context), new OkHttpClientManager.ResultCallback<NewDownloadBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    canDownload = true;
                    LogUtils.e("不好意思，网络出错了～，请重新下载");
                }

                @Override
                public void onResponse(NewDownloadBean downloadBean) {
                    canDownload = true;
                    if (downloadBean == null) {
                        return;
                    }
                    // Status "-1" means the link was refused, and the B field carries the message
                    // shown to the user. On success, the same B field holds the download URL.
                    if ("-1".equals(downloadBean.getA())) {
                        Toast.makeText(context, downloadBean.getB(), Toast.LENGTH_LONG).show();
                    } else {
                        try {
                            String mDownloadUrl = downloadBean.getB();
                            if (mDownloadUrl != null) {
                                ApkModel apkmodel = new ApkModel();
                                apkmodel.id = gameDetailBean.getC().getId();
                                apkmodel.name = gameDetailBean.getC().getGamename();
                                apkmodel.packagename = gameDetailBean.getC().getApkname();
                                apkmodel.iconUrl = gameDetailBean.getC().getPic1();
                                // A link without "http" in it is dropped silently, and no task is
                                // created.
                                if (!mDownloadUrl.contains("http"))
                                    return;
                                apkmodel.url = mDownloadUrl;//url为下载链接
                                GetRequest<File> request = OkGo.get(apkmodel.url);
                                // save() persists the task, and extra1 keeps the ApkModel.
                                // updateProgress later reads its packagename to decide between
                                // "打开" and "安装".
                                OkDownload.request(gid, request)
                                        .priority(apkmodel.priority)
                                        .extra1(apkmodel)
                                        .save()
                                        .register(new GameDownloadListener(gid))
                                        .start();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Forwards progress and finish callbacks to updateProgress. The tag passed to super is the
     * game id, which identifies this listener on the task.
     */
    private class GameDownloadListener extends DownloadListener {

        public GameDownloadListener(Object tag) {
            super(tag);
        }

        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            updateProgress(progress);
        }

        @Override
        public void onError(Progress progress) {
            // Only errors that carry an exception are reported. The toast tells the user to delete
            // the record in the download manager and download again.
            Throwable throwable = progress.exception;
            if (throwable != null) {
                throwable.printStackTrace();
                Util.toast(context, "下载出错,请点击右上角进入下载管理删除下载记录后重新下载!");
            }
        }

        @Override
        public void onFinish(File file, Progress progress) {
            updateProgress(progress);
        }

        @Override
        public void onRemove(Progress progress) {
        }


    }

    /**
     * Converts an OkDownload Progress into the bar position and the button label. Idle, paused and
     * failed tasks all read "继续下载", so the next tap resumes them.
     */
    private void updateProgress(Progress progress) {
        ApkModel apkmodel = ((ApkModel) progress.extra1);
        // The fraction runs from 0 to 1, and the bar max is 10000. For example, 0.4237 gives 4237
        // here and "已下载42.37%" in the loading case below.
        mProgressDownload.setProgress((int) (progress.fraction * 10000));
        switch (progress.status) {
            case Progress.NONE:
            case Progress.PAUSE:
            case Progress.ERROR: {
                mTextViewDownload.setText("继续下载");
                break;
            }
            case Progress.LOADING: {
                mTextViewDownload.setText("已下载" + String.format("%.2f%%", progress.fraction * 100));
                break;
            }
            case Progress.WAITING: {
                mTextViewDownload.setText("等待");
                break;
            }
            // A finished task shows "打开" when its package is already installed, and "安装" when the
            // APK file still exists. If the file is gone, the task is removed and the label goes
            // back to "下载".
            case Progress.FINISH: {
                if (APPUtil.isAPPInstalled(this, apkmodel.packagename)) {
                    mTextViewDownload.setText("打开");
                } else if (APPUtil.isApkFileExit(progress.filePath)) {
                    mTextViewDownload.setText("安装");
                    // Auto-install happens only once the two-second timer from initView has fired.
                    // Before that, the user has to tap "安装".
                    if (canInstall) {
                        DownloadTask task = OkDownload.getInstance().getTask(gid);
                        APPUtil.installApk(GameDetailActivity.this, new File(task.progress.filePath));
                        AppService.packageName = task.progress.filePath;
                    }
                } else {
                    OkDownload.getInstance().removeTask(gid);
                    mTextViewDownload.setText("下载");
                }
            }
            break;
        }
    }

    /**
     * Launches this screen with the "gid" and "gametype" extras that initView reads. A null
     * gameType ends up as "0".
     */
    public static void startSelf(Context context, String gameId, String gameType) {
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtra("gid", gameId);
        intent.putExtra("gametype", gameType);
        context.startActivity(intent);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, List<String> urls);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen is forced back to portrait on every resume, including a return from a
        // landscape web game.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that returns result code 200 closes this screen as well.
        if (resultCode == 200) {
            finish();
        }
    }

    /**
     * Joins the game's chat group by its numeric group id, then opens ChatActivity. A groupid that
     * is not numeric throws from Long.parseLong before the request is sent.
     */
    private void JoinGroup() {
        NetWork.getInstance().joinGroup(gameDetailBean.getC().getId(), Long.parseLong(gameDetailBean.getC().getGroupid()), new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("聊天系统", "onError: " + request.toString());
                Toast.makeText(context, "加群失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ABCResult response) {
                Log.e("聊天系统", "onResponse: " + response.getA());
                if (response.getA().equals("1")) {
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("gameid", gid);
                    intent.putExtra("groupid", gameDetailBean.getC().getGroupid());
                    intent.putExtra("gamename", gamename);
                    startActivity(intent);

                } else {
                    Toast.makeText(context, "加群失败:" + response.getB(), Toast.LENGTH_SHORT).show();

                }

            }
        });
    }

    /**
     * 约游戏
     */
    private void doBooking() {
        showLoadingDialog();
        // The request sends the opposite of the current booking flag, so each tap toggles between
        // reserving and cancelling.
        String bookingType = "1".equals(gameDetailBean.getC().getBooking()) ? "0" : "1";//1； 预约;0:取消
        NetWork.getInstance().makeAppointGame(gid, AppService.getUserInfo().getUser_login(), bookingType, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();

            }

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onResponse(ABCResult response) {
                dismissLoadingDialog();

                if (response == null) {
                    return;
                }
                // Only status "1" changes local state. The new booking flag comes from the
                // response's C field, and the B message is shown as a toast in every case.
                if (response.getA().equals("1")) {
                    gameDetailBean.getC().setBooking(response.getC());
                    //1:预约;0:预约取消;
                    if ("1".equals(response.getC())) {
                        mProgressDownload.setProgress(0);
                        SpannableString ss = new SpannableString("取消预约" + "\n" + DateUtils.stampToDate(gameDetailBean.getC().getUpdatetime(), "MM月dd日 HH:mm首发"));
                        ss.setSpan(new RelativeSizeSpan(0.5f), 5, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTextViewDownload.setText(ss);
                        // The event id is the game id. The event starts at updatetime, converted
                        // from seconds to milliseconds, and ends 10 minutes (600000 ms) later. The
                        // 30 passed as the next argument matches the 30-minute wording in the
                        // description.
                        CalendarEvent calendarEvent = new CalendarEvent(
                                Long.valueOf(gameDetailBean.getC().getId()), gameDetailBean.getC().getGamename() + "-首发上线提醒", gameDetailBean.getC().getGamename() + "-30分钟后即将首发上线", gameDetailBean.getC().getGamename(),
                                Long.valueOf(gameDetailBean.getC().getUpdatetime()) * 1000, Long.valueOf(gameDetailBean.getC().getUpdatetime()) * 1000 + 10 * 60 * 1000, 30, null);
                        // The return codes 0, -1 and -2 mean written, failed and no permission.
                        // They are only logged, so the user sees only the server's toast.
                        int result0 = CalendarProviderManager.addCalendarEvent(context, calendarEvent);
                        if (result0 == 0) {
                            LogUtils.e("已成功写入日历，开服前30分钟会提醒哦～");
                        } else if (result0 == -1) {
                            LogUtils.e("写入日历失败");
                        } else if (result0 == -2) {
                            LogUtils.e("没有日历权限");
                        }
                    } else {
                        mProgressDownload.setProgress(10000);
                        SpannableString ss = new SpannableString("预约首发新游" + "\n" + DateUtils.stampToDate(gameDetailBean.getC().getUpdatetime(), "MM月dd日 HH:mm首发"));
                        ss.setSpan(new RelativeSizeSpan(0.5f), 7, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTextViewDownload.setText(ss);
                        // Cancelling removes every event in the app's calendar account whose title
                        // contains the full game name, so other games whose names contain this one
                        // are matched too.
                        final long accountId = CalendarProviderManager.obtainCalendarAccountID(context);
                        final List<CalendarEvent> calendarEvents = CalendarProviderManager.queryAccountEvent(context, accountId);
                        if (calendarEvents != null) {
                            if (calendarEvents.size() == 0) {
                                LogUtils.e("没有事件可以删除");
                            } else {
                                for (int i = 0; i < calendarEvents.size(); i++) {
                                    if (calendarEvents.get(i).getTitle().contains(gameDetailBean.getC().getGamename())) {
                                        final long id = calendarEvents.get(i).getId();//根据title id 来删除日历
                                        int result = CalendarProviderManager.deleteCalendarEvent(context, id);
                                        if (result == -2) {
                                            LogUtils.e("没有权限");
                                        } else {
                                            LogUtils.e("删除成功");
                                        }
                                    }
                                }
                            }

                        } else {
                            Toast.makeText(context, "查询失败", Toast.LENGTH_SHORT).show();
                        }

                    }

                    // After either outcome, a plain (non-sticky) event 450 is posted, so only
                    // subscribers that are currently registered receive it.
                    EventBus.getDefault().post(new EventCenter(450, ""));
                }
                Toast.makeText(context, response.getB(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
