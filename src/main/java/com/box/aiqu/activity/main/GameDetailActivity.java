/*
 * Shows one game's detail page. initView reads gid and gametype from the launching Intent and
 * binds the views, then initData fetches the detail, fills the header labels and images, builds
 * three fragment pages and posts the detail as a sticky EventBus event. The bottom action button
 * depends on gameType: "MakePointGame" toggles a release booking through doBooking and mirrors it
 * in the device calendar, "4" opens an H5 game screen, and other types drive an OkDownload task
 * keyed by gid through startDownload, GameDownloadListener and updateProgress. The button's
 * visible text is the state that onClickDownload reads to choose pause, open, start, resume or
 * install, so updateProgress must keep that text in step with the task. Other taps lead to login,
 * comment, invite, first-pay, study, GM and QQ group screens, and onDestroy detaches the download
 * listener by its gid tag.
 */
package com.box.aiqu.activity.main;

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

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.activity.NetWorkErrorActivity;
import com.box.aiqu.activity.SplishActivity;
import com.box.aiqu.activity.deal.DealServiceActivity;
import com.box.aiqu.activity.function.InvateActivity;
import com.box.aiqu.activity.function.JZWebPayActivity;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.activity.group.ChatActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.ApkModel;
import com.box.aiqu.domain.CustomerResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.GameDetail;
import com.box.aiqu.domain.NewDownloadBean;
import com.box.aiqu.fragment.main.CommentsFragment;
import com.box.aiqu.fragment.main.DealFragment;
import com.box.aiqu.fragment.main.JianjieFragment;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.DateUtils;
import com.box.aiqu.util.DialogUtil;
import com.box.aiqu.util.GlideBlurTransformation;
import com.box.aiqu.util.LogUtils;
import com.box.aiqu.util.StorageApkUtil;
import com.box.aiqu.util.Util;
import com.box.aiqu.util.calendar.CalendarEvent;
import com.box.aiqu.util.calendar.CalendarProviderManager;
import com.box.aiqu.view.CustomTabBar;
import com.box.aiqu.view.CustomViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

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
     * Starts as an empty GameDetail so it is never null before the first response; initData
     * replaces it only with a non-null response whose getA() is not -1.
     */
    private GameDetail gameDetailBean = new GameDetail();
    private ConstraintLayout cl_1, cl_2, cl_3;

    private List<Fragment> mFragments;
    private FragmentPagerAdapter mAdapter;

    private ProgressBar mProgressDownload;
    private TextView mTextViewDownload;
    private RelativeLayout mLayoutDownload;
    private ImageView mDownloadManagerView;  //下载管理
    private LinearLayout ll_write;  //玩家留言
    private ImageView imageView;    //中间图片
    private ImageView imgBack;      //头部返回
    private TextView tvGameName;    //游戏名称
    private TextView tvLab1;    //标签1
    private TextView tvLab2;    //标签2
    private TextView tvLab3;    //标签3
    private TextView tvBq1;     //游戏标签1
    private TextView tvBq2;     //游戏标签2
    private TextView tvBq3;     //游戏标签3
    private TextView tvGameStyle;      //游戏分类
    private ImageView imgBackGround;//上部背景图
    private RelativeLayout headlayout;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private CustomTabBar customTabBar;
    private CustomViewPager viewPager;
    private LinearLayout gamedetail_iv_share;
    @BindView(R.id.view_9)
    View view_9;
    @BindView(R.id.btn_enter_permission)
    Button enterPermissionBtn;
    @BindView(R.id.tv_discount)
    TextView discountTv;
    @BindView(R.id.tv_comment)
    TextView commentTv;
    List<String> apkNames = null;
    /**
     * Holds the full game name at first, then only its leading run of Han characters once the
     * detail has loaded; this trimmed value goes to the comment, H5 and chat screens.
     */
    private String gamename = null;
    /**
     * Set false while startDownload waits for the download URL and back to true on either
     * callback, so repeated taps cannot start a second request in that window.
     */
    private boolean canDownload = true;
    /**
     * Becomes true 2000 ms after initView; until then a finished download found by updateProgress
     * only shows "安装" and does not launch the installer on its own.
     */
    private boolean canInstall = false;
    /**
     * Key for every server call and also the OkDownload task tag, so getTask(gid) finds the same
     * download across visits to this page.
     */
    private String gid;
    /**
     * Defaults to "0" when the Intent has no "gametype"; "4" and "MakePointGame" switch the action
     * button, comment button and tab content to other behaviour.
     */
    private String gameType;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_game_details;
    }

    /**
     * GM permission button, shown only when getYxtype() is "2". A logged-out user is sent to
     * login; otherwise permission type "1" asks for a sub-account first and fetches a per-account
     * URL, while any other type opens GmWebActivity on the fixed gm_url.
     */
    @OnClick({R.id.btn_enter_permission})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_enter_permission) {
            if (gameDetailBean != null) {
                if (AppService.isLogined) {
                    if ("1".equals(gameDetailBean.getC().getGmPermissionType())) {
                        DialogUtil.selectSmallAcountDialog(context, gid, new DialogUtil.CommentBack() {
                            @Override
                            public void onOkClick(String account) {
                                if (!TextUtils.isEmpty(account)) {
                                    getGmHoutaiUrl(gid, account);
                                }
                            }
                        });
                    } else {
                        Intent intent = new Intent(context, GmWebActivity.class);
                        intent.putExtra("gamename", gameDetailBean.getC().getGamename());
                        intent.putExtra("gid", gid);
                        intent.putExtra("url", gameDetailBean.getC().getGm_url());
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
            }
        }
    }

    /**
     * Asks the server for the GM back-office URL for this game and account and opens it in
     * JZWebPayActivity with pay_type "gm"; errors are ignored, so a failed call simply does
     * nothing visible.
     */
    public void getGmHoutaiUrl(String gid, String account) {
        NetWork.getInstance().getGmHoutaiUrl(gid, account, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ABCResult abcResult) {
                Intent intent = new Intent(context, JZWebPayActivity.class);
                intent.putExtra("title", gameDetailBean.getC().getGamename());
                intent.putExtra("url", abcResult.getC());
                intent.putExtra("pay_type", "gm");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-locks the page to portrait every time it returns to the foreground.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Loads the game detail and builds the page from it; it needs the views from initView to exist
     * already, because the response callback writes straight into them. On error only the loading
     * dialog is closed, leaving the page unfilled.
     */
    private void initData() {
        showLoadingDialog();
        String channelId = APPUtil.getAgentId(context);
        NetWork.getInstance().getGameDetailsUrl(SaveUserInfoManager.getInstance(context).get("uid"),
                gid,
                SaveUserInfoManager.getInstance(context).get("imei"),
                AppService.phoneType,
                AppService.getUserInfo().getUser_login(),
                channelId, gameType,
                new OkHttpClientManager.ResultCallback<GameDetail>() {

                    @Override
                    public void onError(Request request, Exception e) {

                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(final GameDetail gameDetailBean) {
                        dismissLoadingDialog();
                        // A null response or getA() of -1 leaves the empty starting bean in place
                        // and every view unfilled.
                        if (gameDetailBean == null) {
                            return;
                        }
                        if (gameDetailBean.getA() == -1) {
                            return;
                        }
                        GameDetailActivity.this.gameDetailBean = gameDetailBean;
                        // The discount badge appears only when firstpay is present and below 1
                        // after being multiplied by ten.
                        boolean flag = TextUtils.isEmpty(gameDetailBean.getC().getFirstpay());
                        if (!flag) {
                            // For example firstpay "0.65" gives 6.5, which is under 10, so the
                            // badge reads "6.5折"; firstpay "1" gives 10 and hides the badge.
                            if (Double.valueOf(gameDetailBean.getC().getFirstpay()).floatValue() * 10 < 10) {
                                discountTv.setVisibility(View.VISIBLE);
                                DecimalFormat df = new DecimalFormat("0.0");
                                String discountStr = df.format(Double.valueOf(gameDetailBean.getC().getFirstpay()).floatValue() * 10) + "折";
                                SpannableString spanString = new SpannableString(discountStr);
                                // Sets only the last character, the "折" suffix, to an absolute
                                // size of 16 px.
                                spanString.setSpan(new AbsoluteSizeSpan(16), discountStr.length() - 1, discountStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                discountTv.setText(spanString);
                            } else {
                                discountTv.setVisibility(View.GONE);
                            }

                        } else {
                            discountTv.setVisibility(View.GONE);
                        }
                        // Only getYxtype() "2" shows the GM permission button handled by
                        // onViewClicked.
                        if ("2".equals(GameDetailActivity.this.gameDetailBean.getC().getYxtype())) {
                            enterPermissionBtn.setVisibility(View.VISIBLE);
                        } else {
                            enterPermissionBtn.setVisibility(View.GONE);
                        }
                        tvGameName.setText(gameDetailBean.getC().getGamename());
                        GameDetailActivity.this.gamename = gameDetailBean.getC().getGamename();
                        // Each list must hold at least three items; with only two fuli entries the
                        // third get throws, the catch swallows it, and tvLab3 plus all three tvBq
                        // labels keep their old text.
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
                        // Booking games reuse the download button: a booked game shows "取消预约" with
                        // an empty bar, an unbooked one shows "预约首发新游" with a full bar, each over
                        // the release time.
                        if (gameType.equals("MakePointGame")) {
                            if (gameDetailBean.getC().getBooking().equals("1")) {
                                mProgressDownload.setProgress(0);
                                SpannableString ss = new SpannableString("取消预约\n"
                                        + DateUtils.stampToDate(gameDetailBean.getC().getUpdatetime(), "MM月dd日 HH:mm首发"));
                                // The prefix "取消预约\n" is 5 characters and the date pattern yields
                                // 14, so characters 5 to 19 cover the whole second line at half
                                // size.
                                ss.setSpan(new RelativeSizeSpan(0.5f), 5, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                mTextViewDownload.setText(ss);
                            } else {
                                SpannableString ss = new SpannableString("预约首发新游\n"
                                        + DateUtils.stampToDate(gameDetailBean.getC().getUpdatetime(), "MM月dd日 HH:mm首发"));
                                // Same layout with the 7-character prefix "预约首发新游\n", so the
                                // half-size span runs from 7 to 21.
                                ss.setSpan(new RelativeSizeSpan(0.5f), 7, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                mTextViewDownload.setText(ss);
                                // 10000 is the bar's maximum set in initView, so this fills it
                                // completely.
                                mProgressDownload.setProgress(10000);
                            }
                        }

                        // The three pages are rebuilt from scratch on each successful response,
                        // all keyed by gid and gameType.
                        mFragments = new ArrayList<>();
                        mFragments.add(JianjieFragment.getInstance(gid, gameType));
                        mFragments.add(CommentsFragment.getInstance(gid, gameType));
                        mFragments.add(DealFragment.getInstance(gid, gameType));

                        // Posted as sticky with code 30 before the adapter exists, so the
                        // fragments, created later, can still receive the loaded detail when they
                        // subscribe.
                        EventBus.getDefault().postSticky(new EventCenter<GameDetail>(30, gameDetailBean));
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
                        // A limit of 3 exceeds the two neighbours any page can have, so all three
                        // fragments stay alive while the user swipes.
                        viewPager.setOffscreenPageLimit(3);
                        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int position) {
                                customTabBar.onSelect(position);
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                        customTabBar.setOnTabCLickListener(new CustomTabBar.OnTabCLickListener() {
                            @Override
                            public void onTabClick(int position) {
                                // Subtracts one from the tab's reported position, so a tab
                                // reporting 1 selects page 0.
                                viewPager.setCurrentItem(position - 1);
                            }
                        });

                        // 只保留游戏名开头的汉字部分
                        char[] array = gameDetailBean.getC().getGamename().toCharArray();
                        // Keeps characters from U+4E00 to U+9FA5 until the first one outside that
                        // range; "仙侠传奇2" becomes "仙侠传奇".
                        StringBuilder sb = new StringBuilder();
                        for (char c : array) {
                            if ((int) c >= 19968 && (int) c <= 40869) {
                                sb.append(c);
                            } else {
                                break;
                            }
                        }
                        GameDetailActivity.this.gamename = sb.toString();
                        apkNames = StorageApkUtil.getFileName();
                        try {
                            RequestOptions options = new RequestOptions();
                            options.placeholder(R.mipmap.wancms_bg)
                                    .error(R.mipmap.no_png);
                            Glide.with(context).load(gameDetailBean.getC().getPic1()).apply(options)
                                    .into(imageView);

                            options = new RequestOptions();
                            options.placeholder(R.mipmap.wancms_bg)
                                    .error(R.mipmap.no_png);
                            // This replaces the options built just above, so the blurred
                            // background uses only the blur transformation with animation turned
                            // off.
                            options = RequestOptions.bitmapTransform(new GlideBlurTransformation(context)).dontAnimate();

                            Glide.with(context).load(Uri.parse(gameDetailBean.getC().getPic1())).apply(options).into(imgBackGround);
                        } catch (Exception e) {
                        }
                        // Called last so the action button reflects any saved download task once
                        // the detail is in place.
                        updateUIDownload();
                    }
                });

    }

    /**
     * Sets the action button from the game type and any existing download task. It runs after
     * every successful detail load; booking games are left alone here because initData already
     * drew their button.
     */
    private void updateUIDownload() {
        if (TextUtils.isEmpty(gameType)) {
            gameType = "0";
        }
        // Type "4" relabels the comment button as customer service and shows a full bar with "开始",
        // and never looks at OkDownload.
        if ("4".equals(gameType)) {
            commentTv.setText("客服");
            mProgressDownload.setProgress(10000);
            mTextViewDownload.setText("开始");
            return;
        }
        // Booking games are skipped; their button is drawn in initData and doBooking instead.
        if (gameDetailBean != null && !gameType.equals("MakePointGame")) {
            DownloadTask task = OkDownload.getInstance().getTask(gid);
            if (task != null) {
                updateProgress(task.progress);
                // Only a task still downloading gets a fresh listener; a paused, failed or
                // finished task just has its current state drawn once.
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
     * Reads the Intent, binds and wires every view, starts initData and adds the collapse and
     * network listeners; initData returns at once and fills views later on the response.
     */
    @Override
    protected void initView() {
        canDownload = true;
        // Starts the 2000 ms delay after which canInstall allows updateProgress to launch the
        // installer by itself.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                canInstall = true;
            }
        }, 2000);
        // Closes the splash screen if its static instance is still set, so Back from here does not
        // return to it.
        if (SplishActivity.instance != null) {
            SplishActivity.instance.finish();
        }
        gid = getIntent().getStringExtra("gid");
        gameType = getIntent().getStringExtra("gametype");
        // Without this, the equals calls on gameType in updateUIDownload and onClick would throw
        // on a missing extra.
        if (gameType == null) {
            gameType = "0";
        }
        setToolBarColor(R.color.trans_white_1);
        mTextViewDownload = findViewById(R.id.text_download);
        mTextViewDownload.setOnClickListener(this);
        mLayoutDownload = findViewById(R.id.layout_download);
        mLayoutDownload.setOnClickListener(this);
        mProgressDownload = findViewById(R.id.progress_download);
        // A 0 to 10000 scale gives the bar two decimal places of percent precision; updateProgress
        // multiplies the fraction by the same 10000.
        mProgressDownload.setMax(10000);
        mProgressDownload.setOnClickListener(this);
        mDownloadManagerView = findViewById(R.id.gamedetail_iv_download);
        mDownloadManagerView.setOnClickListener(this);
        tvGameName = findViewById(R.id.tv_game_name);
        imgBackGround = findViewById(R.id.top_background);
        tvLab1 = findViewById(R.id.gamedetail_item_label1);
        tvLab2 = findViewById(R.id.gamedetail_item_label2);
        tvLab3 = findViewById(R.id.gamedetail_item_label3);
        tvBq1 = findViewById(R.id.game_detail_lab1);
        tvBq2 = findViewById(R.id.game_detail_lab2);
        tvBq3 = findViewById(R.id.game_detail_lab3);
        tvGameStyle = findViewById(R.id.detail_game_describe);
        imageView = findViewById(R.id.game_details_iv);
        collapsingToolbarLayout = findViewById(R.id.collapsingtoolbar);
        headlayout = findViewById(R.id.head_layout);
        customTabBar = findViewById(R.id.tabbar);
        viewPager = findViewById(R.id.game_details_viewpager);
        ll_write = findViewById(R.id.gamedetail_iv_comment);
        ll_write.setOnClickListener(this);
        gamedetail_iv_share = findViewById(R.id.gamedetail_iv_share);
        gamedetail_iv_share.setOnClickListener(this);
        imgBack = findViewById(R.id.game_details_back);
        imgBack.setOnClickListener(this);
        // Called only after every view used by the response callback has been found.
        initData();

        appBarLayout = findViewById(R.id.game_detail_appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Once the bar has scrolled up by at least the head layout's height, the toolbar
                // shows the game name with a dark back icon; any smaller offset clears the title
                // and restores the light icon.
                if (i <= -headlayout.getHeight()) {
                    view_9.setVisibility(View.GONE);
                    collapsingToolbarLayout.setTitle(gameDetailBean.getC().getGamename());
                    imgBack.setImageResource(R.mipmap.black_back);
                } else {
                    view_9.setVisibility(View.VISIBLE);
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

        // On losing the network, posts a sticky event with code 360 carrying gid and gameType in a
        // fresh CBean, opens NetWorkErrorActivity and closes this page; the sticky post lets the
        // next screen read it after it starts.
        setNetworkChangeListener(new NetworkChangeListener() {
            @Override
            public void networkChange(boolean status) {
                if (!status) {
                    GameDetail.CBean bean = new GameDetail.CBean();
                    bean.setId(gid);
                    bean.setYxtype(gameType);
                    EventBus.getDefault().postSticky(new EventCenter<>(360, bean));
                    Util.skip((Activity) context, NetWorkErrorActivity.class);
                    finish();
                }
            }
        });
    }

    /**
     * Back posts the same sticky event with code 180 as the header back button before finishing,
     * so both exits behave alike.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            EventBus.getDefault().postSticky(new EventCenter<>(180));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dispatches every click registered in initView. Login is checked per branch, so some actions
     * are open to guests and others send them to login first.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.game_details_back:
                EventBus.getDefault().postSticky(new EventCenter<>(180));
                finish();
                break;
            case R.id.gamedetail_iv_download:
                startActivity(new Intent(context, GameManageActivity.class));
                break;
            // For type "4" this button acts as customer service; for other types it opens the
            // comment editor with the trimmed game name and a fixed "NORMAL" game type.
            case R.id.gamedetail_iv_comment:
                if (AppService.isLogined) {
                    if ("4".equals(gameType)) {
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
            case R.id.gamedetail_iv_share:
                if (AppService.isLogined) {
                    Util.skip((Activity) context, InvateActivity.class);
                } else {
                    Util.skip(this, LoginActivity.class);
                }
                break;
            case R.id.layout_download:
            case R.id.text_download:
            case R.id.progress_download:
                // Booking games need calendar access before doBooking, because a successful
                // booking writes a calendar event and cancelling deletes one.
                if (gameType.equals("MakePointGame")) {
                    if (!HiPermission.checkPermission(context, Manifest.permission.READ_CALENDAR)) {
                        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                        permissionItems.add(new PermissionItem(Manifest.permission.READ_CALENDAR, "读日历", R.drawable.permission_ic_calendar));
                        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_CALENDAR, "写日历", R.drawable.permission_ic_calendar));
                        // doBooking runs from onFinish once the permission flow completes; closing
                        // the dialog calls onClose, which is empty, so nothing is booked.
                        HiPermission.create(context)
                                .permissions(permissionItems)
                                .checkMutiPermission(new PermissionCallback() {
                                    @Override
                                    public void onClose() {
                                    }

                                    @Override
                                    public void onFinish() {
                                        doBooking();
                                    }

                                    @Override
                                    public void onDeny(String permission, int position) {

                                    }

                                    @Override
                                    public void onGuarantee(String permission, int position) {

                                    }
                                });
                    } else {
                        doBooking();
                    }

                } else if ("4".equals(gameType)) {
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
                break;
            case R.id.cl_1:
                if (AppService.isLogined) {
                    // Shows an in-development toast for type "4" or when the box setting
                    // getIsdkj() is "0"; otherwise the first-pay award screen opens.
                    if ("4".equals(gameType) || "0".equals(AppService.getMboxSettingBean().getIsdkj())) {
                        Util.toast(context, "正在开发中...");
                    } else {
                        // The sticky event with code 300 carries gid so FirstPayAwardActivity can
                        // read it after it subscribes.
                        EventBus.getDefault().postSticky(new EventCenter<String>(300, gid));
                        Util.skip(this, FirstPayAwardActivity.class);
                    }
                } else {
                    Util.skip(this, LoginActivity.class);
                }
                break;
            case R.id.cl_2:
                if (AppService.isLogined) {
                    if ("4".equals(gameType)) {
                        Util.toast(context, "正在开发中...");
                    } else {
                        // Hands the whole loaded detail over as a sticky event with code 60 before
                        // opening StudyGameActivity.
                        EventBus.getDefault().postSticky(new EventCenter<>(60, gameDetailBean));
                        Util.skip(this, StudyGameActivity.class);
                    }
                } else {
                    Util.skip(this, LoginActivity.class);
                }
                break;
            case R.id.cl_3:
                // Fetches the group key from the server and opens the QQ group only when getA() is
                // "1"; errors are ignored.
                NetWork.getInstance().getCustomerUrl(SaveUserInfoManager.getInstance(context).get("uid"), APPUtil.getAgentId(context), new OkHttpClientManager.ResultCallback<CustomerResult>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(CustomerResult result) {
                        if (result.getA().equals("1")) {
                            joinQQGroup(result.getQunkeyan());
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Appends the key to a fixed QQ open-SDK URI and starts it; returns false and shows a toast
     * when no installed app handles the URI.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));

        // startActivity throws when nothing on the device can open the URI; catching it turns that
        // into the "not installed" toast.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            Toast.makeText(context, "未安装手机qq", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Handles the action button for ordinary games. Guests go to login and taps are ignored while
     * a URL request is pending; otherwise the button's current text picks the action, and storage
     * permission is checked before the start, resume or install steps in doNeedPermissionAction.
     */
    private void onClickDownload() {
        if (!AppService.isLogined) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        if (!canDownload) {
            return;
        }
        if (gameDetailBean != null) {
            // The label doubles as the download state: "下载", "继续下载", "等待", "已下载xx.xx%", "安装" or
            // "打开", all set by updateProgress or updateUIDownload.
            final String status = mTextViewDownload.getText().toString();
            // Tapping while downloading or waiting pauses the task; those labels then fall through
            // doNeedPermissionAction without matching any branch.
            if (status.contains("已下载") || status.equals("等待")) {
                DownloadTask task = OkDownload.getInstance().getTask(gid);
                if (task != null)
                    task.pause();
            } else if (status.equals("打开")) {
                try {
                    APPUtil.openOtherApp(this, gameDetailBean.getC().getApkname());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Both storage permissions are requested together; doNeedPermissionAction runs on
            // onFinish, and closing the request dialog only shows a toast.
            if (!HiPermission.checkPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                permissionItems.add(new PermissionItem(android.Manifest.permission.READ_EXTERNAL_STORAGE, "读取存储卡", R.drawable.permission_ic_storage));
                permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写存储卡", R.drawable.permission_ic_storage));
                HiPermission.create(context.getApplicationContext())
                        .permissions(permissionItems)
                        .checkMutiPermission(new PermissionCallback() {
                            @Override
                            public void onClose() {
                                Util.toast(context, "用户关闭权限申请");
                            }

                            @Override
                            public void onFinish() {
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
    }

    /**
     * Acts on the label captured before any permission prompt: "下载" starts a new download, "继续下载"
     * resumes the saved task or starts fresh if none exists, and "安装" installs the finished file;
     * other labels do nothing.
     */
    private void doNeedPermissionAction(String status) {
        if (status.equals("下载")) {
            startDownload();
        } else if (status.equals("继续下载")) {
            DownloadTask task = OkDownload.getInstance().getTask(gid);
            if (task == null) {
                startDownload();
            } else
                task.register(new GameDownloadListener(gid)).start();
        } else if (status.equals("安装")) {
            DownloadTask task = OkDownload.getInstance().getTask(gid);
            if (task.progress != null) {
                APPUtil.installApk(this, new File(task.progress.filePath));
                AppService.packageName = task.progress.filePath;
            }
        }
    }

    /**
     * Asks the server for the real download URL, then creates an OkDownload task tagged by gid and
     * starts it with GameDownloadListener attached.
     */
    private void startDownload() {
        // Blocks further taps until one of the two callbacks below resets the flag.
        canDownload = false;
        Toast.makeText(context, "即将开始自动下载请稍后！", Toast.LENGTH_SHORT).show();
        if (gameDetailBean != null) {
            NetWork.getInstance().requestDownLoadUriNew(gameDetailBean.getC().getWeburl(),
                    gameDetailBean.getC().getId(), APPUtil.getAgentId(context),
                    new OkHttpClientManager.ResultCallback<NewDownloadBean>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            canDownload = true;
                            LogUtils.e("不好意思，网络出错了～，请重新下载");
                        }

                        @Override
                        public void onResponse(NewDownloadBean downloadBean) {
                            canDownload = true;
                            if (downloadBean == null)
                                return;
                            // A getA() of "-1" means the server refused; its getB() text is shown
                            // to the user and no task is created.
                            if ("-1".equals(downloadBean.getA())) {
                                Toast.makeText(GameDetailActivity.this.context, downloadBean.getB(), Toast.LENGTH_LONG).show();
                                return;
                            }
                            try {
                                String downloadUrl = downloadBean.getB();
                                if (downloadUrl != null) {

                                    // The ApkModel travels as the task's extra1, which is how
                                    // updateProgress later finds the package name to test whether
                                    // the game is installed.
                                    ApkModel model = new ApkModel();
                                    model.id = gameDetailBean.getC().getId();
                                    model.name = gameDetailBean.getC().getGamename();
                                    model.packagename = gameDetailBean.getC().getApkname();
                                    model.iconUrl = gameDetailBean.getC().getPic1();
                                    // A value from getB() that does not contain "http" is dropped
                                    // without a task or a message.
                                    if (!downloadUrl.contains("http")) {
                                        return;
                                    }
                                    model.url = downloadUrl;
                                    GetRequest<File> request = OkGo.get(model.url);
                                    // save() stores the task under gid so updateUIDownload can
                                    // restore it next time, and registering before start() means
                                    // the first progress report already reaches this page.
                                    OkDownload.request(gid, request).priority(model.priority).extra1(model).save()
                                            .register(new GameDownloadListener(gid)).start();
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
        }
    }

    /**
     * Draws one progress snapshot on the button: the bar from the fraction and the label from the
     * status. Called from updateUIDownload and from both listener callbacks.
     */
    private void updateProgress(Progress progress) {
        ApkModel apkModel = (ApkModel) progress.extra1;
        // For example fraction 0.4567 sets the bar to 4567 of 10000, and while loading the label
        // reads "已下载45.67%".
        mProgressDownload.setProgress((int) (progress.fraction * 10000));
        switch (progress.status) {
            // Not started, paused and failed tasks all show "继续下载", which doNeedPermissionAction
            // resumes through the saved task.
            case Progress.NONE:
            case Progress.PAUSE:
            case Progress.ERROR:
                mTextViewDownload.setText("继续下载");
                break;
            case Progress.WAITING:
                mTextViewDownload.setText("等待");
                break;
            case Progress.FINISH:
                // A finished task shows "打开" when the package is installed, "安装" when the file
                // still exists, and otherwise is removed so the label returns to "下载".
                if (APPUtil.isAPPInstalled(this, apkModel.packagename)) {
                    mTextViewDownload.setText("打开");
                } else {
                    if (APPUtil.isApkFileExit(progress.filePath)) {
                        mTextViewDownload.setText("安装");
                        // Auto-install happens only after the 2000 ms delay set in initView, so a
                        // task already finished when the page opens just shows "安装" if it is drawn
                        // before then.
                        if (canInstall) {
                            DownloadTask task = OkDownload.getInstance().getTask(gid);
                            APPUtil.installApk(this, new File(task.progress.filePath));
                            AppService.packageName = task.progress.filePath;
                        }
                    } else {
                        // Dropping the task whose file is gone lets the next tap through "下载"
                        // create a new one under the same gid.
                        OkDownload.getInstance().removeTask(gid);
                        mTextViewDownload.setText("下载");
                    }
                }
                break;
            case Progress.LOADING:
                mTextViewDownload.setText(String.format("已下载%.2f%%", progress.fraction * 100));
                break;
        }
    }

    /**
     * 下载的监听
     */
    private class GameDownloadListener extends DownloadListener {

        /**
         * The tag is the gid, which onDestroy passes to unRegister to detach this listener.
         */
        public GameDownloadListener(Object tag) {
            super(tag);
        }

        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            // Progress and finish reports both redraw the button through updateProgress.
            updateProgress(progress);
        }

        @Override
        public void onError(Progress progress) {
            // The toast appears only when an exception is attached; the label itself changes
            // through onProgress, which updateProgress maps to "继续下载" on error.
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
     * Callback type that hands a click position together with a list of APK names.
     */
    public interface OnItemClickListener {
        public void onItemClick(View v, int position, List<String> apkNames);
    }

    /**
     * Opens this page; the extra keys "gid" and "gametype" must match the ones initView reads.
     */
    public static void startSelf(Context context, String gid, String gameType) {
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("gametype", gameType);
        context.startActivity(intent);
    }

    /**
     * Empty body, so events delivered here change nothing on this page.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Removes the listener tagged gid so a running download stops calling updateProgress on this
     * finished page; the task itself keeps running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gid != null) {
            DownloadTask task = OkDownload.getInstance().getTask(gid);
            if (task != null) {
                task.unRegister(gid);
            }
        }
    }

    /**
     * Any screen started from here that returns result code 200 closes this page as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            finish();
        }
    }

    /**
     * Joins the game's chat group and opens ChatActivity on success. getGroupid() must parse as a
     * long or Long.parseLong throws before any request is sent.
     */
    private void JoinGroup() {
        NetWork.getInstance().joinGroup(gameDetailBean.getC().getId(),
                Long.parseLong(gameDetailBean.getC().getGroupid()), new OkHttpClientManager.ResultCallback<ABCResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("聊天系统", "onError: " + request.toString());
                        Toast.makeText(context, "加群失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(ABCResult abcResult) {
                        Log.e("聊天系统", "onResponse: " + abcResult.getA());
                        // Only getA() "1" opens the chat with gid, group id and the trimmed game
                        // name; any other value shows getB() in a failure toast.
                        if (abcResult.getA().equals("1")) {
                            Intent intent = new Intent(GameDetailActivity.this.context, ChatActivity.class);
                            intent.putExtra("gameid", GameDetailActivity.this.gid);
                            intent.putExtra("groupid", GameDetailActivity.this.gameDetailBean.getC().getGroupid());
                            intent.putExtra("gamename", GameDetailActivity.this.gamename);
                            startActivity(intent);
                        } else {
                            Toast.makeText(GameDetailActivity.this.context, "加群失败:" + abcResult.getB(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * 切换预约状态：预约成功时在日历中写入提醒事件，取消预约时删除日历中相关事件
     */
    private void doBooking() {
        // Expects the calendar permission flow in onClick to have run; the loading dialog is
        // closed on both callbacks.
        showLoadingDialog();
        // Asks for the opposite of the current state: a booked game ("1") sends "0", and anything
        // else sends "1".
        String state = "1".equals(gameDetailBean.getC().getBooking()) ? "0" : "1";
        NetWork.getInstance().makeAppointGame(gid, AppService.getUserInfo().getUser_login(), state,
                new OkHttpClientManager.ResultCallback<ABCResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public void onResponse(ABCResult abcResult) {
                        dismissLoadingDialog();
                        if (abcResult == null) {
                            return;
                        }
                        if (abcResult.getA().equals("1")) {
                            // The server's getC() becomes the new booking state, so the next tap
                            // toggles from the confirmed value rather than from the request.
                            gameDetailBean.getC().setBooking(abcResult.getC());
                            if ("1".equals(abcResult.getC())) { //预约成功，并且c是1，那么就把游戏加入日历服务，并且更改该界面中预约的UI
                                mProgressDownload.setProgress(0);
                                SpannableString ss = new SpannableString("取消预约\n"
                                        + DateUtils.stampToDate(gameDetailBean.getC().getUpdatetime(), "MM月dd日 HH:mm首发"));
                                // Same 5 to 19 half-size span as in initData, redrawing the label
                                // as booked.
                                ss.setSpan(new RelativeSizeSpan(0.5f), 5, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                mTextViewDownload.setText(ss);
                                // updatetime is in seconds, so it is multiplied by 1000; for
                                // example 1700000000 starts at 1700000000000 ms and ends 10 × 60 ×
                                // 1000 = 600000 ms later, with 30 passed as the reminder value.
                                CalendarEvent event = new CalendarEvent(Long.valueOf(gameDetailBean.getC().getId()), gameDetailBean.getC().getGamename() + "-首发上线提醒",
                                        gameDetailBean.getC().getGamename() + "-30分钟后即将首发上线", gameDetailBean.getC().getGamename(),
                                        Long.valueOf(gameDetailBean.getC().getUpdatetime()) * 1000,
                                        Long.valueOf(gameDetailBean.getC().getUpdatetime()) * 1000 + 10 * 60 * 1000,
                                        30, null);

                                //参数意为：参数1、上下文，参数2、日历事件；返回值：0表示插入日历日程成功，-1未知错误，-2表示用户没有授予权限
                                int ret = CalendarProviderManager.addCalendarEvent(context, event);
                                if (ret == 0) {
                                    LogUtils.e("已成功写入日历，开服前30分钟会提醒哦～");
                                } else if (ret == -1) {
                                    LogUtils.e("写入日历失败");
                                } else if (ret == -2) {
                                    LogUtils.e("没有日历权限");
                                }
                            } else {//否则是取消预约，要在日历服务中删掉
                                mProgressDownload.setProgress(10000);
                                SpannableString ss = new SpannableString("预约首发新游\n"
                                        + DateUtils.stampToDate(gameDetailBean.getC().getUpdatetime(), "MM月dd日 HH:mm首发"));
                                ss.setSpan(new RelativeSizeSpan(0.5f), 7, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                mTextViewDownload.setText(ss);
                                //找到有关的事件，删除
                                long accountID = CalendarProviderManager.obtainCalendarAccountID(context);
                                List<CalendarEvent> list = CalendarProviderManager.queryAccountEvent(context, accountID);
                                if (list != null) {
                                    if (list.size() == 0) {
                                        LogUtils.e("没有事件可以删除");
                                    } else {
                                        for (int i1 = 0; i1 < list.size(); i1++) {
                                            // Deletes every event whose title contains the full
                                            // game name, so each booking ever added for this game
                                            // is removed, not only the newest one.
                                            if (list.get(i1).getTitle().contains(gameDetailBean.getC().getGamename())) {
                                                long eventId = list.get(i1).getId();
                                                int res = CalendarProviderManager.deleteCalendarEvent(context, eventId);
                                                if (res == -2) {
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
                            // 通知其他界面刷新预约状态
                            EventBus.getDefault().post(new EventCenter<>(450, ""));
                        }
                        // Shows the server's getB() message for any non-null result, whether the
                        // toggle succeeded or not.
                        Toast.makeText(context, abcResult.getB(), Toast.LENGTH_SHORT).show();
                    }
                });

    }
}
