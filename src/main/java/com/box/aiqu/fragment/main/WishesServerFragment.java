/*
 * Shows a paged list of game servers fetched from the network, grouped under start-time headers,
 * with four filter buttons that choose the type code sent with each request. initView wires a
 * SmartRefreshLayout: pull-to-refresh resets page and lastTime before calling getData, and
 * load-more increments page before calling getData. getData's callback appends results into datas,
 * adding a header entry whenever an item's start time differs from the one before it, then
 * notifies the adapter. The fields type, page, lastTime and datas are shared by the click handler,
 * the refresh listeners and the network callback, so a filter click only sets type and leaves
 * paging resets to the refresh listener.
 */
package com.box.aiqu.fragment.main;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.aiqu.R;
import com.box.aiqu.activity.main.GameDetailActivity;
import com.box.aiqu.adapter.main.BTServiceAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.OldServerResult;
import com.box.aiqu.domain.SectionBTServerBean;
import com.box.aiqu.fragment.BaseFragment;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.util.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class WishesServerFragment extends BaseFragment {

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
     * Sent with every request; stays null until setEdition is called.
     */
    private String gameType;
    /**
     * Type code of the current filter; starts at 4, the value btn1 selects.
     */
    private int type =4;
    /**
     * Flat list of header and server entries, handed to the adapter and mutated in place by
     * getData's callback.
     */
    private List<SectionBTServerBean> datas=new ArrayList<>();
    /**
     * One-based page number; 1 means the next response replaces the list instead of extending it.
     */
    private int page=1;
    /**
     * Start time of the last server appended. It carries across pages, so a page that begins with
     * the same time the previous page ended on gets no new header; refresh clears it so grouping
     * starts over.
     */
    private String lastTime="";

    /**
     * Registers the fragment on the event bus, but onEventComming below is empty, so delivered
     * events have no effect.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_server;
    }


    /**
     * Maps btn1 to 4, btn2 to 3, btn3 to 2 and btn4 to 1, highlights the tapped button and greys
     * the rest. type is set before autoRefresh, so the refresh listener, which resets page and
     * lastTime, requests with the new code.
     */
    @OnClick({R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn1:
                type=4;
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
                type=3;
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
                type=2;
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
                type=1;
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
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        serviceRecycler = (RecyclerView) findViewById(R.id.recycler_service);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.service_refresh_layout);
        adapter=new BTServiceAdapter(R.layout.item_recycler_service,R.layout.header_tilte_server_layout,datas);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a position outside datas; entries without a server bean, such as
                // headers, open nothing.
                if (position<datas.size()) {
                    OldServerResult.ServerBean bean=datas.get(position).t;
                    if (bean!=null)
                        GameDetailActivity.startSelf(getActivity(),bean.getGid(),"0");
                }
            }
        });
        adapter.disableLoadMoreIfNotFullPage(serviceRecycler);
        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        serviceRecycler.setLayoutManager(layoutManager);
        serviceRecycler.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at the first page and forgets the last start time so the new
                // list rebuilds its headers from scratch.
                page=1;
                lastTime="";
                getData(type);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the request, so the callback sees a value above 1 and
                // appends instead of clearing.
                page++;
                getData(type);
            }
        });
        // Loads the first page as soon as the views are wired; gameType is whatever setEdition set
        // before this point.
        refreshLayout.autoRefresh();

    }

    /**
     * Requests one page for gameType, page and type code i, along with the "imei" value read from
     * SaveUserInfoManager. i is captured per request, so the header format chosen in the callback
     * matches the code this request was sent with, even if type changes before the response
     * arrives.
     */
    private void  getData(final int i){
        NetWork.getInstance().requestOpenService(gameType, page, String.valueOf(i),SaveUserInfoManager.getInstance(context).get("imei"), new OkHttpClientManager.ResultCallback<OldServerResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // Ends whichever indicator is showing; datas and page are left as they were.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(OldServerResult response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // On the first page old entries are dropped and the adapter told at once, so the
                // view never shows stale rows mixed with new ones.
                if (page==1){
                    datas.clear();
                    adapter.notifyDataSetChanged();
                }
                for (int j=0;j<response.getServer().size();j++){
                    // A server whose start time equals the previous one joins the current group
                    // without a header. For start times A, A, B this yields header A, item, item,
                    // header B, item: five entries from three servers.
                    if (lastTime.equals(response.getServer().get(j).getStart_time())){
                        datas.add(new SectionBTServerBean(response.getServer().get(j)));
                        lastTime=response.getServer().get(j).getStart_time();
                    }else {
                        // Codes 4 and 3 label the header with a fixed prefix plus HH:mm only;
                        // codes 2 and 1 include the date as MM-dd | HH:mm. Any other code adds the
                        // server with no header.
                        if (i==4){
                            datas.add(new SectionBTServerBean(true,"今日 | "+ DateUtils.stampToDate(response.getServer().get(j).getStart_time(),"HH:mm")));
                        }else if(i==3){
                            datas.add(new SectionBTServerBean(true,"今日 | "+DateUtils.stampToDate(response.getServer().get(j).getStart_time(),"HH:mm")));
                        }else if(i==2){
                            datas.add(new SectionBTServerBean(true,DateUtils.stampToDate(response.getServer().get(j).getStart_time(),"MM-dd | HH:mm")));
                        }else if (i==1){
                            datas.add(new SectionBTServerBean(true,DateUtils.stampToDate(response.getServer().get(j).getStart_time(),"MM-dd | HH:mm")));
                        }
                        datas.add(new SectionBTServerBean(response.getServer().get(j)));
                        lastTime=response.getServer().get(j).getStart_time();
                    }

                }
                // One notification after the whole page is appended, rather than one per entry.
                adapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Sets the value sent as gameType on later requests; calls made after a load has started
     * affect only the next request.
     */
    public void setEdition(String gameType){
        this.gameType=gameType;
    }
}
