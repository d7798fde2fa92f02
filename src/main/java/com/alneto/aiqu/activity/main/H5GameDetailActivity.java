/*
 * Shows the detail page of one H5 game, chosen by the "gid" intent extra. initView looks up the
 * views, wires the click handlers and then calls initData, which requests the detail and, in its
 * callback, fills the header texts, the labels, the cover images and a one-page pager. The
 * response's game name, web URL and open URL are kept in fields so that a later tap on the play
 * button can forward them to H5GameWebActivity. The play, comment and share actions each check
 * AppService.isLogined first and send the user to login otherwise.
 */
package com.alneto.aiqu.activity.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.activity.SplishActivity;
import com.alneto.aiqu.activity.deal.DealServiceActivity;
import com.alneto.aiqu.activity.function.ImageActivity;
import com.alneto.aiqu.activity.function.LoginActivity;
import com.alneto.aiqu.adapter.func.ImageAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.GameDetail;
import com.alneto.aiqu.fragment.main.JianjieFragment;
import com.alneto.aiqu.network.HttpUrl;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.GlideBlurTransformation;
import com.alneto.aiqu.util.LogUtils;
import com.alneto.aiqu.util.Util;
import com.alneto.aiqu.view.CustomViewPager;
import com.alneto.aiqu.view.InvateDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * One onClick serves every view that initView registers with this listener, with the view id
 * choosing the action.
 */
