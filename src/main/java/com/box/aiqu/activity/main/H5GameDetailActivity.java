/*
 * Shows the detail page of one H5 game and launches it in a web view. initView binds the views and
 * calls initData, which requests the game's details by gid. On a valid response it fills the name,
 * score, style, labels, discount and images. It hosts a one-page pager and posts the result as a
 * sticky EventBus event. onClick handles back, comment, share and play; comment, share and play
 * all send a logged-out user to login first. The play button reuses the weburl, openurl and
 * gamename fields that initData stores.
 */
package com.box.aiqu.activity.main;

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

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.activity.SplishActivity;
import com.box.aiqu.activity.deal.DealServiceActivity;
import com.box.aiqu.activity.function.ImageActivity;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.adapter.func.ImageAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.GameDetail;
import com.box.aiqu.fragment.main.JianjieFragment;
import com.box.aiqu.network.HttpUrl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.GlideBlurTransformation;
import com.box.aiqu.util.LogUtils;
import com.box.aiqu.util.Util;
import com.box.aiqu.view.CustomViewPager;
import com.box.aiqu.view.InvateDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class H5GameDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView downLoad;
    private ImageView imgBack;
    private LinearLayout gamedetail_iv_share, ll_write;
    private TextView tvTopGameName;
    private TextView tvGameName;
    private TextView tvNew;
    private TextView tvLab1;
    private TextView tvLab2;
    private TextView tvLab3;
    private TextView tvGameScore;
    private TextView tvGameStyle;
    private CustomViewPager viewPager;
    /**
     * Starts as an empty GameDetail and is replaced only when a response passes the null and
     * getA() == -1 checks.
     */
    private GameDetail datas = new GameDetail();
    List<String> apkNames = null;
    private FragmentPagerAdapter mAdapter;
    private List<Fragment> mFragments;
    private int height;
    private ImageView imageView;
    private Button btn_download;
    private String gid;
    /**
     * Filled by H5GameDetailActivity_ViewBinding, not by findViewById like the other views, and
     * used as the blurred background target in initData.
     */
    @BindView(R.id.iv_top_bg)
    ImageView topBgIv;


    /**
     * Only "gid" is read back in initView; it is the key initData sends with the detail request.
     */
    public static void startSelf(Context context, String gid,String action) {
        Intent intent = new Intent(context, H5GameDetailActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("gametype",action);
        context.startActivity(intent);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_h5game_details;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initView() {
        // Finishing the splash screen, if it is still alive, means Back from this page does not
        // land on it.
        if (SplishActivity.instance != null) {
            SplishActivity.instance.finish();
        }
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
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }
        });
        ll_write = findViewById(R.id.gamedetail_iv_comment);
        ll_write.setOnClickListener(this);
        gamedetail_iv_share = findViewById(R.id.gamedetail_iv_share);
        gamedetail_iv_share.setOnClickListener(this);
        imgBack = findViewById(R.id.game_details_back);
        imgBack.setOnClickListener(this);
        downLoad = findViewById(R.id.game_details_btn_download);
        downLoad.setOnClickListener(this);
        // Uses the same id as downLoad, so both fields point at one view: the click listener set
        // above and the white text set here apply to the same button.
        btn_download = findViewById(R.id.game_details_btn_download);
        btn_download.setTextColor(getResources().getColor(R.color.common_white));
        initData();
    }

    /**
     * These start as null, empty and empty and are filled by initData's onResponse. If play is
     * tapped before the response, or after a failed one, H5GameWebActivity gets a null name and
     * empty URLs.
     */
    private String gamename = null;
    private List<String> ImgDatas = new ArrayList<>();
    private String weburl = "";
    private String openurl = "";

    /**
     * The loading dialog is dismissed in both onResponse and onError.
     */
    private void initData() {
        showLoadingDialog();
        // Sends the gid, the "imei" value saved in SaveUserInfoManager, AppService.phoneType and
        // an empty string. The callback fills the page, and the loading dialog shown just above is
        // closed first on both paths.
        NetWork.getInstance().getH5GameDetailsUrl(gid
                , SaveUserInfoManager.getInstance(context).get("imei"), AppService.phoneType, "", new OkHttpClientManager.ResultCallback<GameDetail>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
                Util.toast(context, "网络错误，请稍后重试");
            }

            @Override
            public void onResponse(GameDetail gameDetail) {
                dismissLoadingDialog();
                // A null body or a status of -1 returns quietly. The page keeps its layout
                // defaults, and datas, weburl and openurl keep their initial values.
                if (gameDetail == null) {
                    return;
                }
                if (gameDetail.getA() == -1) {
                    return;
                }
                datas = gameDetail;
                weburl = gameDetail.getC().getWeburl();
                openurl = gameDetail.getC().getOpenurl();
                // Copies each photo's URL in order into ImgDatas. The list is only appended to,
                // and initData runs once per initView.
                for (int i = 0; i < gameDetail.getC().getPhoto().size(); i++) {
                    ImgDatas.add(gameDetail.getC().getPhoto().get(i).getUrl());
                }
                // firstpay is a fraction of the full price shown as a "折" discount. For example,
                // 0.85 gives 0.85 * 10 = 8.5 < 10, so the badge shows "8.5折" in "0.0" format. A
                // value of 1 or more leaves the badge's visibility untouched; only an empty value
                // hides it.
                if (!TextUtils.isEmpty(gameDetail.getC().getFirstpay())) {
                    if ((Double.valueOf(gameDetail.getC().getFirstpay()).floatValue()) * 10 < 10) {
                        tvNew.setVisibility(View.VISIBLE);
                        DecimalFormat df = new DecimalFormat("0.0");
                        tvNew.setText(df.format(Double.valueOf(gameDetail.getC().getFirstpay()).floatValue() * 10) + "折");
                    }
                } else {
                    tvNew.setVisibility(View.GONE);
                }
                tvGameName.setText(datas.getC().getGamename());
                gamename = datas.getC().getGamename();
                tvTopGameName.setText(datas.getC().getGamename());
                // Fills the three labels from fuli in order. With fewer than three entries, the
                // index exception is swallowed: with two entries, tvLab1 and tvLab2 are set and
                // tvLab3 keeps its layout text.
                try {
                    tvLab1.setText(datas.getC().getFuli().get(0));
                    tvLab2.setText(datas.getC().getFuli().get(1));
                    tvLab3.setText(datas.getC().getFuli().get(2));
                } catch (Exception e) {
                }
                tvGameScore.setText(datas.getC().getScore());
                tvGameStyle.setText(datas.getC().getCellAbstract());
                // The pager has a single page, a JianjieFragment built from the same gid and "4".
                mFragments = new ArrayList<>();
                mFragments.add(JianjieFragment.getInstance(gid, "4"));
                // Posted as sticky with code 30, so a subscriber that registers after this point,
                // such as a fragment created later by the pager, still receives this GameDetail.
                EventBus.getDefault().postSticky(new EventCenter<GameDetail>(30, gameDetail));

                mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int i) {
                        return mFragments.get(i);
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
                // On each page selection the pager recomputes its height for that page via
                // resetHeight and then selects the page.
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(final int position) {
                        viewPager.resetHeight(position);
                        viewPager.setCurrentItem(position);
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                    }
                });


                ImageAdapter candidacy_img_adapter = new ImageAdapter(context, R.layout.item_image_layout, ImgDatas);
                // A tapped image opens ImageActivity with every photo URL as a String array, in
                // ImgDatas order, plus the tapped position as "index".
                candidacy_img_adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(context, ImageActivity.class);
                        String[] urls = new String[ImgDatas.size()];
                        for (int i = 0; i < ImgDatas.size(); i++) {
                            urls[i] = ImgDatas.get(i);
                        }
                        intent.putExtra("imgurl", urls);
                        intent.putExtra("index", position);
                        startActivity(intent);
                    }
                });
                candidacy_img_adapter.notifyDataSetChanged();
                try {

                    // pic1 is loaded twice: once as-is into the icon, and once blurred into
                    // topBgIv. The blurred load shows wancms_bg while loading and no_png on
                    // failure. Any exception, such as a null pic1, is swallowed, and the icon and
                    // background stay as they are.
                    Glide.with((Context) context).load(Uri.parse(datas.getC().getPic1())).into(imageView);
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.wancms_bg) // 图片加载出来前，显示的图片
                            .error(R.mipmap.no_png) // 图片加载失败后，显示的图片
                            .diskCacheStrategy(DiskCacheStrategy.ALL) // 磁盘缓存策略
                            .transform(new GlideBlurTransformation(context))//设置模糊效果
                            .dontAnimate();//不要动画,直接显示图片
                    Glide.with((Context) context).load(Uri.parse(datas.getC().getPic1())).apply(options).into(topBgIv);
                } catch (Exception e) {
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes this page when a launched activity returns result code 200.
        if (resultCode == 200) {
            finish();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onClick(View v) {
        // Dispatches by view id. Back and tv_back finish the page; the other cases send a
        // logged-out user to login instead of acting.
        switch (v.getId()) {
            case R.id.game_details_back:
                finish();
                break;
            case R.id.gamedetail_iv_comment:
                // Comment opens DealServiceActivity when logged in, otherwise LoginActivity.
                if (AppService.isLogined) {
                    Util.skip(this, DealServiceActivity.class);
                } else {
                    Util.skip(this, LoginActivity.class);
                }
                break;
            case R.id.gamedetail_iv_share:
                if (AppService.isLogined) {
                    // Shows the invite dialog at the bottom of the screen at full width with no
                    // decor padding. The window attributes are set after show(), once getWindow()
                    // has the dialog's window.
                    final InvateDialog invateDialog = new InvateDialog(context, R.style.style_dialog);
                    invateDialog.show();
                    Window window = invateDialog.getWindow();
                    window.setGravity(Gravity.BOTTOM);
                    window.setWindowAnimations(R.style.BottomDialog_Animation);
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(lp);
                    // One ShareParams object is shared by all four share buttons. It holds a
                    // web-page share whose URL carries the saved "uid", with the app logo as its
                    // image.
                    final ShareParams shareParams = new ShareParams();
                    shareParams.setTitle("这是个碉堡的链接，胆小勿入！");
                    shareParams.setText("变态手游盒子，敢进敢送");
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                    shareParams.setUrl(HttpUrl.URL_RELEASE+"welcome2/index?uid="+ SaveUserInfoManager.getInstance(context).get("uid"));
                    shareParams.setImageData(BitmapFactory.decodeResource(context.getResources(), R.mipmap.aiqu_logo));
                    invateDialog.setClicklistener(new InvateDialog.ClickListenerInterface() {
                        @Override
                        public void doCancel() {
                            invateDialog.dismiss();
                        }

                        @Override
                        public void doQQShare() {
                            // QQ and QZone share with the logo image on the calling thread, log
                            // the outcome and close the dialog at once, without waiting for the
                            // result.
                            JShareInterface.share(QQ.Name, shareParams, new PlatActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    LogUtils.e("分享成功");
                                }

                                @Override
                                public void onError(Platform platform, int i, int i1, Throwable throwable) {
                                    LogUtils.e("分享错误");
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {
                                    LogUtils.e("分享取消");
                                }
                            });
                            invateDialog.dismiss();
                        }

                        @Override
                        public void doQQZoneShare() {
                            JShareInterface.share(QZone.Name, shareParams, new PlatActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    LogUtils.e("分享成功");
                                }

                                @Override
                                public void onError(Platform platform, int i, int i1, Throwable throwable) {
                                    LogUtils.e("分享错误");
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {
                                    LogUtils.e("分享取消");
                                }
                            });
                            invateDialog.dismiss();
                        }

                        @Override
                        public void doWechatShare() {
                            // The Wechat and WechatMoments buttons decode wancms_no_records on a
                            // new thread and overwrite the shared shareParams image before
                            // sharing. Any later share from the same dialog then uses that image
                            // too. Success also shows a "分享成功" toast.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.wancms_no_records);
                                    shareParams.setImageData(bitmap);
                                    JShareInterface.share(Wechat.Name, shareParams, new PlatActionListener() {
                                        @Override
                                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                            LogUtils.e("分享成功");
                                            Util.toast(context, "分享成功");
                                        }

                                        @Override
                                        public void onError(Platform platform, int i, int i1, Throwable throwable) {
                                            LogUtils.e("分享错误");
                                        }

                                        @Override
                                        public void onCancel(Platform platform, int i) {
                                            LogUtils.e("分享取消");
                                        }
                                    });
                                }
                            }).start();
                            invateDialog.dismiss();
                        }

                        @Override
                        public void doWechatZonehare() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.wancms_no_records);
                                    shareParams.setImageData(bitmap);
                                    JShareInterface.share(WechatMoments.Name, shareParams, new PlatActionListener() {
                                        @Override
                                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                            LogUtils.e("分享成功");
                                            Util.toast(context, "分享成功");
                                        }

                                        @Override
                                        public void onError(Platform platform, int i, int i1, Throwable throwable) {
                                            LogUtils.e("分享错误");
                                        }

                                        @Override
                                        public void onCancel(Platform platform, int i) {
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
            case R.id.game_details_btn_download:
                // Play requires login. It then opens H5GameWebActivity with the game name, web_url
                // and open_url taken from the last detail response.
                if (!AppService.isLogined) {
                    LoginActivity.startSelf(context);
                    return;
                }
                Intent intent = new Intent(context, H5GameWebActivity.class);
                intent.putExtra("game_name", gamename);
                intent.putExtra("web_url", weburl);
                intent.putExtra("open_url", openurl);
                startActivity(intent);
                break;
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
