/*
 * Shows one game collection: a header with its name, picture and description above a paged,
 * pull-to-refresh list of its games. The collection id comes from the hid extra. Refresh resets
 * pagecode to 1 and load-more increments it; both then call getHeji, whose response either
 * replaces or extends mEditorRecommendData, the list shared with the adapter. Tapping a row opens
 * that game's detail screen.
 */
package com.box.aiqu.activity.main;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.adapter.main.HejiListAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.HejiResult;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class HejiActivity extends BaseActivity {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Page last requested; 1 makes the response replace the list, larger values append to it.
     */
    private int pagecode = 1;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged instead of being replaced.
     */
    private List<HejiResult.ListsBean> mEditorRecommendData = new ArrayList<>();

    @BindView(R.id.rv_heji)
    RecyclerView rvHeji;
    private LinearLayoutManager mLayoutManager;
    private HejiListAdapter mEditorRecommendAdapter;
    private String hid;
    private View headView;
    @Override
    protected int getLayoutView() {
        return R.layout.activity_heji;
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
        hid = getIntent().getStringExtra("hid");
        mLayoutManager = new LinearLayoutManager(context);
        rvHeji.setLayoutManager(mLayoutManager);
        // With no item animator, the full redraws after each page happen without change
        // animations.
        rvHeji.setItemAnimator(null);
        mEditorRecommendAdapter = new HejiListAdapter(R.layout.item_game, mEditorRecommendData);
        rvHeji.setAdapter(mEditorRecommendAdapter);
        // The header is inflated once and kept in headView so each response can fill its image and
        // text views.
        headView=LayoutInflater.from(context).inflate(R.layout.head_heji_view, null);
        mEditorRecommendAdapter.setHeaderView(headView);
        mEditorRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GameDetailActivity.startSelf(context, mEditorRecommendData.get(position).getId(), "0");
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pagecode = 1;
                getHeji(pagecode);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pagecode++;
                getHeji(pagecode);
            }
        });
        // Starts the first load: autoRefresh fires onRefresh, which requests page 1.
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Sends phone type, stored imei, page and collection id. Both callbacks stop the refresh and
     * the load-more indicators, since this one method serves both gestures.
     */
    private void getHeji(final int page) {
        showLoadingDialog();
        NetWork.getInstance().getGameHeji(AppService.phoneType, SaveUserInfoManager.getInstance(context).get("imei"), page, hid, new OkHttpClientManager.ResultCallback<HejiResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(HejiResult hejiResult) {
                        dismissLoadingDialog();
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        // A null result leaves the list and header unchanged.
                        if (hejiResult == null) {
                            return;
                        }
                        // Title, image and description are rewritten on every page, not only page
                        // 1; the description keeps its old text when the response has none.
                        initTitle(R.id.navigation_title, R.id.tv_back, hejiResult.getHeji().getName());
                        ImageView imageView=headView.findViewById(R.id.iv_heji);
                        TextView textView=headView.findViewById(R.id.tv_content);
                        // If the image cannot be loaded, heji2 is shown instead.
                        Glide.with((Context) context).load(Uri.parse(hejiResult.getHeji().getImg())).error(R.mipmap.heji2).into(imageView);
                        if (!TextUtils.isEmpty(hejiResult.getHeji().getMdescription()))
                            textView.setText(hejiResult.getHeji().getMdescription());
                        // Page 1 clears the old rows so a refresh does not duplicate them; later
                        // pages append.
                        if (page == 1) {
                            mEditorRecommendData.clear();
                        }
                        mEditorRecommendData.addAll(hejiResult.getLists());
                        mEditorRecommendAdapter.notifyDataSetChanged();
                        // When the current page equals the total, e.g. now_page 3 of total_page 3,
                        // the footer switches to no more data and load-more stops asking for
                        // pages.
                        if (hejiResult.getNow_page() == hejiResult.getTotal_page()) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
        );
    }

}
