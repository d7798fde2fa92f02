/*
 * Shows one game's introduction screen: it reads a game id and an entry type from its arguments,
 * takes the game's detail from an event with code 30, and builds the screen when lazyLoad runs.
 * initView fills the VIP image, the promo photo strip and two text blocks that fold to three
 * lines, and it creates the adapter for the "change game" list. initData then requests that list
 * from the network. The detail must arrive before lazyLoad, because nothing rebuilds the views
 * when a later event replaces datas.
 */
package com.box.aiqu.fragment.main;

import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.activity.function.ImageActivity;
import com.box.aiqu.activity.main.GameDetailActivity;
import com.box.aiqu.adapter.main.ChangeGameAdapter;
import com.box.aiqu.adapter.main.JianjieAdapter;
import com.box.aiqu.domain.ChangeGameResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.GameDetail;
import com.box.aiqu.fragment.LazyLoadFragment;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.APPUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 描述：主游戏详情
 */
public class StandAloneJianjieFragment extends LazyLoadFragment implements View.OnClickListener {

    /**
     * Horizontal strip of promo photos, filled from ImgDatas through a JianjieAdapter.
     */
    private RecyclerView rvPropaganda;
    /**
     * Only changeGameManager and the first horizontal mLayoutManager are attached to a list. The
     * later vertical instance replaces the field after rvPropaganda already holds the horizontal
     * one.
     */
    private LinearLayoutManager manager, mLayoutManager, changeGameManager;
    private RecyclerView rvChangeGame;
    private RelativeLayout rlChange;
    private LinearLayout linear_introduce;
    private LinearLayout ll_jieshao;
    private TextView tv_introduce;
    private ChangeGameAdapter changeGameAdapter;
    /**
     * Each dots view turns VISIBLE when its part is folded to three lines, and GONE when it is
     * unfolded.
     */
    private LinearLayout introduce_more, vip_more, content_more;//显示展开三个点
    private String gid;
    private TextView tvGameContent;
    /**
     * onCreate overwrites this with the "type" argument. initView checks it for "1" to pick the h5
     * item layout.
     */
    private String type = "0";//0.主游戏首页列表进入 1.识读h5游戏首页进入
    /**
     * Starts as an empty GameDetail and is replaced by each event with code 30.
     */
    private GameDetail datas = new GameDetail();//当前游戏的数据
    /**
     * Created in the constructor and handed to ChangeGameAdapter. changeGame refills this same
     * instance in place so that the adapter sees the new items.
     */
    private List<ChangeGameResult> changeDatas;//换一换游戏数据
    /**
     * Handed to JianjieAdapter. initView clears and refills it from the detail's photo list.
     */
    private List<String> ImgDatas = new ArrayList<>();//宣传片数据
    private ConstraintLayout mVipRoot;
    private ImageView mIvVipMore;

    /**
     * changeDatas has to exist before initView passes it to the adapter.
     */
    public StandAloneJianjieFragment() {
        changeDatas = new ArrayList<>();
    }

