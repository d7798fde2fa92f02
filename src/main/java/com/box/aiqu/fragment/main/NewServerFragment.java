/*
 * Shows a paged list of game server entries in a RecyclerView and opens a game's detail screen
 * when a row is tapped. getData requests the current page with the stored device imei. A
 * first-page result replaces the list, and any later page is appended. Pull-to-refresh resets to
 * page 1, and scrolling to the last row asks for the next page. The fragment also holds a download
 * progress path: progressRunnable posts handler messages, each message re-reads DownloadManager
 * progress into the static downloadPercent and redraws row positionItem, and the broadcast
 * receiver sets the value to 100 and stops the loop.
 */
package com.box.aiqu.fragment.main;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.box.aiqu.R;
import com.box.aiqu.activity.main.GameDetailActivity;
import com.box.aiqu.adapter.main.NewServerAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.NewServerResult;
import com.box.aiqu.domain.OldServerResult;
import com.box.aiqu.fragment.BaseFragment;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.util.LogUtils;
import com.box.aiqu.util.RegisterDialogUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class NewServerFragment extends BaseFragment {
    /**
     * Static, so every instance of this fragment and any other class reading it share one progress
     * value.
     */
    public static Double downloadPercent = 0.0;
    public static String sid = "";
    /**
     * Adapter position of the last row on screen, refreshed in onScrolled and compared with the
     * item count when scrolling stops.
     */
    private int lastVisibleItem;
    private RecyclerView recyclerView;
    private Context context;
    private NewServerAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager mLayoutManager;
    private DownloadManager downloadmanager = null;
    private long lastDownloadId = 0;
    boolean isCompelete = false;
    boolean isRegister = false;
    private Thread downloadThread = null;
    /**
     * Loop flag for progressRunnable; clearing it in the receiver or in onDestroy ends the loop
     * after its current sleep.
     */
    private boolean running = true;
    private boolean canDownload = true;
    /**
     * Page number sent with the next request; it starts at 1, rises on each load-more and falls
     * back by one if that request fails.
     */
    private int page = 1;

    /**
     * Filled from the "gid" argument in onCreate; it stays empty when the fragment has no
     * arguments.
     */
    private String gid = "";

    /**
     * When true, reaching the end of the list still bumps page but sends no request.
     */
    private boolean isDataOver = false;
    /**
     * 布局view
     */
    private View view = null;
    private Runnable progressRunnable = new Runnable() {
        public void run() {
            // Sends one message, then sleeps 500 ms, and repeats until running is cleared, so the
            // handler re-reads progress about twice a second.
            while (running) {
                canDownload = false;
                mHandler.sendEmptyMessage(0);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    public int positionItem;
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the thread that owns the handler, so the adapter is touched from there and
            // not from the polling thread.
            downloadPercent = queryDownloadStatus();
            adapter.notifyItemChanged(positionItem);
        }
    };
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context arg0, Intent intent) {
            // A missing extra reads as 0; the id is only logged and does not select which download
            // is marked complete.
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            LogUtils.e("download_id=" + downId);
            // A fixed 100 marks the row as finished before the polling state is reset below.
            downloadPercent = 100.0;
            adapter.notifyItemChanged(positionItem);
            canDownload = true;
            running = false;
            downloadThread = null;
            downloadmanager = null;
        }
    };

    private List<OldServerResult.ServerBean> mnewServerListData = new ArrayList<>();
    private List<NewServerResult> mNewServerDatas = new ArrayList<>();

    /**
     * 得到布局
     *
     * @return
     */
    @Override
    protected int setContentView() {
        return R.layout.fragment_new_server;
    }

    /**
     * 接收参数
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The key matches the one getInstance stores.
            gid = arguments.getString("gid");
        }
    }

    /**
     * Packs gid into the argument bundle so that onCreate can read it back.
     */
    public static Fragment getInstance(String gid) {
        NewServerFragment fragment = new NewServerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gid", gid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        context = getActivity();
        recyclerView = (RecyclerView) fragment_view.findViewById(R.id.rv_newserver);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The end of the list is reached when scrolling stops and the last visible
                // position is the final index, e.g. 20 items with position 19 visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 == adapter.getItemCount()) {
                    ++page;
                    // Hides any pull-to-refresh spinner, because the loading dialog shown below
                    // marks this load instead.
                    swipeRefreshLayout.setRefreshing(false);
                    LogUtils.e("onScrollStateChanged刷新");
                    if (isDataOver) {
                        return;
                    }
                    RegisterDialogUtil.showDialog(getActivity(), "努力加载中...");
                    getData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        //创建默认的线性LayoutManager
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);//这里用线性显示 类似于listview
        // getData fills this list and then notifies the adapter, so both must refer to the same
        // list.
        adapter = new NewServerAdapter(context, mnewServerListData);
        adapter.setOnItemClickListener(new NewServerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, GameDetailActivity.class);
                // Position indexes the same list the adapter shows, so the tapped row's gid is
                // passed on to the detail screen.
                intent.putExtra("gid", mnewServerListData.get(position).getGid());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        //设置adapter
        recyclerView.setAdapter(adapter);
        // implement the OnRefreshListener and override the void onRefresh() method
        swipeRefreshLayout = (SwipeRefreshLayout) fragment_view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtils.e("swipeRefreshLayout刷新");
                // Going back to page 1 makes the response replace the list instead of appending to
                // it.
                page = 1;
                getData();
            }
        });
        getData();
    }

    private void getData() {
        NetWork instance = NetWork.getInstance();
        instance.requestServerUrl(page, SaveUserInfoManager.getInstance(context).get("imei"), new OkHttpClientManager.ResultCallback<OldServerResult>() {
            @Override
            public void onResponse(OldServerResult response) {
                // The dialog is only opened by the load-more path, so it is checked before
                // dismissal, and any exception from dismissing is printed and ignored.
                if (RegisterDialogUtil.isShowing()) {
                    try {
                        RegisterDialogUtil.dismissDialog();
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                }
                // A null response leaves the list, the page and the refresh spinner as they are.
                if (response == null) {

                    return;
                }
                if (response != null && (response.getServer() != null)) {
                    // 第一页时替换旧数据，避免下拉刷新后重复
                    if (page == 1) {
                        mnewServerListData.clear();
                    }
                    for (int i = 0; i < response.getServer().size(); i++) {
                        mnewServerListData.add(response.getServer().get(i));
                    }
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);

                    return;
                }

            }

            @Override
            public void onError(Request request, Exception e) {
                if (RegisterDialogUtil.isShowing()) {
                    try {
                        RegisterDialogUtil.dismissDialog();
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                }
                swipeRefreshLayout.setRefreshing(false);
                // 加载更多失败时回退页码，下次重新请求该页
                if (page > 1) {
                    page--;
                }
            }
        });
    }


    /**
     * 查询下载状态
     */
    private double queryDownloadStatus() {
        double percent = 0d;
        DownloadManager.Query query = new DownloadManager.Query();
        // Reads only the row for lastDownloadId; with no matching row the method returns 0.
        query.setFilterById(lastDownloadId);
        Cursor c = downloadmanager.query(query);
        if (c != null && c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            int reasonIdx = c.getColumnIndex(DownloadManager.COLUMN_REASON);
            int titleIdx = c.getColumnIndex(DownloadManager.COLUMN_TITLE);
            int fileSizeIdx = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int bytesDLIdx = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);

            String title = c.getString(titleIdx);
            int fileSize = c.getInt(fileSizeIdx);
            int bytesDL = c.getInt(bytesDLIdx);

            int reason = c.getInt(reasonIdx);

            // Progress is a ratio of bytes so far to total bytes, e.g. 250 of 1000 gives 0.25.
            percent = (double) bytesDL / (double) fileSize;
            LogUtils.e(title + "\n" + "Downloaded " + bytesDL + " / " + fileSize);
            switch (status) {
                // Paused and pending have no break, so they log on into the running case and stop
                // at its break.
                case DownloadManager.STATUS_PAUSED:
                    LogUtils.e("STATUS_PAUSED");
                case DownloadManager.STATUS_PENDING:
                    Log.v("tag", "STATUS_PENDING");
                case DownloadManager.STATUS_RUNNING:
                    //正在下载，不做任何事情
                    Log.v("tag", "STATUS_RUNNING");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    //完成
                    Log.v("tag", "下载完成");
                    isCompelete = true;
                    break;
                case DownloadManager.STATUS_FAILED:
                    //清除已下载的内容
                    Log.v("tag", "STATUS_FAILED");
                    // Removing the failed entry deletes it from DownloadManager by id.
                    downloadmanager.remove(lastDownloadId);
                    break;
            }
        }
        return percent;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the polling loop so it sends no more messages.
        running = false;
        // The receiver is only unregistered when isRegister records that it was registered.
        if (isRegister) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

}
