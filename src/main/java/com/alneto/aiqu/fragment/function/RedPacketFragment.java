/*
 * Shows two two-column grids of red packets, filled from one request: the today list from getToday
 * and the second grid from getYugao. The same request also fills the tip line. lazyLoad builds the
 * views and then makes the first request. Pull to refresh clears both lists and requests again,
 * and onResponse appends to the lists and notifies both adapters. Tapping a today item checks
 * login and the item's getDjs value; only "1" calls ReceiveRedPacket, which on code "1" posts a
 * sticky event and shows DialogRedPacket. The tip's close icon hides it, and tapping the tip opens
 * InvateActivity.
 */
package com.alneto.aiqu.fragment.function;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.function.InvateActivity;
import com.alneto.aiqu.activity.function.LoginActivity;
import com.alneto.aiqu.adapter.func.RedPacketAdapter;
import com.alneto.aiqu.adapter.func.RedPacketFutureAdapter;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.GetRedPacketResult;
import com.alneto.aiqu.domain.RedPacketResult;
import com.alneto.aiqu.fragment.LazyLoadFragment;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 红包界面
 *
 * */

public class RedPacketFragment extends LazyLoadFragment implements View.OnClickListener {
    private RecyclerView ryToday;
    private RecyclerView ryFuture;
    private RedPacketAdapter adapter;
    /**
     * Sent with every request but never changed in this class, so each request asks for page 1.
     */
    private int pagecode = 1;
    private RedPacketFutureAdapter adapterF;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * These lists go to the two adapters at construction. Refresh and onResponse only clear and
     * append to them, then call notifyDataSetChanged; they never assign new lists.
     */
    private List<RedPacketResult.MsgBean.TodayBean> datas = new ArrayList<>();
    private List<RedPacketResult.MsgBean.YugaoBean> dataF = new ArrayList<>();
    private TextView tvHint;
    private ImageView imgClose;
    private LinearLayout layoutTip;
    /**
     * Bound through RedPacketFragment_ViewBinding; initView hides it.
     */
    @BindView(R.id.rl_navigation)
    RelativeLayout rlNavigation;

    @Override
    protected int setContentView() {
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
    protected void lazyLoad() {
        // initView has to run first, because the request callbacks use the adapters,
        // swipeRefreshLayout and tvHint that it creates.
        initView();
        initData();
    }

    private void initView() {
        rlNavigation.setVisibility(View.GONE);
        tvHint = (TextView) findViewById(R.id.tvTip);
        imgClose = (ImageView) findViewById(R.id.ivClose);
        imgClose.setOnClickListener(this);
        layoutTip = (LinearLayout) findViewById(R.id.layoutTip);
        layoutTip.setOnClickListener(this);
        ryToday = (RecyclerView) findViewById(R.id.redpacket_rv);
        adapter = new RedPacketAdapter(R.layout.item_red_pack_earn, datas);
        ryToday.setHasFixedSize(true);
        ryToday.setItemAnimator(null);
        GridLayoutManager today = new GridLayoutManager(mActivity, 2);
        ryToday.setLayoutManager(today);
        ryToday.setAdapter(adapter);

        ryFuture = (RecyclerView) findViewById(R.id.recyclerPre);
        adapterF = new RedPacketFutureAdapter(R.layout.item_red_pack_earn, dataF);
        ryFuture.setHasFixedSize(true);
        ryFuture.setItemAnimator(null);
        GridLayoutManager future = new GridLayoutManager(mActivity, 2);
        ryFuture.setLayoutManager(future);
        ryFuture.setAdapter(adapterF);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both lists are emptied before the request, and onResponse only appends, so a
                // refresh replaces the old items instead of adding to them.
                dataF.clear();
                datas.clear();
                getPacketData();
            }
        });
        adapterF.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items in this grid never trigger a request; every tap just shows the same toast.
                Toast.makeText(mActivity, "该红包暂未开放", Toast.LENGTH_SHORT).show();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps while the today list is empty, for example right after a refresh
                // has cleared it.
                if (datas.size() == 0) {
                    return;
                }
                // A user who is not logged in is sent to LoginActivity, and no request is made.
                if (!AppService.isLogined) {
                    Intent it = new Intent(mActivity, LoginActivity.class);
                    startActivity(it);
                    return;
                }
                // "1" requests the packet, "0" and "-1" each show a toast, and any other value
                // does nothing.
                if (datas.get(position).getDjs().equals("1")) {
                    ReceiveRedPacket(datas.get(position).getId());
                } else if (datas.get(position).getDjs().equals("0")) {
                    Toast.makeText(mActivity, "该红包暂未开放", Toast.LENGTH_SHORT).show();
                } else if (datas.get(position).getDjs().equals("-1")) {
                    Toast.makeText(mActivity, "该红包已经结束", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initData() {
        getPacketData();
    }

    public void getPacketData() {
        NetWork.getInstance().requestTodayRedPacketUrl(pagecode, new OkHttpClientManager.ResultCallback<RedPacketResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure the lists stay as they are, which after a refresh means empty; the
                // adapters are redrawn and the spinner stops.
                adapter.notifyDataSetChanged();
                adapterF.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(RedPacketResult redPacketResult) {
                // Returns before touching the lists, views or resources once the fragment is
                // destroyed.
                if (isDestory()) return;
                datas.addAll(redPacketResult.getMsg().getToday());
                dataF.addAll(redPacketResult.getMsg().getYugao());
                adapter.notifyDataSetChanged();
                adapterF.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                // Fills param_earn_tip with the user's remaining count and a fixed label.
                String value = String.format(getResources().getString(R.string.param_earn_tip), redPacketResult.getMsg().getUser_residualtimes(), "立即邀请");
                SpannableString spannableString = new SpannableString(value);
                // Colours the characters at indices 16 to 19 with fixed offsets. If the resource
                // text changes, these offsets must match it, and a formatted string shorter than
                // 20 characters makes setSpan throw.
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primaryTextColor)), 16, 20, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvHint.setText(spannableString);
            }
        });
    }

    /**
     * Requests the packet with the given id. On code "1" it posts the result as a sticky
     * EventCenter, then shows DialogRedPacket; sticky means a subscriber registered after the post
     * still receives it. Any other code shows the response's getData text as a toast, and a
     * network error is ignored.
     */
    public void ReceiveRedPacket(String id) {
        NetWork.getInstance().requestReciveRedPacketUrl(id, new OkHttpClientManager.ResultCallback<GetRedPacketResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(GetRedPacketResult getRedPacketResult) {
                if (getRedPacketResult.getCode().equals("1")) {
                    EventBus.getDefault().postSticky(new EventCenter<>(190, getRedPacketResult));
                    DialogRedPacket.getInstance().show(getFragmentManager());
                } else {
                    Toast.makeText(mActivity, getRedPacketResult.getData(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                layoutTip.setVisibility(View.GONE);
                break;
            case R.id.layoutTip:
                Intent it = new Intent(mActivity, InvateActivity.class);
                startActivity(it);
                break;
        }
    }
}
