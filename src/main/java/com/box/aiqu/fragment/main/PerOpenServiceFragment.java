/*
 * Holds a paged list of open-server entries for one game type and one status flag. getInstance
 * sets both values directly on the fields, not through arguments. getData requests a page with the
 * flag sent as a string and the stored imei. It clears the list first when asked, appends the
 * returned servers and refreshes the adapter. The total page count is taken from the first
 * successful response.
 */
package com.box.aiqu.fragment.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.box.aiqu.R;
import com.box.aiqu.adapter.main.BTServiceAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.OldServerResult;
import com.box.aiqu.fragment.BaseFragment;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;

import java.util.List;

import okhttp3.Request;

/**
 * 开服表
 */
public class PerOpenServiceFragment extends BaseFragment {

    /**
     * The status value from getInstance; it is sent to the server as text, e.g. 2 becomes "2".
     */
    private int mFlag;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView serviceRecycler;
    private BTServiceAdapter brvah;
    private List<OldServerResult.ServerBean> mBean;
    private String gameType;
    private int page = 1;
    /**
     * -1 means the page count is not known yet; the first response fills it, e.g. 5, and later
     * responses leave it at 5.
     */
    private int totalPage = -1;

    public PerOpenServiceFragment() {
    }

    public static PerOpenServiceFragment getInstance(int status, String gameType) {
        PerOpenServiceFragment fragment = new PerOpenServiceFragment();
        fragment.setFlag(status);
        fragment.setEdition(gameType);
        return fragment;
    }

    public void setEdition(String gameType) {
        this.gameType = gameType;
    }

    private void setFlag(int flag) {
        mFlag = flag;
    }


    @Override
    protected int setContentView() {
        return R.layout.fragment_server_today;
    }

    @Override
    protected void initView() {
    }

    /**
     * 获取数据统一处理
     * @param needClear 是否清除所有数据
     * @param pageNumber  当前页码数
     */
    private void getData(final boolean needClear, int pageNumber) {
        NetWork.getInstance().requestOpenService(gameType, pageNumber, String.valueOf(mFlag), SaveUserInfoManager.getInstance(context).get("imei"), new OkHttpClientManager.ResultCallback<OldServerResult>() {
            @Override
            public void onResponse(OldServerResult response) {
                // Clearing before appending lets a fresh load replace the list, while needClear
                // false adds a page after the rows already shown.
                if (needClear) mBean.clear();
                if (totalPage == -1) totalPage = response.getTotal_page();
                mBean.addAll(response.getServer());
                brvah.notifyDataSetChanged();
            }

            // A failed request leaves the list, totalPage and the adapter as they were.
            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
