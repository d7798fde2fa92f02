/*
 * Shows a paged list of server entries in a RecyclerView and holds the pieces for tracking one
 * download's progress. initView wires scroll-to-end loading and pull-to-refresh, and both go
 * through getData, which requests the page held in the shared `page` field and replaces or extends
 * the list that backs the adapter. `page` is raised before a load-more, reset to 1 on refresh, and
 * lowered again when a load-more fails. For progress, downloadRunnable posts a message every 500
 * ms to mHandler, which asks DownloadManager about lastDownloadId, stores the result in
 * downloadPercent and redraws row positionItem. The broadcast receiver then sets the finished
 * value and stops that loop.
 */
package com.alneto.aiqu.fragment.main;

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

import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.main.GameDetailActivity;
import com.alneto.aiqu.adapter.main.NewServerAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.NewServerResult;
import com.alneto.aiqu.domain.OldServerResult;
import com.alneto.aiqu.fragment.BaseFragment;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.util.LogUtils;
import com.alneto.aiqu.util.RegisterDialogUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class NewServerFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private NewServerAdapter adapter;
    private Context context;
    /**
     * Starts as null. queryDownloadStatus queries it by id, and the completion receiver sets it
     * back to null.
     */
    private DownloadManager downloadmanager = null;
    /**
     * The id that queryDownloadStatus filters on and removes when that download fails.
     */
    private long lastDownloadId = 0;

    boolean isCompelete = false;
    boolean isRegister = false;                        // 广播是否被注册
    private LinearLayoutManager mLayoutManager;
    private int lastVisibleItem = 0;                        //最后一个可见的item
    /**
     * Static, so every instance of this fragment shares it. queryDownloadStatus stores a fraction
     * from 0 to 1 here, while the completion receiver stores 100.0.
     */
    public static Double downloadPercent = 0.0;            //下载的进度
    public static String sid = "";
    private Thread downloadThread = null;
    /**
     * Keeps downloadRunnable looping. The completion receiver and onDestroy set it to false.
     */
    private boolean running = true;
    private boolean canDownload = true;
    /**
     * Index of the row that the progress handler and the completion receiver redraw.
     */
    public int positionItem;                                //记录下载条目index

    /**
     * Page numbers start at 1. A value of 1 also tells onResponse to replace the list instead of
     * appending to it.
     */
    private int page = 1;
    private String gid = ""; // 游戏ID
    /**
     * When true, load-more returns before it requests anything, but only after page has already
     * been incremented.
     */
    private boolean isDataOver = false;        //数据已全部加载完成

    private View view = null;
    /**
     * The adapter receives this same list instance, so clearing it or adding to it in place and
     * then calling notifyDataSetChanged updates the rows.
     */
    private List<OldServerResult.ServerBean> mnewServerListData = new ArrayList<>();
    private List<NewServerResult> mNewServerDatas = new ArrayList<>();

    /**
     * The framework recreates fragments through a public no-argument constructor, so arguments
     * must go through getInstance.
     */
    public NewServerFragment() {
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInstance puts the id here. If there are no arguments, gid stays as the empty string.
        Bundle bundle = getArguments();
        if (bundle != null){
            gid = bundle.getString("gid");
        }
    }

    /**
     * Keeping gid in the arguments Bundle means the framework restores it when it recreates the
     * fragment.
     */
    public static Fragment getInstance(String gid) {
        NewServerFragment sf = new NewServerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gid", gid);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_new_server;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initView() {
        context = getActivity();
        recyclerView = (RecyclerView) fragment_view.findViewById(R.id.rv_newserver);
        recyclerView.setHasFixedSize(true);
        // With no item animator, the frequent notifyItemChanged calls for progress rebind rows
        // without running a change animation.
        recyclerView.setItemAnimator(null);
        // The listener is registered before mLayoutManager is assigned at the layout manager setup
        // below. onScrolled can only fire once the list has been laid out, and by then the field
        // is set.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //已滑动到最后一个条目
                    if (lastVisibleItem + 1 == adapter.getItemCount()) {
                        page++;
                        //加载更多
                        swipeRefreshLayout.setRefreshing(false);
                        LogUtils.e("onScrollStateChanged刷新");
                        if(isDataOver)
                        {
                            return;
                        }
                        RegisterDialogUtil.showDialog(getActivity(),"努力加载中...");
                        getData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findLastVisibleItemPosition returns -1 when no item is visible, and -1 + 1 only
                // matches an empty adapter.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });

        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new NewServerAdapter(context, mnewServerListData);
        adapter.setOnItemClickListener(new NewServerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                Intent intent = new Intent(context, GameDetailActivity.class);
                intent.putExtra("gid", mnewServerListData.get(postion).getGid());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int postion) {

            }
        });
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = (SwipeRefreshLayout) fragment_view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtils.e("swipeRefreshLayout刷新");
                // Resetting to page 1 makes onResponse clear the old rows before adding the fresh
                // ones.
                page = 1;
                getData();
            }
        });
        getData();
    }

    private void getData() {
        // Sends the current page and the saved "imei" value. gid is not part of this request.
        NetWork.getInstance().requestServerUrl(page, SaveUserInfoManager.getInstance(context).get("imei"),new OkHttpClientManager.ResultCallback<OldServerResult>() {
            @Override
            public void onResponse(OldServerResult response) {
                // Only the load-more path opens this dialog. Any exception from dismissing it is
                // caught and logged so the list update still runs.
                if (RegisterDialogUtil.isShowing()) {
                    try {
                        RegisterDialogUtil.dismissDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // With a null response or null server list, the rows stay as they are.
                if(response==null||response.getServer()==null){
                    return;
                }
                // 刷新第一页时替换旧数据
                if (page == 1) {
                    mnewServerListData.clear();
                }
                // New entries go to the end in server order. For page 1 this follows the clear
                // above.
                for(int i=0;i<response.getServer().size();i++){
                    mnewServerListData.add(response.getServer().get(i));
                }
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Request request, Exception e) {
                if (RegisterDialogUtil.isShowing()) {
                    try {
                        RegisterDialogUtil.dismissDialog();
                    } catch (Exception ex) {
                        ex.printStackTrace();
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
     * Each pass clears canDownload, sends what=0 to mHandler and sleeps 500 ms. An interrupt is
     * only logged and the loop goes on, so the loop ends only when running becomes false.
     */
    private Runnable downloadRunnable = new Runnable() {
        @Override
        public void run() {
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

    //查询下载状态
    private double queryDownloadStatus() {
        // Stays 0 when the cursor is null or has no row for lastDownloadId.
        double percent = 0;
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(lastDownloadId);
        Cursor c = downloadmanager.query(query);
        if (c != null && c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String title = c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE));
            //已经下载文件大小
            int bytes_downloaded = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            //下载文件的总大小
            int bytes_total = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            int reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
            // The cast avoids integer division. Example: 512000 of 1024000 bytes gives 0.5,
            // whereas int division would give 0.
            percent = bytes_downloaded / (double) bytes_total;
            LogUtils.e(title + "\n" + "Downloaded " + bytes_downloaded + " / " + bytes_total);
            // PAUSED and PENDING have no break, so a paused download logs all three states and
            // stops at RUNNING's break.
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    LogUtils.e("STATUS_PAUSED");
                case DownloadManager.STATUS_PENDING:
                    Log.v("tag", "STATUS_PENDING");
                case DownloadManager.STATUS_RUNNING:
                    Log.v("tag", "STATUS_RUNNING");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    Log.v("tag", "下载完成");
                    // Only a successful download sets this flag. Nothing shown resets it.
                    isCompelete = true;
                    break;
                case DownloadManager.STATUS_FAILED:
                    Log.v("tag", "STATUS_FAILED");
                    // A failed download is removed from DownloadManager by id.
                    downloadmanager.remove(lastDownloadId);
                    break;
            }
        }
        return percent;
    }

    /**
     * Built without an explicit Looper, so it handles messages on the thread that creates the
     * fragment. Any message, whatever its what value, triggers one status query and one row
     * redraw.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //查询下载的状态
            downloadPercent = queryDownloadStatus();
            adapter.notifyItemChanged(positionItem);
        }
    };

    //监听下载是否完成的广播
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The id is only logged. The rest of the method runs whichever id arrives.
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            LogUtils.e("download_id=" + downId);
            downloadPercent = 100.0;
            adapter.notifyItemChanged(positionItem);
            canDownload = true;
            // Stops downloadRunnable after its current sleep and drops the thread and manager
            // references.
            running = false;
            downloadThread = null;
            downloadmanager = null;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the polling loop. The receiver is only unregistered when isRegister is set,
        // because unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        running = false;
        if (isRegister) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

}
