/*
 * Shows a paged list of server-opening entries grouped under time headers, with four buttons that
 * switch between list types. A button tap or pull-to-refresh resets paging, and load-more advances
 * it; both then call getData. getData sends gameType, page, type and a stored device id, and on
 * response rebuilds or extends datas, inserting a header row whenever an entry's start time
 * differs from the one before. The adapter was built over datas itself, so every change mutates
 * that list in place and is followed by notifyDataSetChanged. gameType stays null until setEdition
 * is called, and initView starts the first request.
 */
package com.alneto.aiqu.fragment.main;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.main.GameDetailActivity;
import com.alneto.aiqu.adapter.main.BTServiceAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.OldServerResult;
import com.alneto.aiqu.domain.SectionBTServerBean;
import com.alneto.aiqu.fragment.BaseFragment;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class WishesServerFragment extends BaseFragment {
    /**
     * Sent as the first request argument and set only through setEdition.
     */
    private String gameType;
    @BindView(R.id.btn1)
    Button btn1;
    @BindView(R.id.btn2)
    Button btn2;
    @BindView(R.id.btn3)
    Button btn3;
    @BindView(R.id.btn4)
    Button btn4;

    private RecyclerView serviceRecycler;
    private SmartRefreshLayout refreshLayout;
    private BTServiceAdapter adapter;
    /**
     * List type code sent with each request; btn1 to btn4 map to 4, 3, 2 and 1, and 4 is what the
     * first load uses.
     */
    private int type = 4;
    /**
     * Backing list handed to the adapter, holding header rows and entry rows side by side, so
     * adapter positions index straight into it.
     */
    private List<SectionBTServerBean> datas = new ArrayList<>();
    /**
     * One-based page number: reset to 1 by refresh, incremented by load-more.
     */
    private int page = 1;

    /**
     * Carried across pages, so a page whose first entry shares the previous page's last start time
     * continues that group with no new header; refresh clears it.
     */
    private String lastTime = "";//为最后一个的时间戳

    // Each button selects a server list type, reloads and highlights itself
    @OnClick({R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4})
    public void onViewClick(View v) {
        // Each case stores type before autoRefresh, because the refresh listener reads the field
        // to build the request; the chosen button then gets the blue background and white text,
        // and the other three get gray and black.
        switch (v.getId()) {
            case R.id.btn1:
                type = 4;
                refreshLayout.autoRefresh();
                btn1.setBackgroundResource(R.drawable.bule_bg6);
                btn2.setBackgroundResource(R.drawable.gray_bg5);
                btn3.setBackgroundResource(R.drawable.gray_bg5);
                btn4.setBackgroundResource(R.drawable.gray_bg5);
                btn1.setTextColor(getActivity().getResources().getColor(R.color.common_white));
                btn2.setTextColor(getActivity().getResources().getColor(R.color.common_black));
                btn3.setTextColor(getActivity().getResources().getColor(R.color.common_black));
                btn4.setTextColor(getActivity().getResources().getColor(R.color.common_black));
                break;
            case R.id.btn2:
                type = 3;
                refreshLayout.autoRefresh();
                btn1.setBackgroundResource(R.drawable.gray_bg5);
                btn2.setBackgroundResource(R.drawable.bule_bg6);
                btn3.setBackgroundResource(R.drawable.gray_bg5);
                btn4.setBackgroundResource(R.drawable.gray_bg5);
                btn1.setTextColor(getActivity().getResources().getColor(R.color.common_black));
                btn2.setTextColor(getActivity().getResources().getColor(R.color.common_white));
                btn3.setTextColor(getActivity().getResources().getColor(R.color.common_black));
                btn4.setTextColor(getActivity().getResources().getColor(R.color.common_black));
                break;
            case R.id.btn3:
                type = 2;
                refreshLayout.autoRefresh();
                btn1.setBackgroundResource(R.drawable.gray_bg5);
                btn2.setBackgroundResource(R.drawable.gray_bg5);
                btn3.setBackgroundResource(R.drawable.bule_bg6);
                btn4.setBackgroundResource(R.drawable.gray_bg5);
                btn1.setTextColor(getActivity().getResources().getColor(R.color.common_black));
                btn2.setTextColor(getActivity().getResources().getColor(R.color.common_black));
                btn3.setTextColor(getActivity().getResources().getColor(R.color.common_white));
                btn4.setTextColor(getActivity().getResources().getColor(R.color.common_black));
                break;
            case R.id.btn4:
                type = 1;
                refreshLayout.autoRefresh();
                btn1.setBackgroundResource(R.drawable.gray_bg5);
                btn2.setBackgroundResource(R.drawable.gray_bg5);
                btn3.setBackgroundResource(R.drawable.gray_bg5);
                btn4.setBackgroundResource(R.drawable.bule_bg6);
                btn1.setTextColor(getActivity().getResources().getColor(R.color.common_black));
                btn2.setTextColor(getActivity().getResources().getColor(R.color.common_black));
                btn3.setTextColor(getActivity().getResources().getColor(R.color.common_black));
                btn4.setTextColor(getActivity().getResources().getColor(R.color.common_white));
                break;
        }
    }


    @Override
    protected int setContentView() {
        return R.layout.fragment_server;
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
        serviceRecycler = (RecyclerView) findViewById(R.id.recycler_service);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.service_refresh_layout);
        // The adapter receives datas itself rather than a copy made here, which is why getData
        // only ever clears and appends to this same list.
        adapter = new BTServiceAdapter(R.layout.item_recycler_service, R.layout.header_tilte_server_layout, datas);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against positions past the end of datas; rows that carry no server bean
                // are ignored below.
                if (position < datas.size()) {
                    OldServerResult.ServerBean bagUlBean1 = datas.get(position).t;
                    if (bagUlBean1 != null) {
                        // Opens the detail screen for the entry's gid, always with "0" as the
                        // second argument.
                        GameDetailActivity.startSelf(getActivity(), bagUlBean1.getGid(), "0");
                    }
                }

            }
        });
        // The adapter's own load-more is switched off when the list does not fill the screen;
        // paging instead comes from the refresh layout's load-more listener.
        adapter.disableLoadMoreIfNotFullPage(serviceRecycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        serviceRecycler.setLayoutManager(linearLayoutManager);
        serviceRecycler.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 with an empty lastTime makes sure the first entry of the
                // new list gets a header.
                page = 1;
                lastTime = "";
                getData(type);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, so getData asks for the next page.
                page++;
                getData(type);
            }
        });
        // The first load goes through the same refresh path, so page and lastTime start reset.
        refreshLayout.autoRefresh();
    }


    /**
     * The type parameter shadows the field; the callback uses this passed-in value to choose the
     * header format.
     */
    private void getData(final int type) {
        // The "imei" value stored by SaveUserInfoManager goes out with every request.
        NetWork.getInstance().requestOpenService(gameType, page, String.valueOf(type),SaveUserInfoManager.getInstance(context).get("imei") , new OkHttpClientManager.ResultCallback<OldServerResult>() {

            @Override
            public void onError(Request request, Exception e) {
                // Both indicators are stopped because the caller may have been either a refresh or
                // a load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(OldServerResult response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Old rows are cleared only once the first page has arrived, so the previous list
                // stays visible while a refresh is running.
                if (page == 1) {
                    datas.clear();
                    adapter.notifyDataSetChanged();
                }
                // Example: start times A, A, B with lastTime empty give header(A), A, A,
                // header(B), B, and lastTime ends as B for the next page.
                for (int i = 0; i < response.getServer().size(); i++) {
                    if (lastTime.equals(response.getServer().get(i).getStart_time())) {// same start time as the previous entry: no new header
                        datas.add(new SectionBTServerBean(response.getServer().get(i)));
                        lastTime = response.getServer().get(i).getStart_time();
                    } else {
                        // Types 4 and 3 label the header with a fixed prefix plus HH:mm, and types
                        // 2 and 1 use MM-dd | HH:mm; any other type adds no header, but the entry
                        // below is still added.
                        if (type == 4) {
                            datas.add(new SectionBTServerBean(true, "今日 | " + DateUtils.stampToDate(response.getServer().get(i).getStart_time(), "HH:mm")));
                        } else if (type == 3) {
                            datas.add(new SectionBTServerBean(true, "今日 | " + DateUtils.stampToDate(response.getServer().get(i).getStart_time(),"HH:mm")));
                        } else if (type == 2) {

                            datas.add(new SectionBTServerBean(true, DateUtils.stampToDate(response.getServer().get(i).getStart_time(),"MM-dd | HH:mm")));
                        } else if (type == 1) {

                            datas.add(new SectionBTServerBean(true, DateUtils.stampToDate(response.getServer().get(i).getStart_time(),"MM-dd | HH:mm")));
                        }
                        datas.add(new SectionBTServerBean(response.getServer().get(i)));
                        lastTime = response.getServer().get(i).getStart_time();
                    }
                }
                // A single refresh after the whole page has been appended.
                adapter.notifyDataSetChanged();


            }
        });

    }

    /**
     * Stores the game type used by later requests only; it does not trigger a reload.
     */
    public void setEdition(String edition){
        this.gameType = edition;

    }
}
