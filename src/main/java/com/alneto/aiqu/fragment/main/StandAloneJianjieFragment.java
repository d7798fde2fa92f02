/*
 * Shows the introduction tab of a game detail page: a VIP picture, two collapsible text blocks, a
 * horizontal strip of screenshots and a horizontal list of other games to switch to. The game id
 * and a type flag come from the arguments that getInstance sets. The GameDetail itself arrives
 * through onEventComming with event code 30. When lazyLoad runs, initView builds every view from
 * whatever detail is held at that moment, and initData then requests the switch-game list into the
 * adapter that initView created. Taps go through onClick, which expands or collapses the text
 * blocks, swaps the VIP picture and its hint, or fetches the switch-game list again.
 */
package com.alneto.aiqu.fragment.main;

import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.function.ImageActivity;
import com.alneto.aiqu.activity.main.GameDetailActivity;
import com.alneto.aiqu.adapter.main.ChangeGameAdapter;
import com.alneto.aiqu.adapter.main.JianjieAdapter;
import com.alneto.aiqu.domain.ChangeGameResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.GameDetail;
import com.alneto.aiqu.fragment.LazyLoadFragment;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.APPUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class StandAloneJianjieFragment extends LazyLoadFragment implements View.OnClickListener {
    private TextView tv_introduce;
    private ImageView mIvVipMore;
    private LinearLayout introduce_more;
    /**
     * Game id sent with the switch-game request; set only from the arguments bundle in onCreate.
     */
    private String gid;
    /**
     * Keeps "0" only when the fragment has no arguments bundle; the value "1" picks the h5 item
     * layout in initView.
     */
    private String type = "0";
    private RecyclerView rvPropaganda;
    private LinearLayoutManager manager;
    private TextView tvGameContent;
    private LinearLayout content_more;
    private LinearLayout linear_introduce;
    private LinearLayout ll_jieshao;
    private LinearLayoutManager mLayoutManager;
    private ConstraintLayout mVipRoot;
    private LinearLayout vip_more;
    private RecyclerView rvChangeGame;
    /**
     * Backing list of the switch-game adapter, which holds this same reference, so responses are
     * copied into it in place instead of replacing it.
     */
    private List<ChangeGameResult> changeDatas;
    private ChangeGameAdapter changeGameAdapter;
    private LinearLayoutManager changeGameManager;
    private RelativeLayout rlChange;

    /**
     * Screenshot URLs copied from the detail's photos in initView and handed to the screenshot
     * adapter.
     */
    private List<String> ImgDatas;

    /**
     * Starts as an empty GameDetail, so lazyLoad proceeds even if no event came; its getC() may
     * then be null, which initView checks.
     */
    private GameDetail datas;


    public StandAloneJianjieFragment() {
        datas = new GameDetail();
        changeDatas = new ArrayList<>();
        ImgDatas = new ArrayList<String>();
    }

    /**
     * Puts gid and type into the arguments bundle so that onCreate can read them back, including
     * when the system recreates the fragment.
     */
    public static Fragment getInstance(String gid, String type) {
        Fragment sf = new StandAloneJianjieFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gid", gid);
        bundle.putString("type", type);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only code 30 carries the game detail, and other codes are ignored. initView reads datas
        // at the moment it runs, so a detail that arrives later does not update views that are
        // already filled.
        if (eventCenter.getEventCode() == 30) {
            datas = (GameDetail) eventCenter.getData();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            gid = bundle.getString("gid");
            type = bundle.getString("type");

        }
    }

    @Override
    protected int setContentView() {
        return R.layout.stand_alone_fragment_jianjie;
    }


    @Override
    protected void lazyLoad() {
        // datas is null here only if an event 30 carried null data, and in that case no view is
        // set up.
        if(datas == null){
        }else {
            // initView must run before initData, because the request callback calls
            // notifyDataSetChanged on changeGameAdapter, which only initView creates.
            initView();
            initData();
        }
    }

    private void initData() {
        changeGame();
    }
    private void changeGame() {
        // The request carries gid, the phone type, the agent id and "0". An error is ignored, so
        // the list keeps its earlier contents.
        NetWork.getInstance().getGameDetailsChangeGame(gid, AppService.phoneType, APPUtil.getAgentId(mActivity),
                "0", new OkHttpClientManager.ResultCallback<List<ChangeGameResult>>() {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(List<ChangeGameResult> changeGameResults) {
                        // A null result leaves changeDatas unchanged, but the adapter is still
                        // notified below.
                        if (changeGameResults != null) {

                            // The list is cleared and refilled in place, so a second fetch
                            // replaces the games shown instead of adding to them.
                            changeDatas.clear();
                            for (int i = 0; i < changeGameResults.size(); i++) {
                                ChangeGameResult model = changeGameResults.get(i);
                                changeDatas.add(model);
                            }
                        }
                        changeGameAdapter.notifyDataSetChanged();
                    }
                });
    }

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
        rvPropaganda = (RecyclerView) findViewById(R.id.game_details_rv_propaganda);
        // The screenshot strip keeps this horizontal manager. mLayoutManager is assigned a new
        // vertical manager further down, which does not change the one already attached here.
        mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        rvPropaganda.setLayoutManager(mLayoutManager);

        introduce_more = (LinearLayout) findViewById(R.id.introduce_more);
        mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(OrientationHelper.VERTICAL);

        changeGameManager = new LinearLayoutManager(mActivity);
        changeGameManager.setOrientation(OrientationHelper.HORIZONTAL);
        rvChangeGame.setLayoutManager(changeGameManager);
        // With nested scrolling off, the horizontal list does not pass scroll events to an
        // enclosing scrolling parent.
        rvChangeGame.setNestedScrollingEnabled(false);
        // Both layouts share changeDatas and the same click handling. Any type other than "1" uses
        // the home-page item layout.
        if(type.equals("1")){
            changeGameAdapter = new ChangeGameAdapter(mActivity,R.layout.h5_recomand_game_item,changeDatas);
        }else {
            changeGameAdapter = new ChangeGameAdapter(mActivity,R.layout.shoye_recomand_game_item,changeDatas);
        }

        rvChangeGame.setAdapter(changeGameAdapter);
        changeGameAdapter.openLoadAnimation();
        changeGameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The chosen game opens with type "0", whatever this fragment's type is.
                GameDetailActivity.startSelf(mActivity,changeDatas.get(position).getId(),"0");
            }
        });

        // Without the C payload, the VIP picture, the screenshots and both texts keep their layout
        // defaults, but the switch-game list set up above still works.
        if (datas.getC() == null)
            return;
        // The picture loads only for a non-empty URL that contains ".png" or ".jpg". For example,
        // a URL ending in ".webp" hides the whole VIP block. Only this branch assigns mIvVipMore,
        // which onClick checks.
        if(!TextUtils.isEmpty(datas.getC().getVippic()) &&
                (datas.getC().getVippic().contains(".png") ||
                        datas.getC().getVippic().contains(".jpg"))){
            mIvVipMore = (ImageView) findViewById(R.id.jianjie_iv_vip);
            Glide.with(mActivity).load(datas.getC().getVippic()).into(mIvVipMore);
        }else {
            mVipRoot.setVisibility(View.GONE);
        }

        // Each photo URL is appended in its original order, so a screenshot's position matches its
        // index in ImgDatas.
        for (int i = 0; i < datas.getC().getPhoto().size(); i++){
            ImgDatas.add(datas.getC().getPhoto().get(i).getUrl());
        }

        tv_introduce.setText(datas.getC().getBox_content());

        ViewTreeObserver vto2 = tv_introduce.getViewTreeObserver();
        // The line count is known only after layout, so the check runs once on the first global
        // layout and then removes its own listener. For example, a five-line text is cut to three
        // lines and the "more" hint is shown, while a three-line text is left alone.
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // removeOnGlobalLayoutListener exists only from API 16, hence the annotation.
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


        tvGameContent.setText(datas.getC().getContent());

        ViewTreeObserver vto = tvGameContent.getViewTreeObserver();
        // Same one-shot clamp for the game content text, with content_more as its hint.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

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


        JianjieAdapter p_adapter = new JianjieAdapter(ImgDatas, mActivity);
        p_adapter.setOnItemClickListener(new GameDetailActivity.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, List<String> mUrlDatas) {
                // The tapped position and the full URL list, copied into a String array, are sent
                // to ImageActivity as "index" and "imgurl", so the viewer can open at the tapped
                // picture.
                Intent intent = new Intent(mActivity,ImageActivity.class);
                String[] img = new String[mUrlDatas.size()];
                for (int i = 0; i < mUrlDatas.size(); i++){
                    img[i] = mUrlDatas.get(i);
                }
                intent.putExtra("imgurl",img);
                intent.putExtra("index",position);
                startActivity(intent);

            }
        });
        rvPropaganda.setAdapter(p_adapter);

        p_adapter.notifyDataSetChanged();

    }

    /**
     * Handles all four click targets registered in initView. The text toggles tell the collapsed
     * state (three lines) from the expanded state (100 lines) by checking maxLines against 5.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_introduce:
                // Text of three or fewer lines was never clamped, so there is nothing to toggle.
                if (tv_introduce.getLineCount() < 4) {
                    return;
                }
                // Trace for a first tap on clamped text: maxLines is 3, which is below 5, so it
                // expands to 100 and hides the hint. A second tap sees 100 and collapses back to
                // 3.
                if (tv_introduce.getMaxLines() < 5) {
                    tv_introduce.setMaxLines(100);
                    introduce_more.setVisibility(View.GONE);
                } else {
                    tv_introduce.setMaxLines(3);
                    introduce_more.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.constraint_vip_root:
                // This branch swaps the VIP picture and the "more" hint. mIvVipMore is only
                // assigned when a valid image URL was loaded, so the tap is ignored until then.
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
            case R.id.ll_jieshao:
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
            // Fetches the switch-game list again; the callback replaces the shown entries.
            case R.id.game_details_change:
                changeGame();

                break;


        }
    }

    /**
     * Returns true so that this fragment takes part in the base class's event bus binding, which
     * is how the detail reaches onEventComming.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }
}
