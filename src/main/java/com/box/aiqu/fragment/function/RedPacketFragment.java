/*
 * Shows the red packets a user can claim today and those that open later, in two two-column grids,
 * and lets a logged-in user claim one. When LazyLoadFragment calls lazyLoad, initView wires the
 * views, adapters and listeners. Then initData empties both list fields, and getPacketData fills
 * them from one response and updates the tip text. The adapters hold the same list objects as
 * datas and dataF, so a change to those lists shows on screen only after notifyDataSetChanged.
 * Tapping an open packet calls ReceiveRedPacket, which on success posts a sticky EventBus event
 * and shows DialogRedPacket.
 */
package com.box.aiqu.fragment.function;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.box.aiqu.R;
import com.box.aiqu.activity.function.InvateActivity;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.adapter.func.RedPacketAdapter;
import com.box.aiqu.adapter.func.RedPacketFutureAdapter;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.GetRedPacketResult;
import com.box.aiqu.domain.RedPacketResult;
import com.box.aiqu.fragment.LazyLoadFragment;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class RedPacketFragment extends LazyLoadFragment implements View.OnClickListener {
    private RecyclerView ryToday;
    private RecyclerView ryFuture;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RedPacketAdapter adapter;
    private RedPacketFutureAdapter adapterF;
    private TextView tvHint;
    private ImageView imgClose;
    private LinearLayout layoutTip;

    @BindView(R.id.rl_navigation)
    RelativeLayout rlNavigation;

    /**
     * Never changed in this class, so every fetch asks for page 1 and a refresh reloads the whole
     * set.
     */
    private int pagecode = 1;
    /**
     * Shared with adapter and filled from the today part of each response.
     */
    private List<RedPacketResult.MsgBean.TodayBean> datas = new ArrayList<>();
    /**
     * Shared with adapterF and filled from the upcoming part of each response.
     */
    private List<RedPacketResult.MsgBean.YugaoBean> dataF = new ArrayList<>();

    @Override
    protected void lazyLoad() {
        initView();
        initData();
    }


    private void initView() {
        // rlNavigation is filled by the view binding, and the navigation bar is hidden on this
        // screen.
        rlNavigation.setVisibility(View.GONE);
        tvHint = (TextView) findViewById(R.id.tvTip);
        imgClose = (ImageView) findViewById(R.id.ivClose);
        imgClose.setOnClickListener(this);
        layoutTip = (LinearLayout) findViewById(R.id.layoutTip);
        layoutTip.setOnClickListener(this);

        //正在领取的红包reclyClevierView
        ryToday = (RecyclerView) findViewById(R.id.redpacket_rv);
        adapter = new RedPacketAdapter(R.layout.item_red_pack_earn, datas);
        ryToday.setHasFixedSize(true);
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        ryToday.setItemAnimator(null);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        ryToday.setLayoutManager(gridLayoutManager);
        ryToday.setAdapter(adapter);

        //即将开始的红包reclyClevierView
        ryFuture = (RecyclerView) findViewById(R.id.recyclerPre);
        adapterF = new RedPacketFutureAdapter(R.layout.item_red_pack_earn, dataF);
        ryFuture.setHasFixedSize(true);
        ryFuture.setItemAnimator(null);
        GridLayoutManager gridManger = new GridLayoutManager(mActivity, 2);
        ryFuture.setLayoutManager(gridManger);
        ryFuture.setAdapter(adapterF);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        // 设置下拉进度的主题颜色
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // 添加刷新下拉监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The lists are emptied without notifying the adapters, so the old rows stay on
                // screen until the response calls notifyDataSetChanged.
                dataF.clear();
                datas.clear();
                getPacketData();
            }
        });

        // 设置将要开始红包的item点击监听
        adapterF.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Upcoming packets cannot be claimed, so every tap only shows a not-open toast.
                Toast.makeText(mActivity, "该红包暂未开放", Toast.LENGTH_SHORT).show();
            }
        });

        // 设置今日红包的item点击监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards the get calls below, because after a refresh clears datas the old rows
                // can still be tapped before new data arrives.
                if (datas.size() == 0) {
                    return;
                }
                // A guest is sent to LoginActivity and nothing is claimed.
                if (!AppService.isLogined) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // djs decides the action: "1" claims the packet by its id, "0" and "-1" only show
                // a toast, and any other value does nothing.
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
        // A recreated view loads again into the same lists, so they are cleared first, as in
        // onRefresh.
        dataF.clear();
        datas.clear();
        // 获取红包数据
        getPacketData();
    }


    /**
     * 获取红包数据
     */
    public void getPacketData() {
         // One response carries both the today list and the upcoming list, so both grids load from
         // this single request.
         NetWork.getInstance().requestTodayRedPacketUrl(pagecode, new OkHttpClientManager.ResultCallback<RedPacketResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure the lists stay as they were (empty after a refresh), and the spinner
                // is stopped.
                adapter.notifyDataSetChanged();
                adapterF.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(RedPacketResult result) {
                // The fragment may be gone when the response arrives, and then nothing touches its
                // views.
                if (isDestory()) return;
                // Appends rather than replaces, which is why initData and onRefresh clear both
                // lists before each fetch.
                datas.addAll(result.getMsg().getToday());
                dataF.addAll(result.getMsg().getYugao());
                adapter.notifyDataSetChanged();
                adapterF.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                // Fills the param_earn_tip format with the remaining count from the response and
                // the invite label.
                String text1 = String.format(getResources().getString(R.string.param_earn_tip), result.getMsg().getUser_residualtimes(), "立即邀请");
                SpannableString builder = new SpannableString (text1);
                // Colors characters 16 through 19, since the end index 20 is exclusive; the
                // formatted text must be at least 20 characters long or setSpan throws.
                builder.setSpan (new ForegroundColorSpan(getResources().getColor(R.color.primaryTextColor)), 16,20,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvHint.setText(builder);
            }
        });

    }


    /**
     * 领取红包
     */
    public void ReceiveRedPacket(String redPacketId) {
         // Sends the packet id; an error is ignored, so the user gets no message.
         NetWork.getInstance().requestReciveRedPacketUrl(redPacketId, new OkHttpClientManager.ResultCallback<GetRedPacketResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(GetRedPacketResult result) {
                // Code "1" means the claim worked: the result goes out as a sticky event with code
                // 190, so a subscriber registered later still receives it, and the success dialog
                // opens. Any other code shows the response's data text as a toast.
                if (result.getCode().equals("1")) {
                    EventBus.getDefault().postSticky(new EventCenter<>(190, result));
                    // 弹出红包领取成功
                    DialogRedPacket dialogRedPacket = DialogRedPacket.getInstance();
                    dialogRedPacket.show(RedPacketFragment.this.getFragmentManager());
                } else {
                    Toast.makeText(mActivity, result.getData(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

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
    public void onClick(View view) {
        // The close icon hides the tip bar, and tapping the bar itself opens InvateActivity.
        switch (view.getId()) {
            case R.id.ivClose:
                layoutTip.setVisibility(View.GONE);
                break;
            case R.id.layoutTip: {
                Intent intent = new Intent(mActivity, InvateActivity.class);
                startActivity(intent);
                break;
            }
        }
    }
}
