/*
 * Lists games page by page, with pull-to-refresh and load-more, and opens a game's detail page on
 * tap. Both gestures go through getData, which uses pagecode to pick the page. Page 1 clears the
 * list before the request, and later pages append to it. The shared mEditorRecommendData backs the
 * adapter, and every response or error ends the refresh and load-more animations.
 */
package com.box.aiqu.activity.main;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.adapter.main.AdvListAdapter;
import com.box.aiqu.domain.EditorRecommendData;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class FirstPayGameActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private List<EditorRecommendData.ListsBean> mEditorRecommendData;
    private AdvListAdapter mEditorRecommendAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Page number for the next request, starting at 1; refresh resets it and load-more increments
     * it.
     */
    private int pagecode = 1;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_first_pay_game;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // No events are handled, so this screen is not registered on the event bus.
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "免费首充");
        mEditorRecommendData = new ArrayList<>();
        recyclerView.setHasFixedSize(true);
        // With a null item animator, data changes redraw rows without animation.
        recyclerView.setItemAnimator(null);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        mEditorRecommendAdapter = new AdvListAdapter(R.layout.item_game, mEditorRecommendData);
        mEditorRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against positions past the data list before reading the game id.
                if (position < mEditorRecommendData.size()) {
                    GameDetailActivity.startSelf(context, mEditorRecommendData.get(position).getId(), "");
                }
            }
        });
        recyclerView.setAdapter(mEditorRecommendAdapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts at page 1, so getData clears the old rows first.
                pagecode = 1;
                getData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request and rolled back on error, so a
                // failed load-more retries that page on the next try.
                pagecode++;
                getData();
            }
        });
        // autoRefresh fires the refresh listener, so the first page loads when the screen opens.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    private void getData() {
        // The list is cleared when the request is sent, so during a refresh it stays empty until
        // the response arrives.
        if (pagecode == 1) {
            if (mEditorRecommendData != null) {
                mEditorRecommendData.clear();
                mEditorRecommendAdapter.notifyDataSetChanged();
            }
        }
        NetWork.getInstance().requestSpeedupGameUrl(AppService.phoneType, pagecode, new OkHttpClientManager.ResultCallback<EditorRecommendData>() {
            @Override
            public void onError(Request request, Exception e) {
                // Page 1 is never decremented, so a failed refresh leaves pagecode at 1.
                if (pagecode > 1) {
                    pagecode--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(EditorRecommendData data) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // A null body or null list adds nothing; the spinners have already been stopped
                // above.
                if (data != null && data.getLists() != null) {
                    // When the returned page is the last one (for example now_page 3 of total_page
                    // 3), further load-more is disabled; that page's rows are still appended.
                    if (data.getNow_page() >= data.getTotal_page()) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    mEditorRecommendData.addAll(data.getLists());
                    mEditorRecommendAdapter.notifyDataSetChanged();
                }
            }
        });

    }
}
