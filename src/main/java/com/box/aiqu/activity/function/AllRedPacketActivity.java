/*
 * Shows two grids of red packets, today's and upcoming ones, loaded together from one request, and
 * lets the user claim today's packets. initView builds both adapters over shared lists, then
 * getPacketData fills them through a callback that appends to the lists and notifies both
 * adapters. Pull-to-refresh clears the lists first so that appending does not duplicate entries.
 * Tapping a today item branches on its getDjs() value, and "1" starts ReceiveRedPacket, which
 * calls the server in an AsyncTask and, on success, posts the result and opens a dialog. Clicks on
 * the tip bar, its close icon and the back icon go through onClick.
 */
package com.box.aiqu.activity.function;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.adapter.func.RedPacketAdapter;
import com.box.aiqu.adapter.func.RedPacketFutureAdapter;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.GetRedPacketResult;
import com.box.aiqu.domain.RedPacketResult;
import com.box.aiqu.fragment.function.DialogRedPacket;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：所有的红包
 * 文件名：AllRedPacketActivity.java
 */

public class AllRedPacketActivity extends BaseActivity implements
        View.OnClickListener {

    private RecyclerView ryToday;
    private RecyclerView ryFuture;
    private TextView tvHint;
    /**
     * Never changed in this class, so every load asks for page 1.
     */
    private int pagecode = 1;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RedPacketAdapter adapter;
    private RedPacketFutureAdapter adapterF;
    /**
     * The activity owns these lists and hands them to the adapters by reference. They change only
     * by clearing and adding, each followed by notifyDataSetChanged, so the adapters always read
     * the same objects.
     */
    private List<RedPacketResult.MsgBean.TodayBean> datas = new ArrayList<>();
    private List<RedPacketResult.MsgBean.YugaoBean> dataF = new ArrayList<>();
    private ImageView imgClose;
    private LinearLayout layoutTip;
    private ImageView imgBack;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_redpacket;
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
        setToolBarColor(R.color.common_white);
        tvHint = (TextView) findViewById(R.id.tvTip);
        imgClose = (ImageView) findViewById(R.id.ivClose);
        imgClose.setOnClickListener(this);
        layoutTip = (LinearLayout) findViewById(R.id.layoutTip);
        layoutTip.setOnClickListener(this);
        imgBack=(ImageView)findViewById(R.id.tv_back);
        imgBack.setOnClickListener(this);
        ryToday = (RecyclerView) findViewById(R.id.redpacket_rv);
        adapter = new RedPacketAdapter(R.layout.item_red_pack_earn, datas);
        ryToday.setHasFixedSize(true);
        ryToday.setItemAnimator(null);
        // Two columns, matching the upcoming grid below.
        GridLayoutManager manager = new GridLayoutManager(context,2);//垂直
        ryToday.setLayoutManager(manager);
        ryToday.setAdapter(adapter);

        ryFuture = (RecyclerView)findViewById(R.id.recyclerPre);
        adapterF = new RedPacketFutureAdapter(R.layout.item_red_pack_earn, dataF);
        ryFuture.setHasFixedSize(true);
        ryFuture.setItemAnimator(null);
        GridLayoutManager manager1 = new GridLayoutManager(context,2);
        ryFuture.setLayoutManager(manager1);
        ryFuture.setAdapter(adapterF);

        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing before the reload matters because onResponse appends; without it, each
                // refresh would double the items.
                dataF.clear();
                datas.clear();
                getPacketData();
            }
        });

        // Upcoming packets cannot be claimed here; any tap only shows a not-open message.
        adapterF.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Toast.makeText(context, "该红包暂未开放",Toast.LENGTH_SHORT).show();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a tap that arrives while a refresh has emptied the list, since
                // get(position) would then throw.
                if(datas.size() == 0) return;
                // Starts the login screen; the status check below still runs afterwards.
                if (!AppService.isLogined){
                    Intent barintent = new Intent(context, LoginActivity.class);
                    startActivity(barintent);
                }
                // "1" claims the packet by its id, "0" and "-1" only show a message, and any other
                // value does nothing.
                if(datas.get(position).getDjs().equals("1")) {//获取中
                    ReceiveRedPacket(datas.get(position).getId());
                } else if(datas.get(position).getDjs().equals("0")) {//还未开始
                    Toast.makeText(context, "该红包暂未开放", Toast.LENGTH_SHORT).show();
                } else if(datas.get(position).getDjs().equals("-1")) {//过期
                    Toast.makeText(context, "该红包已经结束", Toast.LENGTH_SHORT).show();
                }

            }
        });
        initData();
    }

    private void initData() {
        getPacketData();
    }

    public void getPacketData(){
        // onError stops the spinner and shows a short message when the request fails.
        NetWork.getInstance().requestTodayRedPacketUrl(pagecode, new OkHttpClientManager.ResultCallback<RedPacketResult>() {
            @Override
            public void onError(Request request, Exception e) {
                adapter.notifyDataSetChanged();
                adapterF.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(context, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(RedPacketResult response) {
                // Adds both sections from one response. The lists are empty on the first load and
                // after a refresh clears them.
                datas.addAll(response.getMsg().getToday());
                dataF.addAll(response.getMsg().getYugao());
                adapter.notifyDataSetChanged();
                adapterF.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                // Fills the resource's placeholders with the user's remaining count and the invite
                // text.
                String tip = String.format(getResources().getString(R.string.param_earn_tip),
                        response.getMsg().getUser_residualtimes(),"立即邀请");
                SpannableString strTip =new SpannableString(tip);
                // Colors the characters at indices 16 to 19 (end exclusive). The range is fixed,
                // so different resource text or a count with more digits changes which characters
                // get colored.
                strTip.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primaryTextColor)),16,20, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvHint.setText(strTip);
            }
        });
    }

    public void ReceiveRedPacket(final String id) {
        // The loading dialog is dismissed in onPostExecute before the result is checked, so it
        // closes on both outcomes.
        showLoadingDialog();
        new AsyncTask<Void, Void, GetRedPacketResult>() {
            @Override
            protected GetRedPacketResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).requestReciveRedPacketUrl(id);
            }

            @Override
            protected void onPostExecute(GetRedPacketResult getredpacketRes) {
                super.onPostExecute(getredpacketRes);
                dismissLoadingDialog();
                if(getredpacketRes.getCode().equals("1")){

                    // Posted sticky before the dialog is shown, so a subscriber that registers
                    // after this call still receives the result under code 190.
                    EventBus.getDefault().postSticky(new EventCenter<>(190,getredpacketRes));
                    DialogRedPacket.getInstance().show(getSupportFragmentManager());

                } else {
                    // On failure, getData() is shown as the message.
                    Toast.makeText(context, getredpacketRes.getData(),Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.layoutTip:
                startActivity(new Intent(context, InvateActivity.class));
                break;
            case R.id.ivClose:
                // Hides only the tip bar; nothing in this class shows it again.
                layoutTip.setVisibility(View.GONE);
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