public class H5GameDetailActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Starts as an empty GameDetail and is replaced only by a response whose status is not -1, so
     * code reading it earlier sees no game content.
     */
    private GameDetail datas = new GameDetail();
    private List<Fragment> mFragments;
    private FragmentPagerAdapter mAdapter;
    private String gid;
    private LinearLayout ll_write, gamedetail_iv_share;
    List<String> apkNames = null;
    private TextView tvNew, tvTopGameName, tvGameName, tvGameStyle, tvGameScore, tvLab1, tvLab2, tvLab3;
    private Button btn_download;
    private ImageView imgBack, imageView;
    //自定义viewpager
    private CustomViewPager viewPager;
    private TextView downLoad;
    private int h;
    private String gamename = null;
    /**
     * Screenshot URLs, appended in response order by initData and read by the image adapter and
     * its click handler.
     */
    private List<String> ImgDatas = new ArrayList<>();
    /**
     * Both URLs are filled only in a successful response; a play tap before then forwards these
     * initial values.
     */
    private String weburl = "";
    private String openurl = "";

    /**
     * Not looked up with findViewById in initView: H5GameDetailActivity_ViewBinding assigns it,
     * and it receives the blurred copy of the cover image.
     */
    @BindView(R.id.iv_top_bg)
    ImageView topBgIv;

    /**
     * Both extras are written, but only "gid" is read back in this class.
     */
    public static void startSelf(Context context, String gameId, String gameType) {
        Intent intent = new Intent(context, H5GameDetailActivity.class);
        intent.putExtra("gid", gameId);
        intent.putExtra("gametype", gameType);
        context.startActivity(intent);
    }

    /**
     * Requests the detail for gid and fills the views in the callback. A loading dialog is shown
     * first and is dismissed in both onResponse and onError.
     */
    private void initData() {
        showLoadingDialog();
        // The request carries the game id, the stored "imei" value, AppService.phoneType and an
        // empty fourth argument.
        NetWork.getInstance().getH5GameDetailsUrl(gid, SaveUserInfoManager.getInstance(context).get("imei"), AppService.phoneType,
                "", new OkHttpClientManager.ResultCallback<GameDetail>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                        Util.toast(context, "加载失败");
                    }

                    @Override
                    public void onResponse(GameDetail response) {
                        dismissLoadingDialog();
                        if (response == null) {
                            return;
                        }
                        // A status of -1 ends the callback with no toast and no view changes, so
                        // the page keeps its layout defaults.
                        if (response.getA() == -1) {
                            return;
                        } else {
                            datas = response;
                            weburl = response.getC().getWeburl();
                            openurl = response.getC().getOpenurl();
                            for (int i = 0; i < response.getC().getPhoto().size(); i++) {
                                ImgDatas.add(response.getC().getPhoto().get(i).getUrl());
                            }
                            // firstpay is a decimal rate, and times 10 it gives the discount shown
                            // with "折". For example, "0.65" gives 6.5, which is below 10, so tvNew
                            // is shown with "6.5折". A rate of 1 gives 10, and the badge is not
                            // touched. A non-numeric string makes Double.valueOf throw
                            // NumberFormatException, which nothing here catches.
                            if (!TextUtils.isEmpty(response.getC().getFirstpay())) {
                                float f = Double.valueOf(response.getC().getFirstpay()).floatValue() * 10;
                                if (f < 10) {
                                    tvNew.setVisibility(View.VISIBLE);
                                    DecimalFormat df = new DecimalFormat("0.0");
                                    tvNew.setText(df.format(Double.valueOf(response.getC().getFirstpay()).floatValue() * 10) + "折");
                                }
                            } else {
                                tvNew.setVisibility(View.GONE);
                            }
                            tvGameName.setText(datas.getC().getGamename());
                            gamename = datas.getC().getGamename();
                            tvTopGameName.setText(datas.getC().getGamename());
                            // fuli may have fewer than three entries: the first missing index
                            // throws and the catch ends the block silently. For example, with two
                            // entries tvLab1 and tvLab2 are set and tvLab3 keeps its layout text.
                            try {
                                tvLab1.setText(datas.getC().getFuli().get(0));
                                tvLab2.setText(datas.getC().getFuli().get(1));
                                tvLab3.setText(datas.getC().getFuli().get(2));
                            } catch (Exception e) {

                            }
                            tvGameScore.setText(datas.getC().getScore());
                            tvGameStyle.setText(datas.getC().getCellAbstract());
                            // The pager holds a single page, a JianjieFragment built from the same
                            // gid and the argument "4".
                            mFragments = new ArrayList<>();
                            mFragments.add(JianjieFragment.getInstance(gid, "4"));
                            // Being sticky, the event with code 30 and the whole detail is kept by
                            // EventBus, so a subscriber that registers after this post, such as a
                            // fragment created later, still receives it.
                            EventBus.getDefault().postSticky(new EventCenter(30, datas));
                            // The adapter serves pages straight from mFragments, so getCount is 1
                            // here; instantiateItem only logs the index before delegating.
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
                                    LogUtils.e("实例化fragment" + position);
                                    return super.instantiateItem(container, position);
                                }
                            };
                            viewPager.setAdapter(mAdapter);
                            viewPager.setCurrentItem(0);
                            viewPager.setOffscreenPageLimit(0);
                            // This listener carries the page behaviour; the one added in initView
                            // has empty callbacks.
                            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }

                                @Override
                                public void onPageSelected(int position) {
                                    viewPager.resetHeight(position);
                                    viewPager.setCurrentItem(position);
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });
                            ImageAdapter adapter = new ImageAdapter(context, R.layout.item_image_layout, ImgDatas);
                            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    Intent intent = new Intent(context, ImageActivity.class);
                                    // The list is copied into a String[] because the "imgurl"
                                    // extra is passed as an array. "index" is the tapped position:
                                    // with three URLs, tapping the second opens ImageActivity at
                                    // index 1.
                                    String[] arr = new String[ImgDatas.size()];
                                    for (int i = 0; i < ImgDatas.size(); i++) {
                                        arr[i] = ImgDatas.get(i);
                                    }
                                    intent.putExtra("imgurl", arr);
                                    intent.putExtra("index", position);
                                    startActivity(intent);
                                }
                            });
                            adapter.notifyDataSetChanged();

                            // Both loads use pic1. Uri.parse throws on a null pic1, and that is
                            // caught here, so both image views keep what they had.
                            try {
                                Glide.with((Context) context).load(Uri.parse(datas.getC().getPic1())).into(imageView);

                                // While loading, the view shows the wancms_bg placeholder, and
                                // no_png if the load fails. Every cache form is kept on disk, the
                                // image is blurred by GlideBlurTransformation, and it appears
                                // without the crossfade animation.
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.mipmap.wancms_bg)
                                        .error(R.mipmap.no_png)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .transform(new GlideBlurTransformation(context))
                                        .dontAnimate();
                                Glide.with((Context) context).load(Uri.parse(datas.getC().getPic1())).apply(options).into(topBgIv);
                            } catch (Exception e) {

                            }
                        }
                    }
                });
    }


    @Override
    protected void initView() {
        // Finishes a splash screen still alive in the static instance, so pressing back from this
        // page does not return to it.
        if (SplishActivity.instance != null) {
            SplishActivity.instance.finish();
        }
        // gid must be read before initData runs, because the request and the fragment both use it.
        gid = getIntent().getStringExtra("gid");

        tvTopGameName = findViewById(R.id.game_details_gamename);
        tvGameName = findViewById(R.id.tv_game_name);
        tvGameStyle = findViewById(R.id.gamedetail_item_style);
        tvLab1 = findViewById(R.id.gamedetail_item_label1);
        tvLab2 = findViewById(R.id.gamedetail_item_label2);
        tvLab3 = findViewById(R.id.gamedetail_item_label3);
        tvNew = findViewById(R.id.game_item_discount);
        tvGameScore = findViewById(R.id.details_score);
        imageView = findViewById(R.id.game_item_sdv);

        viewPager = findViewById(R.id.game_details_viewpager);
        // All three callbacks are empty; initData adds the listener that acts on page selection
        // once data arrives.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ll_write = findViewById(R.id.gamedetail_iv_comment);
        ll_write.setOnClickListener(this);
        gamedetail_iv_share = findViewById(R.id.gamedetail_iv_share);
        gamedetail_iv_share.setOnClickListener(this);
        //返回键
        imgBack = findViewById(R.id.game_details_back);
        imgBack.setOnClickListener(this);
        //底部下载选项
        downLoad = findViewById(R.id.game_details_btn_download);
        downLoad.setOnClickListener(this);
        btn_download = findViewById(R.id.game_details_btn_download);
        btn_download.setTextColor(getResources().getColor(R.color.common_white));
        // Called last because its callback writes into every view found above.
        initData();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.game_details_back:
                finish();
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.game_details_btn_download:
                // When logged in, the stored name and URLs are forwarded. A tap before the
                // response arrives sends a null game name and the initial URLs.
                if (AppService.isLogined) {
                    Intent intent = new Intent(context, H5GameWebActivity.class);
                    intent.putExtra("game_name", gamename);
                    intent.putExtra("web_url", weburl);
                    intent.putExtra("open_url", openurl);
                    startActivity(intent);
                } else {
                    LoginActivity.startSelf(context);
                }
                break;
            // Comment and share send a logged-out user to login through Util.skip, while the play
            // button uses LoginActivity.startSelf.
            case R.id.gamedetail_iv_comment:
                if (AppService.isLogined) {
                    Util.skip(this, DealServiceActivity.class);
                } else {
                    Util.skip(this, LoginActivity.class);
                }
                break;
            case R.id.gamedetail_iv_share:
                if (AppService.isLogined) {
                    // The window is adjusted after show(): it is pinned to the bottom, made full
                    // width with wrap-content height and given zero decor padding, so it appears
                    // as a bottom sheet with its own animation.
                    InvateDialog invateDialog = new InvateDialog(context, R.style.style_dialog);
                    invateDialog.show();
                    Window window = invateDialog.getWindow();
                    window.setGravity(Gravity.BOTTOM);
                    window.setWindowAnimations(R.style.BottomDialog_Animation);
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(lp);
                    // One ShareParams object is captured by all four share callbacks. It holds
                    // fixed title and text, share type 3, an invite URL made from
                    // HttpUrl.URL_RELEASE plus the stored "uid", and the app logo as its image.
                    ShareParams shareParams = new ShareParams();
                    shareParams.setTitle("这是个碉堡的链接，胆小勿入！");
                    shareParams.setText("变态手游盒子，敢进敢送");
                    shareParams.setShareType(3);
                    shareParams.setUrl(HttpUrl.URL_RELEASE + "welcome2/index?uid=" + SaveUserInfoManager.getInstance(context).get("uid"));
                    shareParams.setImageData(BitmapFactory.decodeResource(context.getResources(), R.mipmap.aiqu_logo));
                    invateDialog.setClicklistener(new InvateDialog.ClickListenerInterface() {
                        @Override
                        public void doCancel() {
                            invateDialog.dismiss();
                        }

                        @Override
                        public void doQQShare() {
                            // QQ and QZone share at once on the calling thread with the logo
                            // image; each result is only logged.
                            JShareInterface.share(QQ.Name, shareParams, new PlatActionListener() {
                                @Override
                                public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                                    LogUtils.e("分享成功");
                                }

                                @Override
                                public void onError(Platform platform, int action, int errorCode, Throwable k) {
                                    LogUtils.e("分享错误");
                                }

                                @Override
                                public void onCancel(Platform platform, int action) {
                                    LogUtils.e("分享取消");
                                }
                            });
                            invateDialog.dismiss();
                        }

                        @Override
                        public void doQQZoneShare() {
                            JShareInterface.share(QZone.Name, shareParams, new PlatActionListener() {
                                @Override
                                public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                                    LogUtils.e("分享成功");
                                }

                                @Override
                                public void onError(Platform platform, int action, int errorCode, Throwable k) {
                                    LogUtils.e("分享错误");
                                }

                                @Override
                                public void onCancel(Platform platform, int action) {
                                    LogUtils.e("分享取消");
                                }
                            });
                            invateDialog.dismiss();
                        }

                        @Override
                        public void doWechatShare() {
                            // The Wechat paths decode a different image on a new thread and write
                            // it into the shared ShareParams before sharing, so the image is
                            // replaced for any share that uses this object afterwards.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap snapshot = BitmapFactory.decodeResource(
                                            context.getResources(), R.mipmap.wancms_no_records);
                                    shareParams.setImageData(snapshot);
                                    JShareInterface.share(Wechat.Name, shareParams, new PlatActionListener() {
                                        @Override
                                        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                                            LogUtils.e("分享成功");
                                            Util.toast(context, "分享成功");
                                        }

                                        @Override
                                        public void onError(Platform platform, int action, int errorCode, Throwable k) {
                                            LogUtils.e("分享错误");
                                        }

                                        @Override
                                        public void onCancel(Platform platform, int action) {
                                            LogUtils.e("分享取消");
                                        }
                                    });
                                }
                            }).start();
                            // Runs right after the thread starts, so the dialog closes without
                            // waiting for the decode or the share.
                            invateDialog.dismiss();
                        }

                        @Override
                        public void doWechatZonehare() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap snapshot = BitmapFactory.decodeResource(
                                            context.getResources(), R.mipmap.wancms_no_records);
                                    shareParams.setImageData(snapshot);
                                    JShareInterface.share(WechatMoments.Name, shareParams, new PlatActionListener() {
                                        @Override
                                        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                                            LogUtils.e("分享成功");
                                            Util.toast(context, "分享成功");
                                        }

                                        @Override
                                        public void onError(Platform platform, int action, int errorCode, Throwable k) {
                                            LogUtils.e("分享错误");
                                        }

                                        @Override
                                        public void onCancel(Platform platform, int action) {
                                            LogUtils.e("分享取消");
                                        }
                                    });
                                }
                            }).start();
                            invateDialog.dismiss();
                        }
                    });
                } else {
                    Util.skip(this, LoginActivity.class);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity result with code 200 closes this page as well, whatever the request code.
        if (resultCode == 200) {
            finish();
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_h5game_details;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }
}
