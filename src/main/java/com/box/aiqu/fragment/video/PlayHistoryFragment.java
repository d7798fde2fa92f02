/*
 * Shows the user's video history as a paged two-column grid loaded from the network. lazyLoad sets
 * up the adapter, item spacing, click handling and the refresh and load-more listeners, then calls
 * autoRefresh, which runs onRefresh and loads page 1. getData appends each page to the shared
 * datas list that the adapter draws, and page tracks the last page requested. Tapping an item
 * posts the whole list as a sticky event with code 420 and opens the detail screen at the tapped
 * position.
 */
package com.box.aiqu.fragment.video;

import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.box.aiqu.R;
import com.box.aiqu.activity.video.HistoryVideoDetailActivity;
import com.box.aiqu.adapter.main.HistoryTestAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.VideoPlayerBean;
import com.box.aiqu.fragment.LazyLoadFragment;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class PlayHistoryFragment extends LazyLoadFragment {

    @BindView(R.id.rv_history)RecyclerView rv_history;
    @BindView(R.id.swipe_container) SmartRefreshLayout smartRefreshLayout;


    private HistoryTestAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and each change
     * is followed by notifyDataSetChanged.
     */
    private List<VideoPlayerBean.ListsBean> datas = new ArrayList<>();
    /**
     * Last page requested; onRefresh resets it to 1 and onLoadMore advances it.
     */
    private int page=1;
    @Override
    protected void lazyLoad() {

        adapter = new HistoryTestAdapter(R.layout.item_video_history,datas);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        rv_history.setLayoutManager(manager);
        rv_history.setAdapter(adapter);

        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Pixel offsets for every cell: 15 on each side and 20 on top, with no bottom
                // offset.
                outRect.left = 15;
                outRect.right =15;
                outRect.top =20;

            }
        };
        rv_history.addItemDecoration(itemDecoration);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sticky, so EventBus keeps the event and delivers it to the detail screen when
                // that screen registers after it starts.
                EventBus.getDefault().postSticky(new EventCenter<>(420,datas));
                Intent detailIntent = new Intent(mActivity, HistoryVideoDetailActivity.class);
                // The position indexes into the datas list that was just posted.
                detailIntent.putExtra("position",position);
                startActivity(detailIntent);

            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing before reloading page 1 makes a refresh replace the list instead of
                // appending to it.
                datas.clear();
                adapter.notifyDataSetChanged();
                page=1;
                getData(page);
            }
        });


        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the request and is rolled back on error, so a failed
                // load retries that page on the next try.
                page++;
                getData(page);

            }
        });
        // Starts the first load through the refresh listener.
        smartRefreshLayout.autoRefresh();

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Views exist only while bound, so an event that arrives before the view is created or
        // after it is released is ignored.
        if (eventCenter.getEventCode()==50 && rv_history!=null) {
            smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * pageNum is captured so the error path can compare it with the current page, and the user id
     * comes from the stored "uid" value.
     */
    private void getData(final int pageNum){
        NetWork.getInstance().getVideoTrace(SaveUserInfoManager.getInstance(mActivity).get("uid"), pageNum, new OkHttpClientManager.ResultCallback<VideoPlayerBean>() {
            @Override
            public void onError(Request request, Exception e) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // For example, if a load of page 3 fails while page is still 3, page drops to 2
                // and the next load-more asks for 3 again. Page 1 is never rolled back.
                if (pageNum > 1 && pageNum == page) {
                    page--;
                }
            }

            @Override
            public void onResponse(VideoPlayerBean videoPlayerBean) {
                smartRefreshLayout.finishRefresh();
                // For a null result only the refresh header is finished.
                if (videoPlayerBean == null) return;

                // An empty page shows the empty view with its message and leaves datas unchanged.
                if (videoPlayerBean.getLists() == null || videoPlayerBean.getLists().size() == 0) {
                    View view = loadEmptyView("你还没有收藏过视频哦");
                    adapter.setEmptyView(view);
                    return;
                }
                datas.addAll(videoPlayerBean.getLists());
                adapter.notifyDataSetChanged();
                // For example, now_page 3 with total_page 3 marks the footer as having no more
                // data, so no further load-more is requested.
                if (videoPlayerBean.getNow_page() >= videoPlayerBean.getTotal_page()) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }else {
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_play_history;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }
}
