/*
 * Shows a paged list of server entries selected by a game type and a numeric flag. getInstance
 * sets both values through setters on the new fragment. getData requests one page with the game
 * type, the page number, the flag as a string and the saved "imei" value. On success it optionally
 * clears mBean, records the total page count from the first response, appends the new servers and
 * notifies brvah.
 */
package com.alneto.aiqu.fragment.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.alneto.aiqu.R;
import com.alneto.aiqu.adapter.main.BTServiceAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.OldServerResult;
import com.alneto.aiqu.fragment.BaseFragment;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;

import java.util.List;

import okhttp3.Request;

public class PerOpenServiceFragment extends BaseFragment {

    private RecyclerView serviceRecycler;
    /**
     * Set only by getInstance, and sent to the server as its decimal string.
     */
    private int mFlag;
    private SwipeRefreshLayout refreshLayout;
    private String gameType;
    private int page = 1;
    private List<OldServerResult.ServerBean> mBean;
    private BTServiceAdapter brvah;
    /**
     * -1 means not yet known. Only the first successful response fills it in.
     */
    private int totalPage = -1;

    public PerOpenServiceFragment() {
    }

    public static PerOpenServiceFragment getInstance(int flag, String gameType) {
        PerOpenServiceFragment sf = new PerOpenServiceFragment();
        sf.setFlag(flag);
        sf.setEdition(gameType);
        return sf;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_server_today;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    public void setEdition(String gameType) {
        this.gameType = gameType;
    }

    @Override
    protected void initView() {

    }

    private void setFlag(int flag) {
        this.mFlag = flag;
    }

    // 获取开服数据
    private void getData(final boolean needClear, int page) {

        // This page parameter shadows the field of the same name, so the request uses whatever
        // page the caller passes in.
        NetWork.getInstance().requestOpenService(gameType, page, String.valueOf(mFlag), SaveUserInfoManager.getInstance(context).get("imei"), new OkHttpClientManager.ResultCallback<OldServerResult>() {
            @Override
            public void onResponse(OldServerResult response) {
                // Pass true to replace the current rows, as for a refresh, or false to append the
                // next page.
                if (needClear) {
                    mBean.clear();
                }
                // 初始化totalPage
                if (totalPage == -1) {
                    totalPage = response.getTotal_page();
                }
                mBean.addAll(response.getServer());
                brvah.notifyDataSetChanged();
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }
}