    /**
     * The position parameter is stored under the "type" key that onCreate reads back.
     */
    public static Fragment getInstance(String gid, String position) {
        StandAloneJianjieFragment fragment = new StandAloneJianjieFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gid", gid);
        bundle.putString("type", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter event) {
        // Only code 30 is handled, and its payload is cast to GameDetail without a check. A null
        // payload makes lazyLoad skip building the screen.
        if (event.getEventCode() == 30) {
            datas = (GameDetail) event.getData();
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.stand_alone_fragment_jianjie;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without getInstance has no arguments, so gid stays null and type
        // keeps "0".
        Bundle arguments = getArguments();
        if (arguments != null) {
            gid = arguments.getString("gid");
            type = arguments.getString("type");
        }
    }

    @Override
    protected void lazyLoad() {
        // initView must run before initData, because changeGame's callback notifies the adapter
        // that initView creates.
        if (datas != null) {
            initView();
            initData();
        }
    }

    private void initData() {
        changeGame();//换一换游戏数据
    }

    /**
     * 获取换游列表
     */
    private void changeGame() {
        // The change list is requested for the current gid, phone type and agent id. A failed
        // request changes nothing and leaves the old list on screen.
        NetWork.getInstance().getGameDetailsChangeGame(gid, AppService.phoneType,
                APPUtil.getAgentId(mActivity), "0",
                new OkHttpClientManager.ResultCallback<List<ChangeGameResult>>() {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(List<ChangeGameResult> result) {
                        // A null result keeps the old items, but the adapter is notified anyway.
                        // For example, a result of 4 games replaces the previous ones with exactly
                        // those 4.
                        if (result != null) {
                            changeDatas.clear();
                            for (int i = 0; i < result.size(); i++) {
                                ChangeGameResult changeGameResult = result.get(i);
                                changeDatas.add(changeGameResult);
                            }
                        }
                        changeGameAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Wires the views and the change-game list first, so the list works even when the detail has
     * no content part. Everything after the getC check fills from that part.
     */
    private void initView() {
        tv_introduce = (TextView) findViewById(R.id.jianjie_tv_introduce);
        mVipRoot = (ConstraintLayout) findViewById(R.id.constraint_vip_root);
        mVipRoot.setOnClickListener(this);
        vip_more = (LinearLayout) findViewById(R.id.vip_more);
        content_more = (LinearLayout) findViewById(R.id.content_more);
        rvChangeGame = (RecyclerView) findViewById(R.id.gamedetails_rv_game);
        rlChange = (RelativeLayout) findViewById(R.id.game_details_change);
        rlChange.setOnClickListener(this);
        linear_introduce = (LinearLayout) findViewById(R.id.linear_introduce);
        linear_introduce.setOnClickListener(this);
        ll_jieshao = (LinearLayout) findViewById(R.id.ll_jieshao);
        ll_jieshao.setOnClickListener(this);
        tvGameContent = (TextView) findViewById(R.id.jianjie_tv_content);
        rvPropaganda = (RecyclerView) findViewById(R.id.game_details_rv_propaganda);//宣传片
        // Promo photos scroll sideways, using the first mLayoutManager.
        mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPropaganda.setLayoutManager(mLayoutManager);
        introduce_more = (LinearLayout) findViewById(R.id.introduce_more);

        mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        changeGameManager = new LinearLayoutManager(mActivity);
        changeGameManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvChangeGame.setLayoutManager(changeGameManager);
        rvChangeGame.setNestedScrollingEnabled(false);

        // "1" picks the h5 item layout; any other type uses the main-page item layout.
        if (type.equals("1")) {
            changeGameAdapter = new ChangeGameAdapter(mActivity, R.layout.h5_recomand_game_item, changeDatas);
        } else {
            changeGameAdapter = new ChangeGameAdapter(mActivity, R.layout.shoye_recomand_game_item, changeDatas);
        }

        rvChangeGame.setAdapter(changeGameAdapter);

        changeGameAdapter.openLoadAnimation();
        changeGameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tapped game opens its own detail screen with type "0".
                GameDetailActivity.startSelf(mActivity, changeDatas.get(position).getId(), "0");
            }
        });
        // With no content part, the VIP block, photos and texts are left as the layout defines
        // them.
        if (datas.getC() == null) {
            return;
        }
        //简介
        //vip内容
        if (TextUtils.isEmpty(datas.getC().getVippic())) {
            mVipRoot.setVisibility(View.GONE);
        } else if (datas.getC().getVippic().contains(".png") || datas.getC().getVippic().contains(".jpg")) {
            // mIvVipMore is assigned only in this branch; onClick ignores a VIP root tap while it
            // is null.
            mIvVipMore = (ImageView) findViewById(R.id.jianjie_iv_vip);
            Glide.with(mActivity).load(datas.getC().getVippic()).into(mIvVipMore);
        } else {
            mVipRoot.setVisibility(View.GONE);
        }
        // Photos from an earlier initView on the same instance are dropped first, so the list is
        // not doubled.
        ImgDatas.clear();
        // Only each photo's URL is kept for the strip and the viewer.
        for (int i = 0; i < datas.getC().getPhoto().size(); i++) {
            ImgDatas.add(datas.getC().getPhoto().get(i).getUrl());
        }
        tv_introduce.setText(datas.getC().getBox_content());

        // The line count is known only after layout, so folding waits for the first global layout.
        // The listener then removes itself so that it runs once. For example, a 5-line text is cut
        // to 3 lines and its dots are shown, while a 3-line text is left as is.
        ViewTreeObserver vto_introduce = tv_introduce.getViewTreeObserver();
        vto_introduce.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                int lineCount = tv_introduce.getLineCount();
                if (tv_introduce.getLineCount() > 3) {
                    tv_introduce.setMaxLines(3);
                    introduce_more.setVisibility(View.VISIBLE);
                }
                tv_introduce.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        //游戏内容
        tvGameContent.setText(datas.getC().getContent());

        // Same one-time fold as the introduction, applied to the game content text and
        // content_more.
        ViewTreeObserver vto_content = tvGameContent.getViewTreeObserver();
        vto_content.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                int lineCount = tvGameContent.getLineCount();
                if (tvGameContent.getLineCount() > 3) {
                    tvGameContent.setMaxLines(3);
                    content_more.setVisibility(View.VISIBLE);
                }
                tvGameContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


        // Tapping a promo photo opens ImageActivity with every URL and the tapped position as the
        // starting index.
        JianjieAdapter jianjieAdapter = new JianjieAdapter(ImgDatas, mActivity);
        jianjieAdapter.setOnItemClickListener(new GameDetailActivity.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, List<String> imgUrls) {
                Intent intent = new Intent(mActivity, ImageActivity.class);
                // The URL list is copied into a String[] for the "imgurl" extra.
                String[] strings = new String[imgUrls.size()];
                for (int i = 0; i < imgUrls.size(); i++) {
                    strings[i] = imgUrls.get(i);
                }
                intent.putExtra("imgurl", strings);
                intent.putExtra("index", position);
                startActivity(intent);
            }
        });
        // The strip is attached after ImgDatas is filled.
        rvPropaganda.setAdapter(jianjieAdapter);
        jianjieAdapter.notifyDataSetChanged();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The refresh button asks again with the same arguments; any new items come from the
            // server.
            case R.id.game_details_change: //换一换游戏功能
                changeGame();
                break;
            case R.id.linear_introduce://折叠简介
                // A text of three lines or fewer was never folded, so there is nothing to toggle.
                if (tv_introduce.getLineCount() < 4) {
                    return;
                }
                // A maximum below 5 means the text is folded (3 lines), so it opens to 100 lines
                // and its dots hide. Otherwise it folds back to 3 lines. For example, 3 becomes
                // 100, and 100 becomes 3.
                if (tv_introduce.getMaxLines() < 5) {
                    tv_introduce.setMaxLines(100);
                    introduce_more.setVisibility(View.GONE);
                } else {
                    tv_introduce.setMaxLines(3);
                    introduce_more.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_jieshao://折叠游戏介绍
                // Same toggle as the introduction, for the game content text.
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
            case R.id.constraint_vip_root:
                // Toggles between the VIP image and the "more" dots, so exactly one of the two is
                // visible after each tap. Without a loaded VIP image the tap is ignored.
                if (mIvVipMore == null) {
                    break;
                }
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
}
